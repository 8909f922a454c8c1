/*
 * Token response with its fields at the top level; getContent returns this same object, so the
 * content and the response are one instance.
 */
package com.syvero.messagemodule.im.net.resp;

public class GetTokenResp extends IMBaseResp {

    public static final long serialVersionUID = -7282185445083249574L;

    public String Token;
    public String Avatar;
    public String Name;
    public String ChatUserID;
    public String AppKey;

    public long ReceiptActiveTimestamp;

    public int SwitchFlag;

    public int VersionSwitch;

    public String PushName;

    @Override
    public GetTokenResp getContent() {
        return this;
    }
}
