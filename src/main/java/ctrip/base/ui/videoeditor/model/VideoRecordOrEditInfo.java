package ctrip.base.ui.videoeditor.model;

import java.io.Serializable;

/** A recorded or edited video: its file and, when one was made, its cover picture. */
public class VideoRecordOrEditInfo implements Serializable {
    private String videoPath;
    private String videoCoverPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }
}
