/*
 * Holds one IntentionOrder in a private field and hands it back from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.intention.model.IntentionOrder;

public class IntentionOrderResponse extends AbsSyveRoResponse<IntentionOrder> {
    private IntentionOrder content;
    @Override
    public Object getContent() {
        return content;
    }
}
