/*
 * Serializable history response: a page of messages, their users, the total row count and two
 * display flags.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 历史记录的返回参数bo
 */

public class HistoryVo implements Serializable {
    public static final long   serialVersionUID = -8831208682880265248L;

    public List<SyveRoIMMessage> msgs;

    public List<IMUserVo> users;

    public int totalRows;

    public boolean showRetract;//是否显示撤回功能
    public boolean showRead;//是否显示已读

}
