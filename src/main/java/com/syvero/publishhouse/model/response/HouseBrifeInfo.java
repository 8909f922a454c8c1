package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.HouseCredential;

import java.io.Serializable;

/**
 * One listing as the house lists show it.
 */
public class HouseBrifeInfo implements Serializable {
    public String unitGuid;
    public String houseUnitEditId;
    public String name;
    /** Online (active) or offline, see HouseActiveStatus. */
    public int isActive;
    public boolean draft;
    public String unitRejectReason;
    /** Whether the listing's audit status lets the landlord open and edit it. */
    public boolean canClickableByStatus;
    public HouseCredential houseCredential;

    public boolean isCanClickableByStatus() {
        return canClickableByStatus;
    }
}
