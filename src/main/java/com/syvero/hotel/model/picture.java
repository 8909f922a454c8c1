package com.syvero.hotel.model;

import java.io.Serializable;

public class picture implements Serializable {
    public String url;
    public String title;
    public int width;
    public int height;
    /** Index of the album group the picture belongs to. */
    public int groupIndex;
}
