/*
 * Typed reply of the receiving-account list request; getContent narrows the base return type to
 * PayTypeListModel, so callers need no cast.
 */
package com.syvero.merchantcenter.payment.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.merchantcenter.payment.model.PayTypeListModel;

/** Reply of /v1/getpaytypes. */
public class PayTypeResponse extends BaseResponse {
    public PayTypeListModel content;

    @Override
    public PayTypeListModel getContent() {
        return content;
    }
}
