/*
 * Request fields set directly: a numeric UnitId plus TeamId and OwnerChatId strings.
 */
package com.syvero.messagemodule.im.net.req;

public class RefreshRbaTeamParams extends IMBaseParams {

    public static final long serialVersionUID = -3335252721756410554L;

    public long UnitId;

    public String TeamId;

    public String OwnerChatId;

}
