/*
 * Lists the push message kinds, each with an int code from 0 to 16 and a name equal to the
 * constant's own name. GetValue returns the code, and valueOf(int) turns a code back into its
 * constant.
 */
package com.syvero.hotel.model;

/** 推送消息的类型. */
public enum EnumNotificationType {
    None(0, "None"),
    Homepage(1, "Homepage"),
    OrderDetail(2, "OrderDetail"),
    OrderStatusChange(3, "OrderStatusChange"),
    Comment(4, "Comment"),
    Notice(5, "Notice"),
    Ad(6, "Ad"),
    SpecialOffer(7, "SpecialOffer"),
    Theme(8, "Theme"),
    Web(9, "Web"),
    PriceChanged(10, "PriceChanged"),
    DailyOrder(11, "DailyOrder"),
    IntentionOrder(12, "IntentionOrder"),
    ChatOfflineMsg(13, "ChatOfflineMsg"),
    SmartHelper(14, "SmartHelper"),
    B_MI_SHU(15, "B_MI_SHU"),
    B_NOTICE(16, "B_NOTICE");

    private final int value;
    private final String name;

    EnumNotificationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int GetValue() {
        return value;
    }

    /** The constant with this value, or null. */
    public static EnumNotificationType valueOf(int value) {
        // Linear scan over the seventeen constants. valueOf(10) yields PriceChanged, while a code
        // below 0 or above 16 yields null rather than None, so an unknown code stays distinct from
        // code 0.
        for (EnumNotificationType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
