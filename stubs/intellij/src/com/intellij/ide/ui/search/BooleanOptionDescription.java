// Stand-in for the IDE's BooleanOptionDescription: an on/off option shown in search results.
package com.intellij.ide.ui.search;

public abstract class BooleanOptionDescription {

    public abstract boolean isOptionEnabled();
}
