/*
 * Lists worldwide order states, each with an integer code and a Chinese name. valueOf(int) looks a
 * state up by code and valueOfName looks it up by name. Both return None rather than null when
 * nothing matches, including a null name, so callers can compare the result directly.
 */
package com.syvero.hotel.model;

/**
 * 国际订单状态枚举
 */
public enum EnumOrderWWStatus {
    None(0,""), //
    Checking(1,"待核对"),//
    Confirming(2,"已核对待确认"),//
    WaitFeedBack(3,"等待确认反馈"),
    Paying(4,"已确认待支付"),//
    Paid(5,"服务费已收取"),//
    Finish(6,"最终确认"),//
    Canceled(7,"已取消"),//
    CheckingAgain(8,"待再次核对"), //
    WaitCheckIn(9,"待入住"), //
    CheckOut(10,"已离店"); //

    private String name;
    private int value;

    private EnumOrderWWStatus(int value,String name){
        setValue(value);
        setName(name);
    }

    public int getValue() {
        return this.value;
    }
    private void setValue(int value){
        this.value = value;
    }
    public String getName(){return this.name;}
    private void setName(String name){
        this.name=name;
    }
    public static EnumOrderWWStatus valueOf(int value) {
        for (EnumOrderWWStatus t : EnumOrderWWStatus.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return EnumOrderWWStatus.None;
    }
    public static EnumOrderWWStatus valueOfName(String name) {
        if(name!=null){
            for (EnumOrderWWStatus t : EnumOrderWWStatus.values()) {
                // The name is trimmed before comparing, so surrounding spaces are ignored. A blank
                // or empty name matches None, whose name is the empty string.
                if (name.trim().equals(t.getName())) {
                    return t;
                }
            }
            return EnumOrderWWStatus.None;
        }else{
              return EnumOrderWWStatus.None;
        }

    }
}
