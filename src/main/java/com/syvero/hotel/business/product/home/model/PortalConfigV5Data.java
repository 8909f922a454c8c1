/*
 * Serializable holder pairing a PortalOtherConfigVo with an AdvertisingVo for the start picture,
 * both as public fields with no logic.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PortalConfigV5Data implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 4741605092775802291L;
   public PortalOtherConfigVo portalOtherConfig;
   public AdvertisingVo startPictureAdvertising;
}
