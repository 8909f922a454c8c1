/*
 * Response for checking a voice code, holding a CheckVoiceCodeResponseContent. getContent returns
 * the content field as is, so it is null until filled, unless the static hook is set and answers
 * instead.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;

public class CheckVoiceCodeResponse extends AbsSyveRoResponse<CheckVoiceCodeResponseContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -355399355203768933L;
    public CheckVoiceCodeResponseContent content;

    @Override
    public CheckVoiceCodeResponseContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CheckVoiceCodeResponseContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/order/model/CheckVoiceCodeResponseContent;", this);
        }
        return content;
    }
}
