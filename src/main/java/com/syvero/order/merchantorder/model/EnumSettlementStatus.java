/*
 * Models the payout progress of an order settlement, pairing each integer code from -1 to 4 with a
 * Chinese display label. fromInt decodes a code into a constant and toString yields its label, so
 * the two together turn a stored code into text to show.
 */
package com.syvero.order.merchantorder.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumSettlementStatus {
    None(-1, ""),
    NotTransfer(0, "未打款"), WaitTransfer(1, "待打款"), Tansfering(2, "打款中"), FailTransfer(3, "打款失败"), Transfered(4, "打款成功");

    public static transient volatile FlashChange $flashChange;
    private String res;

    private int value;

    private EnumSettlementStatus(int v, String res) {
        this.res = res;
        this.value = v;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }
        return this.value;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return this.res;
    }

    public static EnumSettlementStatus fromInt(int intValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumSettlementStatus) change._access$dispatch("fromInt.(I)Lcom/syvero/order/merchantorder/model/EnumSettlementStatus;",
                    new Integer(intValue));
        }
        // Linear scan over values(): fromInt(3) returns FailTransfer, while an unknown code such
        // as 7 falls through to None, the same constant that -1 maps to.
        for (EnumSettlementStatus value : values()) {
            if (value.value == intValue) {
                return value;
            }
        }
        return None;
    }
}
