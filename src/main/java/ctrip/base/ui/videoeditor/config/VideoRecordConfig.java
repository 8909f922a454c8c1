/*
 * Serializable recorder settings. startVideoRecord reads the maximum length and passes it as
 * EXTRA_DURATION_LIMIT when positive; a null config counts as no limit.
 */
package ctrip.base.ui.videoeditor.config;

import java.io.Serializable;

/** How the video recorder is opened from the picker (see CTVideoEditStartManager.startVideoRecord); lengths in seconds. */
public class VideoRecordConfig implements Serializable {
    private String biztype;
    private String source;
    /**
     * Seconds: for example, 15 asks the system recorder for at most 15 seconds. 0 (the default) or
     * less sends no limit.
     */
    private int videoTimeMaxLenth;
    private int videoTimeMinLenth;
    private boolean countDown;
    private boolean saveVideo;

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

    public int getVideoTimeMaxLenth() {
        return videoTimeMaxLenth;
    }

    public void setVideoTimeMaxLenth(int videoTimeMaxLenth) {
        this.videoTimeMaxLenth = videoTimeMaxLenth;
    }

    public int getVideoTimeMinLenth() {
        return videoTimeMinLenth;
    }

    public void setVideoTimeMinLenth(int videoTimeMinLenth) {
        this.videoTimeMinLenth = videoTimeMinLenth;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public boolean isSaveVideo() {
        return saveVideo;
    }

    public void setSaveVideo(boolean saveVideo) {
        this.saveVideo = saveVideo;
    }
}
