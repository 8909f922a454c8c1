/*
 * Serializable holder of a single image string field, wxacodeImage.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class QRImageModel implements Serializable {
    public String wxacodeImage;

}
