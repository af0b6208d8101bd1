/*
 * Lists the variables visible at the caret inside a Java method and converts each one into the
 * engine's LocalVariable model through ClassUtil. The public entry point finds the PSI element
 * under the caret, climbs to the enclosing method, and lets IntelliJ's scope walker collect the
 * variables declared between the caret and that method. A second, manual path walks the method's
 * statements and nested blocks, keeping only declarations that start at or before the caret
 * offset. A non-Java file, a missing editor or a caret outside any method gives an empty list.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiDeclarationStatement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLocalVariable;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiStatement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.source.tree.java.PsiBlockStatementImpl;
import com.intellij.psi.impl.source.tree.java.PsiCodeBlockImpl;
import com.intellij.psi.impl.source.tree.java.PsiIfStatementImpl;
import com.intellij.psi.scope.processor.VariablesProcessor;
import com.intellij.psi.scope.util.PsiScopesUtil;
import com.intellij.psi.util.PsiUtilBase;

import java.util.List;

import jersey.repackaged.com.google.common.collect.Lists;

public class LocalVariableExtractor  extends BaseResourceExtractor {

    private final static String TAG = "LocalVariableExtractor";

    @Inject
    Logger log;

    @Inject
    FileUtil fileUtil;

    @Inject
    ClassUtil classUtil;

    /**
     * The project is needed to resolve the editor's document into a PSI file; selectedFile is used
     * only to decide the file type.
     */
    public List<LocalVariable> extractLocalVariables(Project project, Editor editor, VirtualFile selectedFile) {
        if (editor != null && selectedFile != null) {


            // Intellij java related API entrypoint
            final PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);

            if (file == null) {
                log.warn("LocalVariableExtractor PsiFile is null!! - Can not extract possible local variables");
                return Lists.newArrayList();
            }

            List<LocalVariable> localVaraibles = Lists.newArrayList();
            if(fileUtil.isJavaFile(selectedFile)) {
                log.info("LocalVariableExtractor extract local variables from java class.");

                // The leaf element at the caret offset is both where the scope walk starts and the
                // element whose parents are searched for the enclosing method.
                int offset = editor.getCaretModel().getOffset();
                PsiElement currentElement = file.findElementAt(offset);
                PsiMethod containingMethod =
                        findParentMethod(currentElement);

                if (containingMethod != null) {
                    log.info("LocalVariableExtractor start extracting");
                    extractVariablesFromArgList(localVaraibles, containingMethod);

                    // Returning true from check accepts every variable the walk meets, with no
                    // filtering by name or kind.
                    VariablesProcessor processor = new VariablesProcessor(true) {
                        @Override
                        protected boolean check(PsiVariable var, ResolveState state) {
                            return true;
                        }
                    };

                    // Walks outward from the caret through each enclosing scope and stops at the
                    // containing method's scope.
                    PsiScopesUtil.treeWalkUp(processor, currentElement, containingMethod);
                    // The list is emptied here, so the returned variables come only from the
                    // processor's results, in the order it recorded them.
                    localVaraibles.clear();
                    for(int i = 0; i < processor.size(); i++) {
                        PsiVariable result = processor.getResult(i);

                        LocalVariable localVariable = classUtil.extractLocalVariable(result.getType(), result.getName());
                        localVaraibles.add(localVariable);
                    }
                }


            }
            return localVaraibles;
        } else {
            log.warn("LocalVariableExtractor No editor available - can not extract local variables");
            return Lists.newArrayList();
        }
    }

    /**
     * Adds one LocalVariable per declared parameter, in declaration order; a null parameter list
     * adds nothing.
     */
    private void extractVariablesFromArgList(List<LocalVariable> localVaraibles, PsiMethod containingMethod) {
        PsiParameterList parameterList = containingMethod.getParameterList();

        if(parameterList == null) {
            return;
        }

        for(PsiParameter psiParameter:parameterList.getParameters()) {
            localVaraibles.add(classUtil.extractLocalVariable(psiParameter.getType(), psiParameter.getName()));
        }
    }

    /**
     * Reads the top-level statements of the method body and gathers declarations up to the caret;
     * a method without a body, such as an abstract one, adds nothing.
     */
    private void extractLocalVariables(List<LocalVariable> localVaraibles, PsiMethod containingMethod, int offset) {

        PsiCodeBlock body = containingMethod.getBody();

        if(body == null) {
            return;
        }

        PsiStatement[] statements = body.getStatements();

        extractLocalVariablesFromCodeBlock(localVaraibles, offset, statements);
    }

    /**
     * For each statement, nested blocks among its children are searched first, and then the
     * statement itself is checked for declarations. For example, with the caret at offset 120, a
     * declaration whose text starts at 150 is skipped, while one starting at 80 adds every local
     * variable it declares, such as both names in "int a, b;".
     */
    private void extractLocalVariablesFromCodeBlock(List<LocalVariable> localVaraibles, int offset, PsiStatement[] statements) {
        for(PsiStatement each:statements) {
            for(PsiElement psiElement:each.getChildren()) {
                handleElement(localVaraibles, offset, psiElement);
            }



            if(each instanceof PsiDeclarationStatement) {

                if(each.getTextOffset() > offset) {
                    // local vars are always defined before the cursor!
                    log.info("Skip locale variable due to offset: "+each.getTextOffset()+" - "+offset);
                } else {
                    PsiDeclarationStatement decStatement = (PsiDeclarationStatement)each;
                    for(PsiElement psiElement:decStatement.getDeclaredElements()) {
                        if(psiElement instanceof PsiLocalVariable) {
                            PsiLocalVariable localVariable = (PsiLocalVariable)psiElement;

                            LocalVariable extractedVariable = classUtil.extractLocalVariable(localVariable.getType(), localVariable.getName());
                            localVaraibles.add(extractedVariable);
                        }
                    }
                }

            }
        }
    }

    /**
     * Recurses into block statements and bare code blocks. For an if statement it descends into
     * the children, so the blocks of the then and else branches are reached. Elements of other
     * kinds add nothing here.
     */
    private void handleElement(List<LocalVariable> localVaraibles, int offset, PsiElement psiElement) {

        if(psiElement instanceof PsiBlockStatementImpl) {
            PsiBlockStatementImpl blockStatement = (PsiBlockStatementImpl)psiElement;
            extractLocalVariablesFromCodeBlock(localVaraibles, offset, blockStatement.getCodeBlock().getStatements());
        } else if(psiElement instanceof PsiCodeBlockImpl) {
            PsiCodeBlockImpl blockStatement = (PsiCodeBlockImpl)psiElement;
            extractLocalVariablesFromCodeBlock(localVaraibles, offset, blockStatement.getStatements());
        } else if(psiElement instanceof PsiIfStatementImpl) {
            for(PsiElement child:psiElement.getChildren()) {
                handleElement(localVaraibles, offset, child);
            }
        }

    }


    /**
     * Climbs the parent chain from the given element and returns the first method found. It
     * returns null when the chain runs out without one, for example for a caret on a field
     * declaration.
     */
    private PsiMethod findParentMethod(PsiElement currentElement) {

        if(currentElement == null) {
            log.warn("LocalVariableExtractorcan not find parent method - selected element is null!");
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
