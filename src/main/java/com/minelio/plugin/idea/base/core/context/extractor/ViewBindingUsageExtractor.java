package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiAssignmentExpression;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.search.searches.ReferencesSearch;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Marks layout resources of a file as initialized or click-bound. It matches resource id names
 * against field assignments, member annotation values and method names. Flags are only ever set to
 * true, never cleared.
 */
public class ViewBindingUsageExtractor extends BaseResourceExtractor {

    private static final String TAG = "ViewBindingUsageExtractor";

    @Inject
    Logger log;

    /**
     * reads all relevant layout related binding info from native android binding and from butterknife
     * including if there is a click listener on view as well as if this view is initialized with some variable
     *
     * @param fileInfo           current file info
     * @param butterknifeMethods butterknife methods
     * @param clazz              class whose fields are checked; nothing is updated if null
     */
    public void updateBindingInfo(FileInfo fileInfo, List<MethodResource> butterknifeMethods, PsiClass clazz) {
        if (clazz == null) {
            return;
        }
        // fileInfo must be non-null; only clazz is checked. Each step only sets flags to true, so
        // their order does not change the result.
        List<LayoutResource> layoutResources = fileInfo.getLayoutResources();
        updateVariableBindingViaNativeBinding(layoutResources, clazz);
        updateVariableBindingViaButterknife(fileInfo, layoutResources);
        updateMethodBindingViaNativeBinding(layoutResources, fileInfo);
        updateMethodBindingViaButterknife(layoutResources, butterknifeMethods, fileInfo);
    }

    private void updateMethodBindingViaNativeBinding(List<LayoutResource> layoutResources, FileInfo fileInfo) {
        log.info("ViewBindingUsageExtractorupdate method binding[native]");
        //native way to assign all layout view click listeners to method named onClick is
        //<container android:onClick="onClick">
        //         <button id="#button_1" android:onClick="onClick">
        //         <button id="#button_2" android:onClick="onClick">
        for (MethodResource methodResource : fileInfo.getMethods()) {
            // Any method named onClick marks every layout resource as having a click listener, not
            // only the views that reference it.
            if (methodResource.getMethodName().equals("onClick")) {
                for (LayoutResource layoutResource : layoutResources) {
                    layoutResource.getLayoutUsage().setClickListenerAvailable(true);
                }
            }
        }
    }

    private void updateMethodBindingViaButterknife(List<LayoutResource> layoutResources, List<MethodResource> butterknifeMethods, FileInfo fileInfo) {
        log.info("ViewBindingUsageExtractorupdate method binding[butterknife]");
        //      OnClick(R.id.textViewId)
        //      public void clicked()
        for (MethodResource eachMethod : butterknifeMethods) {
            // Null or empty annotation values are skipped. Only the first resource whose name
            // matches is marked for each method.
            if (StringUtils.isNotEmpty(eachMethod.getMethodAnnotationValue())) {
                for (LayoutResource layoutResource : layoutResources) {
                    if (layoutResource.getResourceId().getName().equals(eachMethod.getMethodAnnotationValue())) {
                        layoutResource.getLayoutUsage().setClickListenerAvailable(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * butterknife supports initialization of its views defined in layout xml's via annotation
     */
    private void updateVariableBindingViaButterknife(FileInfo fileInfo, List<LayoutResource> layoutResources) {
        log.info("ViewBindingUsageExtractorupdate variable binding[butterknife]");

        //        @BindView(R.id.root)
        //        ViewGroup root;
        List<ClassMember> members = fileInfo.getMembers();
        for (ClassMember member : members) {
            String memberAnnotationValue = member.getMemberAnnotationValue();
            // Members without an annotation value are skipped. Unlike the method binding above,
            // every resource with a matching name is marked.
            if (memberAnnotationValue == null) {
                continue;
            }
            for (LayoutResource eachLayoutRes : layoutResources) {
                if (eachLayoutRes.getResourceId().getName().equals(memberAnnotationValue)) {
                    eachLayoutRes.getLayoutUsage().setInitialized(true);
                }
            }
        }
    }

    private void updateVariableBindingViaNativeBinding(List<LayoutResource> layoutResources, PsiClass clazz) {
        log.info("ViewBindingUsageExtractorupdate variable binding[native]");
        //reference based evaluation: a field assigned an expression containing the resource id marks it initialized
        PsiField[] fields = clazz.getFields();
        // The reference search for each field is repeated for every layout resource, so the number
        // of searches is fields times resources.
        for (LayoutResource eachLayoutRes : layoutResources) {
            for (PsiField eachField : fields) {
                Collection<PsiReference> references = ReferencesSearch.search(eachField).findAll();
                for (PsiReference psiReference : references) {
                    try {
                        // References whose element is not a PsiReferenceExpression throw
                        // ClassCastException, which is caught below and skipped.
                        PsiReferenceExpression child = (PsiReferenceExpression) psiReference.getElement();
                        PsiElement parent = child.getParent();
                        // The field counts only when it is the left operand of the assignment.
                        if (parent instanceof PsiAssignmentExpression && parent.getFirstChild().equals(child)) {
                            String expression = parent.getText();
                            //clean all spaces
                            expression = expression.replace(" ", "");
                            //validate if there is var usage as it should: the id as a whole name after "R.id."
                            if (expression.contains(eachField.getName() + "=") && Pattern.compile("R\\.id\\." + Pattern.quote(eachLayoutRes.getResourceId().getName()) + "\\b").matcher(expression).find()) {
                                eachLayoutRes.getLayoutUsage().setInitialized(true);
                            }
                        }
                    } catch (ClassCastException cce) {
                        log.info("ViewBindingUsageExtractornon accessible field-level reference found");
                    }
                }
            }
        }
    }


}
