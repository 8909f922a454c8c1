package com.syvero.hotel.business.product.home.viewholder;

import com.syvero.hotel.ctrip.CRNHomeABBucket;

/** The guest home's A/B bucket; the current one is the home bucket the server gave ({@link CRNHomeABBucket}). */
public enum HomeBucket {
    A("A"),
    B("B"),
    C("C"),
    D("D");

    private final String value;

    HomeBucket(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The current bucket; an unknown value counts as B, the home's default. */
    public static HomeBucket getCurrent() {
        String bucket = CRNHomeABBucket.getInstance().getBucket();
        for (HomeBucket b : values()) {
            if (b.value.equalsIgnoreCase(bucket)) {
                return b;
            }
        }
        return B;
    }
}
