/*
 * Serializable value object grouping a chat's identifiers, name and type codes with a summary of
 * the house it concerns; it has public fields and no behavior.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class IMSummaryVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7665218745969506577L;
    public int chatID;
    public String chatName;
    public int chatSesstionType;
    public String chatTeamId;
    public int chatType;
    public HouseForIMVo houseSummary;
}
