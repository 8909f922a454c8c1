/*
 * Request body for IMService.leaveQueue, naming the queue and session to leave.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: LeaveQueueParam
 */
public class LeaveQueueParam {
    public int queueId;
    public String sessionId;
}
