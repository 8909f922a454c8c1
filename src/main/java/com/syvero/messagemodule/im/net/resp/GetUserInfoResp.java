/*
 * User and team info response whose getContent returns this object itself, since both lists are
 * top-level fields rather than a nested content.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.TeamInfo;

import java.util.List;

public class GetUserInfoResp extends IMBaseResp {

    public static final long serialVersionUID = 3451525915034348056L;

    public List<IMUserInfo> ChatUserInfos;

    public List<TeamInfo> TeamInfos;

    @Override
    public GetUserInfoResp getContent() {
        return this;
    }
}
