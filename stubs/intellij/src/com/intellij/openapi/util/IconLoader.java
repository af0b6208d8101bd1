// Stand-in for the IDE's IconLoader: loads an image icon from the classpath.
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {

    /** The path is absolute on the classpath, e.g. "/icons/logo.png"; a missing resource gives null. */
    public static Icon getIcon(String path) {
        URL url = IconLoader.class.getResource(path);
        if (url == null) {
            System.err.println("IconLoader: no icon at " + path);
            return null;
        }
        return new ImageIcon(url);
    }
}
