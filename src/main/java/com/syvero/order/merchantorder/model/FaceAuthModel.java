package com.syvero.order.merchantorder.model;

import java.io.Serializable;

/** One face-check record of a guest checking in to an order: who, the photo taken, and when. */
public class FaceAuthModel implements Serializable {
    public String name;
    public String imageUrl;
    public String authTime;
}
