/*
 * Serializable holder pairing a community report ID with a house GUID, both public strings that
 * stay null until assigned.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseCommunityReportModel
    implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1677669779601357697L;
    public String communityReportId;
    public String houseGuid;
}
