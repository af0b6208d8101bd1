// Stand-in for the IDE's JBTextField: a plain Swing JTextField.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {

    public JBTextField() {
        super();
    }

    public JBTextField(int columns) {
        super(columns);
    }
}
