package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** A picture that links somewhere: its url and size in pixels (0 when unknown), the link and how to open it. */
public class ImageLinkVo implements Serializable {
    public static final long serialVersionUID = 1L;

    public String url;
    public int width;
    public int height;
    public String navigateUrl;
    /** 1: open the link through the router. */
    public int goClientType;
}
