package com.syvero.hotel.business.intention.model;

import java.io.Serializable;

/**
 * A hotel's reply to an intention order. replyId comes from the server; selected and readed are
 * the detail screen's view state.
 */
public class HotelReply implements Serializable {
    private int replyId;
    /** The replying hotel's name, its offered price text and where it stands (the map's marker). */
    public String hotelName;
    public String price;
    public GeoPoint point;
    private boolean selected;
    private boolean readed;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
