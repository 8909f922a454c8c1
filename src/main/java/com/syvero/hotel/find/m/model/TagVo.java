package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** A discovery tag shown on an article: its id and name. */
public class TagVo implements Serializable {
    public int tagId;
    public String tagName;
}
