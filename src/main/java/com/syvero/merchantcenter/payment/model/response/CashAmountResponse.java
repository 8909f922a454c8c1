/*
 * Typed reply of the withdrawable-amount request; getContent narrows the base return type to
 * CashAmountModel so callers need no cast.
 */
package com.syvero.merchantcenter.payment.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.merchantcenter.payment.model.CashAmountModel;

/** Reply of /v1/getcashamount. */
public class CashAmountResponse extends BaseResponse {
    public CashAmountModel content;

    @Override
    public CashAmountModel getContent() {
        return content;
    }
}
