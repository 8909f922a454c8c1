/*
 * Response for sending a voice code, holding a SendVoiceCodeResponseContent. getContent returns
 * the public content field unless the static hook is set, in which case its result is cast to that
 * type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.SendVoiceCodeResponseContent;

public class SendVoiceCodeResponse extends AbsSyveRoResponse<SendVoiceCodeResponseContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1882431001604638616L;
    public SendVoiceCodeResponseContent content;

    @Override
    public SendVoiceCodeResponseContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SendVoiceCodeResponseContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/order/model/SendVoiceCodeResponseContent;", this);
        }
        return content;
    }
}
