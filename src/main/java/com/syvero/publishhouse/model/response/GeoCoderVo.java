/*
 * Plain Serializable holder for a numeric city id, a city name and an address, with no behaviour
 * of its own.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class GeoCoderVo implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1526556079127923983L;

    public int cityId;
    public String cityName;
    public String address;
}
