/*
 * Reply whose getContent returns content unchanged; the records live inside
 * GetPrepayCardRecordContent, and content is null if none arrived.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetPrepayCardRecordContent;

/**
 * Reply to EnumRequestType.GetPrepayCardRecord: the card's consumption records.
 */
public class GetPrepayCardRecordResponse extends AbsSyveRoResponse<GetPrepayCardRecordContent> {
    public GetPrepayCardRecordContent content;

    @Override
    public GetPrepayCardRecordContent getContent() {
        return content;
    }
}
