/*
 * Gathers the fields that code at the caret can refer to without qualification, as ClassMember
 * models carrying the name, the type, the superclass set and, when Butterknife is on the
 * classpath, the bound view id. Fields of the class itself and its superclasses come first,
 * followed by those of enclosing classes for local, anonymous or nested classes. A name seen
 * earlier hides later ones, so the innermost declaration wins. A caret inside a static method
 * yields no members at all.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.ClassResource;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.DependencyUtil;
import com.minelio.plugin.idea.base.core.dependencies.ButterknifeVersion;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.util.VisibilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jersey.repackaged.com.google.common.collect.Lists;

public class MemberResourceExtractor extends BaseResourceExtractor {

    private final static String TAG = "MemberResourceExtractor";

    @Inject
    Logger log;

    @Inject
    ClassUtil classUtil;



    /**
     * Uses the same parent-method search as the method below; a caret outside any method counts as
     * not static.
     */
    private boolean isInStaticMethod(Editor editor, Project project) {
        // Intellij java related API entrypoint
        final PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);

        int offset = editor.getCaretModel().getOffset();
        PsiElement currentElement = file.findElementAt(offset);

        PsiMethod containingMethod =
                findParentMethod(currentElement);

        if(containingMethod != null) {
            return containingMethod.getModifierList().hasModifierProperty("static");
        }

        return false;
    }

    public List<ClassMember> extractMembers(Editor editor, Project project, PsiClass clazz) {

        if(clazz == null) {
            return Lists.newArrayList();
        }

        if(isInStaticMethod(editor, project)) {
            return Lists.newArrayList();
        }

        String butterKnifeBindingAnnotation = null;

        // The first Butterknife version in enum order whose binding annotation class resolves in
        // the project decides which annotation is read. If none resolves, no field gets a resource
        // id from an annotation.
        for(ButterknifeVersion each:ButterknifeVersion.values()) {
            if(DependencyUtil.isClassAvailableForProject(project, each.getBindingAnnotation())) {
                butterKnifeBindingAnnotation = each.getBindingAnnotation();
                break;
            }
        }



        List<ClassMember> classMemberCandidates = extractMembersFromClassAndItsSuperClasses(clazz, butterKnifeBindingAnnotation);

        // in case of local class extract parent class variables
        if(PsiUtil.isLocalOrAnonymousClass(clazz)) {

            PsiClass target = clazz;

            do {
                target= PsiTreeUtil.getParentOfType(target, PsiClass.class);



                if(target != null) {

                    classMemberCandidates.addAll(extractMembersFromClassAndItsSuperClasses(target, butterKnifeBindingAnnotation));
                }
            }while(target != null);

        }

        // For a nested class, the loop follows containing classes until it reaches one with no
        // container, adding each level's fields after those of the current class.
        if(clazz.getContainingClass() != null) {

            PsiClass targetClass = clazz;

            do {
                targetClass = targetClass.getContainingClass();

                classMemberCandidates.addAll(extractMembersFromClassAndItsSuperClasses(targetClass, butterKnifeBindingAnnotation));
            } while(targetClass.getContainingClass() != null);

        }


        List<ClassMember> finalMembers = new ArrayList<>();
        // check for shadowing
        eachMemberLoop: for(ClassMember candidate:classMemberCandidates) {
            String candidateName = candidate.getMemberName();
            for(ClassMember classMember:finalMembers) {
                if(candidateName.equals(classMember.getMemberName())) {
                    log.info("Skip member var due to shadowing"+ classMember.getMemberName());
                    continue eachMemberLoop;
                }
            }
            // nothing found, add candidate
            finalMembers.add(candidate);

        }

        return finalMembers;
    }

    private List<ClassMember> extractMembersFromClassAndItsSuperClasses(PsiClass clazz, String butterKnifeBindingAnnotation) {
        List<ClassMember> members = Lists.newArrayList();


        // getAllFields includes inherited fields; a private field declared in a superclass is
        // skipped.
        for(PsiField psiField:clazz.getAllFields()) {
            if(isFieldFromSuperClass(clazz, psiField)) {
                String visibilityModifier = VisibilityUtil.getVisibilityModifier(psiField.getModifierList());
                if("private".equals(visibilityModifier)) {
                    continue;
                }
            }
            // A field without the binding annotation keeps an empty id; an annotation whose text
            // has no "R.id." reference gives null instead.
            String resId ="";
            if(butterKnifeBindingAnnotation != null) {
                PsiAnnotation bindingAnnotation = ClassUtil.findAnnotation(psiField, butterKnifeBindingAnnotation);

                if (bindingAnnotation != null) {
                    resId = extractResIdFromAnnotationText(bindingAnnotation.getText());
                }
            }

            String name = psiField.getName();
            // ClassUtil supplies both the type name and the set of supertypes stored on the
            // member.
            ClassUtil.VariableInfo variableInfo = classUtil.evaluateVariableInfo(psiField.getType());
            String type = variableInfo.getType();
            Set<ClassResource> superClasses = variableInfo.getSuperClasses();

            ClassMember classMember = new ClassMember(name, type, resId);
            classMember.setQualifiedSuperClasses(superClasses);
            members.add(classMember);
        }

        return members;
    }

    /**
     * A field counts as the class's own when its containing class equals the given class or is
     * unknown.
     */
    private boolean isFieldFromSuperClass(PsiClass clazz, PsiField psiField) {
        if(psiField.getContainingClass() == null) {
            return false;
        }
        return !psiField.getContainingClass().equals(clazz);
    }

    private PsiMethod findParentMethod(PsiElement currentElement) {

        if(currentElement == null) {
            log.warn("MemberResourceExtractorcan not find parent method - selected element is null!");
            return null;
        }

        if(currentElement instanceof PsiMethod) {
            return (PsiMethod)currentElement;
        } else {
            do {
                currentElement = currentElement.getParent();

                if(currentElement instanceof PsiMethod) {
                    return (PsiMethod)currentElement;
                }
            } while(currentElement != null);
        }

        return null;
    }

}
