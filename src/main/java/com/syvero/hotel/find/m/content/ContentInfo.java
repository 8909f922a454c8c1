package com.syvero.hotel.find.m.content;

import java.io.Serializable;

/**
 * The text box of the publish page: its text, header, hint and word limit; highLightContent is a
 * highlighted (html) notice under it and publishJumpUrl the page it links to.
 */
public class ContentInfo implements Serializable {
    private String content;
    private String header;
    private String placeHold;
    private int maxWords;
    public String highLightContent;
    public String publishJumpUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeader() {
        return header;
    }

    public String getPlaceHold() {
        return placeHold;
    }

    public int getMaxWords() {
        return maxWords;
    }
}
