package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Payload of taste vouchers: the voucher list and a total balance, both plain public fields.
 */
public class GetTasteVoucherContent {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 3649050717835193108L;
	public List<TasteVoucher> list;
	public float totalBalance;
}
