package com.syvero.hotel.model;

/**
 * Does not implement Serializable even though CustomConfig4BC, which holds it, does, so the
 * serialVersionUID here has no effect.
 */
public class CustomConfig4BCDeviceInfo {
    public static final long serialVersionUID = -5890234120050945389L;
    public boolean KEY_8_890;
    public boolean KEY_8_780;
}
