/*
 * Builds a SelectionContext describing the code at the editor caret: whether the caret sits on an
 * otherwise empty line, whether it is inside a static method, and which known variable it refers
 * to, resolved by name against the supplied local variables and class members. extractSelection
 * tries several PSI patterns in sequence: a name under the caret, the leaf left of the caret, a
 * statement ending in a dot, an unfinished declaration and an unfinished assignment. Each match
 * writes through the same setters, so a later match can overwrite what an earlier one set. Every
 * pattern that fills the context first requires, via isLeftSideClean, that only whitespace or
 * tokens separate the statement from a preceding '{', ';' or '(' or the file start.
 * evaluateVarIfPossible does the name lookup.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.dorrarel.frontend.engine.context.model.SelectedObjectWrapper;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.dorrarel.frontend.engine.context.model.Variable;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.engine.DefaultSelectedObject;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.impl.source.tree.java.PsiCodeBlockImpl;
import com.intellij.psi.impl.source.tree.java.PsiDeclarationStatementImpl;
import com.intellij.psi.impl.source.tree.java.PsiExpressionStatementImpl;
import com.intellij.psi.impl.source.tree.java.PsiIdentifierImpl;
import com.intellij.psi.impl.source.tree.java.PsiJavaTokenImpl;
import com.intellij.psi.impl.source.tree.java.PsiLocalVariableImpl;
import com.intellij.psi.impl.source.tree.java.PsiMethodCallExpressionImpl;
import com.intellij.psi.impl.source.tree.java.PsiReferenceExpressionImpl;
import com.intellij.psi.impl.source.tree.java.PsiReferenceParameterListImpl;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.util.PsiUtilBase;

import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectionContextExtractor extends BaseResourceExtractor {

    private static final String TAG = "SelectionContextExtractor";

    @Inject
    Logger log;

    @Inject
    ClassUtil classUtil;

    /**
     * The returned context is never null; when the editor, class or file is missing it carries
     * only the static flag and an empty super-type set. members and localVars are searched by
     * exact name whenever a candidate name is found.
     */
    public SelectionContext extractSelection(PsiClass psiClazz, Editor editor, Project project, List<ClassMember> members, List<LocalVariable> localVars) {
        SelectionContext context = new SelectionContext();
        // Starts with an empty set so the super types are non-null even when no variable matches.
        context.setQualifiedSuperTypes(new HashSet<>());
        // Computed before the null checks because isInStaticMethod handles a null editor itself
        // and returns false.
        context.setInStaticContext(isInStaticMethod(editor, project));
        if (editor == null || psiClazz == null) {
            log.warn("SelectionContextExtractor No editor available - can not selection info");
            return context;
        } else {
            PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);
            if (file == null) {
                log.warn("SelectionContextExtractor PsiFile is null! - Can not extract selection");
                return context;
            }
            int cursorOffset = editor.getCaretModel().getOffset();
            // The scan starts at the caret offset itself, so the line counts as empty when
            // everything left of the caret, back to a '{', ';', '(' or the file start, passes the
            // left-side check.
            evaluateIsInEmptyLineStatus(context, file, cursorOffset);
            // With the caret just after a typed name and before a line break, this leaf is the
            // whitespace, not the name.
            PsiElement selectedElement = file.findElementAt(cursorOffset);
            PsiElement enclosingStatement = PsiUtil.getEnclosingStatement(selectedElement);
            // Returns "" when the caret is not on a matching name; the later blocks test this with
            // isEmpty.
            String varName = findVarAsPlainText(members, localVars, file, selectedElement, context);
            if(selectedElement != null && selectedElement.getParent() != null){

            }
            // Caret in whitespace directly inside a code block: retry with the leaf one character
            // to the left, so with the caret right after "user" and a newline following, the
            // identifier user is tried instead of the whitespace.
            if (varName.isEmpty() && selectedElement instanceof PsiWhiteSpaceImpl && selectedElement.getParent() instanceof PsiCodeBlockImpl) {
                PsiElement elementToTheLeft = null;
                if (cursorOffset > 0) {
                    elementToTheLeft = file.findElementAt(cursorOffset - 1);
                }
                if(elementToTheLeft.getPrevSibling() != null){

                }
                varName = findVarAsPlainText(members, localVars, file, elementToTheLeft, context);
            }

            // var plus dot
            if (varName.isEmpty() && selectedElement instanceof PsiWhiteSpaceImpl && selectedElement.getParent() instanceof PsiCodeBlockImpl && selectedElement.getPrevSibling() instanceof PsiExpressionStatementImpl) {
                // Handles a statement such as "user." typed just before the caret, which parses as
                // an expression statement ending in a dot.
                PsiElement prevSibling = selectedElement.getPrevSibling();
                if (prevSibling.getText() != null && prevSibling.getText().endsWith(".")) {
                    // Drops only the trailing dot: "user." gives "user", while "a.b." gives "a.b",
                    // which matches no single name.
                    String possibleVar = prevSibling.getText().substring(0, prevSibling.getText().length() - 1);
                    // Scans from just before the statement start, so the statement must open its
                    // line or follow a '{', ';' or '('.
                    boolean isVarWithLeftCleanSide = isLeftSideClean(file, prevSibling.getTextOffset() - 1);
                    if (isVarWithLeftCleanSide) {
                        Variable variable = evaluateVarIfPossible(possibleVar, members, localVars);
                        if (variable != null) {
                            SelectedObjectWrapper wrapper = new SelectedObjectWrapper(new DefaultSelectedObject(prevSibling));
                            context.setSelectedObject(wrapper);
                            context.setVarUsedAsInstanceVar(true);
                            // Type and super types come from the matched Variable, with local
                            // variables winning over members of the same name.
                            context.setQualifiedVarType(variable.getMemberType());
                            context.setQualifiedSuperTypes(variable.getQualifiedSuperClasses());
                            context.setVariableName(possibleVar);
                            context.setVarAssignementBase(possibleVar);
                            varName = possibleVar;
                        }
                    }
                }
            }

            // variable declaration
            if (selectedElement instanceof PsiWhiteSpaceImpl && selectedElement.getParent() instanceof PsiCodeBlockImpl && selectedElement.getPrevSibling() instanceof PsiDeclarationStatementImpl) {
                // Only a declaration whose children are exactly one local variable is handled;
                // anything else leaves the context untouched.
                PsiElement[] children = selectedElement.getPrevSibling().getChildren();
                if (children != null && children.length == 1 && children[0] instanceof PsiLocalVariableImpl) {
                    boolean isVarWithLeftCleanSide = isLeftSideClean(file, selectedElement.getPrevSibling().getTextOffset() - 1);
                    if(isVarWithLeftCleanSide) {
                        PsiLocalVariableImpl var = (PsiLocalVariableImpl) children[0];
                        String plainVarName = var.getName();
                        String plainText = var.getText();
                        // a declaration closed by ';' (the local variable holds it) is complete, not a stub
                        boolean isNotAnEmptyAssignement = plainText.trim().endsWith(";");
                        //check if there is some assignement with non primitive data / object allocation
                        int indexOfAssignementOperator = plainText.indexOf("=");
                        // An open declaration is taken only if it has no "=", or its right side
                        // contains neither "new " nor "." (for example "List a =", but not "List a
                        // = new X()").
                        if (indexOfAssignementOperator >= 0) {
                            // The right side keeps the "=" itself; for "int n = 5" it is "= 5",
                            // which has neither "new " nor ".", so the declaration still counts as
                            // unfinished.
                            String rightSide = plainText.substring(indexOfAssignementOperator);
                            if (rightSide.indexOf("new ") >= 0 || rightSide.indexOf(".") >= 0) {
                                isNotAnEmptyAssignement = true;
                            }
                        }
                        // Removes every "=" and trims, so "List<String> items =" becomes
                        // "List<String> items", stored as the assignment base.
                        String rawDeclarationText = plainText.replace("=", "");
                        rawDeclarationText = rawDeclarationText.trim();
                        if (var.getType() != null && !isNotAnEmptyAssignement) {
                            // Type resolution is delegated to ClassUtil, whose result supplies the
                            // qualified type and super types.
                            LocalVariable localVariable = classUtil.extractLocalVariable(var.getType(), plainVarName);
                            SelectedObjectWrapper wrapper = new SelectedObjectWrapper(new DefaultSelectedObject(selectedElement.getPrevSibling()));
                            context.setSelectedObject(wrapper);
                            // A fresh declaration is marked assignable but not used as an instance
                            // variable, unlike the dot case.
                            context.setVarAssignable(true);
                            context.setVariableName(plainVarName);
                            context.setVarUsedAsInstanceVar(false);
                            context.setVarAssignementBase(rawDeclarationText);
                            context.setQualifiedVarType(localVariable.getMemberType());
                            context.setQualifiedSuperTypes(localVariable.getQualifiedSuperClasses());
                        }
                    }
                }
            }


            // variable assignment but not declaration only
            if (selectedElement instanceof PsiWhiteSpaceImpl && selectedElement.getParent() instanceof PsiCodeBlockImpl && selectedElement.getPrevSibling() instanceof PsiExpressionStatementImpl) {
                // Targets a previous statement such as "total =" that has a left side but no value
                // yet.
                String text = selectedElement.getPrevSibling().getText();
                if (text != null && !text.isEmpty()) {
                    text = text.trim();
                    if (text.endsWith("=")) {
                        // Every "=" is removed, so "total =" becomes "total"; the space check
                        // below then lets only a left side without spaces reach the lookup, so
                        // "this. total" is skipped.
                        text = text.replace("=", "");
                        text = text.trim();
                        if (text.indexOf(" ") == -1) {
                            boolean isVarWithLeftCleanSide = isLeftSideClean(file, selectedElement.getPrevSibling().getTextOffset() - 1);
                            if (isVarWithLeftCleanSide) {
                                Variable variable = evaluateVarIfPossible(text, members, localVars);
                                if (variable != null) {
                                    SelectedObjectWrapper wrapper = new SelectedObjectWrapper(new DefaultSelectedObject(selectedElement.getPrevSibling()));
                                    context.setSelectedObject(wrapper);
                                    context.setVarAssignable(true);
                                    context.setQualifiedVarType(variable.getMemberType());
                                    context.setQualifiedSuperTypes(variable.getQualifiedSuperClasses());
                                    context.setVarUsedAsInstanceVar(false);
                                    context.setVariableName(text);
                                    context.setVarAssignementBase(text);
                                }
                            }
                        }
                    }
                }
            }


            //method name under cursor detection
            if (selectedElement instanceof PsiIdentifierImpl && selectedElement.getParent() instanceof PsiReferenceExpressionImpl) {
                PsiElement enclosing = PsiUtil.getEnclosingStatement(selectedElement);
                if (enclosing instanceof PsiExpressionStatementImpl && enclosing.getChildren() != null && enclosing.getChildren().length > 0 && enclosing.getChildren()[0] instanceof PsiMethodCallExpressionImpl) {
                    evaluateVarIfPossible(selectedElement.getText().trim(), members, localVars);
                }
            }

            //add / insert entity/value mode
            if (selectedElement instanceof PsiWhiteSpace && enclosingStatement instanceof PsiWhiteSpace
                    && StringUtils.isBlank(enclosingStatement.getText()) && !(selectedElement.getParent() instanceof PsiCodeBlock) && selectedElement.getParent() instanceof PsiClass) {
                //insert entity allowed at topClassLevel
            }

            return context;
        }
    }

    /**
     * Empty-line status is the left-side check started at the caret itself rather than before a
     * statement.
     */
    private void evaluateIsInEmptyLineStatus(SelectionContext context, PsiFile file, int cursorOffset) {
        context.setInEmptyLine(isLeftSideClean(file, cursorOffset));
    }

    /**
     * Matches the caret leaf when it is the name part of a reference expression, preceded by the
     * reference's parameter list, inside a statement whose first child is a reference expression,
     * such as a bare "user" being completed. On a match it fills the context as an assignable
     * instance-variable use and returns the name; otherwise it returns "" and leaves the context
     * unchanged.
     */
    private String findVarAsPlainText(List<ClassMember> members, List<LocalVariable> localVars, PsiFile file, PsiElement selectedElement, SelectionContext context) {
        //used in case of var completion like this that its already written word under cursor
        if (selectedElement instanceof PsiIdentifierImpl && selectedElement.getParent() instanceof PsiReferenceExpressionImpl && selectedElement.getPrevSibling() instanceof PsiReferenceParameterListImpl) {
            PsiElement enclosingStatement = PsiUtil.getEnclosingStatement(selectedElement);
            if(enclosingStatement != null && enclosingStatement.getChildren() != null && enclosingStatement.getChildren().length > 0){

            }
            if (enclosingStatement != null && enclosingStatement.getChildren() != null && enclosingStatement.getChildren().length > 0 && enclosingStatement.getChildren()[0] instanceof PsiReferenceExpressionImpl) {
                // The check starts before the whole reference expression, so a qualifier in front
                // of the name is not itself scanned.
                boolean isVarWithLeftCleanSide = isLeftSideClean(file, selectedElement.getParent().getTextOffset() - 1);
                if (isVarWithLeftCleanSide) {
                    //check if selected word is available//exists as variable inside scope context
                    Variable variable = evaluateVarIfPossible(selectedElement.getText(), members, localVars);
                    if (variable != null) {
                        context.setSelectedObject(new SelectedObjectWrapper(new DefaultSelectedObject(selectedElement)));
                        context.setQualifiedVarType(variable.getMemberType());
                        context.setQualifiedSuperTypes(variable.getQualifiedSuperClasses());
                        context.setVariableName(selectedElement.getText());
                        context.setVarAssignementBase(selectedElement.getText());
                        context.setVarUsedAsInstanceVar(true);
                        context.setVarAssignable(true);
                        return selectedElement.getText();
                    }
                }
            }
        }
        // An empty string, not null, signals no match so callers can call isEmpty directly.
        return "";
    }

    /**
     * go from startOffset step by step back and check if there are only spaces or empty new lines till a '{', ';' or '(' is found
     * - left side is clean if there is nothing before start offset
     * - left side is not clean if any other element than whitespace or java token is found on the way
     *
     * @param file        PsiFile
     * @param startOffset current editor offset
     * @return ret true if left side clean means that all from start offset back to first clean line in code block is clear and empty
     */
    private boolean isLeftSideClean(PsiFile file, int startOffset) {
        int currentOffset = startOffset;
        boolean ret = false;
        while (true) {
            // Stepping past offset 0 counts as clean, so a statement at the very start of the file
            // passes.
            if (currentOffset < 0) {
                ret = true;
                break;
            } else {
                PsiElement selectedElement = file.findElementAt(currentOffset);
                currentOffset--;
                // Whitespace is skipped; offsets move one character at a time, so a
                // multi-character leaf is visited once per character.
                if (!(selectedElement instanceof PsiWhiteSpace)) {
                    // A PsiJavaTokenImpl whose trimmed text is not '{', ';' or '(' does not stop
                    // the scan, which continues further left.
                    if (selectedElement instanceof PsiJavaTokenImpl) {
                        String text = selectedElement.getText();
                        text = text.trim();
                        if ("{".equals(text) || ";".equals(text) || "(".equals(text)) {
                            ret = true;
                            break;
                        }
                    } else {
                        // Any other element, including null when no element exists at the offset,
                        // ends the scan as not clean.
                        ret = false;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Local variables are searched before class members, so a local shadows a member of the same
     * name; within each list the first exact, case-sensitive match wins. A null or empty
     * identifier returns null without touching the lists.
     */
    private Variable evaluateVarIfPossible(String identifier, List<ClassMember> members, List<LocalVariable> localVars) {
        if (identifier == null || identifier.isEmpty()) {
            return null;
        }
        for (LocalVariable localVariable : localVars) {
            if (localVariable.getMemberName().equals(identifier)) {
                return localVariable;
            }
        }
        for (ClassMember member : members) {
            if (member.getMemberName().equals(identifier)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns false when there is no editor, no file, or the caret is not inside any method;
     * otherwise reports the nearest enclosing method's static modifier.
     */
    private boolean isInStaticMethod(Editor editor, Project project) {
        if (editor == null) {
            return false;
        }
        PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);
        if (file == null) {
            return false;
        }
        int offset = editor.getCaretModel().getOffset();
        PsiElement currentElement = file.findElementAt(offset);
        PsiMethod containingMethod = findParentMethod(currentElement);
        if (containingMethod != null) {
            // "static" is the PsiModifier text for the static keyword.
            return containingMethod.getModifierList().hasModifierProperty("static");
        }
        return false;
    }

    /**
     * Walks parent links from the leaf up to the first PsiMethod, so for code in an anonymous
     * class method inside a static method, the inner method is the one checked. Returns null once
     * the walk passes the tree root.
     */
    private PsiMethod findParentMethod(PsiElement currentElement) {
        if (currentElement == null) {
            log.warn("SelectionContextExtractorcan not find parent method - selected element is null!");
            return null;
        } else if (currentElement instanceof PsiMethod) {
            return (PsiMethod) currentElement;
        } else {
            do {
                currentElement = currentElement.getParent();
                if (currentElement instanceof PsiMethod) {
                    return (PsiMethod) currentElement;
                }
            }
            while (currentElement != null);
            return null;
        }
    }
}
