/*
 * Serializable push message: an int type, an extra string and a badge count.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PushModel implements Serializable {
    public int type;
    public String ext;
    public int badge;

}
