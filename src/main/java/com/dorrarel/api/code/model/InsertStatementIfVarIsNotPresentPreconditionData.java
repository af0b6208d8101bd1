/*
 * A statement precondition: the statement is inserted only if no variable of the given type is
 * present. The type is split into class and package name. The global and local flags select
 * whether class members, locals in scope, or both are looked at. It is the one subtype listed on
 * InsertStatementPreconditionData, so Jackson reads it from a wrapper object with this key.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * This name must match the one registered in the base class's JsonSubTypes, or the wrapper key
 * will not resolve to this class.
 */
@JsonTypeName("insertStatementIfVarIsNotPresentPreconditionData")
public class InsertStatementIfVarIsNotPresentPreconditionData extends InsertStatementPreconditionData {
    private String className;
    private String packageName;
    private boolean global;
    private boolean local;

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

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
