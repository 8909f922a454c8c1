package com.syvero.hotel.model;

import java.io.Serializable;

public class Album implements Serializable {
    public String name;
    /** Path of the folder's first picture, shown as its cover. */
    public String cover;
    /** Number of pictures in the folder, as text. */
    public String count;

    public Album(String name, String cover, String count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getName() {
        return name;
    }


}
