/*
 * Base for actions that open a web page. actionPerformed passes whatever getUrl returns to
 * BrowserUtil.browse, so subclasses only supply the address.
 */
package com.minelio.plugin.idea.base.action.help;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public abstract class BrowserBaseAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent anActionEvent) {
        BrowserUtil.browse(getUrl());
    }

    protected abstract String getUrl();

}
