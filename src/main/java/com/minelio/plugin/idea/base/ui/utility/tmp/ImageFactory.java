/*
 * Wraps an icon loaded through IntelliJ's IconLoader from the /icons/ resource folder in a Swing
 * JLabel.
 */
package com.minelio.plugin.idea.base.ui.utility.tmp;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ImageFactory {

    private static ImageFactory instance;

    public static JLabel createImage(String path) {
        // The path is relative to /icons/, so "add.png" loads "/icons/add.png".
        Icon icon = IconLoader.getIcon("/icons/" + path);
        return new JLabel(icon);
    }

    private static void init() {
        if(instance == null) {
            instance = new ImageFactory();
        }
    }

}
