package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

import java.util.List;

/** A page of the user's points that are still valid, each with its expiry. */
public class GetLeftIntegerationsResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public IntegrationsData content;

    @Override
    public IntegrationsData getContent() {
        return content;
    }

    public static class IntegrationsData {
        public List<IntegrationVo> integrations;
    }

    public static class IntegrationVo {
        public int leftScore;
        public String validity;
    }
}
