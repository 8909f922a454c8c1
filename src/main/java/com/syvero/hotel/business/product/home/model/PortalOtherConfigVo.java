package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

/** Other settings of the home portal config; popupUpJson is the start popup request, when one is set. */
public class PortalOtherConfigVo implements Serializable {
    public String popupUpJson;
}
