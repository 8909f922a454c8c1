/*
 * Serializable pair of an image URL and a navigation URL.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class ScoreImageModel implements Serializable {
    public String url;
    public String navigateUrl;

}
