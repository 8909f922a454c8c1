/*
 * Serializable holder for a private list of PromoModuleBannerVo banners.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;
import java.util.List;

public class PromoModuleVo implements Serializable {
    public static final long serialVersionUID = 2951570982805643405L;

    private List<PromoModuleBannerVo> banners;
}
