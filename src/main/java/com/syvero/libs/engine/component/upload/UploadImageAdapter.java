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
}
