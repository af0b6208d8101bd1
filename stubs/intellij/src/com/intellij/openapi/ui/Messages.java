// Stand-in for the IDE's Messages: modal message dialogs shown with JOptionPane.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class Messages {

    public static final int YES = 0;
    public static final int NO = 1;

    /** Returns YES for the first button and NO for the second or when the dialog is closed. */
    public static int showYesNoDialog(Project project, String message, String title, String yesText, String noText, Icon icon) {
        Object[] options = {yesText, noText};
        int choice = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, icon, options, options[0]);
        return choice == 0 ? YES : NO;
    }
}
