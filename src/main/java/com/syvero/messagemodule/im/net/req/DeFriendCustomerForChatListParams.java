/*
 * Builds the request for the "defriendCustomerForChatList" call, version "v1". The constructor
 * packs its four arguments into a nested Params object and passes it to the MPMSParams constructor
 * together with the method name and version. Params stores the references as given, so the
 * caller's list stays shared with the request.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class DeFriendCustomerForChatListParams extends MPMSParams {

    public static final long serialVersionUID = -3377964708778902333L;

    public DeFriendCustomerForChatListParams(int blockStatus,
                                             List<Integer> blockReasonFlagList,
                                             String customerChatId,
                                             String otherReason) {
        super("defriendCustomerForChatList", "v1", new Params(blockStatus, blockReasonFlagList, customerChatId, otherReason));
    }

    public static class Params {

        public static final long serialVersionUID = -6731556714358045447L;
        /**
         * Stored as passed; nothing here checks its range.
         */
        public int blockStatus;
        public List<Integer> blockReasonFlagList;
        public String customerChatId;
        public String otherReason;

        public Params(int blockStatus, List<Integer> blockReasonFlagList, String customerChatId, String otherReason) {
            this.blockStatus = blockStatus;
            this.blockReasonFlagList = blockReasonFlagList;
            this.customerChatId = customerChatId;
            this.otherReason = otherReason;
        }
    }
}
