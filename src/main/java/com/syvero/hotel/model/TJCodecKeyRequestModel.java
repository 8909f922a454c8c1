package com.syvero.hotel.model;

import java.io.Serializable;

public class TJCodecKeyRequestModel implements Serializable {
    public String parameter;

}
