package com.syvero.hotel.common.net.response;

/**
 * Reply to EnumRequestType.agreechargebacks; the screen only needs to know it succeeded.
 */
public class AgreeChargebacksResponse extends AbsSyveRoResponse<AgreeChargebacksResponse.AgreeChargebacksContent> {
    public AgreeChargebacksContent content;

    @Override
    public AgreeChargebacksContent getContent() {
        return content;
    }

    public static class AgreeChargebacksContent {
    }
}
