/*
 * Serializable wrapper that pairs a MobileNavigationModel with a position index and a tip text,
 * each read by a getter.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class MobileNavigationVo implements Serializable {
    public int index;

    public int getIndex() {
        return index;
    }

    public MobileNavigationModel mobileNavigation;
    public String tip;

    public MobileNavigationModel getMobileNavigation() {
        return mobileNavigation;
    }

    public String getTip() {
        return tip;
    }

}
