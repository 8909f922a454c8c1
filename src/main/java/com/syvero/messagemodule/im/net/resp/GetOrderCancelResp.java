/*
 * Response for the order-cancel lookup; getContent returns the nested content, which holds a flag,
 * a URL and a user id.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

public class GetOrderCancelResp extends BaseResponse {

    public static final long serialVersionUID = 2122080581843083089L;

    public GetOrderCancelContent content;

    @Override
    public GetOrderCancelContent getContent() {
        return content;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class GetOrderCancelContent {
        public static final long serialVersionUID = 3062656308093457671L;

        public boolean hasCancels;
        public String url;
        public String userId;
    }
}
