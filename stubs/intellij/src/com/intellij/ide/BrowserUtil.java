// Stand-in for the IDE's BrowserUtil: prints the address (`Browser: <url>`) and hands it to the
// desktop's browser where the platform offers one.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

public class BrowserUtil {

    public static void browse(String url) {
        System.out.println("Browser: " + url);
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                System.err.println("Browser: could not open " + url + ": " + e);
            }
        }
    }
}
