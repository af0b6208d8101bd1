// Stands in for the host IDE's start: java ... com.intellij.launcher.Launcher <projectDir> <path/to/File.java>
// (system properties: dorrarel.backend.url for the backend, idea.config.path for the config folder).
// Starts the core and the plug-in on the project, shows the file in the editor window and writes the plug-in's
// state on exit.
package com.intellij.launcher;

import com.intellij.openapi.editor.Editor;

import java.io.File;

import javax.swing.SwingUtilities;

public class Launcher {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Launcher <projectDir> <path/to/File.java>");
            System.exit(2);
        }
        File projectDir = new File(args[0]);
        File javaFile = new File(args[1]);
        if (!javaFile.isAbsolute() && !javaFile.isFile()) {
            javaFile = new File(projectDir, args[1]);
        }
        final File file = javaFile;
        Runtime.getRuntime().addShutdownHook(new Thread(Host::saveState));
        SwingUtilities.invokeAndWait(() -> {
            Host.startCore(projectDir);
            Host.startPlugin();
            Editor editor = Host.openFile(file);
            HostWindow window = new HostWindow();
            Host.setWindow(window);
            window.showEditor(editor, file);
            window.pack();
            window.setLocationRelativeTo(null);
            window.setVisible(true);
            Host.runStartupActivities();
        });
    }
}
