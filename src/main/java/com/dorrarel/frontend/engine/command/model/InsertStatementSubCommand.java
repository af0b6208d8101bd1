/*
 * Renders one statement template and records where placeholder variable names land in the output.
 * renderInto passes the template to the TemplateEngine, together with a map from each context key
 * to its variable's templateName. It then searches the rendered text for each placeholder name,
 * framed by the characters that surround its ${varId} in the template. Each hit is stored as a
 * CodeBlockPlaceholder on a new CodeBlock that is appended to the builder. The context's variables
 * map is read twice, once for the template values and once for placeholder positions.
 */
package com.dorrarel.frontend.engine.command.model;

import com.dorrarel.frontend.engine.command.processor.CodeBlock;
import com.dorrarel.frontend.engine.command.processor.CodeBlockBuilder;
import com.dorrarel.frontend.engine.command.processor.CodeBlockPlaceholder;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.template.TemplateEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsertStatementSubCommand {
    public static final String TAG = "InsertStatementSubCommand";

    private String template;

    private List<InsertStatementPrecondition> preconditions;

    private EvalReturnOptionInfo evalReturnOptionInfo;

    public EvalReturnOptionInfo getEvalReturnOptionInfo() {
        return evalReturnOptionInfo;
    }

    public void setEvalReturnOptionInfo(EvalReturnOptionInfo evalReturnOptionInfo) {
        this.evalReturnOptionInfo = evalReturnOptionInfo;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public List<InsertStatementPrecondition> getPreconditions() {
        return preconditions;
    }

    public void setPreconditions(List<InsertStatementPrecondition> preconditions) {
        this.preconditions = preconditions;
    }

    /**
     * Only reorders the arguments for renderInto; each call appends exactly one CodeBlock to the
     * builder.
     */
    public void render(CodeBlockBuilder codeBlockBuilder, VariableContext variableContext, TemplateEngine templateEngine) {
        renderInto(codeBlockBuilder, templateEngine, variableContext);
    }

    private void renderInto(CodeBlockBuilder codeBlockBuilder, TemplateEngine templateEngine, VariableContext variableContext) {
        Map<String, Object> variables = buildVariableMap(variableContext);
        List<String> placeholders = new ArrayList<>();
        // Per search text: how many kept characters come before the name, and the name's length.
        List<int[]> nameSpans = new ArrayList<>();
        // A variable gets a search text only if it is flagged as a placeholder and its ${varId}
        // appears in the template; other variables are still rendered but get no recorded
        // position.
        for (Map.Entry<String, Variable> variableEntry : variableContext.getVariables().entrySet()) {
            if(variableEntry.getValue().isPlaceholder()) {
                L.i("Put Placeholder: " + variableEntry.getKey() + " --> " + variableEntry.getValue().getTemplateName());
                String original = "${" + variableEntry.getValue().getVarId() + "}";
                // Only the first occurrence of ${varId} in the template supplies the framing
                // characters; at the template's start or end, the missing side is left empty.
                int originalIndexOf = template.indexOf(original);
                if(originalIndexOf >= 0) {
                    // Keep one surrounding character on each side so the name can be located in the rendered text
                    String prefix = "", suffix = "";
                    int originalEndIndex = originalIndexOf + original.length();
                    if(originalIndexOf > 0) {
                        prefix = template.substring(originalIndexOf - 1, originalIndexOf);
                    }
                    if(originalEndIndex < template.length()) {
                        suffix = template.substring(originalEndIndex, originalEndIndex + 1);
                    }
                    String templateName = variableEntry.getValue().getTemplateName();
                    placeholders.add(prefix + templateName + suffix);
                    nameSpans.add(new int[] {prefix.length(), templateName.length()});
                }
            }
        }
        // The framing characters come from the raw template, so a name is found only if its
        // neighbors come through rendering unchanged; otherwise no placeholder is recorded for it.
        String parsed = templateEngine.parseTemplate(template, variables);
        CodeBlock codeBlock = new CodeBlock(parsed);
        for (int i = 0; i < placeholders.size(); i++) {
            String searchText = placeholders.get(i);
            int searchFrom = 0;
            while(true) {
                int index = parsed.indexOf(searchText, searchFrom);
                if(index < 0) {
                    break;
                }
                // The start skips the kept prefix character, if there is one. For template
                // "int ${x};" with templateName "count", the search text is " count;". It matches
                // "int count;" at 3, so start is 4 and the length is 5.
                int start = index + nameSpans.get(i)[0];
                int length = nameSpans.get(i)[1];
                codeBlock.addPlaceHolder(new CodeBlockPlaceholder(start, length));
                // Advancing by one rather than by the match length lets overlapping matches count,
                // and every match in the output becomes a placeholder, not only the one from the
                // template slot.
                searchFrom = index + 1;
            }
        }
        codeBlockBuilder.append(codeBlock);
    }

    /**
     * Maps each context key to the variable's templateName, not its name; these are the values the
     * template engine substitutes.
     */
    private Map<String, Object> buildVariableMap(VariableContext variableContext) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Variable> entry : variableContext.getVariables().entrySet()) {
            result.put(entry.getKey(), entry.getValue().getTemplateName());
            L.i("Put Variable: " + entry.getKey() + " --> " + entry.getValue().getTemplateName());
        }
        return result;
    }
}
