/*
 * Serializable holder pairing a brand channel configuration with a version string.
 */
package com.syvero.hotel.business.brand.model;

import java.io.Serializable;

public class BrandChannelContent implements Serializable {
    public MobileBrandChannelConfig brandChannelConfig;
    public String version;
}
