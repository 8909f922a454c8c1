/*
 * Holds one gallery video's record as private fields behind plain getters and setters, with no
 * checks and no derived values. Serializable lets a whole record be written out and read back as
 * one object.
 */
package ctrip.business.pic.album.model;

import java.io.Serializable;

/**
 * A gallery video as the media store lists it: file, size, MIME type, duration (ms), the store's
 * time strings and the creation/modification times in milliseconds.
 */
public class VideoInfo implements Serializable {
    private String videoPath;
    private String videoName;
    /**
     * Width and height stay 0 until a setter fills them, and nothing here checks them against the
     * file.
     */
    private int width;
    private int height;
    /**
     * VideoGridAdapter draws a video's cell from this path and falls back to videoPath when it is
     * null or empty.
     */
    private String thumbPath;
    private String mimeType;
    /**
     * VideoGridAdapter shows this as m:ss, so 75000 reads as 1:15 and any negative value as 0:00.
     */
    private long duration;
    /**
     * These three strings are kept exactly as given and nothing here parses them, so creationDate
     * and modificationDate must be set on their own to stay in step with them.
     */
    private String createTime;
    private String modifiedTime;
    private String dateTakenTime;
    /**
     * Creation and modification times stay 0 until set. A long holds millisecond values without
     * overflow.
     */
    private long creationDate;
    private long modificationDate;
    /**
     * Kept apart from thumbPath. The grid's cells read thumbPath and videoPath, not this field.
     */
    private String videoCoverPath;
    /** Place of the video in the picker's list. */
    private int index;
    /** Name of the album it was picked from. */
    private String album;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getDateTakenTime() {
        return dateTakenTime;
    }

    public void setDateTakenTime(String dateTakenTime) {
        this.dateTakenTime = dateTakenTime;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(long modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
