/*
 * Bundles a message and its int type with the same FlowSpeedBarInfo and TipInfo pair that
 * SupplierCenterManageModuleVo holds. It is a plain Serializable holder with no behavior.
 */
package com.syvero.merchantcenter.main.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class SpeedInfoData implements Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8751529629110736862L;

    /**
     * message
     */
    public String message;

    /**
     * current message type
     */
    public int messageType;

    /**
     * data for flow chart
     */
    public FlowSpeedBarInfo flowSpeedBar;

    /**
     * tip info
     */
    public TipInfo tipInfo;


}
