package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/** The place at a map point (reverse geocoding): its district id and its destination (city) id, 0 when unknown. */
public class ReverseGeoResponse implements Serializable {

    public int districtId;
    public int desId;
}
