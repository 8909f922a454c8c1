package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * Whether houses can be posted in the chosen city.
 */
public class HouseLocationValidCityModel implements Serializable {
    public boolean result;
}
