/*
 * Text field styled for a dark backdrop, with a transparent background, a white bottom line, white
 * text and a font half again as large as the default. It answers the IDE's data requests by
 * offering its current text as predefined text, and returns itself as its own text editor.
 */
package com.minelio.plugin.idea.base.ui.component;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.ui.components.JBTextField;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class SearchComponent extends JBTextField implements DataProvider, Disposable {

    public SearchComponent() {
        setBackground(new Color(255, 255, 255, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.WHITE));
        getFont().getSize();

        // The default size is scaled by 1.5 and truncated; for example, 13 becomes 19.
        int newFontSize = (int)(getFont().getSize() * 1.5);
        setFont(new Font(getFont().getFontName(), Font.PLAIN, newFontSize));
        setForeground(Color.WHITE);
    }

    protected boolean isSearchControlUISupported() {
        return true;
    }

    protected boolean hasIconsOutsideOfTextField() {
        return false;
    }

    protected void showPopup() {
    }

    @Override
    public @Nullable Object getData(@NonNls String dataId) {
        // Only the predefined-text key is answered; every other key gets null.
        if (PlatformDataKeys.PREDEFINED_TEXT.is(dataId)) {
            return getText();
        }
        return null;
    }

    @Override
    public void dispose() {
    }

    public JTextField getTextEditor() {
        return this;
    }
}
