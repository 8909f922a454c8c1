/*
 * Holds the outcome of one message-deletion pass for a single priority type and flattens it into
 * string pairs for logging. The setters fill the fields and getLogInfo reads them, so getLogInfo
 * should run after they are set.
 */
package com.ctrip.ubt.mobilev2.store;

import com.ctrip.ubt.mobile.common.UBTPriorityType;

import java.util.HashMap;
import java.util.Map;

public class DeleteMsgStatusModel {
    private UBTPriorityType priorityType;
    private long deleteMsgCount;
    private boolean deleteMsgSuccess;
    private long deleteMsgSuccessCount;

    public UBTPriorityType getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(UBTPriorityType priorityType) {
        this.priorityType = priorityType;
    }

    public long getDeleteMsgCount() {
        return deleteMsgCount;
    }

    public void setDeleteMsgCount(long deleteMsgCount) {
        this.deleteMsgCount = deleteMsgCount;
    }

    public boolean isDeleteMsgSuccess() {
        return deleteMsgSuccess;
    }

    public void setDeleteMsgSuccess(boolean deleteMsgSuccess) {
        this.deleteMsgSuccess = deleteMsgSuccess;
    }

    public long getDeleteMsgSuccessCount() {
        return deleteMsgSuccessCount;
    }

    public void setDeleteMsgSuccessCount(long deleteMsgSuccessCount) {
        this.deleteMsgSuccessCount = deleteMsgSuccessCount;
    }

    /**
     * Only REALTIME gets the "rt_" key prefix; any other priority, including null, gives
     * unprefixed keys. The success flag becomes "1" or "0". For example, a realtime pass that
     * deletes 5 of 5 gives rt_reDeleteMsgCount=5, rt_reDeleteMsgSuccess=1 and
     * rt_reDeleteMsgSuccessCount=5.
     */
    public Map<String, String> getLogInfo(){
        Map<String, String> map = new HashMap<String, String>();
        String pre = "";
        if (UBTPriorityType.REALTIME == priorityType) {
            pre = "rt_";
        }
        map.put(pre+"reDeleteMsgCount", String.valueOf(deleteMsgCount));
        map.put(pre+"reDeleteMsgSuccess", deleteMsgSuccess ? "1" : "0");
        map.put(pre+"reDeleteMsgSuccessCount", String.valueOf(deleteMsgSuccessCount));
        return map;
    }
}
