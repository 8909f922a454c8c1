/*
 * Serializable panel configuration: every panel definition, separate channel lists for the C and B
 * sides, and report and robot-service entry URLs.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天面板 + 更多的位置配置
 */

public class IMPanelConfigVo implements Serializable {

    public static final long serialVersionUID = -5971959137447010750L;

    public List<MessagePanelConfig> panelConfigs; // 从我员工端去拿所有的面板配置Vo

    /**
     * Each list is searched by ChanelConfigVo.getChannelOperationFlags to find one channel's panel
     * types.
     */
    public List<ChanelConfigVo>     channelConfigForC; // 从我员工端去拿解析C端的配置

    public List<ChanelConfigVo>     channelConfigForB; // B端的配置

    public String landlordReportUrl;

    public String customerReportUrl;

    /**
     * 机器人客服的入口url
     */
    public String robotCustomerServiceUrl; // 机器人客服的入口url

    public String robotLandloadServiceUrl; // 机器人客服的入口url
}
