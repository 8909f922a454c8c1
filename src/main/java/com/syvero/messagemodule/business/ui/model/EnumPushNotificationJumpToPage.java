package com.syvero.messagemodule.business.ui.model;

/**
 * The page a merchant system notification opens, by its msgType. The numbers are assigned in
 * declaration order from 1.
 */
public enum EnumPushNotificationJumpToPage {
    Message(1),
    CashBox(2),
    NoticeList(3),
    AfterSale(4),
    UnReply(5),
    UnReplied(6),
    HomestayEvaluation(7),
    HomestaySentence(8),
    LandlordReplyDetail(9),
    LandlordReplyList(10),
    LandlordWishCard(11),
    LandlordWishPraise(12),
    LandLordDiscount(13),
    ThirdPartH5(14),
    ThirdPartH5Decode(15),
    TuJingorderDetail(16);

    private final int value;

    EnumPushNotificationJumpToPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The page of the given msgType, or null when none has it. */
    public static EnumPushNotificationJumpToPage getEnumById(int id) {
        for (EnumPushNotificationJumpToPage page : values()) {
            if (page.value == id) {
                return page;
            }
        }
        return null;
    }
}
