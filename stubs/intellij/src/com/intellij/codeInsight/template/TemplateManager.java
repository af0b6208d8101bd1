// Stand-in for the IDE's TemplateManager: starting a template inserts its text, variables' values
// included, at the editor's caret, and has the host commit the change to the file's PSI. The caret
// ends after the first variable (the first place to edit), else after the inserted text. Must run
// inside a write command, as the caller's is.
package com.intellij.codeInsight.template;

import com.intellij.launcher.Host;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class TemplateManager {

    private final Project project;

    private TemplateManager(Project project) {
        this.project = project;
    }

    public static TemplateManager getInstance(Project project) {
        return new TemplateManager(project);
    }

    public Template createTemplate(String key, String group) {
        return new Template(key, group);
    }

    public void startTemplate(Editor editor, Template template) {
        Document document = editor.getDocument();
        int offset = editor.getCaretModel().getOffset();

        String indent = "";
        if (template.isToIndent()) {
            int lineStart = document.getLineStartOffset(document.getLineNumber(offset));
            CharSequence chars = document.getCharsSequence();
            int end = lineStart;
            while (end < offset && (chars.charAt(end) == ' ' || chars.charAt(end) == '\t')) {
                end++;
            }
            indent = chars.subSequence(lineStart, end).toString();
        }

        StringBuilder text = new StringBuilder();
        int caretInText = -1;
        for (Template.Segment segment : template.getSegments()) {
            text.append(segment.text.replace("\n", "\n" + indent));
            if (segment.variableName != null && caretInText < 0) {
                caretInText = text.length();
            }
        }
        if (caretInText < 0) {
            caretInText = text.length();
        }

        document.replaceString(offset, offset, text);
        // The file's PSI follows at once, so the caller's later PSI steps in the same command see the text.
        Host.commit(document);
        editor.getCaretModel().moveToOffset(offset + caretInText);
    }
}
