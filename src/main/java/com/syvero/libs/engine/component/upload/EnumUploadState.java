package com.syvero.libs.engine.component.upload;

/**
 * The upload states as the values an image's local upload rate takes: progress runs from WAITING
 * up towards SUCCESS; ERROR marks a failed upload.
 */
public enum EnumUploadState {
    ERROR(-1f),
    WAITING(0f),
    SUCCESS(1f);

    private final float value;

    EnumUploadState(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
