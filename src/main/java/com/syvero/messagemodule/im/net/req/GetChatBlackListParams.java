/*
 * Builds the "getChatBlackList" request, version "v1". It wraps a numeric chat id and a list of
 * user ids in Params and passes them to MPMSParams.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class GetChatBlackListParams extends MPMSParams {

    public static final long serialVersionUID = -3760406243546857510L;

    public GetChatBlackListParams(long landLordChatId, List<String> userIdList) {
        super("getChatBlackList", "v1", new Params(landLordChatId, userIdList));
    }

    public static class Params {

        public static final long serialVersionUID = 2873180013769410545L;

        public long landLordChatId;
        public List<String> userIdList;

        public Params(long landLordChatId, List<String> userIdList) {
            this.landLordChatId = landLordChatId;
            // The list reference is stored, not copied.
            this.userIdList = userIdList;
        }
    }

}
