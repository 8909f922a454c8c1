package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/** The user's points and the label shown with them. */
public class GetIntegerationResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public IntegrationData content;

    @Override
    public IntegrationData getContent() {
        return content;
    }

    public static class IntegrationData {
        public String title;
        public int integration;
    }
}
