/*
 * Serializable holder of an error code, kept as a string rather than a number.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class TWeibo implements Serializable {
    public String errcode;

    public String getErrcode() {
        return errcode;
    }

}
