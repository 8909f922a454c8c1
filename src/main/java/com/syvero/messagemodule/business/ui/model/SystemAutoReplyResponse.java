/*
 * Pairs the current house, as an IMUnitDetail, with the list of SystemAutoReplyDetail entries;
 * both fields start null.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class SystemAutoReplyResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7595801247069469214L;

    public IMUnitDetail currentHouse;
    public List<SystemAutoReplyDetail> responses;
}
