/*
 * Describes the caret as a set of flags and strings filled in by setters. VariableResolverHelper
 * reads three of them. If varUsedAsInstanceVar is true and qualifiedVarType exactly equals a
 * template variable's type, that variable is rendered with variableName. The static-context flag
 * and the super types have setters only here.
 */
package com.dorrarel.frontend.engine.context.model;

import java.util.Set;

/**
 * What the caret points at: an empty line, or a variable the snippet may use as its instance
 * ("foo." or a bare "foo") or assign its result to ("foo =", "Foo foo ="). The selected object is
 * the text stub the engine deletes before inserting.
 */
public class SelectionContext {

    /**
     * Wrapper around the text stub that is deleted before insertion; it is opaque to the engine.
     */
    private SelectedObjectWrapper selectedObject;
    /**
     * Only when this is true does the resolver consider the caret variable. The type must also
     * match exactly: with varType "a.B", a variable typed "a.C" falls through to the local and
     * member lookups.
     */
    private boolean varUsedAsInstanceVar;
    private boolean varAssignable;
    /**
     * Starts false and can only be turned on, through setVarToAssigned.
     */
    private boolean varAssigned;
    private boolean inEmptyLine;
    private boolean inStaticContext;
    private String variableName;
    private String varAssignementBase;
    /**
     * Compared with String.equals against the template variable's qualified type; no subtype match
     * is done here.
     */
    private String qualifiedVarType;
    private Set<ClassResource> qualifiedSuperTypes;

    public SelectedObjectWrapper getSelectedObject() {
        return selectedObject;
    }

    public void setSelectedObject(SelectedObjectWrapper selectedObject) {
        this.selectedObject = selectedObject;
    }

    public boolean isVarUsedAsInstanceVar() {
        return varUsedAsInstanceVar;
    }

    public void setVarUsedAsInstanceVar(boolean varUsedAsInstanceVar) {
        this.varUsedAsInstanceVar = varUsedAsInstanceVar;
    }

    public boolean isVarAssignable() {
        return varAssignable;
    }

    public void setVarAssignable(boolean varAssignable) {
        this.varAssignable = varAssignable;
    }

    public boolean isVarAssigned() {
        return varAssigned;
    }

    /**
     * One-way: no method clears the flag, so a context marked as assigned stays that way for its
     * lifetime.
     */
    public void setVarToAssigned() {
        this.varAssigned = true;
    }

    public boolean isInEmptyLine() {
        return inEmptyLine;
    }

    public void setInEmptyLine(boolean inEmptyLine) {
        this.inEmptyLine = inEmptyLine;
    }

    public void setInStaticContext(boolean inStaticContext) {
        this.inStaticContext = inStaticContext;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVarAssignementBase() {
        return varAssignementBase;
    }

    public void setVarAssignementBase(String varAssignementBase) {
        this.varAssignementBase = varAssignementBase;
    }

    public String getQualifiedVarType() {
        return qualifiedVarType;
    }

    public void setQualifiedVarType(String qualifiedVarType) {
        this.qualifiedVarType = qualifiedVarType;
    }

    public void setQualifiedSuperTypes(Set<ClassResource> qualifiedSuperTypes) {
        this.qualifiedSuperTypes = qualifiedSuperTypes;
    }
}
