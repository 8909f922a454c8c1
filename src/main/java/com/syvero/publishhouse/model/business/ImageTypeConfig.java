package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * One photo category the listing asks for.
 */
public class ImageTypeConfig implements Serializable {
    public int enumPictureCategory;
}
