/*
 * Enum of order states from awaiting payment to finished or cancelled, each with an int code and a
 * Chinese label. valueOf(int) converts a stored code back to its constant.
 */
package com.syvero.hotel.business.order.model;

/**
 * 
 * 订单状态
 *
 */
public enum EnumWorldOrderStatus {
    None(0,""),
    WaitPay(1,"待支付"),
    WaitConfirm(2,"待确认"),
    Finish(3,"已完成"),
    Cancel(4,"已取消");

    /**
     * Fills the code and label through private setters; nothing outside the enum can change them
     * afterwards.
     */
    private EnumWorldOrderStatus(int value, String string) {
        setValue(value);
        setName(string);
    }
    
    private  int value;
    private String name;
    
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
    
    /**
     * Searches the constants linearly for a matching code; codes outside 0–4, e.g. 5, fall back to
     * None instead of throwing.
     */
    public static EnumWorldOrderStatus valueOf(int value){
        EnumWorldOrderStatus[] types=EnumWorldOrderStatus.values();
        for(EnumWorldOrderStatus type:types){
            if(type.getValue()==value)  return type;
        }
        return None;
    }
}
