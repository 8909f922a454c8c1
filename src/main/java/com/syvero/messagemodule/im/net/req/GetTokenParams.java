/*
 * Request holding a user id and an app version, both set directly.
 */
package com.syvero.messagemodule.im.net.req;

public class GetTokenParams extends IMBaseParams {
    public static final long serialVersionUID = -4584228718980953195L;
    public String UserID;

    public String appVersion;
}
