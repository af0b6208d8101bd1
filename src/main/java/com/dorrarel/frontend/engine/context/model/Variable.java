package com.dorrarel.frontend.engine.context.model;

import java.util.Set;

/**
 * A variable found in the file: its name, its qualified type and the qualified super classes of
 * that type.
 */
public class Variable {

    private final String memberName;
    private final String memberType;
    private Set<ClassResource> qualifiedSuperClasses;

    public Variable(String memberName, String memberType) {
        this.memberName = memberName;
        this.memberType = memberType;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public Set<ClassResource> getQualifiedSuperClasses() {
        return qualifiedSuperClasses;
    }

    public void setQualifiedSuperClasses(Set<ClassResource> qualifiedSuperClasses) {
        this.qualifiedSuperClasses = qualifiedSuperClasses;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + memberType + " " + memberName + '}';
    }
}
