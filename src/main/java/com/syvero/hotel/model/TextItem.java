/*
 * Serializable text piece: bold flag and text type, plus unit id, distance and landmark
 * description.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class TextItem implements Serializable {
    public boolean bold;
    public String text;
    public String textType;
    public int unitId;
    public String distance;
    public String landmarkDesc;

}
