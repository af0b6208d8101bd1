package com.minelio.plugin.idea;

import com.dorrarel.frontend.connector.TestBackend;
import com.intellij.launcher.Host;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Test helper: the backend stand-in and the host with the plug-in, started once per test JVM on a
 * copy of the example project in a temporary folder, with a fresh config folder.
 */
public final class TestIde {

    public static final String CARET = "<caret>";

    private static Path projectDir;

    private TestIde() {
    }

    public static synchronized Project start() {
        if (projectDir == null) {
            TestBackend.get();
            try {
                System.setProperty("idea.config.path", Files.createTempDirectory("config").toString());
                projectDir = Files.createTempDirectory("project");
                Path example = Path.of("example");
                try (Stream<Path> files = Files.walk(example)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        Path target = projectDir.resolve(example.relativize(p).toString());
                        if (Files.isDirectory(p)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(p, target);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Host.start(projectDir.toFile());
            // the fresh config folder makes this a first start: its First Steps dialog shows two
            // event-queue passes later; close it as a user does
            Dialogs.edt(() -> { });
            Dialogs.edt(() -> { });
            Dialogs.closeAll();
        }
        return Host.project();
    }

    /**
     * Writes a Java file under the project's source root (path relative to it), opens it and puts
     * the caret where the text has {@link #CARET}.
     */
    public static Editor open(String relativePath, String text) {
        start();
        int caret = text.indexOf(CARET);
        File file = projectDir.resolve("src/main/java").resolve(relativePath).toFile();
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.writeString(file.toPath(), text.replace(CARET, ""));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Editor editor = Host.openFile(file);
        if (!editor.getDocument().getText().equals(text.replace(CARET, ""))) {
            Host.writeCommand(Host.project(), "reset", () -> editor.getDocument().setText(text.replace(CARET, "")));
        }
        if (caret >= 0) {
            editor.getCaretModel().moveToOffset(caret);
        }
        return editor;
    }

    public static Path projectDir() {
        start();
        return projectDir;
    }
}
