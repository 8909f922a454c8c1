/*
 * Response whose getContent returns the single TeamInfo field; the field shares its name with its
 * type.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.TeamInfo;

public class RefreshRbaTeamResp extends IMBaseResp {

    public static final long serialVersionUID = -6169199004792285779L;

    public TeamInfo TeamInfo;

    @Override
    public TeamInfo getContent() {
        return TeamInfo;
    }
}
