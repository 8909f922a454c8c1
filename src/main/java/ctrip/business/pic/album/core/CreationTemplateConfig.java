package ctrip.business.pic.album.core;

import java.io.Serializable;

/**
 * Turns the image picker into the creation-template mode: the picked pictures are shown in a bar
 * with a next button that needs at least minCount of them.
 */
public class CreationTemplateConfig implements Serializable {
    private int minCount = 1;
    private String nextText;

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getNextText() {
        return nextText;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }
}
