/*
 * Lists unit features as single bits so several can share one int. For example, QuickReservation
 * plus RealPhoto is 0x2 | 0x8 = 0xA, and each feature is tested with GetValue and a bitwise and.
 */
package com.syvero.hotel.model;

/**
 *  unit对象的AdditionalFeature属性表示房源的附加属性，（位运算的方式表示）
 */
public enum EnumAdditionalFeature {
    None(0x0),
    Authenticated(0x1),
    QuickReservation(0x2),
    QuickRefund(0x4),
    RealPhoto(0x8),
    ReceiveForeignGuest(0x10),
    PrivateBathroom(0x20),//private bathroom
    FreePickup(0x40);   // free pick up

    private int value;

    private EnumAdditionalFeature(int _value) {
        value = _value;
    }

    public int GetValue() {
        return value;
    }

}
