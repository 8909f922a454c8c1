/*
 * A plain mutable record filled through its setters, with no logic of its own.
 * LocalVideoListAdapter reads its path, duration and select flag.
 */
package com.syvero.project.upload;

import java.io.Serializable;

/** A video on the phone as the media store lists it: title, file path, album, duration (ms), size (bytes), content uri. */
public class LocalVideoModel implements Serializable {
    private String name;
    private String path;
    private String albumPath;
    private long duration;
    private long size;
    private String uri;
    private String thumb;
    private int width;
    private int height;
    private String orientation;
    /** Picked in the video list; not part of the media store's record. */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * LocalVideoListAdapter uses this as the thumbnail source and, through its hash, as the item's
     * id. The adapter copes with null.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    /**
     * The adapter divides this by 1000 and shows the result as minutes:seconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The cover picture's path. */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * The width, height and orientation are stored as given. Nothing here checks them or derives
     * them from one another.
     */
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

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * This only stores the flag. The adapter draws the selection overlay from it on the next bind,
     * so the adapter must be notified after a change.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
