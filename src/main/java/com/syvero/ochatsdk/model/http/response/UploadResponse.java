/*
 * Upload result with width, height and url under data, plus errcode, errmsg and a localUrl;
 * getContent always returns null, so the payload is read through getData instead.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;

public class UploadResponse extends BaseResponse {
    public static final int ERROR_FOR_WATER = 416;

    private UpResMsg data;

    public String localUrl;

    public int errcode;

    public String errmsg;

    public UpResMsg getData() {
        return data;
    }

    public class UpResMsg {
        public int width;

        public int height;

        public String url;
    }

    @Override
    public Object getContent() {
        return null;
    }
}
