/*
 * Holds payment request fields: merchant id, order id, signature and a KeyValueLabel list, whose
 * reference is stored without copying.
 */
package com.dallanex.paysdk.meituan;

import java.util.ArrayList;

public final class PayRequest2 {
	private String merchantId;
	private ArrayList<KeyValueLabel> items;
	private String orderId;
	private String signature;

	public final void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public final void setItems(ArrayList<KeyValueLabel> items) {
		this.items = items;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}
}
