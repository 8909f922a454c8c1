package com.syvero.hotel.model;

import java.io.Serializable;

public class TJCodecKeyResponseModel implements Serializable {


    public static class CodecKeyContent implements Serializable {
        public String cipher;
        public String spk;
        public int spkId;
        public String path;
    }
}
