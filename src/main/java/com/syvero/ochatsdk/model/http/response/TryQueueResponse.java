/*
 * Response for tryQueue; getContent returns the TryQueueVo with its own type, so callers need no
 * cast from Object.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.ochatsdk.model.http.TryQueueVo;

import java.io.Serializable;

/**
 * @className: TryQueueResponse
 */
public class TryQueueResponse extends BaseResponse implements Serializable {

    TryQueueVo content;

    @Override
    public TryQueueVo getContent() {
        return content;
    }
}
