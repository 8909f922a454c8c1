/*
 * Builds a payment summary from a VirtualPayInfo. The constructor reads the balance, member and
 * integration reductions through that object's methods and copies in at most one gift card, at
 * most one promo and each selected prepay card. The special, platform and first-order reduction
 * amounts are not set here and stay 0.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;

public class VirtalPayVo {
    public transient static volatile FlashChange $flashChange;
    
	public static final long serialVersionUID = 7671538168147429868L;
	public float specialAttReduceAmount;
	public float platformReduceAmount;
	public float balancePayAmount;
	public float memberReduceAmount;
	public float firstOrderReduceAmount;
	public GiftCardVirtalPayVo giftCardInfo;
	public PromoVirtalPayVo promoInfo;
	public float integraionPayAmount;
	public List<PrepayCardVirtalPayVo> prepayCardUsedList;
	
	public VirtalPayVo(VirtualPayInfo virtualPayInfo) {
		this.balancePayAmount = virtualPayInfo.balanceReduce();
		this.memberReduceAmount = virtualPayInfo.memberReduce();
		// The gift card is used only when the list is non-empty, shown, selected by default and
		// not disabled; then only its first entry is copied.
		if(CollectionUtils2.isNotEmpty(virtualPayInfo.GiftCards)
				&& virtualPayInfo.shouldShowGiftCard()
				&& virtualPayInfo.isGiftCardDefaultSelected()
				&& !virtualPayInfo.isGiftCardDisable()){
			this.giftCardInfo =  new GiftCardVirtalPayVo(virtualPayInfo.GiftCards.get(0));
		}
		if(CollectionUtils2.isNotEmpty(virtualPayInfo.Promos)
				&& virtualPayInfo.shouldShowRedEnvelopes()
				&& !virtualPayInfo.isRedEnvelopDisable()){
			// only the first selected promo is used
			for(VirtualPayInfo.PromoSimpleInfo prompInfo : virtualPayInfo.Promos){
				if(prompInfo.Selected){
					this.promoInfo = new PromoVirtalPayVo(prompInfo);
					break;
				}
			}
		}
		this.integraionPayAmount = virtualPayInfo.integrationReduce();
		// The list is always created, so it is empty rather than null when no card qualifies.
		this.prepayCardUsedList = new ArrayList<PrepayCardVirtalPayVo>();
		if(CollectionUtils2.isNotEmpty(virtualPayInfo.PrepayCards)
				&& virtualPayInfo.shouldShowPrepayCard()){
			for(VirtualPayInfo.PrepayCardSimpleInfo cardInfo : virtualPayInfo.PrepayCards){
				if(cardInfo.Selected){
					this.prepayCardUsedList.add(new PrepayCardVirtalPayVo(cardInfo));
				}
			}
		}
	}
	
	
}
