/*
 * Reply envelope whose getContent returns the MerchantUsersVo kept in its public content field.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.MerchantUsersVo;

public class MerchantUserInfoResp extends IMBaseResp {
    public MerchantUsersVo content;

    @Override
    public MerchantUsersVo getContent() {
        return content;
    }
}
