package com.syvero.hotel.model;

import java.io.Serializable;

public class TJCodecKeyRequestModel implements Serializable {
    public Parameter parameter = new Parameter();

    /** The client's public key (Base64) the server wraps the codec key for. */
    public static class Parameter implements Serializable {
        public String cpk;
    }
}
