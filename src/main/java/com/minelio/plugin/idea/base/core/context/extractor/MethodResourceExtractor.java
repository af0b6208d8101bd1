/*
 * Reports which well-known Android callback methods a class overrides, and which of its methods
 * are bound to clicks through Butterknife's OnClick annotation, each as a MethodResource. Both
 * searches look only at methods declared directly in the class, and both return an empty list for
 * a null class.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.Arrays;
import java.util.List;

import jersey.repackaged.com.google.common.collect.Lists;

import org.apache.commons.lang.StringUtils;

public class MethodResourceExtractor extends BaseResourceExtractor {

    private final static String TAG = "MethodResourceExtractor";

    /**
     * The order of this list is the order of the returned lifecycle methods.
     */
    private final static List<String> LIFECYCLE_METHODS = Arrays.asList("onCreate", "onPause", "onStart", "onStop", "onResume", "onDestroy","onClick");

    @Inject
    Logger log;

    public List<MethodResource> extractMethods(PsiClass clazz) {

        if(clazz == null) {
            return Lists.newArrayList();
        }

        final List<MethodResource> methods = Lists.newArrayList();

        extractLifecycleMethods(clazz, methods);

        return methods;
    }

    private List<MethodResource> extractLifecycleMethods(PsiClass clazz, List<MethodResource> methods) {

        for(String eachMethodName:LIFECYCLE_METHODS) {
            // Only methods declared in this class are searched, and only the first method with
            // that name is checked, so any other overloads are ignored.
            if (clazz.findMethodsByName(eachMethodName, false).length > 0) {
                PsiMethod method = clazz.findMethodsByName(eachMethodName, false)[0];

                // only use lifecycle methods that override super methods
                if(method.findSuperMethods().length > 0) {
                    methods.add(new MethodResource(eachMethodName));
                    log.info("MethodResourceExtractor add lifecycle method: "+eachMethodName);
                }



            }
        }

        return methods;
    }

    public List<MethodResource> extractButterKnifeMethodBindings(PsiClass clazz) {

        if(clazz == null) {
            return Lists.newArrayList();
        }

        final List<MethodResource> methods = Lists.newArrayList();

        for(PsiMethod psiMethod:clazz.getMethods()) {

            PsiAnnotation annotationOnMethod = ClassUtil.findAnnotation(psiMethod, "butterknife.OnClick");

            if(annotationOnMethod != null) {
                String plainAnnotationText = annotationOnMethod.getText();

                if(plainAnnotationText != null) {
                    String resId = extractResIdFromAnnotationText(plainAnnotationText);

                    // An empty or null id means the method is logged and left out rather than
                    // added without a resource.
                    if(StringUtils.isNotEmpty(resId)) {
                        methods.add(new MethodResource(psiMethod.getName(), resId));
                        log.info("MethodResourceExtractor add butterknife method binding: "+psiMethod.getName());
                    } else {
                        log.warn("MethodResourceExtractor error extracting onclick res id");
                    }
                }
            }

        }

        return methods;
    }

}
