package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.base.net.BaseResponse;

/**
 * Reply of the requests made for CRN pages; the callers read the raw body or only the error, so
 * it carries no payload of its own.
 */
public class CRNResponseBase extends BaseResponse {
    public Object data;

    @Override
    public Object getContent() {
        return data;
    }
}
