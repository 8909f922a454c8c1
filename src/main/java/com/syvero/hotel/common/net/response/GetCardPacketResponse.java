/*
 * Reply whose getContent hands back content as received; the prepay cards' summary sits one level
 * down, under content.prepayCardSummary.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/** The user's card packet: the diamond card and the prepay cards' summary. */
public class GetCardPacketResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public CardPacketData content;

    @Override
    public CardPacketData getContent() {
        return content;
    }

    public static class CardPacketData {
        /**
         * Null when the reply carries no summary, so callers check it before reading binded,
         * cardTypeName or totalAmount.
         */
        public PrepayCardSummaryVo prepayCardSummary;
    }

    public static class DiamondCardVo {
        public boolean binded;
        public String cardTypeName;
        public String cardDiscountText;
        public String expiredDate;
        public String bindedDiamondURL;
    }

    public static class PrepayCardSummaryVo {
        public boolean binded;
        public String cardTypeName;
        public double totalAmount;
    }
}
