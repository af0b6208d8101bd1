/*
 * Builds read-only HTML views inside scroll panes in three forms: one for HTML supplied by the
 * caller at a size the caller gives, one showing a fixed table, and one whose stylesheet follows
 * the editor font and the theme colors. Each method creates its text component, wraps it in a
 * scroll pane and returns only the scroll pane, so callers reach the text component through the
 * scroll pane's viewport.
 */
package com.minelio.plugin.idea.base.ui.utility;

import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.UIUtil;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Creates scrollable HTML panels
 */
public class HtmlJPaneFactory {

    public static JScrollPane create(String content, Dimension bounds) {

        // create a JTextPane
        JTextPane pane = new JTextPane();

        pane.setContentType("text/html"); // Needs to be set BEFORE setText
        // setContentType replaces the editor kit and the document, which is why the text has to
        // come after it to be kept and parsed as HTML.
        pane.setText(content);

        // create a scrollpane
        JScrollPane sp = new JScrollPane(pane);

        // Both scroll bars stay visible even when the content fits.
        sp.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        sp.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        sp.setPreferredSize(bounds);

        // Removing this border and the text pane's border lets the view sit flush in its parent.
        sp.setBorder(null);

        pane.setCaretPosition(0); // doesn't start in middle
        pane.setEditable(false);

        pane.setBorder(null);

        return sp;
    }

    /**
     * Returns a read-only 600 by 400 pane on the disabled combo box background, filled with a
     * fixed table of three rows of twelve cells; it takes no content from the caller.
     */
    public static JBScrollPane createScrollPane() {
        final JEditorPane jEditorPane = new JEditorPane("text/html", "");
        jEditorPane.setPreferredSize(new Dimension(600, 400));
        jEditorPane.setEditable(false);
        jEditorPane.setBackground(UIUtil.getComboBoxDisabledBackground());

        JBScrollPane tableScroll = new JBScrollPane(jEditorPane);
        jEditorPane.setText(
        "<html><head></head><body><p>Submitted data since IDE start:</p>" +
                "<table><tr><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td></tr>" +
                "<tr><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td></tr>" +
                "<tr><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td><td>bla</td><td>ble</td><td>blaxx</td><td>bla</td></tr></table></body></html>"
        );
        return tableScroll;
    }

    public static JBScrollPane createStyledHtmlScrollPane(String snippet) {
        final JTextPane textPane = new JTextPane();
        final JBScrollPane scrollPane = new JBScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The HTML kit's content type makes the document an HTMLDocument, which the stylesheet
        // cast below depends on.
        textPane.setContentType(new HTMLEditorKit().getContentType());



        // The editor font name and size come from the global color scheme, so the snippet's body
        // text matches the code editor.
        final EditorColorsScheme editorColorsScheme = EditorColorsManager.getInstance().getGlobalScheme();
        final int fontSize = editorColorsScheme.getEditorFontSize();
        final String fontName = editorColorsScheme.getEditorFontName();
        final Font font = new Font(fontName, Font.PLAIN, fontSize);
        // Body text uses that font, sized in points; pre and code blocks use Courier on a dimmed
        // panel background written as a hex color.
        final String bodyRule = "body { " +
                "font-family: " + font.getFamily() + "; " +
                "font-size: " + font.getSize() + "pt; }" +
                "pre {font-family: Courier; display: inline; ine-height: 50px; padding-top: 5px; padding-bottom: 5px;  background-color:"
                + ColorUtil.toHex(ColorUtil.dimmer(UIUtil.getPanelBackground()))+";}" +
                "code {font-family: Courier; display: flex; float: left; background-color:"+ ColorUtil.toHex(ColorUtil.dimmer(UIUtil.getPanelBackground()))+";}";

        ((HTMLDocument)textPane.getDocument()).getStyleSheet().addRule(bodyRule);
        textPane.setEditable(false);
        // Only light themes get the scheme's default editor background; under Darcula the pane
        // keeps its own background.
        if (!UIUtil.isUnderDarcula()) {
            textPane.setBackground(EditorColorsManager.getInstance().getGlobalScheme().getDefaultBackground());
        }
        textPane.setBorder(BorderFactory.createEmptyBorder());
        textPane.setText(snippet);
        // Moving the caret back to the start makes the view open at the top of the snippet rather
        // than after the inserted text.
        textPane.setCaretPosition(0);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setPreferredSize(new Dimension(600, 400));
        return scrollPane;
    }
}
