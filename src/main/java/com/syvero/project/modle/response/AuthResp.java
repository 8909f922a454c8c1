package com.syvero.project.modle.response;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;

/**
 * Reply of the IM config request: whether chatting needs a real-name check, and the texts shown
 * for it.
 */
public class AuthResp extends BaseResponse {
    public ContentResp content;

    @Override
    public ContentResp getContent() {
        return content;
    }

    public static class ContentResp implements Serializable {
        public boolean realNameSwitch;
        public String realNameIdentifyContent;
        public String realNameErrorContent;
    }
}
