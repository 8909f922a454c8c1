/*
 * Serializable plain data for a coloured text link with a navigation URL.
 */
package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;

public class TextLink implements Serializable {
    public String title;
    public String text;
    public String navigateUrl;
    public String color;

}
