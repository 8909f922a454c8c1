/*
 * Carries the settings and guide content for one camera recording, passed between screens as a
 * Serializable intent extra; CameraPermissionActivity reads it back under KEY_CAMERA_BUNDLE. The
 * outer class holds scalar limits, location strings, flags and two lists. TipsContent groups a
 * title and text with its own list of CoverContentItem, while CoverItem pairs a URL with several
 * description strings. Because the whole graph is serialized, every field type, including the List
 * implementations that callers supply, must itself be serializable, or putting the model into an
 * intent fails at runtime.
 */
package com.syvero.hotel.common.camera;

import java.io.Serializable;
import java.util.List;

public class OpenCameraModel implements Serializable {
    /**
     * A fixed UID means field changes do not alter the class version automatically; changing this
     * value makes earlier serialized instances unreadable.
     */
    public static final long serialVersionUID = -3469721824212057555L;
    /**
     * 识别尺寸的限制 宽 *
     */
    private int videoLimitWidth;
    /**
     * 识别尺寸的限制 高 *
     */
    private int videoLimitHeight;
    /**
     * 时长的限制 *
     */
    private int videoLimitDuration;
    /**
     * 专属封面地址
     */
    private String frontCoverUrl;
    /**
     * 导航提示信息
     */
    private String guideText;
    /**
     * 经度 *
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 房源id
     */
    private int house_id;
    /**
     * 操作标识，自定
     */
    private int index;
    /**
     * 对应的类型
     */
    private int type;
    /**
     * 录制地址
     */
    private String videoFileUrl;
    /**
     * 时长
     */
    private String duration;
    /**
     * Guide images for the recording, each with a URL and several description lines; this is null
     * until setPicGuide is called.
     */
    private List<CoverItem> picGuide;
    /**
     * Zero unless set; like the other ints and booleans here, an unset field arrives as its Java
     * default.
     */
    private int checkOrientationRetryCount;
    /**
     * 是否显示图片
     */
    private boolean showImage;
    /**
     * 是否不需要检测横竖屏
     */
    private boolean ignoreOrientation;
    /** 是否进行距离限制检测 **/
    private boolean limitDistanceCheck;

    /**
     * Titled tip sections; unlike picGuide above, their images use CoverContentItem with a single
     * description each.
     */
    private List<TipsContent> contents;

    public int getCheckOrientationRetryCount() {
        return checkOrientationRetryCount;
    }

    public void setCheckOrientationRetryCount(int checkOrientationRetryCount) {
        this.checkOrientationRetryCount = checkOrientationRetryCount;
    }

    /**
     * Kept as text, unlike the int videoLimitDuration, so callers must parse it themselves before
     * comparing the two.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isLimitDistanceCheck() {
        return limitDistanceCheck;
    }

    public void setLimitDistanceCheck(boolean limitDistanceCheck) {
        this.limitDistanceCheck = limitDistanceCheck;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getVideoLimitDuration() {
        return videoLimitDuration;
    }

    public void setVideoLimitDuration(int videoLimitDuration) {
        this.videoLimitDuration = videoLimitDuration;
    }

    public int getVideoLimitHeight() {
        return videoLimitHeight;
    }

    public void setVideoLimitHeight(int videoLimitHeight) {
        this.videoLimitHeight = videoLimitHeight;
    }

    public int getVideoLimitWidth() {
        return videoLimitWidth;
    }

    public void setVideoLimitWidth(int videoLimitWidth) {
        this.videoLimitWidth = videoLimitWidth;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getGuideText() {
        return guideText;
    }

    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Exposes the house_id field under the name HouseId; serialization records the field name
     * house_id itself.
     */
    public int getHouseId() {
        return house_id;
    }

    public void setHouseId(int house_id) {
        this.house_id = house_id;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this model.
     */
    public List<CoverItem> getPicGuide() {
        return picGuide;
    }

    public void setPicGuide(List<CoverItem> picGuide) {
        this.picGuide = picGuide;
    }

    public boolean isIgnoreOrientation() {
        return ignoreOrientation;
    }

    public void setIgnoreOrientation(boolean ignoreOrientation) {
        this.ignoreOrientation = ignoreOrientation;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public List<TipsContent> getContents() {
        return contents;
    }

    public void setContents(List<TipsContent> contents) {
        this.contents = contents;
    }

    /**
     * One tip section, made up of a title, a body text and its images.
     */
    public static class TipsContent implements Serializable {
        public static final long serialVersionUID = -3209459294888199497L;
        private String title;
        private String content;
        private List<CoverContentItem> picGuide;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<CoverContentItem> getPicGuide() {
            return picGuide;
        }

        public void setPicGuide(List<CoverContentItem> picGuide) {
            this.picGuide = picGuide;
        }
    }

    /**
     * Image entry whose description is an array, allowing several lines per picture; it has no
     * setters, so its fields are set only by the constructor.
     */
    public static class CoverItem implements Serializable {
        public static final long serialVersionUID = -4250062250333836271L;
        private String url;
        private String[] desc;

        /**
         * Keeps the given array reference, so later changes to that array show through getDesc.
         */
        public CoverItem(String url, String[] desc) {
            this.url = url;
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }


        public String[] getDesc() {
            return desc;
        }
    }

    /**
     * Same shape as CoverItem but with one description string; it is used inside TipsContent.
     */
    public static class CoverContentItem implements Serializable {
        public static final long serialVersionUID = -1575927496039729054L;
        private String url;
        private String desc;

        public CoverContentItem(String url, String desc) {
            this.url = url;
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }


        public String getDesc() {
            return desc;
        }
    }
}
