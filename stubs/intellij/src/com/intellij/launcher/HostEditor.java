// Stand-in for the IDE's editor component (part of the host): a Swing text area over a real Document.
// Document changes are copied into the text area, and typing in the text area is applied to the Document
// through a write command (which commits the PSI and saves the file, see Host.writeCommand).
package com.intellij.launcher;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.EditorSettings;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;

public class HostEditor implements EditorEx {

    private final Document document;
    private final Project project;
    private final JTextArea textArea;
    private final JScrollPane scrollPane;
    private final CaretModel caretModel;
    private final EditorSettings settings = new EditorSettings();
    private boolean syncing;
    private boolean released;

    /** Copies each Document change into the text area (the caret moves with the text). */
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void documentChanged(DocumentEvent e) {
            if (syncing || released) {
                return;
            }
            syncing = true;
            try {
                javax.swing.text.Document text = textArea.getDocument();
                text.remove(e.getOffset(), e.getOldLength());
                text.insertString(e.getOffset(), e.getNewFragment().toString(), null);
            } catch (BadLocationException ex) {
                textArea.setText(document.getText());
            } finally {
                syncing = false;
            }
        }
    };

    public HostEditor(Document document, Project project, boolean viewer) {
        this.document = document;
        this.project = project;
        this.textArea = new JTextArea(document.getText());
        this.textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        this.textArea.setTabSize(4);
        this.textArea.setEditable(!viewer && document.isWritable());
        ((DefaultCaret) textArea.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        this.textArea.setCaretPosition(0);
        this.scrollPane = new JScrollPane(textArea);
        this.caretModel = new CaretModel(document, textArea);

        document.addDocumentListener(documentListener);

        textArea.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                try {
                    String inserted = e.getDocument().getText(e.getOffset(), e.getLength());
                    typed(e.getOffset(), e.getOffset(), inserted);
                } catch (BadLocationException ex) {
                    throw new IllegalStateException(ex);
                }
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                typed(e.getOffset(), e.getOffset() + e.getLength(), "");
            }

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
    }

    /** A change made in the text area goes to the Document as a command, like typing in the IDE. */
    private void typed(int start, int end, String text) {
        if (syncing) {
            return;
        }
        syncing = true;
        try {
            Host.writeCommand(project, "Typing", () -> document.replaceString(start, end, text));
        } finally {
            syncing = false;
        }
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public CaretModel getCaretModel() {
        return caretModel;
    }

    @Override
    public EditorSettings getSettings() {
        return settings;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public JComponent getContentComponent() {
        return textArea;
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public void setOneLineMode(boolean oneLineMode) {
        textArea.setLineWrap(false);
        if (oneLineMode) {
            textArea.setRows(1);
        }
    }

    @Override
    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** Stops following the Document (the editor was released; the served Document cannot drop a listener). */
    public void release() {
        released = true;
    }

    @Override
    public boolean isDisposed() {
        return released;
    }
}
