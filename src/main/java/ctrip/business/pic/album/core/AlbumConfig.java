package ctrip.business.pic.album.core;

import android.graphics.Color;

import ctrip.business.pic.album.model.ImageInfo;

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

    public ArrayList<ImageInfo> checkedImages = new ArrayList<>();
    private ViewMode viewMode = ViewMode.IMG;
    private AlbumTheme albumTheme = AlbumTheme.BLUE;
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
    private boolean forceUpload;
    private boolean clickSelect;

    public void showViewMode(ViewMode mode) {
        if (mode != null) {
            viewMode = mode;
        }
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public AlbumTheme getAlbumTheme() {
        return albumTheme;
    }

    public void setAlbumTheme(AlbumTheme theme) {
        if (theme != null) {
            albumTheme = theme;
        }
    }

    public int getThemecolor() {
        return albumTheme.getColor();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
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
        forceUpload = true;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void canClickSelect() {
        clickSelect = true;
    }

    public boolean isClickSelect() {
        return clickSelect;
    }

    public boolean hasContains(ImageInfo imageInfo) {
        return imageInfo != null && checkedImages.contains(imageInfo);
    }

    /** 1-based place of the image in the picking order; 0 when not picked. */
    public int getSelectorNumber(ImageInfo imageInfo) {
        return checkedImages.indexOf(imageInfo) + 1;
    }

    public void removeImage(ImageInfo imageInfo) {
        checkedImages.remove(imageInfo);
    }

    /** Marks a freshly listed image as checked, with its picking place, when it is among the picked ones. */
    public void transCheckedImageInfo(ImageInfo imageInfo) {
        int index = checkedImages.indexOf(imageInfo);
        if (imageInfo != null && index >= 0) {
            imageInfo.isChecked = true;
            imageInfo.position = index;
        }
    }
}
