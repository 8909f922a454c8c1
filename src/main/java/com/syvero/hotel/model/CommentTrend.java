package com.syvero.hotel.model;

import java.io.Serializable;

/** How a house's score moved lately: a title, the change in percent and its direction (1 up, 2 down). */
public class CommentTrend implements Serializable {
    public String title;
    public String changeValue;
    public int changeTrend;
}
