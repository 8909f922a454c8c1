package com.syvero.hotel.business.profile.model.request;

import java.io.Serializable;

/** One page of the message centre's notices. */
public class GetNoticeParam implements Serializable {
    public int pageIndex;
    public int pageSize;
    /** The notice to start from; null for the first page. */
    public Integer id;
}
