package com.syvero.hotel.model;

import java.io.Serializable;

/** A landlord's review scores: the overall score, its title, the number of reviews and the recent trend. */
public class LandlordCommentSummary implements Serializable {
    public float overall;
    public String scoreTitle;
    public int totalCount;
    public CommentTrend commentTrend;

    /** How the score moved lately: changeTrend 1 up, 2 down, by changeValue percent. */
    public static class CommentTrend implements Serializable {
        public String title;
        public String changeValue;
        public int changeTrend;
    }
}
