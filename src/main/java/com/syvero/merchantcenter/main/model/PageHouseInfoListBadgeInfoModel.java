package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** Badge state of the house tab: the audit-reject count and the "to upgrade" mark with its text. */
public class PageHouseInfoListBadgeInfoModel implements Serializable {
    public int auditRejectHouseTotalCount;
    public boolean showUpgradeBadge;
    public String upgradeBadgeText;
}
