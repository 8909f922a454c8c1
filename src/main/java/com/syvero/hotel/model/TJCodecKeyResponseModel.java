package com.syvero.hotel.model;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

public class TJCodecKeyResponseModel extends BaseResponse {
    public CodecKeyContent content;

    @Override
    public CodecKeyContent getContent() {
        return content;
    }

    public static class CodecKeyContent implements Serializable {
        public String cipher;
        public String spk;
        public String spkId;
        public CodecPath path;
    }

    /** Which request paths go through the codec: mode WHITE or BLACK, exact paths and prefixes. */
    public static class CodecPath implements Serializable {
        public String mode;
        public String[] EQ;
        public String[] PREFIX;
    }
}
