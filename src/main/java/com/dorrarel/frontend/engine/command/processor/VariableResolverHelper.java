package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.command.model.VariableContext;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.dorrarel.frontend.engine.logger.L;

import java.util.List;

/**
 * Decides the name each template variable is rendered with. In this order, as the variable's flags
 * allow: the variable selected at the caret (when it is usable as instance), a local variable in
 * scope, a member of the class - each only if its type is exactly the variable's qualified type,
 * the same test the statement preconditions use. Otherwise the variable keeps its own name.
 */
public class VariableResolverHelper {

    public static final String TAG = "VariableResolverHelper";

    public static void updateVariableContext(VariableContext variableContext, CodeContext codeContext) {
        FileInfo file = codeContext.getFile();
        for (Variable variable : variableContext.getVariables().values()) {
            String templateName = resolveName(variable, file);
            variable.setTemplateName(templateName);
            L.i(TAG + " variable " + variable.getVarId() + " --> " + templateName);
        }
    }

    private static String resolveName(Variable variable, FileInfo file) {
        String type = variable.getQualifiedName();
        if (type == null) {
            return variable.getName();
        }
        SelectionContext selection = file.getSelectionContext();
        if (variable.isUseSelectedVarIfPossible() && selection.isVarUsedAsInstanceVar()
                && type.equals(selection.getQualifiedVarType())) {
            return selection.getVariableName();
        }
        if (variable.isResolveLocal()) {
            String local = findByType(file.getLocalVariables(), type);
            if (local != null) {
                return local;
            }
        }
        if (variable.isResolveGlobal()) {
            String member = findByType(file.getMembers(), type);
            if (member != null) {
                return member;
            }
        }
        return variable.getName();
    }

    private static String findByType(List<? extends com.dorrarel.frontend.engine.context.model.Variable> variables, String type) {
        for (com.dorrarel.frontend.engine.context.model.Variable each : variables) {
            if (type.equals(each.getMemberType())) {
                return each.getMemberName();
            }
        }
        return null;
    }
}
