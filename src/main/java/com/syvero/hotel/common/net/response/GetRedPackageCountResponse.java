package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/** How many red packets the user holds, with a label and a tip. */
public class GetRedPackageCountResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public RedPackageCountData content;

    @Override
    public RedPackageCountData getContent() {
        return content;
    }

    public static class RedPackageCountData {
        public String title;
        public int redPacketCount;
        public String redPacketTip;
    }
}
