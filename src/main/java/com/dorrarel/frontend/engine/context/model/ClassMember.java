package com.dorrarel.frontend.engine.context.model;

/**
 * A field of the class (own or inherited). The annotation value is the view id of a binding
 * annotation on the field: "" without one, null when the annotation names no R.id.
 */
public class ClassMember extends Variable {

    private final String memberAnnotationValue;

    public ClassMember(String name, String type, String resId) {
        super(name, type);
        this.memberAnnotationValue = resId;
    }

    public String getMemberAnnotationValue() {
        return memberAnnotationValue;
    }
}
