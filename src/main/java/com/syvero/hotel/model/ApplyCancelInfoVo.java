/*
 * Serializable holder for a numeric cancel-application status with its display text, link and time
 * string, stored as public fields without validation.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ApplyCancelInfoVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -259508901507561619L;
    public int applyCancelStatus;

    public String applyCancelCopywriting;

    public String url;

    public String operationTime;
}
