package com.syvero.hotel.find.m.content;

import java.io.Serializable;

/** The video of an article: its uploaded address (videoUrl) and the address to play it (fullUrl). */
public class VideoInfo implements Serializable {
    private String videoUrl;
    private String fullUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
