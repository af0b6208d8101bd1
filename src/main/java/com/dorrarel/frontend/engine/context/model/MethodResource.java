package com.dorrarel.frontend.engine.context.model;

/**
 * A method of the class; the annotation value is the view id of a click binding annotation, if any.
 */
public class MethodResource {

    private final String methodName;
    private final String methodAnnotationValue;

    public MethodResource(String methodName) {
        this(methodName, null);
    }

    public MethodResource(String methodName, String methodAnnotationValue) {
        this.methodName = methodName;
        this.methodAnnotationValue = methodAnnotationValue;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodAnnotationValue() {
        return methodAnnotationValue;
    }

    @Override
    public String toString() {
        return "MethodResource{" + methodName + (methodAnnotationValue == null ? "" : " @" + methodAnnotationValue) + '}';
    }
}
