/*
 * Serializable icon description with a public url and integer width and height, which default to
 * zero when unset.
 */
package com.syvero.hotel.business.product.home.model;

import java.io.Serializable;

public class OverseaIcon implements Serializable{
    public static final long serialVersionUID = -7237006341587278831L;
    public String url;
    public int width;
    public int height;
}
