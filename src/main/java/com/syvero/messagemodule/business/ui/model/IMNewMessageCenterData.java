package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/** The message center summary: one group per kind of message, with its unread count. */
public class IMNewMessageCenterData implements Serializable {
    public List<MsgUnionData> msgUnionDataList;

    public static class MsgUnionData implements Serializable {
        public int count;
    }
}
