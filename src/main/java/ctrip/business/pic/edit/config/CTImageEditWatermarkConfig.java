/*
 * Serializable holder for a watermark's text and icon URL with plain getters and setters; both
 * fields stay null until set, and nothing here checks or formats them.
 */
package ctrip.business.pic.edit.config;

import java.io.Serializable;

public class CTImageEditWatermarkConfig implements Serializable {

    /**
     * 水印文字
     */
    private String watermarkText;

    /**
     * 水印图标url
     */
    private String watermarkIcon;

    public String getWatermarkText() {
        return watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public String getWatermarkIcon() {
        return watermarkIcon;
    }

    public void setWatermarkIcon(String watermarkIcon) {
        this.watermarkIcon = watermarkIcon;
    }
}
