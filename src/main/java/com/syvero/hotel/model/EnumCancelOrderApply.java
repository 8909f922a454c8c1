/*
 * Cancel-application states, each with an int code that does not always match its ordinal.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 定义取消申请的状态
 */
public enum EnumCancelOrderApply {
    None(0),//无
    WaitConfirm(2),//等待商家确认
    MerchantConfirm(1),//商家已经确认
    MerchantRefuse(3),//商家拒绝
    CancelApply(4);//用户取消申请
    public static transient volatile FlashChange $flashChange;
    private int value;

    private EnumCancelOrderApply(int value) {
        this.value = value;
    }

    /**
     * Returns the stored code, so compare codes, not ordinal(). For example,
     * MerchantConfirm.GetValue() is 1 while its ordinal is 2.
     */
    public int GetValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("GetValue.()I", this)).intValue();
        }

        return value;
    }
}
