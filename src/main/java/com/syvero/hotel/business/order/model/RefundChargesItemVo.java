package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/**
 * One line of a refund breakdown; amount is a float, so cent values may not be exact.
 */
public class RefundChargesItemVo implements Serializable {
    /**
     * <p/>
     * <p/>
     * 子项标题
     */
    public String title;

    /**
     * <p/>
     * <p/>
     * 子项费用
     */
    public float amount;

    /**
     * <p/>
     * <p/>
     * 子项备注
     */
    public String introduction;

    public static final long serialVersionUID = -3435366026740761051L;


}
