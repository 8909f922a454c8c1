package com.syvero.hotel.model;

import java.io.Serializable;

/** Display style of a house in the list. */
public class Style implements Serializable {
    public boolean syveroOwnIconVisible;

    public boolean isSyveroOwnIconVisible() {
        return syveroOwnIconVisible;
    }

}
