/*
 * Pulls a resource id name out of the text of an annotation that references an R.id constant, and
 * returns null when the text does not match that shape.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

public class BaseResourceExtractor {

    protected String extractResIdFromAnnotationText(String plainAnnotationText) {
        if(plainAnnotationText == null) {
            return null;
        }

        if(plainAnnotationText.contains("(") && plainAnnotationText.contains("R.id.") &&plainAnnotationText.contains(")")) {
            int indexOfLastDot = plainAnnotationText.lastIndexOf(".");
            int indexOfLastBracet = plainAnnotationText.lastIndexOf(")");

            // Takes the text between the last dot and the last closing bracket, so
            // "@BindView(R.id.title)" yields "title".
            if(indexOfLastDot > 0 && indexOfLastBracet > indexOfLastDot) {
                String extractedId = plainAnnotationText.substring(indexOfLastDot + 1, indexOfLastBracet);
                return extractedId.trim();
            }
        }


        return null;
    }

}
