// Stand-in for the IDE's PomModel service: the core needs one to change PSI trees.
package com.intellij.launcher;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.pom.PomModel;
import com.intellij.pom.PomModelAspect;
import com.intellij.pom.PomTransaction;
import com.intellij.pom.tree.TreeAspect;
import com.intellij.psi.impl.DebugUtil;

public class HostPomModel extends UserDataHolderBase implements PomModel {

    private final TreeAspect treeAspect = new TreeAspect();

    @Override
    public <T extends PomModelAspect> T getModelAspect(Class<T> aClass) {
        return aClass.isInstance(treeAspect) ? aClass.cast(treeAspect) : null;
    }

    @Override
    public void runTransaction(PomTransaction transaction) {
        // Only runs the transaction as a PSI change, while the IDE's PomModel also sends change
        // events to its listeners.
        DebugUtil.performPsiModification("host transaction", transaction::run);
    }
}
