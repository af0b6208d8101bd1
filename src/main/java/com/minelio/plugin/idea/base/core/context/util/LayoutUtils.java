package com.minelio.plugin.idea.base.core.context.util;

import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.minelio.plugin.idea.base.core.context.extractor.ResourceTypeExtractor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.LightVirtualFile;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Android layouts: the layout a Java class refers to (R.layout.x, e.g. in setContentView) and the
 * views with an id in a layout XML.
 */
public class LayoutUtils {

    private static final String LAYOUT_REFERENCE = "R.layout";

    /**
     * The file res/layout/x.xml for the first R.layout.x in the class around the caret (the whole
     * file when the caret is outside a class). The res folder is looked for in the Java file's
     * folder and the folders above it. Null when the class names no layout or the file is
     * missing.
     */
    public static PsiFile getLayoutFileFromCaret(Editor editor, PsiFile file) {
        PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
        PsiElement scope = PsiTreeUtil.getParentOfType(element, PsiClass.class);
        if (scope == null) {
            scope = file;
        }
        String layoutName = null;
        for (PsiReferenceExpression reference : PsiTreeUtil.findChildrenOfType(scope, PsiReferenceExpression.class)) {
            PsiExpression qualifier = reference.getQualifierExpression();
            if (qualifier != null && (qualifier.getText().equals(LAYOUT_REFERENCE) || qualifier.getText().endsWith("." + LAYOUT_REFERENCE))) {
                layoutName = reference.getReferenceName();
                break;
            }
        }
        if (layoutName == null) {
            return null;
        }

        VirtualFile javaFile = FileDocumentManager.getInstance().getFile(editor.getDocument());
        if (javaFile == null) {
            javaFile = file.getVirtualFile();
        }
        // an in-memory copy of a file (e.g. an editable one) looks from where its original lies
        if (javaFile instanceof LightVirtualFile && ((LightVirtualFile) javaFile).getOriginalFile() != null) {
            javaFile = ((LightVirtualFile) javaFile).getOriginalFile();
        }
        for (VirtualFile dir = javaFile == null ? null : javaFile.getParent(); dir != null; dir = dir.getParent()) {
            VirtualFile layout = dir.findFileByRelativePath("res/layout/" + layoutName + ".xml");
            if (layout != null) {
                return PsiManager.getInstance(file.getProject()).findFile(layout);
            }
        }
        return null;
    }

    /**
     * Adds a LayoutResource for every element with an android:id ("@+id/name" or "@id/name") of
     * the layout, typed by its tag ("Button" is android.widget.Button), and returns the list.
     * A layout that can not be parsed adds nothing.
     */
    public static List<LayoutResource> getIDsFromLayout(PsiFile psiFile, List<LayoutResource> result) {
        try {
            String text = psiFile.getText();
            if ((text == null || text.isEmpty()) && psiFile.getVirtualFile() != null) {
                text = new String(psiFile.getVirtualFile().contentsToByteArray(), StandardCharsets.UTF_8);
            }
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                String id = element.getAttribute("android:id");
                int slash = id.indexOf('/');
                if (id.startsWith("@") && slash > 0 && slash < id.length() - 1) {
                    result.add(new LayoutResource(id.substring(slash + 1), ResourceTypeExtractor.extract(element.getTagName())));
                }
            }
        } catch (Exception e) {
            // not a readable layout: no ids
        }
        return result;
    }
}
