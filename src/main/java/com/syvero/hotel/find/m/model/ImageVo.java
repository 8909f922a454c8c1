package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class ImageVo implements Serializable {
    public String url;
    public int height;
    public int width;
    /** Where tapping the image goes, when it opens a page. */
    public String link;

    public String getUrl() {
        return url;
    }

}
