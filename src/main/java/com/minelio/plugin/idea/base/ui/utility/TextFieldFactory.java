/*
 * Creates input components that share one look: text and password fields get a gray line border
 * with 4-pixel padding through applyEditTextStyle, and the text area gets the same border
 * directly. createEditor builds a platform editor with Java highlighting and rewrites its text to
 * one statement per line.
 */
package com.minelio.plugin.idea.base.ui.utility;

import com.minelio.plugin.idea.base.ui.theme.ColorConstants;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.ui.components.JBTextField;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.StringUtils;

public class TextFieldFactory {

    /**
     * The width of text and password fields in columns; Swing turns columns into pixels from the
     * font.
     */
    public final static int DEFAULT_COLUMN_CHAR_LENGTH = 45;
    private static String separator = System.getProperty("line.separator");

    public static JTextField createTextField() {
        JTextField field = new JBTextField(DEFAULT_COLUMN_CHAR_LENGTH);
        applyEditTextStyle(field);
        return field;
    }


    public static JTextArea createTextArea() {
        // Four rows by 97 columns sets the area's preferred size.
        JTextArea field = new JTextArea(4, 97);
        field.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorConstants.LABEL_COLOR),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        return field;
    }

    public static EditorEx createEditor(String snippet) {

        if (StringUtils.isEmpty(snippet)) {
            // A null or empty snippet becomes ten blank lines, so the editor opens with some
            // visible height.
            snippet = "\n\n\n\n\n\n\n\n\n\n";
        } else {
            // Splits at every semicolon and rejoins one statement per line: "a();b();" gives
            // "a();" and "b();" on two lines, then four padding lines because there are fewer than
            // five parts. Adjacent semicolons produce no empty statements, and text without any
            // semicolon still gets one appended.
            String[] split = StringUtils.split(snippet, ";");

            StringBuilder output = new StringBuilder();
            for (String code : split) {
                output.append(code).append(";").append("\n");
            }

            // Pad short snippets with four empty lines
            if(split.length < 5) {
                output.append("\n\n\n\n");
            }

            snippet = output.toString();
        }

        final EditorFactory editorFactory = EditorFactory.getInstance();
        final Document document = editorFactory.createDocument(snippet);
        // Editable Java editor with no project; the caller owns it and must release it through
        // EditorFactory.releaseEditor when finished.
        final EditorEx editor = (EditorEx)editorFactory.createEditor(document, null, JavaFileType.INSTANCE, false);


        editor.setOneLineMode(false);
        editor.getSettings().setLineNumbersShown(false);
        editor.getSettings().setVirtualSpace(false);
        editor.getSettings().setWhitespacesShown(false);
        editor.getSettings().setAnimatedScrolling(true);
        // No extra lines are added after the end, so only the padding newlines add blank space
        // below the code.
        editor.getSettings().setAdditionalLinesCount(0);
        editor.getScrollPane().setAutoscrolls(false);
        final Dimension maxSize = new Dimension(1070, 300);
        editor.getComponent().setMaximumSize(maxSize);
        editor.getScrollPane().setMaximumSize(maxSize);

        return editor;
    }

    public static JPasswordField createPasswordField() {
        JPasswordField field = new JPasswordField(DEFAULT_COLUMN_CHAR_LENGTH);
        applyEditTextStyle(field);
        return field;
    }

    /**
     * Applies the general style for edit text components
     *
     * @param textField
     */
    private static void applyEditTextStyle(JTextField textField) {
        textField.getFont();
        // Opaque, so the field paints its own background inside the compound border.
        textField.setOpaque(true);
        textField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorConstants.LABEL_COLOR),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));
    }
}
