/*
 * Channel card types keyed by int codes.
 */
package com.syvero.hotel.business.villa.model;

public enum MobileVillaChannelItemType {
    None(0),
    Navigation(1), // 别墅主页-导航
    SingleUnit(2),// 单房
    ServeralUnit(3),// 多房
    Article(4), // 文章
    Recommend(5);// 别墅问候，推荐

    private int index;

    MobileVillaChannelItemType(int index) {
        this.index = index;
    }

    public int getValue() {
        return this.index;
    }

    /**
     * Scans every constant for a matching code and returns None when none matches: valueOf(5)
     * gives Recommend, valueOf(9) gives None.
     */
    public static MobileVillaChannelItemType valueOf(int v) {
        MobileVillaChannelItemType[] values = MobileVillaChannelItemType.values();
        for (MobileVillaChannelItemType type : values) {
            if (type.getValue() == v) {
                return type;
            }
        }
        return MobileVillaChannelItemType.None;
    }
}
