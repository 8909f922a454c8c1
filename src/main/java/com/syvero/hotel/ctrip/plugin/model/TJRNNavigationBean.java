/*
 * Describes a trip for navigation as an integer travel mode and two endpoints. Each endpoint is a
 * NavigationVo carrying an address, city name, coordinate-system fields and a latitude/longitude
 * pair.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * mode	本次行程方式
 * from	本次行程的起点
 * to	本次行程的目的地
 */
public class TJRNNavigationBean {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5456380547955188685L;

    public int mode;

    public TJRNNavigationBean.NavigationVo from;
    public TJRNNavigationBean.NavigationVo to;

    /**
     * Because this is a non-static inner class, each NavigationVo holds a reference to an
     * enclosing TJRNNavigationBean and can only be constructed through one.
     */
    public class NavigationVo implements Serializable{


        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8331299557780957885L;

        public String address;
        public int enumCoordinate;
        public String geoCoordSysType;
        public String enumCoordinateArea;
        public String cityName;
        public double latitude;
        public double longitude;
    }
}
