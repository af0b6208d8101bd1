/*
 * Gathers every superclass of a PSI class that ClassUtil reports into a hash set, so duplicates by
 * ClassResource equality collapse before being copied into a new list; a null class yields an
 * empty list.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.ClassResource;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiClass;

import java.util.List;
import java.util.Set;

import jersey.repackaged.com.google.common.collect.Lists;
import jersey.repackaged.com.google.common.collect.Sets;

public class SuperClassExtractor extends BaseResourceExtractor {

    private static final String TAG = "SuperClassExtractor";

    @Inject
    Logger log;

    @Inject
    ClassUtil classUtil;

    public List<ClassResource> extractSuperclasses(PsiClass clazz) {
        log.info("SuperClassExtractor extract super classes");
        if (clazz == null) {
            return Lists.newArrayList();
        }
        // List order follows hash-set iteration, not the class hierarchy.
        Set<ClassResource> superClasses = Sets.newHashSet();
        classUtil.iterateThroughAllSuperClasses(superClasses, clazz);
        return Lists.newArrayList(superClasses);
    }

}
