/*
 * Request body of /app/im/getUsers, listing each user asked for as a SyveRoIMUserReqVo.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.messagemodule.im.model.SyveRoIMUserReqVo;

import java.util.List;

public class SyveroIMUserInfoParams {
    public List<SyveRoIMUserReqVo> userList;
}
