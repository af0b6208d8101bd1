// Stand-in for the IDE's PlatformDataKeys: the common keys plus the text a component offers to actions.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {

    public static final DataKey<String> PREDEFINED_TEXT = DataKey.create("predefined.text.value");
}
