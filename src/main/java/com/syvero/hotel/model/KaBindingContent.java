/*
 * Serializable reply content that holds one message string, read through getMessage.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class KaBindingContent implements Serializable {
    public String message;

    public String getMessage() {
        return message;
    }

}
