package com.syvero.hotel.find.m;

/**
 * Where an article publish was started: the guest discovery pages (fromType 0, as the publish routes
 * pass it) or the merchant's manager pages, whose statistics are logged under the merchant's pages.
 */
public enum FindPublishSourceEnum {
    discovery(0),
    merchantManager(1);

    private final int fromType;

    FindPublishSourceEnum(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }
}
