package com.syvero.hotel.business.profile.model.request;

import java.io.Serializable;
import java.util.List;

/** Deletes messages of one type from the message centre. */
public class DeleteNoticeParams implements Serializable {
    public int messageType;
    public List<Integer> noticeIdList;
}
