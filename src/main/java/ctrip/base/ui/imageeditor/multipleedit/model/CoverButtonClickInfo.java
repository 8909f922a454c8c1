package ctrip.base.ui.imageeditor.multipleedit.model;

/** The cover button of the multi-image editor was pressed on this picture (its place and file). */
public class CoverButtonClickInfo {
    private int index;
    private String imagePath;

    public CoverButtonClickInfo(int index, String imagePath) {
        this.index = index;
        this.imagePath = imagePath;
    }

    public int getIndex() {
        return index;
    }

    public String getImagePath() {
        return imagePath;
    }
}
