package com.syvero.novasdk.net;

import com.syvero.base.net.BaseResponse;

/** A reply that carries no data of its own (only the status fields). */
public class NoDataResponse extends BaseResponse {
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
