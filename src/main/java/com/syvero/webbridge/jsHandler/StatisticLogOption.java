package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/**
 * 统计日志参数.
 */
public class StatisticLogOption implements Serializable {

    /***
     * 事件名称.
     */
    public String eventName;

    /***
     * 事件标签.
     */
    public String eventLabel;
}
