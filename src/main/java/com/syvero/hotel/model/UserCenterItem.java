/*
 * Serializable user center entry: type, name, icon, description, web link and a hide flag.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UserCenterItem implements Serializable {
    public int type;
    public String h5link;
    public String name;
    public boolean hide;
    public String icon;
    public String description;

}
