package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Pixel size and byte size of one picture file.
 */
public class PictureModel implements Serializable {
    public int width;
    public int height;
    public long size;
}
