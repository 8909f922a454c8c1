package ctrip.business.pic.album.core;

import java.io.Serializable;

/** Set when a photo taken in the picker is shown on a preview page first; finishText labels its button. */
public class ImageTakePreConfig implements Serializable {
    private String finishText;

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }
}
