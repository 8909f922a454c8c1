package com.syvero.hotel.model;

import java.io.Serializable;

public class LandlordCommentSummary implements Serializable {
    public String overall;
    public String scoreTitle;
    public String commentTrend;

}
