/*
 * Splits a type name into a simple name and a package for a ResourceType, guessing an Android
 * package when the name is unqualified.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.ResourceType;

public class ResourceTypeExtractor {

    public static ResourceType extract(String typeName) {

        int positionBetweenPackageAndType = typeName.lastIndexOf(".");

        // Unqualified names are matched case-insensitively: "WebView" maps to android.webkit,
        // "View" to android.view, and any other name, such as "Button", to android.widget.
        if(positionBetweenPackageAndType == -1) {
            return new ResourceType(typeName, resolvePackageFromNativeElement(typeName));
        }

        return new ResourceType(typeName.substring(positionBetweenPackageAndType+1), typeName.substring(0,positionBetweenPackageAndType));

    }

    private static String resolvePackageFromNativeElement(String typeName) {
        typeName = typeName.toLowerCase();

        switch (typeName) {
            case "webview":
                return "android.webkit";
            case "view":
                return "android.view";
            default:
                return "android.widget";
        }
    }

}
