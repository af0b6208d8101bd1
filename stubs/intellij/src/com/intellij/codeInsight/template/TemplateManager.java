// Stand-in for the IDE's TemplateManager: starting a template inserts its text, variables' values
// included, at the editor's caret, and has the host commit the change to the file's PSI. The caret
// ends after the first variable (the first place to edit), else after the inserted text. The edit
// runs in its own write command, as the IDE's template manager does. A template to reformat has
// the lines it touched re-indented by brace depth (the host's plain formatter).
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
        return new Template();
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
        // Reformatting keeps one statement per line: code put right after a ';' starts a new line.
        int lineStart = document.getLineStartOffset(document.getLineNumber(offset));
        if (template.isToReformat() && text.length() > 0 && text.charAt(0) != '\n'
                && document.getCharsSequence().subSequence(lineStart, offset).toString().trim().endsWith(";")) {
            text.insert(0, '\n');
            caretInText++;
        }

        // Like the IDE's, the template runs its own write command (it nests inside a caller's).
        int caret = offset + caretInText;
        Host.writeCommand(project, "Insert template", () -> {
            document.replaceString(offset, offset, text);
            int caretAfter = template.isToReformat() ? reindent(document, offset, offset + text.length(), caret) : caret;
            // The file's PSI follows at once, so the caller's later PSI steps in the same command see the text.
            Host.commit(document);
            editor.getCaretModel().moveToOffset(caretAfter);
        });
    }

    /** The host's plain reformat: each line the template touched is indented 4 spaces per open brace before it. Answers the moved caret. */
    private static int reindent(Document document, int start, int end, int caret) {
        int firstLine = document.getLineNumber(start);
        int lastLine = document.getLineNumber(end);
        for (int line = firstLine; line <= lastLine; line++) {
            CharSequence chars = document.getCharsSequence();
            int lineStart = document.getLineStartOffset(line);
            int lineEnd = document.getLineEndOffset(line);
            int textStart = lineStart;
            while (textStart < lineEnd && (chars.charAt(textStart) == ' ' || chars.charAt(textStart) == '\t')) {
                textStart++;
            }
            int depth = braceDepth(chars, lineStart);
            if (textStart < lineEnd && chars.charAt(textStart) == '}') {
                depth--;
            }
            String indent = textStart == lineEnd ? "" : " ".repeat(4 * Math.max(depth, 0));
            document.replaceString(lineStart, textStart, indent);
            if (caret >= textStart) {
                caret += indent.length() - (textStart - lineStart);
            } else if (caret > lineStart) {
                caret = lineStart + indent.length();
            }
        }
        return caret;
    }

    /** Open braces before the offset, string and char literals and comments left out. */
    private static int braceDepth(CharSequence chars, int end) {
        int depth = 0;
        for (int i = 0; i < end; i++) {
            char c = chars.charAt(i);
            if (c == '"' || c == '\'') {
                for (i++; i < end && chars.charAt(i) != c && chars.charAt(i) != '\n'; i++) {
                    if (chars.charAt(i) == '\\') {
                        i++;
                    }
                }
            } else if (c == '/' && i + 1 < end && chars.charAt(i + 1) == '/') {
                while (i < end && chars.charAt(i) != '\n') {
                    i++;
                }
            } else if (c == '/' && i + 1 < end && chars.charAt(i + 1) == '*') {
                int close = chars.toString().indexOf("*/", i + 2);
                i = close < 0 ? end : close + 1;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            }
        }
        return depth;
    }
}
