/*
 * Turns the payment options chosen on the order screen into the payload sent when the order is
 * created. The constructor reads a VirtualPayInfo once and copies amounts into flat fields, plus
 * at most one gift card, at most one promo and the selected prepaid cards. The three nested
 * classes each copy card or promo details from their matching simple-info type.
 */
package com.syvero.hotel.business.order.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;

public class VirtualPay4CreateOrder {

    // TicketCardID,CardNo,UsedAmount
    public GiftCardVPayInfo GiftCardInfo;
    // PromoCode,PromoID,Amount
    public PromoVPayInfo PromoInfo;
    public float SurplusPayAmount;
    public float IntegraionPayAmount;
    public List<PrepayCardVPayInfo> PrepayCards;

    public static final long serialVersionUID = -6385943501012484550L;

    public float DiamondCardReduce;
    public float MemberReduce;

    /**
     * Builds every field from virtualPayInfo in one pass, so a null argument fails on the first
     * line. Gift card and promo stay null unless their conditions hold.
     */
    public VirtualPay4CreateOrder(VirtualPayInfo virtualPayInfo) {
        DiamondCardReduce = virtualPayInfo.diamondReduce();
        MemberReduce = virtualPayInfo.memberReduce();
        // A gift card is attached only when the list is non-empty, shown, selected by default and
        // enabled; only element 0 is used, whatever the rest of the list holds.
        if (CollectionUtils2.isNotEmpty(virtualPayInfo.GiftCards) && virtualPayInfo.shouldShowGiftCard()
                && virtualPayInfo.isGiftCardDefaultSelected() && !virtualPayInfo.isGiftCardDisable()) {
             GiftCardInfo = new GiftCardVPayInfo(virtualPayInfo.GiftCards.get(0));
        }
        // Promos need a non-empty list that is shown and not disabled; e.g. with promos A
        // (unselected), B and C (both selected), PromoInfo copies B.
        if (CollectionUtils2.isNotEmpty(virtualPayInfo.Promos) && virtualPayInfo.shouldShowRedEnvelopes()&&!virtualPayInfo.isRedEnvelopDisable()) {
            // only the first selected promo is used
            for(VirtualPayInfo.PromoSimpleInfo info:virtualPayInfo.Promos){
                if(info.Selected==true){
                    PromoVPayInfo promo=new PromoVPayInfo(info);
                    PromoInfo=promo;
                    break;
                }
            }
        }
        SurplusPayAmount = virtualPayInfo.balanceReduce();
        IntegraionPayAmount = virtualPayInfo.integrationReduce();
        // The list is always created, so PrepayCards is empty rather than null when no card
        // qualifies.
        PrepayCards = new ArrayList<VirtualPay4CreateOrder.PrepayCardVPayInfo>();
        if (CollectionUtils2.isNotEmpty(virtualPayInfo.PrepayCards) && virtualPayInfo.shouldShowPrepayCard()) {
            // Keeps every selected card in list order; e.g. X selected, Y not, Z selected gives
            // [X, Z].
            for (VirtualPayInfo.PrepayCardSimpleInfo cardInfo : virtualPayInfo.PrepayCards) {
                if(cardInfo.Selected==true){
                    PrepayCards.add(new PrepayCardVPayInfo(cardInfo));
                }
            }
        }
    }

    /**
     * Gift card part of the payload: card id, card number and the amount taken from it.
     */
    public static class GiftCardVPayInfo {

        public static final long serialVersionUID = 6437496804739494607L;

        public int TicketCardID;
        public String CardNo;
        public float UsedAmount;

        public GiftCardVPayInfo(VirtualPayInfo.GiftCardSimpleInfo giftCardSimpleInfo) {
            TicketCardID = giftCardSimpleInfo.TicketCardID;
            CardNo = giftCardSimpleInfo.CardNo;
            // The source field UseAmount is copied into UsedAmount.
            UsedAmount = giftCardSimpleInfo.UseAmount;
        }

    }

    /**
     * Promo part of the payload: code, id and discount amount copied from the selected promo.
     */
    public static class PromoVPayInfo {

        public static final long serialVersionUID = 409854489016369094L;

        public String PromoCode;
        public int PromoID;

        public float Amount;

        public PromoVPayInfo(VirtualPayInfo.PromoSimpleInfo promoSimpleInfo) {
            PromoCode = promoSimpleInfo.PromoCode;
            PromoID = promoSimpleInfo.PromoID;
            Amount = promoSimpleInfo.Amount;
        }

    }

    /**
     * One selected prepaid card: number, id and amount used.
     */
    public static class PrepayCardVPayInfo {

        public static final long serialVersionUID = -4856873764273218183L;

        public String CardNo;
        public int ID;

        public float UsedAmount;

        public PrepayCardVPayInfo(VirtualPayInfo.PrepayCardSimpleInfo info) {
            CardNo = info.CardNo;
            ID = info.ID;
            UsedAmount = info.UsedAmount;
        }

    }

}
