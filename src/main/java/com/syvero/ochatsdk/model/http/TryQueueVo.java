/*
 * Content of TryQueueResponse; its sessionId and queueId are what leaveQueue later takes.
 */
package com.syvero.ochatsdk.model.http;

import java.io.Serializable;

/**
 * @className: TryQueueVo
 */
public class TryQueueVo implements Serializable {
    public int failType;
    public boolean chatting;
    public int queueId;
    public boolean queued;
    public String sessionId;
    public int waitTime;
    public int predecessorCount;
    public String notice;
    public String userBizCode;
}
