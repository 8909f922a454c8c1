/*
 * Serializable picture entry: a title, a type index and its URL.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class Picture implements Serializable {
    public String title;
    public int typeIndex;
    public String url;

}
