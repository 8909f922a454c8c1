/*
 * Serializable data holder whose public fields carry a layer's texts, a status description, an int
 * client-type code and a text-link button, with no behavior.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;

public class ElasticLayerVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5732802733938995775L;
    public String activityText;
    public TextLinkVo bargainButton;
    public String boldText;
    public int goClientType;
    public String orderStatusDesc;
}
