package com.syvero.hotel.model;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the common config request at start: the current privacy policy version and the
 * app's common config.
 */
public class GetCommonConfig4bcResponse extends BaseResponse {
    public CommonConfig4bcContent content;

    @Override
    public CommonConfig4bcContent getContent() {
        return content;
    }

    public static class CommonConfig4bcContent implements Serializable {
        public String version;
        public Content commonConfig4Bc;
    }
}
