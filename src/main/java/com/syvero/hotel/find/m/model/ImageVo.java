package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class ImageVo implements Serializable {
    public String url;
    public int height;
    public int width;

    public String getUrl() {
        return url;
    }

}
