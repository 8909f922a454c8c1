package com.syvero.hotel.model;

import java.io.Serializable;

public class BindPrepayCardContent implements Serializable {
    public String cash;
    public String enddate;

}
