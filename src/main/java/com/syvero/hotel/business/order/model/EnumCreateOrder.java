/*
 * Enum of order add-ons, each pairing an int code with a Chinese display label. The constants fall
 * into two groups that reuse codes 1–3: Ticket, GiftGoods and Service share 1, 2 and 3 with
 * PreferentialMinus, TravelCar and LandlordRedPacket. A code alone therefore does not pick out a
 * single constant, and no code-to-constant lookup is declared here.
 */
package com.syvero.hotel.business.order.model;

/**
 * 
 * 绑定可管理度假地的商品类型
 *
 */
public enum EnumCreateOrder {
    None(0,""),
    PreferentialMinus(1,"优惠立减"),
    TravelCar(2,"途游卡"),
    LandlordRedPacket(3,"房东红包"),
    /**
     * 门票
     */
    Ticket(1,"门票"),
    /**
     * 礼品
     */
    GiftGoods(2,"礼品"),
    /**
     * 服务
     */
    Service(3,"服务"),
    /**
     * 保险
     */
    Insurance(4,"保险"),
    /**
     * 发票
     */
    Invoice(5,"发票");

    /**
     * Stores the code and label through private setters; the constants are the only callers, so
     * both values are fixed once the enum is loaded.
     */
    private EnumCreateOrder(int value, String string) {
        setValue(value);
        setName(string);
    }
    
    public int getValue() {
        return value;
    }
    private void setValue(int value) {
        this.value = value;
    }
    public String getName() {
        return name;
    }
    private void setName(String name) {
        this.name = name;
    }
    private  int value;
    private String name;
}
