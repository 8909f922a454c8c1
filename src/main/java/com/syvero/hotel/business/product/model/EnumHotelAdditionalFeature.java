package com.syvero.hotel.business.product.model;

/**
 * 客栈的额外属性
 */
public class EnumHotelAdditionalFeature {
    /**
     * 无
     */
    public static final int None = 0;
    /**
     * 房间实名验证
     */
    public static final int Authenticated = 1;
    /**
     * 快速预订
     */
    public static final int QuickReservation = 2;
    /**
     * 直接改客栈
     */
    public static final int EditProduct = 4;
    /**
     * 到店付
     */
    public static final int FaceToFacePay = 8;
    /**
     * SupportSesameCredit
     */
    public static final int SyveroSupportSesameCredit = 16;
    /**
     * SupportSesameCredit
     */
    public static final int SuppliersSupportSesameCredit = 32;
}
