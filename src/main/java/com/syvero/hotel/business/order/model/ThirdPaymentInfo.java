package com.syvero.hotel.business.order.model;

import java.util.Date;

/**
 * Not Serializable, so the serialVersionUID field has no effect.
 */
public class ThirdPaymentInfo {
    /**
     * <p/>
     * <p/>
     * ID
     */
    public int ID;

    /**
     * <p/>
     * <p/>
     * 创建时间
     */
    public Date CreateTime;

    /**
     * <p/>
     * <p/>
     * 是否允许使用第三方支付
     */
    public boolean IsAllow;

    /**
     * <p/>
     * <p/>
     * 第三方支付类型
     */
    public int ThirdPaymentType;

    public static final long serialVersionUID = 6196564426037599454L;
}
