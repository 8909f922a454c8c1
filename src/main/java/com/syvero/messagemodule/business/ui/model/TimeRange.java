/*
 * Serializable pair of start and end time strings; CustomAutoSettingDetail compares them as text
 * to decide whether a range crosses midnight.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class TimeRange implements Serializable{
    public  transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4079945963939348998L;
    public String startTime;
    public String endTime;

    /**
     * Only startTime is initialised, so endTime is null until a caller or deserializer sets it.
     */
    public TimeRange() {
        this.startTime = "";
    }
}
