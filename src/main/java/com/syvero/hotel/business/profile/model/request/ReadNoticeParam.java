package com.syvero.hotel.business.profile.model.request;

import java.io.Serializable;
import java.util.List;

/** Marks notices read: the listed ones, or all of them. */
public class ReadNoticeParam implements Serializable {
    public List<Integer> noticeIdList;
    public boolean readAll;
}
