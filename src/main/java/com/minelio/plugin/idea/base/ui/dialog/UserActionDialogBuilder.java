/*
 * Assembles a form on a GridBagLayout panel one row at a time: the constructor adds an optional
 * message row, and each add*Section call appends a labelled input and keeps a reference to it.
 * showDialog then builds the dialog and blocks until it closes. The getters read those inputs
 * afterwards and return null for any section that was never added, so sections go in before
 * showDialog and values are read after it returns.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Builds a modal OK/Cancel dialog out of input sections (class name, package, source root) and
 * reads the values back after it closed.
 */
public class UserActionDialogBuilder {

    private static final String FILE_TYPE = "java";

    private final JPanel panel = new JPanel(new GridBagLayout());
    private final SectionDialog dialog;
    /**
     * The next free grid row. addRow takes it and counts up, so rows appear in the order the
     * sections were added.
     */
    private int rows = 0;
    private JTextField classNameField;
    private JTextField packageField;
    private JComboBox<String> sourcePathBox;

    public UserActionDialogBuilder(Project project, String title, String message) {
        // The panel is handed over while still empty, and rows added later still show, because
        // createCenterPanel only returns it when init runs in showDialog.
        this.dialog = new SectionDialog(panel);
        dialog.setTitle(title);
        if (message != null && !message.isEmpty()) {
            addRow(null, new JLabel(message));
        }
    }

    public void addClassNameSection(String defaultClassName) {
        classNameField = new JTextField(defaultClassName, 30);
        addRow("Class name (." + FILE_TYPE + "):", classNameField);
    }

    public void addPackageSection(String defaultPackage) {
        packageField = new JTextField(defaultPackage, 30);
        addRow("Package:", packageField);
    }

    /**
     * The first root is preselected unless one of them equals defaultSourcePath.
     */
    public void addSourcePathSection(List<String> sourceRoots, String defaultSourcePath) {
        // With an empty list the box has no selection, and getSourcePath then returns null.
        sourcePathBox = new JComboBox<>(sourceRoots.toArray(new String[0]));
        if (sourceRoots.contains(defaultSourcePath)) {
            sourcePathBox.setSelectedItem(defaultSourcePath);
        }
        addRow("Source root:", sourcePathBox);
    }

    /**
     * Shows the dialog modally and returns its exit code, DialogWrapper.OK_EXIT_CODE for OK.
     */
    public int showDialog() {
        // init has to run before show so DialogWrapper builds its content from the panel as it has
        // been filled.
        dialog.init();
        dialog.show();
        return dialog.getExitCode();
    }

    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.close(DialogWrapper.CANCEL_EXIT_CODE);
        }
    }

    public String getFileName() {
        // Trimmed so spaces typed around the name do not end up in the class name.
        return classNameField == null ? null : classNameField.getText().trim();
    }

    public String getFileType() {
        return FILE_TYPE;
    }

    public String getPackage() {
        return packageField == null ? null : packageField.getText().trim();
    }

    public String getSourcePath() {
        return sourcePathBox == null ? null : (String) sourcePathBox.getSelectedItem();
    }

    private void addRow(String label, JComponent input) {
        GridBagConstraints constraints = new GridBagConstraints();
        // Post-increment, so the first row gets gridy 0.
        constraints.gridy = rows++;
        constraints.insets = new Insets(4, 4, 4, 4);
        constraints.anchor = GridBagConstraints.WEST;
        // A null label leaves column 0 empty, as for the message row, and the input sits alone in
        // column 1.
        if (label != null) {
            constraints.gridx = 0;
            panel.add(new JLabel(label), constraints);
        }
        constraints.gridx = 1;
        // Only the input stretches, and weightx 1 gives it the spare width, so labels keep their
        // natural size.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        panel.add(input, constraints);
    }

    private static class SectionDialog extends DialogWrapper {

        private final JPanel centerPanel;

        SectionDialog(JPanel centerPanel) {
            // canBeParent is true, so other dialogs may open on top of this one.
            super(true);
            this.centerPanel = centerPanel;
        }

        @Override
        protected void init() {
            // Overriding places init in this package, so the outer class can call it from
            // showDialog even though DialogWrapper declares it protected.
            super.init();
        }

        @Override
        protected JComponent createCenterPanel() {
            // Returns the same panel the builder fills, so every row added before showDialog is
            // shown.
            return centerPanel;
        }
    }
}
