/*
 * A serializable set of intention values: a remark, guest, room and unit counts, a nightly price
 * as an int, start and end date strings, chosen tags and a position.
 */
package com.syvero.hotel.business.intention.model;

import java.io.Serializable;
import java.util.List;

public class UserIntention  implements Serializable{

    public String userRemark;

    public int guestCount;

    public int roomCount;

    public int unitCount;

    public int nightPrice;

    public String startDate;

    public String endDate;

    public List<IntentionTagModel> tags;

    public GeoPosition position;
}
