/*
 * One template variable of an insert-at-cursor command. It gives an id, a default name and a
 * qualified type split into class and package name. It also holds flags that choose how the
 * variable's rendered name is found.
 */
package com.dorrarel.api.code.model;

public class VariableData {
    /**
     * The engine logs the resolved name against this id, so it should be unique within one
     * command.
     */
    private String varId;
    private String name;
    private String className;
    private String packageName;
    /**
     * The engine's Variable has flags with these same names, and VariableResolverHelper checks
     * them in this order. First, with useSelectedVarIfPossible, it takes the caret variable when
     * that is usable as an instance and its type matches exactly. Next, with resolveLocal, it
     * takes the first local of exactly that type. Then, with resolveGlobal, it takes the first
     * member of that type. Otherwise the variable keeps name. All booleans default to false, so an
     * unset variable always keeps name.
     */
    private boolean resolveLocal;
    private boolean resolveGlobal;
    private boolean useSelectedVarIfPossible;
    private boolean placeholder;

    public String getVarId() {
        return varId;
    }

    public void setVarId(String varId) {
        this.varId = varId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isResolveLocal() {
        return resolveLocal;
    }

    public void setResolveLocal(boolean resolveLocal) {
        this.resolveLocal = resolveLocal;
    }

    public boolean isResolveGlobal() {
        return resolveGlobal;
    }

    public void setResolveGlobal(boolean resolveGlobal) {
        this.resolveGlobal = resolveGlobal;
    }

    public boolean isUseSelectedVarIfPossible() {
        return useSelectedVarIfPossible;
    }

    public void setUseSelectedVarIfPossible(boolean useSelectedVarIfPossible) {
        this.useSelectedVarIfPossible = useSelectedVarIfPossible;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
