package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** The merchant's hotel as PMS gethotel returns it. */
public class HotelForSuppliersDataInfo implements Serializable {
    private int hotelId;
    private String hotelName;
    private String hotelLogo;
    /** Whether the landlord is a "super landlord". */
    private boolean isGreat;
    private CommentSummary commentSummary;

    public int getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelLogo() {
        return hotelLogo;
    }

    public boolean isGreat() {
        return isGreat;
    }

    /** The guests' review scores; never null (an empty summary scores 0). */
    public CommentSummary getCommentSummary() {
        return commentSummary == null ? new CommentSummary() : commentSummary;
    }

    public static class CommentSummary implements Serializable {
        private float overall;

        public float getOverall() {
            return overall;
        }
    }
}
