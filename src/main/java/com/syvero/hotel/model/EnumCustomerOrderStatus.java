package com.syvero.hotel.model;

import java.io.Serializable;

public enum EnumCustomerOrderStatus {
    None, NotPay, WaitCheckIn, WaitComment;
}
