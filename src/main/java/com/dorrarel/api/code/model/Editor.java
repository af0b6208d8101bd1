/*
 * Plain bean for an editor's state: a file extension, a file type and whether a file is selected.
 * It has no logic, and the primitive flag is false whenever it is not set.
 */
package com.dorrarel.api.code.model;

public class Editor {
    private String fileExtension;
    private boolean fileSelected;
    private String fileType;

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public boolean isFileSelected() {
        return fileSelected;
    }

    public void setFileSelected(boolean fileSelected) {
        this.fileSelected = fileSelected;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
