/*
 * Serializable settings for startVideoEdit, which reads the video path from it. Fields default to
 * edit false, EditType.EDIT, zero lengths, coverSelectImage false and VideoQualityType.ORIGINAL.
 */
package ctrip.base.ui.videoeditor.config;

import java.io.Serializable;

/** How a picked or recorded video is handed to the video editor (see CTVideoEditStartManager.startVideoEdit). */
public class VideoEditConfig implements Serializable {

    public enum EditType {
        EDIT,
        COVER
    }

    /**
     * Serialized with the config by constant name, as Java enums are.
     */
    public enum VideoQualityType {
        ORIGINAL,
        COMPRESS
    }

    private String biztype;
    private String source;
    private String ext;
    /**
     * startVideoEdit copies this path into the result and reads its first frame. A null or empty
     * path yields a null cover.
     */
    private String videoPath;
    private boolean edit;
    /**
     * Defaults to EDIT, so a config built without setEditType has a non-null type unless
     * setEditType(null) is called.
     */
    private EditType editType = EditType.EDIT;
    /**
     * Zero unless set; the setters store any value as given, without range checks.
     */
    private int editTimeMaxLenth;
    private int editTimeMinLenth;
    private boolean coverSelectImage;
    /**
     * Defaults to ORIGINAL, so COMPRESS must be chosen explicitly.
     */
    private VideoQualityType videoQualityType = VideoQualityType.ORIGINAL;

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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public EditType getEditType() {
        return editType;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public int getEditTimeMaxLenth() {
        return editTimeMaxLenth;
    }

    public void setEditTimeMaxLenth(int editTimeMaxLenth) {
        this.editTimeMaxLenth = editTimeMaxLenth;
    }

    public int getEditTimeMinLenth() {
        return editTimeMinLenth;
    }

    public void setEditTimeMinLenth(int editTimeMinLenth) {
        this.editTimeMinLenth = editTimeMinLenth;
    }

    public boolean isCoverSelectImage() {
        return coverSelectImage;
    }

    public void setCoverSelectImage(boolean coverSelectImage) {
        this.coverSelectImage = coverSelectImage;
    }

    public VideoQualityType getVideoQualityType() {
        return videoQualityType;
    }

    public void setVideoQualityType(VideoQualityType videoQualityType) {
        this.videoQualityType = videoQualityType;
    }
}
