/*
 * Adds an interface to the implements clause of the context's class when it is not already listed
 * there. The qualified name is resolved through JavaPsiFacade over the project's whole scope
 * including libraries, and an unresolvable name is the only failure. A reference element is built
 * from the resolved class and compared by qualified name with each existing entry. A write is made
 * only when no entry matches.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertInterfaceAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.SimpleWriter;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.search.GlobalSearchScope;

public class DefaultInsertInterfaceAdapter implements InsertInterfaceAdapter {

    private static final String TAG = DefaultInsertInterfaceAdapter.class.getSimpleName();

    @Inject
    Logger log;

    @Override
    public AdapterResult insertInterface(String qualifiedInterfaceName, PluginContext pluginContext) {
        log.info(TAG + "start insertion: " + qualifiedInterfaceName);    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        JavaPsiFacade instance = JavaPsiFacade.getInstance(context.getProject());
        PsiClass anInterfaceClass = instance.findClass(qualifiedInterfaceName, GlobalSearchScope.allScope(context.getProject()));
        if (anInterfaceClass == null) {
            return AdapterResult.createFailureResult();
        }
        // A null implements list, as an anonymous class has, skips the write but still reports
        // success.
        PsiReferenceList implementsList = context.getPsiClass().getImplementsList();
        final PsiJavaCodeReferenceElement classReferenceElement = instance.getElementFactory().createClassReferenceElement(anInterfaceClass);
        if (implementsList != null) {
            boolean isInterfaceImplemented = false;
            if (implementsList.getReferenceElements() != null) {
                for (PsiJavaCodeReferenceElement referenceType : implementsList.getReferenceElements()) {
                    // Entries are compared by qualified name rather than by identity, since the
                    // freshly created element is never the same object as an existing entry.
                    if (referenceType.getQualifiedName().equals(classReferenceElement.getQualifiedName())) {
                        isInterfaceImplemented = true;
                        break;
                    }
                }
            }
            if (!isInterfaceImplemented) {
                // The change runs through SimpleWriter under the name "Add Interface".
                new SimpleWriter(context.getPsiClass(), "Add Interface") {
                    @Override
                    protected void run() throws Throwable {
                        // The anonymous writer captures implementsList, which Java allows only
                        // because that local is effectively final.
                        implementsList.add(classReferenceElement);
                    }
                }.execute();
            }
        }
        log.info(TAG + "finished insertion");    //$NON-NLS-1$
        return AdapterResult.createSuccessResult();
    }
}
