package com.syvero.hotel.find.m.content;

import java.io.Serializable;

/** A writing suggestion of the publish page: a short title, and the text it puts in the article. */
public class SugInfo implements Serializable {
    public String title;
    public String content;
}
