/*
 * A mutable snapshot of an upload's progress: bytes written so far, the total length and whether
 * writing has finished. It has no logic, so any checks fall to whoever fills or reads it.
 */
package com.syvero.project.upload;

/**
 * One upload progress step, posted from the request body to UploadProgressHandler.
 */
public class UploadProgressModel {
    private long currentBytes;
    private long contentLength;
    private boolean done;

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
