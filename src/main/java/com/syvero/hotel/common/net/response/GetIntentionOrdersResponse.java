/*
 * Holds a list of IntentionOrder in a package-private field and returns that same list from
 * getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.intention.model.IntentionOrder;

import java.util.List;

public class GetIntentionOrdersResponse extends AbsSyveRoResponse<List<IntentionOrder>> {

    List<IntentionOrder> content;

    @Override
    public Object getContent() {
        return content;
    }
}
