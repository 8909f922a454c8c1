package com.syvero.libs.view.component.gallery.m.model;

/** How a gallery visit went: seconds on the page, images chosen, images in the shown album. */
public class ComponentBusinessLog {
    public long stayTime;
    public int checkPicCount;
    public int picCount;
}
