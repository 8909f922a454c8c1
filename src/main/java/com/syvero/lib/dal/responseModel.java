package com.syvero.lib.dal;

import com.syvero.base.net.BaseResponse;

/**
 * A reply parsed by {@link response#Get}: the envelope's error code, message, monitor code and
 * host, and the content, typed by the request it answers.
 */
public class responseModel extends BaseResponse {
    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
