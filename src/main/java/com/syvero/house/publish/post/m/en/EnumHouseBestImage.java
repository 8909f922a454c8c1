package com.syvero.house.publish.post.m.en;

/**
 * The best-cover recommendation of a house's photo page, as the server sends it in
 * bestSelectRecommend: 0 no best images are marked or checked; 2 best images are marked and the
 * page opens with the best-image tips.
 */
public enum EnumHouseBestImage {
    NO_BEST_IMAGE(0),
    BEST_IAMGE_SHOW_TIPS(2);

    private final int type;

    EnumHouseBestImage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
