package ctrip.business.plugin.model;

import java.util.List;

/**
 * The options a page passes to the album picker plugin (selectImage, selectVideo,
 * selectImageAndVideo); 0/1 ints are switches. CRNAlbumPlugin turns them into an AlbumConfig.
 */
public class SelectAlbumParams {

    public int maxSelectableCount;
    /** Largest returned picture in bytes; 0 for the default. */
    public int maxImageFileSize;
    public int isCanEdit;
    public int isForceUpload;
    /** 1: a tap on a picture picks it instead of opening the preview. */
    public int imagePreViewModel;
    /** 1: green theme, else blue. */
    public int themeColorType;
    public String buChanel;
    public String source;
    public String ext;
    public String cameraMaskImageUrl;
    public String finishText;
    public boolean isCanEditImage;
    public Boolean isHideTakePhoto;
    public Boolean isHideTakeVideo;
    public Boolean isShowGif;
    /** Shortest and longest video that may be picked, in seconds. */
    public Integer lessTimeLimit;
    public Integer longTimeLimit;
    /** Largest video that may be picked, in MB. */
    public Double videoLimitSize;
    public ImageFilterConfigParams imageFilterConfig;
    public ImageCutConfigParams imageCutConfigs;
    public ImageTakePreConfigParams imageTakePreConfigs;
    public VideoRecordConfigParams videoRecordConfigs;
    public VideoEditConfigParams videoEditConfigs;

    public static class ImageFilterConfigParams {
        public String biztype;
        public int showFilter;
        public int isOriginImage;
        /** 1: 16:9, 2: 3:4. */
        public List<Integer> ratios;
        public String cameraMaskImageUrl;
    }

    public static class ImageCutConfigParams {
        public String finishText;
        /** 1: a fixed 4:3 frame. */
        public int scale;
        /** Width/height of the frame; wins over scale. */
        public Float aspectRatio;
    }

    public static class ImageTakePreConfigParams {
        public String finishText;
    }

    public static class VideoRecordConfigParams {
        public Integer videoTimeMaxLenth;
        public Integer videoTimeMinLenth;
        public boolean isCountDown;
        public boolean isSaveVideo;
    }

    public static class VideoEditConfigParams {
        public boolean isEdit;
        /** 1: trim, 2: cover. */
        public int editType;
        public int editTimeMaxLenth;
        public int editTimeMinLenth;
        public boolean isCoverSelectImage;
        /** 1: compressed, else original. */
        public int videoQualityType;
    }
}
