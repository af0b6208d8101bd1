// Stand-in for the IDE's DumbAwareAction: an action that may run while indexes are built (the host has none).
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class DumbAwareAction extends AnAction implements DumbAware {
}
