/*
 * Wraps the list of SyveRoIMUserInfo entries the server returns for the users asked for.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** Reply content of /app/im/getUsers. */
public class SyveRoIMUsersVo implements Serializable {
    public List<SyveRoIMUserInfo> userInfoList;
}
