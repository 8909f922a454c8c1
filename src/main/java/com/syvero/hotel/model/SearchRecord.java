/*
 * Serializable search record: the keyword and its time, both as text.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class SearchRecord implements Serializable {
    public String keyword;
    public String time;


}
