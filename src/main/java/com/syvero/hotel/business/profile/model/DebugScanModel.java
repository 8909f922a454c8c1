package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class DebugScanModel implements Serializable {
    public String content;
    public String productName;
    public int packageID;

}
