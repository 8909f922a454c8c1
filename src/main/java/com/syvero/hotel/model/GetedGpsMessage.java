package com.syvero.hotel.model;

import java.io.Serializable;

/** Event posted on the app's event bus; carries no data. */
public class GetedGpsMessage implements Serializable {

    public static GetedGpsMessage obtain() {
        return new GetedGpsMessage();
    }
}
