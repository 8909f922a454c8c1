/*
 * Request body naming the user, by id and user type, for the risk-user check.
 */
package com.syvero.messagemodule.im.net.req;

public class CheckRiskUserParam {
    public String userId;
    public int userType;
}
