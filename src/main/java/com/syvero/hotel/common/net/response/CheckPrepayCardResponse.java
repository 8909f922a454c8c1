/*
 * Prepaid-card count response; getContent returns the public PrepayCardForPay field, typed through
 * the generic argument so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PrepayCardForPay;

/**
 * 预付卡数量返回类
 *
 */
public class CheckPrepayCardResponse extends AbsSyveRoResponse<PrepayCardForPay>
{
    public static final long serialVersionUID = 2861226939494044039L;

    public PrepayCardForPay content;

    @Override
    public PrepayCardForPay getContent() {
        return content;
    }
}
