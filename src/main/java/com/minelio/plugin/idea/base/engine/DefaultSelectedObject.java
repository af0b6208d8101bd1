package com.minelio.plugin.idea.base.engine;

import com.intellij.psi.PsiElement;

/**
 * The PSI element the user selected (a variable or statement at the caret), carried through the
 * engine's SelectedObjectWrapper to the delete adapter.
 */
public class DefaultSelectedObject {

    private final PsiElement selectedElement;

    public DefaultSelectedObject(PsiElement selectedElement) {
        this.selectedElement = selectedElement;
    }

    public PsiElement getSelectedElement() {
        return selectedElement;
    }
}
