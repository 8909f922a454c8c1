/*
 * Serializable holder for an image URL string, a MobileNavigationModuleModel banner and a
 * PreferenceProHouseConfig, with no behavior of its own.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.io.Serializable;

public class PreferenceProConfigData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6175495769410487688L;
    public String PreferenceProImageUrl;
    public MobileNavigationModuleModel preferenceProBanner;
    public PreferenceProHouseConfig preferenceProHouseConfig;
}
