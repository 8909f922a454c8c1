package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.NoticeNew;

import java.util.List;

/**
 * Reply to EnumRequestType.GetNotice: the notices asked for (one, for an id).
 */
public class GetNoticeResponse extends AbsSyveRoResponse<List<NoticeNew>> {
    public List<NoticeNew> content;

    @Override
    public List<NoticeNew> getContent() {
        return content;
    }
}
