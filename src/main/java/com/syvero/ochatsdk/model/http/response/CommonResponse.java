/*
 * Response envelope for leaveQueue, whose content is a CommonVo with one boolean; getContent
 * exposes it to BaseResponse callers.
 */
package com.syvero.ochatsdk.model.http.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.ochatsdk.model.http.CommonVo;

import java.io.Serializable;

/**
 * @className: CommonResponse
 */
public class CommonResponse extends BaseResponse implements Serializable {

    public CommonVo content;

    @Override
    public Object getContent() {
        return content;
    }
}
