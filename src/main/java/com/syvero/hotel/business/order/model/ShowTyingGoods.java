/*
 * Display state for one add-on product on the order form, extending the base form object with
 * selection, pricing and delivery details. The fields are public and are read or written directly
 * by callers.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.KVEntity;

import java.util.ArrayList;
import java.util.Date;

public class ShowTyingGoods extends BaseTyingGoodsFormVo {

    public static final long serialVersionUID = 2633734503773869687L;
    public boolean isSelected;
    /**
     * Pairs the flight details for a car service with that service's price data.
     */
    public KVEntity<FlightForCarServiceData, CarServicePriceData> flightInfo;
    public String title;
    /**
     * Price before any reduction; price below holds the amount shown as payable.
     */
    public float origianlPrice;
    public float price;
    public Date pickDates;
    public String vehicleNos;
    /**
     * Guests chosen from the contact list for this product.
     */
    public ArrayList<QueryContactListResponse.ContactDetailData> guests;
    public int pickNumbers;
    public DeliveryAddress receiverAddress;
}
