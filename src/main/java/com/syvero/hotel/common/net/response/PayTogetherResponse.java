/*
 * Deferred or repeat payment response; getContent returns the public PayTogetherContent field,
 * typed through the generic argument so callers avoid a cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PayTogetherContent;

/**
 * 延迟支付 重新支付
 *
 */
public class PayTogetherResponse extends AbsSyveRoResponse<PayTogetherContent>
{
    public static final long serialVersionUID = -3579017646446110713L;

    public PayTogetherContent content;

    public PayTogetherContent getContent()
    {
        return content;
    }

}
