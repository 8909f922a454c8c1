/*
 * Reply envelope whose getContent returns the SyveRoIMUsersVo kept in its public content field.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.SyveRoIMUsersVo;

public class SyveroUserInfoResp extends IMBaseResp {
    public SyveRoIMUsersVo content;

    @Override
    public SyveRoIMUsersVo getContent() {
        return content;
    }
}
