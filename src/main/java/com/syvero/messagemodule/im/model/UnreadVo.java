/*
 * Serializable holder for an unread message count.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/**
 * 聊天机器人, 未读列表bo
 */

public class UnreadVo implements Serializable {

    public static final long serialVersionUID = -6479046488746181714L;

    public int count;//未读消息条数
}
