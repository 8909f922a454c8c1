package com.syvero.hotel.find.m.content;

import java.io.Serializable;

/** The title box of the publish page: its text, hint and word limit (0: none). */
public class TitleInfo implements Serializable {
    private String title;
    private String placeHold;
    private int maxWords;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaceHold() {
        return placeHold;
    }

    public int getMaxWords() {
        return maxWords;
    }
}
