/*
 * Base for the plugin's compact, non-resizable dialogs, which show no default buttons and put a
 * hidden error label in the bottom panel. Subclasses override validateInput. isInputValid hides
 * the label when validateInput returns null and shows the returned message otherwise. showError
 * makes the label visible, sets its text and shakes the window. The overload that takes a request
 * result uses the result's status message, or the unknown-error message when the result or its
 * status is null. The enable and disable helpers switch a whole group of form controls at once.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.Result;
import com.dorrarel.frontend.connector.StatusCode;
import com.minelio.plugin.idea.base.ui.theme.ColorConstants;
import com.intellij.openapi.ui.DialogEarthquakeShaker;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBLabel;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

public abstract class BaseDialog extends DialogWrapper {

    private JLabel errorLabel;

    protected BaseDialog(final boolean canBeParent) {
        super(canBeParent);
    }

    @Override
    protected void init() {
        super.init();
        setResizable(false);
    }

    @Override
    protected Action[] createActions() {
        // An empty array removes the default OK and Cancel buttons, so subclasses put their own
        // buttons in the center panel.
        return new Action[0];
    }

    @Override
    protected DialogStyle getStyle() {
        return DialogStyle.COMPACT;
    }

    @Override
    protected @Nullable JComponent createSouthPanel() {
        return buildErrorPanel();
    }

    private JComponent buildErrorPanel() {
        JPanel panel = new JPanel();

        // The label is created here during init, so isInputValid and showError work only after the
        // dialog has been initialised.
        errorLabel = new JBLabel();
        errorLabel.setForeground(ColorConstants.VALIDATION_ERROR);
        errorLabel.setVisible(false);
        panel.add(errorLabel);

        return panel;
    }

    public void close() {
        close(OK_EXIT_CODE);
    }

    /**
     * Validate the user input
     *
     * @return If the input is valid
     */
    protected boolean isInputValid() {
        ValidationError validationError = validateInput();
        if (validationError == null) {
            errorLabel.setVisible(false);
            return true;
        } else {
            showError(validationError.getMessage());
            return false;
        }
    }

    protected ValidationError validateInput() {
        // Without an override, every input counts as valid.
        return null;
    }

    protected void showError(String message) {
        errorLabel.setVisible(true);
        errorLabel.setText(message);
        DialogEarthquakeShaker.shake((JDialog) getPeer().getWindow());
    }

    protected void enable(JComponent... components) {
        setEnableState(true, components);
    }

    protected void disable(JComponent... components) {
        setEnableState(false, components);
    }

    protected void setEnableState(boolean isEnabled, JComponent... components) {
        for (JComponent each : components) {
            each.setEnabled(isEnabled);
        }
    }

    protected void showError(Result<BaseResponse> result) {
        if (result!= null && result.getStatus() != null) {
            showError(result.getStatus().message());
        } else {
            showError(StatusCode.UNKNOWN_ERROR.message());
        }
    }
}
