package com.syvero.middleware.impl.model;

import com.syvero.base.net.BaseResponse;

/** The reply FlutterHttpClient reads for a Dart request; its content is passed on as it came. */
public class FlutterResponseBase extends BaseResponse {
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
