/*
 * Holds the state of one download: its identity and target are set at construction, and its
 * progress counters start at zero until set.
 */
package com.syvero.hotel.common.download;

/** One download of a DownloadManager: its task id, source url, save path, total size and bytes written so far. */
public class DownloadModel {
    /**
     * Fixed at construction, with no setter, unlike url and savePath.
     */
    private String taskId;
    private String url;
    private String savePath;
    /**
     * size and currentLength both stay 0 until set, so a progress ratio needs a nonzero size
     * first.
     */
    private long size;
    private long currentLength;

    public DownloadModel(String taskId, String url, String savePath) {
        this.taskId = taskId;
        this.url = url;
        this.savePath = savePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }
}
