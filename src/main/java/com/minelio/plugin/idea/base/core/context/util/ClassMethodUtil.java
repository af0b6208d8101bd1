package com.minelio.plugin.idea.base.core.context.util;

import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiMethod;

/**
 * Checks on method bodies.
 */
public class ClassMethodUtil {

    /**
     * True when the method body already holds the given code, whitespace and line breaks ignored.
     * A method without body or empty code gives false.
     */
    public static boolean containsMethodSpecificLine(PsiMethod method, String content) {
        PsiCodeBlock body = method.getBody();
        if (body == null || content == null) {
            return false;
        }
        String line = withoutWhitespace(content);
        return !line.isEmpty() && withoutWhitespace(body.getText()).contains(line);
    }

    private static String withoutWhitespace(String text) {
        return text.replaceAll("\\s+", "");
    }
}
