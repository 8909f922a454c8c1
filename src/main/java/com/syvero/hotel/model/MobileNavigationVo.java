package com.syvero.hotel.model;

import java.io.Serializable;

public class MobileNavigationVo implements Serializable {
    public int index;

    public int getIndex() {
        return index;
    }

    public String mobileNavigation;
    public String tip;

    public String getMobileNavigation() {
        return mobileNavigation;
    }

    public String getTip() {
        return tip;
    }

}
