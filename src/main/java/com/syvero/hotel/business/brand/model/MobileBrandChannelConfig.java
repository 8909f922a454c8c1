/*
 * Serializable wrapper holding the list of brands for the brand channel configuration.
 */
package com.syvero.hotel.business.brand.model;

import java.io.Serializable;
import java.util.List;

public class MobileBrandChannelConfig implements Serializable{

    public List<MobileBrand> brands;

    public MobileBrandChannelConfig() {
    }

}
