/*
 * Describes one variable for statement rendering: an id, the name substituted into templates, a
 * type given as class and package, and several flags. InsertStatementSubCommand reads varId,
 * templateName and the placeholder flag, and getQualifiedName combines the type pair.
 */
package com.dorrarel.frontend.engine.command.model;

public class Variable {
    /**
     * Looked up in the template as ${varId} to find where the rendered name should sit.
     */
    private String varId;
    /**
     * The value bound in the template variable map, and the text searched for in the rendered
     * output.
     */
    private String templateName;
    private String name;
    private String className;
    private String packageName;
    private boolean resolveLocal;
    private boolean resolveGlobal;
    private boolean placeholder;
    private boolean useSelectedVarIfPossible;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isUseSelectedVarIfPossible() {
        return useSelectedVarIfPossible;
    }

    public void setUseSelectedVarIfPossible(boolean useSelectedVarIfPossible) {
        this.useSelectedVarIfPossible = useSelectedVarIfPossible;
    }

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

    /**
     * Same rule as in the other classes: package, a dot and the class, or the class alone when the
     * package is null or empty.
     */
    public String getQualifiedName() {
        if(packageName != null && !packageName.isEmpty()) {
            return packageName + "." + className;
        } else return className;
    }
}
