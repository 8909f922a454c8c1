/*
 * Bundles everything a multi-image editing session is started with: the images to edit, which one
 * was tapped, aspect-ratio bounds, a theme choice, and optional settings for cutting, filters,
 * tags and watermarks. It is a plain Serializable bean, so it can be passed whole between
 * components. Nothing here checks that its values agree with each other, such as an index within
 * the image list or a minimum ratio below the maximum. Unset object fields stay null and numbers
 * stay zero.
 */
package ctrip.business.pic.edit.imagesedit.model;

import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditFilterConfig;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

@ProguardKeep
public class CTMultipleImagesEditConfig implements Serializable {
    /**
     * Values for themeColorType; the setter does not restrict it to these two.
     */
    public static final int THEME_COLOR_TYPE_DEFAULT = 0;
    public static final int THEME_COLOR_TYPE_GREEN = 1;

    private String biztype;
    /**
     * 来源
     */
    private String source;
    /**
     * ext扩展字段
     */
    private String ext;

    private String pageId;

    private String finishText;

    /**
     * The same list object is handed out by getImages and stored by setImages, so changes made
     * through either are seen by every holder; it is null until set.
     */
    private ArrayList<CTMultipleImagesEditImageModel> images;
    /**
     * 本次点击的图片在数组中的index
     */
    private int selectedIndex;

    /**
     * Both ratio bounds default to 0 and are stored as given, with no check that the minimum is
     * not above the maximum.
     */
    private float minAspectRatio;

    private float maxAspectRatio;

    /**
     * Starts at THEME_COLOR_TYPE_DEFAULT, so a config that never sets it reads 0.
     */
    private int themeColorType = THEME_COLOR_TYPE_DEFAULT;

    /**
     * The four feature configs below are null unless set, so readers have to handle null.
     */
    private CTImageEditCutConfig imageCutConfig;

    private CTImageEditFilterConfig imageFilterConfig;

    private CTImageEditTagConfig imageTagConfig;

    private CTImageEditWatermarkConfig watermarkConfig;

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public ArrayList<CTMultipleImagesEditImageModel> getImages() {
        return images;
    }

    public void setImages(ArrayList<CTMultipleImagesEditImageModel> images) {
        this.images = images;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Not checked against the size of images; 0 is the default and points at the first entry when
     * the list is non-empty.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public float getMinAspectRatio() {
        return minAspectRatio;
    }

    public void setMinAspectRatio(float minAspectRatio) {
        this.minAspectRatio = minAspectRatio;
    }

    public float getMaxAspectRatio() {
        return maxAspectRatio;
    }

    public void setMaxAspectRatio(float maxAspectRatio) {
        this.maxAspectRatio = maxAspectRatio;
    }

    public int getThemeColorType() {
        return themeColorType;
    }

    public void setThemeColorType(int themeColorType) {
        this.themeColorType = themeColorType;
    }

    public CTImageEditCutConfig getImageCutConfig() {
        return imageCutConfig;
    }

    public void setImageCutConfig(CTImageEditCutConfig imageCutConfig) {
        this.imageCutConfig = imageCutConfig;
    }

    public CTImageEditFilterConfig getImageFilterConfig() {
        return imageFilterConfig;
    }

    public void setImageFilterConfig(CTImageEditFilterConfig imageFilterConfig) {
        this.imageFilterConfig = imageFilterConfig;
    }

    public CTImageEditTagConfig getImageTagConfig() {
        return imageTagConfig;
    }

    public void setImageTagConfig(CTImageEditTagConfig imageTagConfig) {
        this.imageTagConfig = imageTagConfig;
    }

    public CTImageEditWatermarkConfig getWatermarkConfig() {
        return watermarkConfig;
    }

    public void setWatermarkConfig(CTImageEditWatermarkConfig watermarkConfig) {
        this.watermarkConfig = watermarkConfig;
    }
}
