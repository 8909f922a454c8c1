package com.syvero.libs.engine.component.upload;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

/** An image with its upload progress: a rate from {@link EnumUploadState} values (ERROR, WAITING up to SUCCESS). */
public class UploadImageAdapter extends ImageAdapter {

    private float localUploadRate;

    public float getLocalUploadRate() {
        return localUploadRate;
    }

    public void setLocalUploadRate(float localUploadRate) {
        this.localUploadRate = localUploadRate;
    }

    /**
     * Picked here (it has a local file or Uri) and not uploaded yet (no url), and its upload has not failed; a
     * list's add tile, which has neither, is not an upload.
     */
    public boolean isLocalUploading() {
        boolean local = (getFile() != null && !getFile().isEmpty()) || (getUri() != null && !getUri().isEmpty());
        return local && (getUrl() == null || getUrl().isEmpty()) && !isLocalUploadError()
                && localUploadRate < EnumUploadState.SUCCESS.getValue();
    }

    public boolean isLocalUploadError() {
        return localUploadRate == EnumUploadState.ERROR.getValue();
    }
}
