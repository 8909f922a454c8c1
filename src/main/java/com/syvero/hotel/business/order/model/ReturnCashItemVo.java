package com.syvero.hotel.business.order.model;

/**
 * Cashback entry; it is not Serializable, so serialVersionUID has no effect here.
 */
public class ReturnCashItemVo {

    /**
     * <p/>
     * <p/>
     * 返现名称
     */
    public String returnCashName;

    /**
     * <p/>
     * <p/>
     * 返现类型
     */
    public int returnCashType;

    /**
     * <p/>
     * <p/>
     * 返现金额
     */
    public float returnCashAmount;

    public static final long serialVersionUID = 7338308699972503465L;
}
