/*
 * Serializable config entry that pairs a channel identifier with the panel type codes shown for
 * it, plus a static lookup of those codes by channel name.
 */
package com.syvero.messagemodule.im.model;

import android.text.TextUtils;

import com.syvero.project.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天面板 + 更多的位置配置
 */

public class ChanelConfigVo implements Serializable {

public static final long   serialVersionUID = -4641332019236467954L;

public String       channelName;  //会话的配置标识

public List<Integer> panelTypes; //面板列表

/**
 * Returns the panelTypes of the first entry whose channelName equals the argument; it returns null
 * for an empty list, an empty name, or no match.
 */
public static List<Integer> getChannelOperationFlags(String channelName, List<ChanelConfigVo> chanelConfigVo) {

    List<Integer> flags = null;
    if (ListUtils.isNotEmpty(chanelConfigVo) && !TextUtils.isEmpty(channelName)) {

        for (ChanelConfigVo vo : chanelConfigVo) {
            if (channelName.equals(vo.channelName)) {
                flags = vo.panelTypes;
                break;
            }
        }
    }

    return flags;
}
}
