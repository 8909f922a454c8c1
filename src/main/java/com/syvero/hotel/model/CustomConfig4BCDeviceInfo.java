package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Serializable, as CustomConfig4BC, which holds it, is.
 */
public class CustomConfig4BCDeviceInfo implements Serializable {
    public static final long serialVersionUID = -5890234120050945389L;
    public boolean KEY_8_890;
    public boolean KEY_8_780;
}
