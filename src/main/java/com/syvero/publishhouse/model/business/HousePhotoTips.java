package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Tip line of the house photo page; the highlight part is coloured and the tip may link on.
 */
public class HousePhotoTips implements Serializable {
    public String content;
    public String highlight;
    public String highlightColor;
    public String jumpUrl;
}
