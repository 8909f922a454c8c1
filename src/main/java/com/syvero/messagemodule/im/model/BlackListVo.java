package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** Reply content of the block-list check: one item per conversation asked for. */
public class BlackListVo implements Serializable {
    public List<BlackListItem> conversationListCheckResponse;

    public static class BlackListItem implements Serializable {
        public Long conversationId;
        public boolean isBlack;
    }
}
