/*
 * Enum of order charge categories (room rate, tax, cleaning, deposit and others), each pairing an
 * int code with a Chinese label. valueOf(int) turns a stored code back into its constant.
 */
package com.syvero.hotel.business.order.model;

/**
 * 
 * 订单费用类型
 *
 */
public enum EnumHWOrderRateClass {
    None(0,""),
    UnitOrderRate(1,"房费"),
    Tax(2,"税费"),
    CleanFee(3,"清扫费"),
    Deposit(4,"担保金"),
    AdditionFee(5,"房源附加费"),
    MoreCheckInFee(6,"超额入住费"),
    SyveroServiceFee(7,"途家服务费"),
    /**
     * Other uses code 9, so code 8 belongs to no constant and resolves to None.
     */
    Other(9,"其他");
    
    /**
     * Sets the fields through private setters, which leaves each constant's code and label fixed
     * after class loading.
     */
    private EnumHWOrderRateClass(int value, String string) {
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
     * Scans the constants in declaration order and returns the first one whose code matches; an
     * unmatched code such as 8 or -1 yields None, not null or an exception.
     */
    public static EnumHWOrderRateClass valueOf(int value){
        EnumHWOrderRateClass[] types=EnumHWOrderRateClass.values();
        for(EnumHWOrderRateClass type:types){
            if(type.getValue()==value)  return type;
        }
        return None;
    }
    
}
