/*
 * Request body for the merchant-user lookup: chat user ids and customer-service ids of one
 * conversation.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class MerchantUserInfoParams {
    public long conversationId;
    public List<String> userList;
    public List<Integer> customerServiceIdList;
}
