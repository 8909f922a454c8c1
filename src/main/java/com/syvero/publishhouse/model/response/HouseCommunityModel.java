package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * A residential community a house can belong to; a community that needs a report is reported
 * before it can be chosen, and then carries its report id.
 */
public class HouseCommunityModel implements Serializable {
    public String communityId;
    public String communityName;
    public boolean needReport;
    public boolean communityIsReport;
    public String communityReportId;
    public boolean isSelected;
}
