package com.minelio.plugin.idea.base.converter;

/**
 * Turns a file name into the name the templates use: the name without its extension, so
 * "MainActivity.java" gives "MainActivity". A name without a dot is returned as it is.
 */
public class FileNameConverter {

    public static String extractFromString(String fileName) {
        int indexOfDot = fileName.lastIndexOf('.');
        if (indexOfDot <= 0) {
            return fileName;
        }
        return fileName.substring(0, indexOfDot);
    }
}
