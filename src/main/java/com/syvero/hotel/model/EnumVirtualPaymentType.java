/*
 * Holds one-bit flags for virtual payment kinds, each a distinct power of two so several can be
 * OR-ed into one int, and static checks that each test a combined value for a single flag. Every
 * check first defers to the $flashChange hook when it is set, boxing the int argument for the
 * dispatch.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 虚拟支付方式的标志位，1积分2礼品卡4余额8预付卡
 */
public class EnumVirtualPaymentType {
	public static transient volatile FlashChange $flashChange;
	/**
	 * Zero sets no bit, so passing None makes every shouldBan check below return true.
	 */
	public final static int None = 0;
	public final static int Integration = 1;
	public final static int GiftCard = 2;
	public final static int SurplusPay = 4;
	public final static int PrepayCard = 8;
	public final static int RedPackage = 16;
	public final static int Diamond = 32;
	public final static int Member = 64;
	public static final long serialVersionUID = -8222998576567452187L;

	/**
	 * 是否应当禁用积分抵扣
	 */
	public static boolean shouldBanIntegration(int bannedType) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("shouldBanIntegration.(I)Z", new Integer(bannedType));
		}
		// Returns true when the Integration bit is absent from bannedType: for 5 (Integration |
		// SurplusPay) the result is false, for 2 (GiftCard alone) it is true; the other three
		// checks follow the same mask test with their own bit.
		return (bannedType & Integration) != Integration;
	}

	/**
	 * 是否应当禁用礼品卡抵扣
	 */
	public static boolean shouldBanGiftCard(int bannedType) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("shouldBanGiftCard.(I)Z", new Integer(bannedType));
		}
		return (bannedType & GiftCard) != GiftCard;
	}

	/**
	 * 是否应当禁用余额抵扣
	 */
	public static boolean shouldBanSurplusPay(int bannedType) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("shouldBanSurplusPay.(I)Z", new Integer(bannedType));
		}
		return (bannedType & SurplusPay) != SurplusPay;
	}
	/**
	 * 是否应当禁用预付卡抵扣
	 */
	public static boolean shouldBanPrepayCard(int bannedType) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("shouldBanPrepayCard.(I)Z", new Integer(bannedType));
		}
		return (bannedType & PrepayCard) != PrepayCard;
	}
	
	

}
