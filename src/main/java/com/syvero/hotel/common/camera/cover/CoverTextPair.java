/*
 * Holds two public strings, first and second, with no other behavior.
 */
package com.syvero.hotel.common.camera.cover;

public class CoverTextPair {
    public static final long serialVersionUID = -8736077506379153447L;



    public String first;
    public String second;
}
