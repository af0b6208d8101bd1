/*
 * Holds the state read from one file, filled through setters and then read by the engine.
 * VariableResolverHelper reads the selection context, the locals and the members to pick template
 * variable names. The super classes and the availability flag have setters only, and only toString
 * reads them.
 */
package com.dorrarel.frontend.engine.context.model;

import java.util.List;

/**
 * What was read from the file in the editor: layout ids, methods, members, locals in scope at the
 * caret, super classes and the selection at the caret.
 */
public class FileInfo {

    private List<LayoutResource> layoutResources;
    private List<MethodResource> methods;
    /**
     * VariableResolverHelper walks this list when a variable may resolve globally, and the first
     * member whose type is exactly equal wins, so list order decides ties. It must be non-null
     * whenever such a lookup runs, since the loop does not check for null.
     */
    private List<ClassMember> members;
    /**
     * Searched before members and, like them, in list order with first exact type match winning.
     * It also must be non-null when a local lookup runs.
     */
    private List<LocalVariable> localVariables;
    private String fileName;
    private List<ClassResource> superClasses;
    private boolean available;
    /**
     * VariableResolverHelper reads this for every variable that has a qualified type, without a
     * null check, so it must be set before resolution.
     */
    private SelectionContext selectionContext;

    public List<LayoutResource> getLayoutResources() {
        return layoutResources;
    }

    public void setLayoutResources(List<LayoutResource> layoutResources) {
        this.layoutResources = layoutResources;
    }

    public List<MethodResource> getMethods() {
        return methods;
    }

    public void setMethods(List<MethodResource> methods) {
        this.methods = methods;
    }

    public List<ClassMember> getMembers() {
        return members;
    }

    public void setMembers(List<ClassMember> members) {
        this.members = members;
    }

    public List<LocalVariable> getLocalVariables() {
        return localVariables;
    }

    public void setLocalVariables(List<LocalVariable> localVariables) {
        this.localVariables = localVariables;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSuperClasses(List<ClassResource> superClasses) {
        this.superClasses = superClasses;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public SelectionContext getSelectionContext() {
        return selectionContext;
    }

    public void setSelectionContext(SelectionContext selectionContext) {
        this.selectionContext = selectionContext;
    }

    @Override
    public String toString() {
        // Omits layout resources, methods, members and the selection, so logs stay short; those
        // must be printed separately when needed.
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", available=" + available +
                ", superClasses=" + superClasses +
                ", localVariables=" + localVariables +
                '}';
    }
}
