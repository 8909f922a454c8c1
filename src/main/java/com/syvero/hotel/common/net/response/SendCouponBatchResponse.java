package com.syvero.hotel.common.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a coupon batch: an overall flag and tip, and one result a coupon.
 */
public class SendCouponBatchResponse extends AbsSyveRoResponse<SendCouponBatchResponse.SendCouponData> {
    public static final long serialVersionUID = 1L;

    public SendCouponBatchResponse.SendCouponData content;

    @Override
    public SendCouponBatchResponse.SendCouponData getContent() {
        return content;
    }

    public static class SendCouponData implements Serializable {
        public boolean success;
        public String tip;
        public List<SendCouponResVo> sendCouponRes;
    }

    /** Result for one coupon: errorCode 0 when it was sent. */
    public static class SendCouponResVo implements Serializable {
        public String activityCode;
        public int errorCode;
        public String errorMsg;

        public enum ErrorCodeType {
            ALREADY_EXIST(1),
            NO_STOCK(2);

            public final int code;

            ErrorCodeType(int code) {
                this.code = code;
            }
        }
    }
}
