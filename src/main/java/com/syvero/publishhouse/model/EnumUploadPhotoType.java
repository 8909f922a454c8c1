package com.syvero.publishhouse.model;

/**
 * The type of an operate button on the photo upload page, as the server sends it in
 * HouseOperateButton.type: ROOM_SAVE is the save-and-leave button, ROOM_NEXT goes on to the next step.
 */
public enum EnumUploadPhotoType {
    ROOM_SAVE(1),
    ROOM_NEXT(2);

    private final int value;

    EnumUploadPhotoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
