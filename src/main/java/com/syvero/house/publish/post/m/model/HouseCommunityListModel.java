/*
 * Serializable holder of three GUID strings for a community list query, set and read as public
 * fields with no checks.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseCommunityListModel
    implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8765752935204777390L;
    public String groupGlobalGuid;
    public String houseGuid;
    public String tavernGuid;
}
