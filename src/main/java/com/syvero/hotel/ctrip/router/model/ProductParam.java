/*
 * Serializable product details in the gallery payload; the bridge activity uses houseId,
 * roomIntro, allowBooking, roomPrice, roomPreferential and orderbooking, taking the shown price
 * from roomPrice.
 */
package com.syvero.hotel.ctrip.router.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ProductParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7810461781384428035L;

    public int cityId;
    public long houseId;

    public int productId;
    public int selectedIndex;
    public float finalPrice;
    public float productPrice;
    public String activityInfo;
    public boolean allowBooking;


    public String roomPreferential; // 默认产品标签 “订5免1”
    public String peopleCount;//	房间可住人数	3人入住
    public String roomIntro; //房间介绍
    public String orderbooking;
    public float roomPrice;
}
