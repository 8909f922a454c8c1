package com.syvero.libs.view.component.imagepicker.bean;

import java.io.Serializable;

/** A picture handed to or returned by the picker: its file path and its uri. */
public class ImageItem implements Serializable {
    public String path;
    public String uriStr;
}
