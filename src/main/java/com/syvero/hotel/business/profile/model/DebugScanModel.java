package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class DebugScanModel implements Serializable {
    public Content content;
    public String productName;
    public int packageID;

    /** What a scanned debug code holds: its kind (1 = collect the app's package state) and token. */
    public static class Content implements Serializable {
        public int type;
        public String token;
    }

}
