/*
 * Holds the IntentionOrder returned for the create request and hands it back from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.intention.model.IntentionOrder;

public class CreatIntentionResponse extends AbsSyveRoResponse<IntentionOrder> {
    public IntentionOrder content;

    @Override
    public Object getContent() {
        return content;
    }
}
