/*
 * Keeps two in-memory flags for an image being edited, both false by default; the class is not
 * Serializable.
 */
package ctrip.business.pic.edit.imagesedit.model;

public class EditImageAttribute {
    private boolean isBlank;

    private boolean isErrorLoad;

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public boolean isErrorLoad() {
        return isErrorLoad;
    }

    public void setErrorLoad(boolean errorLoad) {
        isErrorLoad = errorLoad;
    }
}
