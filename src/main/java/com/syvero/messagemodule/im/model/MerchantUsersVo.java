package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** Reply content of the merchant-user lookup: chat users and the conversation's customer-service staff. */
public class MerchantUsersVo implements Serializable {
    public List<SyveRoIMUserInfo> userInfoList;
    public List<MerchantUserVo> customerServiceInfoList;
    public long conversationId;
}
