/*
 * Serializable group of RedPacketsResponse.RedPacket items under one title; items stays null until
 * it is assigned, and it is not an empty list.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class LandlordRedPackageVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2962251208322428399L;
    public List<RedPacketsResponse.RedPacket> items;
    public String title;

    public LandlordRedPackageVo() {
    }
}
