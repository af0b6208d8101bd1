package com.minelio.plugin.idea.base.core.context.util;

import com.dorrarel.frontend.engine.context.model.ClassResource;
import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Class and type information taken from the PSI: the class at the caret, annotations, and the
 * qualified type and super types of variables.
 */
public class ClassUtil {

    /**
     * Type of a variable: the qualified type without type arguments (e.g. "java.util.List") and
     * every class and interface it extends or implements, directly or not.
     */
    public static class VariableInfo {
        private final String type;
        private final Set<ClassResource> superClasses;

        VariableInfo(String type, Set<ClassResource> superClasses) {
            this.type = type;
            this.superClasses = superClasses;
        }

        public String getType() {
            return type;
        }

        public Set<ClassResource> getSuperClasses() {
            return superClasses;
        }
    }

    /**
     * The innermost class around the caret of the event's editor, or null without editor, file or
     * class.
     */
    public static PsiClass getPsiClassFromContext(AnActionEvent event) {
        Editor editor = event.getData(CommonDataKeys.EDITOR);
        PsiFile file = event.getData(CommonDataKeys.PSI_FILE);
        if (editor == null || file == null) {
            return null;
        }
        PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
        return PsiTreeUtil.getParentOfType(element, PsiClass.class);
    }

    /**
     * The annotation with the given qualified name on the element, or null.
     */
    public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String qualifiedName) {
        PsiModifierList modifierList = owner.getModifierList();
        if (modifierList == null) {
            return null;
        }
        return modifierList.findAnnotation(qualifiedName);
    }

    public VariableInfo evaluateVariableInfo(PsiType type) {
        Set<ClassResource> superClasses = new HashSet<>();
        if (type instanceof PsiClassType) {
            PsiClass resolved = ((PsiClassType) type).resolve();
            if (resolved != null) {
                iterateThroughAllSuperClasses(superClasses, resolved);
            }
        }
        return new VariableInfo(qualifiedTypeName(type), superClasses);
    }

    public LocalVariable extractLocalVariable(PsiType type, String name) {
        VariableInfo variableInfo = evaluateVariableInfo(type);
        LocalVariable localVariable = new LocalVariable(name, variableInfo.getType());
        localVariable.setQualifiedSuperClasses(variableInfo.getSuperClasses());
        return localVariable;
    }

    /**
     * Adds every super class and interface of the class, up the whole hierarchy. Super types that
     * do not resolve are added by the name written in the source, without going further up.
     */
    public void iterateThroughAllSuperClasses(Set<ClassResource> superClasses, PsiClass clazz) {
        for (PsiClassType superType : clazz.getSuperTypes()) {
            if (superClasses.add(new ClassResource(qualifiedTypeName(superType)))) {
                PsiClass superClass = superType.resolve();
                if (superClass != null) {
                    iterateThroughAllSuperClasses(superClasses, superClass);
                }
            }
        }
    }

    private static String qualifiedTypeName(PsiType type) {
        if (type instanceof PsiClassType) {
            return ((PsiClassType) type).rawType().getCanonicalText();
        }
        return type.getCanonicalText();
    }
}
