/*
 * Holds the IntentionSummaryContent for the summary request and returns it unchanged from
 * getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.intention.model.IntentionSummaryContent;

public class GetIntentionSummaryResponse extends AbsSyveRoResponse<IntentionSummaryContent> {

    IntentionSummaryContent content;

    @Override
    public IntentionSummaryContent getContent() {
        return content;
    }
}
