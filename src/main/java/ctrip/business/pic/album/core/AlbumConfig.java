/*
 * Holds the picker's options as a Serializable bean, together with the running selection in
 * checkedImages. Only showViewMode, setAlbumTheme, setMaxCount and setFinishText return this for
 * chaining; every other setter returns void. canEdit, canEditImage, forceUpload and canClickSelect
 * switch a flag on, and nothing here switches it off. The selection helpers all go through
 * ArrayList contains, indexOf and remove, so they match images by ImageInfo's equals. An image's
 * place in the picking order is simply its index in checkedImages.
 */
package ctrip.business.pic.album.core;

import android.graphics.Color;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How the album picker is opened (images, videos or both; count limit; theme; texts) and what has
 * been picked so far: checkedImages in the order they were picked.
 */
public class AlbumConfig implements Serializable {

    public enum ViewMode {
        IMG,
        VIDEO,
        MULTI
    }

    /**
     * Each theme's color int is parsed once, when the enum is first loaded, and getThemecolor
     * returns it.
     */
    public enum AlbumTheme {
        GREEN(Color.parseColor("#00B87A")),
        BLUE(Color.parseColor("#0086F6"));

        private final int color;

        AlbumTheme(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * The list is public and mutable, and its order is the picking order. Nothing here stops
     * duplicates; indexOf-based helpers see only the first copy.
     */
    public ArrayList<ImageInfo> checkedImages = new ArrayList<>();
    private ViewMode viewMode = ViewMode.IMG;
    private AlbumTheme albumTheme = AlbumTheme.BLUE;
    /**
     * Defaults to a single pick. setMaxCount stores any value without a range check, and getMaxTip
     * puts it into the toast text.
     */
    private int maxCount = 1;
    private String finishText;
    private String buChannel;
    private String source;
    private String ext;
    private String maskImageUrl;
    private boolean showGif;
    private boolean hideTakePhoto;
    private boolean hideTakeVideo;
    private boolean allowSingleSelectAndPreview;
    private boolean canEdit;
    private boolean canEditImage;
    /**
     * Kept as an int that is only ever 0 or 1, because isForceUpload returns it as a number.
     */
    private int forceUpload;
    private boolean clickSelect;

    /**
     * A null mode is ignored, so the view mode stays at its previous value, IMG by default.
     */
    public AlbumConfig showViewMode(ViewMode mode) {
        if (mode != null) {
            viewMode = mode;
        }
        return this;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public AlbumTheme getAlbumTheme() {
        return albumTheme;
    }

    /**
     * A null theme is ignored. Because of this, albumTheme is never null and getThemecolor cannot
     * fail on it.
     */
    public AlbumConfig setAlbumTheme(AlbumTheme theme) {
        if (theme != null) {
            albumTheme = theme;
        }
        return this;
    }

    public int getThemecolor() {
        return albumTheme.getColor();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Zero or negative values are stored as they are.
     */
    public AlbumConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String getFinishText() {
        return finishText;
    }

    public AlbumConfig setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public String getBuChannel() {
        return buChannel;
    }

    public void setBUChannel(String buChannel) {
        this.buChannel = buChannel;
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

    public String getMaskImageUrl() {
        return maskImageUrl;
    }

    public void setMaskImageUrl(String maskImageUrl) {
        this.maskImageUrl = maskImageUrl;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setIsShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean isHideTakePhoto() {
        return hideTakePhoto;
    }

    public void hideTakePhoto(boolean hide) {
        hideTakePhoto = hide;
    }

    public boolean isHideTakeVideo() {
        return hideTakeVideo;
    }

    public void hideTakeVideo(boolean hide) {
        hideTakeVideo = hide;
    }

    public boolean isAllowSingleSelectAndPreview() {
        return allowSingleSelectAndPreview;
    }

    public void canEdit() {
        canEdit = true;
    }

    public void canEditImage() {
        canEditImage = true;
    }

    public boolean isCanEditImage() {
        return canEditImage;
    }

    public void forceUpload() {
        forceUpload = 1;
    }

    /** 1 when the picked pictures must be uploaded before they are returned, else 0. */
    public int isForceUpload() {
        return forceUpload;
    }

    public void canClickSelect() {
        clickSelect = true;
    }

    public boolean isClickSelect() {
        return clickSelect;
    }

    /**
     * A null image gives false without searching the list.
     */
    public boolean hasContains(ImageInfo imageInfo) {
        return imageInfo != null && checkedImages.contains(imageInfo);
    }

    /** 1-based place of the image in the picking order; 0 when not picked. */
    public int getSelectorNumber(ImageInfo imageInfo) {
        // indexOf gives -1 for an image that is not picked, so the result is 0. The third picked
        // image has index 2 and gets 3.
        return checkedImages.indexOf(imageInfo) + 1;
    }

    /**
     * Removing shifts every later pick down one place. With three picked, removing the first makes
     * the old second one number 1.
     */
    public void removeImage(ImageInfo imageInfo) {
        checkedImages.remove(imageInfo);
    }

    /** Marks a freshly listed image as checked, with its picking place, when it is among the picked ones. */
    public void transCheckedImageInfo(ImageInfo imageInfo) {
        // position gets the 0-based index, unlike getSelectorNumber, which is 1-based: the second
        // pick gets position 1 but selector number 2. An image that is not picked is left
        // untouched, so a stale isChecked true is not reset here.
        int index = checkedImages.indexOf(imageInfo);
        if (imageInfo != null && index >= 0) {
            imageInfo.isChecked = true;
            imageInfo.position = index;
        }
    }

    private AlbumFilterConfig filterConfig;
    private AlbumCutConfig cutConfig;
    private ImageTakePreConfig imageTakePreConfig;
    private CreationTemplateConfig creationTemplateConfig;
    private CTMultipleImagesEditConfig multipleImagesEditConfig;
    private VideoEditConfig videoEditConfig;
    private VideoRecordConfig videoRecordConfig;
    /**
     * The default is 200 * 1024 = 204800 bytes.
     */
    private long maxImageFileSize = 200 * 1024;
    private int selectVideoLessTime;
    private int selectVideoLongTime;
    /**
     * In MB, as a double, so fractional limits such as 1.5 are possible.
     */
    private double videoLimitSize;
    private String nextText;
    private boolean closePermissionMicrophone;
    private boolean keepNotClose;
    private boolean needMediaLocation;
    private boolean needPicInfo;
    private boolean needVideoCoverImage;
    private boolean isPublic;
    private boolean showOriginImageAction;
    private boolean toMultipleVideoEditor;
    private boolean imageSelectUsingCustomerCamera;

    public AlbumFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(AlbumFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public AlbumCutConfig getCutConfig() {
        return cutConfig;
    }

    public void setCutConfig(AlbumCutConfig cutConfig) {
        this.cutConfig = cutConfig;
    }

    public ImageTakePreConfig getImageTakePreConfig() {
        return imageTakePreConfig;
    }

    public void setImageTakePreConfig(ImageTakePreConfig imageTakePreConfig) {
        this.imageTakePreConfig = imageTakePreConfig;
    }

    public CreationTemplateConfig getCreationTemplateConfig() {
        return creationTemplateConfig;
    }

    public void setCreationTemplateConfig(CreationTemplateConfig creationTemplateConfig) {
        this.creationTemplateConfig = creationTemplateConfig;
    }

    public CTMultipleImagesEditConfig getMultipleImagesEditConfig() {
        return multipleImagesEditConfig;
    }

    public void setMultipleImagesEditConfig(CTMultipleImagesEditConfig multipleImagesEditConfig) {
        this.multipleImagesEditConfig = multipleImagesEditConfig;
    }

    public VideoEditConfig getVideoEditConfig() {
        return videoEditConfig;
    }

    public void setVideoEditConfig(VideoEditConfig videoEditConfig) {
        this.videoEditConfig = videoEditConfig;
    }

    public VideoRecordConfig getVideoRecordConfig() {
        return videoRecordConfig;
    }

    public void setVideoRecordConfig(VideoRecordConfig videoRecordConfig) {
        this.videoRecordConfig = videoRecordConfig;
    }

    /** Largest size in bytes a returned (compressed) picture may have. */
    public long getMaxReturnImageFileSize() {
        return maxImageFileSize;
    }

    public void setMaxImageFileSize(long maxImageFileSize) {
        this.maxImageFileSize = maxImageFileSize;
    }

    /** Shortest video that may be picked, in seconds; 0 when not set. */
    public int getSelectVideoLessTime() {
        return selectVideoLessTime;
    }

    public void setSelectVideoLessTime(int seconds) {
        this.selectVideoLessTime = seconds;
    }

    /** Longest video that may be picked, in seconds; 0 when not set. */
    public int getSelectVideoLongTime() {
        return selectVideoLongTime;
    }

    public void setSelectVideoLongTime(int seconds) {
        this.selectVideoLongTime = seconds;
    }

    /** Largest video that may be picked, in MB; 0 or less for no limit. */
    public double getVideoLimitSize() {
        return videoLimitSize;
    }

    public void setVideoLimitSize(double videoLimitSize) {
        this.videoLimitSize = videoLimitSize;
    }

    /** The next button's label: its own text when set, else the finish text. */
    public String getNextText() {
        // With nextText null and finishText "OK", the result is "OK"; with both null, it is null.
        return nextText != null ? nextText : finishText;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    /** The toast shown when more than maxCount pictures are picked. */
    public String getMaxTip() {
        // The language manager's localized template is filled with maxCount through String.format.
        return String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSpportMaxNumData()), maxCount) + "";
    }

    public boolean isClosePermissionMicrophone() {
        return closePermissionMicrophone;
    }

    public void setClosePermissionMicrophone(boolean closePermissionMicrophone) {
        this.closePermissionMicrophone = closePermissionMicrophone;
    }

    /** True keeps the picker open after the pictures have been returned. */
    public boolean isKeepNotClose() {
        return keepNotClose;
    }

    public void setKeepNotClose(boolean keepNotClose) {
        this.keepNotClose = keepNotClose;
    }

    public boolean isNeedMediaLocation() {
        return needMediaLocation;
    }

    public void setNeedMediaLocation(boolean needMediaLocation) {
        this.needMediaLocation = needMediaLocation;
    }

    public boolean isNeedPicInfo() {
        return needPicInfo;
    }

    public void setNeedPicInfo(boolean needPicInfo) {
        this.needPicInfo = needPicInfo;
    }

    public boolean isNeedVideoCoverImage() {
        return needVideoCoverImage;
    }

    public void setNeedVideoCoverImage(boolean needVideoCoverImage) {
        this.needVideoCoverImage = needVideoCoverImage;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isShowOriginImageAction() {
        return showOriginImageAction;
    }

    public void setShowOriginImageAction(boolean showOriginImageAction) {
        this.showOriginImageAction = showOriginImageAction;
    }

    public boolean isToMultipleVideoEditor() {
        return toMultipleVideoEditor;
    }

    public void setToMultipleVideoEditor(boolean toMultipleVideoEditor) {
        this.toMultipleVideoEditor = toMultipleVideoEditor;
    }

    /**
     * This getter uses the get prefix, unlike the other boolean getters in this class.
     */
    public boolean getImageSelectUsingCustomerCamera() {
        return imageSelectUsingCustomerCamera;
    }

    public void setImageSelectUsingCustomerCamera(boolean imageSelectUsingCustomerCamera) {
        this.imageSelectUsingCustomerCamera = imageSelectUsingCustomerCamera;
    }
}
