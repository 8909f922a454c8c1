/*
 * Holds one packaged gift line: ID, count and amount set by create, plus recipient name, mobile
 * and address, which create leaves null. When the $flashChange hook is set, create returns the
 * hook's result instead of a new object.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PackagingGiftCreateOrderInfoVo {
    public transient static volatile FlashChange $flashChange;
	

	public static final long serialVersionUID = -205198136456042345L;
	public int id;
	public int count;
	public float amount;
	public String userName;
	public String linkMobile;
	public String address;
	
	public static PackagingGiftCreateOrderInfoVo create(int id, int count, float amount){
	    FlashChange change = $flashChange;
	    if (change != null) {
            return (PackagingGiftCreateOrderInfoVo) change._access$dispatch("create.(IIF)Lcom/syvero/hotel/business/order/model/PackagingGiftCreateOrderInfoVo;", id, count, amount);
        }
		PackagingGiftCreateOrderInfoVo _this = new PackagingGiftCreateOrderInfoVo();
		_this.id = id;
		_this.count = count;
		_this.amount = amount;
		return _this;
	}
}
