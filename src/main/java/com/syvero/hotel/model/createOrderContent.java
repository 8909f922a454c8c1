/*
 * Serializable result of creating an order: the order id and its details, unit price, products,
 * and text fields for contact, charges, products and unit description.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class createOrderContent implements Serializable {
    /**
     * Raw List with no element type, so every element comes back as Object and must be cast.
     */
    public List products;
    public long orderID;
    public orderInfo orderInfo;
    public float unitPrice;
    public String virtalPay;
    public boolean showTips;
    public String unit;
    public String CommonContact;
    public String chargeItemList;
    public boolean isShowChargeItemList;
    public String product;
    public String productAllInfo;
    public String cachKey;
    public String sharingTypeName;
    public String unitDetailDesc;

}
