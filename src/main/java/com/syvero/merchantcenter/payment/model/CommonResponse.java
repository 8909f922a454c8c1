package com.syvero.merchantcenter.payment.model;

import com.syvero.base.net.BaseResponse;

/** A payment reply where only success matters; the content is kept as it came. */
public class CommonResponse extends BaseResponse {
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
