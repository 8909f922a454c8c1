/*
 * Serializable holder of two plain int fields, enumABFlag and enumABType, with no methods.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class ClientLoginContent implements Serializable {
    public int enumABFlag;
    public int enumABType;

}
