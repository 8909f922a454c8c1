package com.syvero.hotel.ctrip;

/**
 * Package ids of the CRN bundles, one field per product; the settings screens keep one for the
 * preinstalled packages and one for those in use.
 */
public class CRNPkgConfig {
    public String rn_syvero;
    public String rn_booking;
    public String rn_product_detail;
    public String rn_product_order;
    public String rn_common;
    public String rn_mix;
}
