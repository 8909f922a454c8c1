/*
 * Request for "getsmartreplyconfig"; it passes null to MPMSParams as params and keeps the two ids
 * as fields here.
 */
package com.syvero.messagemodule.im.net.req;

public class SmartReplyConfigParam extends MPMSParams {

    public static final long serialVersionUID = -4623095443483168505L;

    public long unitId;

    public String chatUserId;

    public SmartReplyConfigParam() {
        super("getsmartreplyconfig", "v1", null);
    }
}
