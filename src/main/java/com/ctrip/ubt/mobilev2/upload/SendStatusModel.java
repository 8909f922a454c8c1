/*
 * Mutable counters for one priority's uploads. Success and failure attempts, delivered and total
 * message counts, and the time the first messages were counted are all accumulated through the add
 * methods and read back through getters. getSendMsgTimes derives total attempts as successes plus
 * failures, and reset returns every field to its initial value for the next reporting period.
 */
package com.ctrip.ubt.mobilev2.upload;

import com.ctrip.ubt.mobile.common.UBTPriorityType;

public class SendStatusModel {
    private UBTPriorityType sendType;
    private long successSendMsgTimes;
    private long failSendMsgTimes;
    private long successSendMsgCount;
    private long totallySendMsgCount;
    private long startTimeStamp;
    private long successMaxMsgSeq=-1;
    private long successMinMsgSeq=-1;
    private long failMaxMsgSeq=-1;
    private long failMinMsgSeq=-1;

    public SendStatusModel(UBTPriorityType pUbtPriorityType){
        sendType = pUbtPriorityType;
        successSendMsgTimes=0;
        failSendMsgTimes=0;
        successSendMsgCount=0;
        totallySendMsgCount=0;
        startTimeStamp = 0;
    }

    /**
     * For example, 3 successful and 1 failed attempts give 4.
     */
    public long getSendMsgTimes(){
        return successSendMsgTimes+failSendMsgTimes;
    }

    public long getSuccessSendMsgTimes(){
        return successSendMsgTimes;
    }

    public void addSuccessSendMsgTimes(long pSuccessSendMsgTimes) {
        successSendMsgTimes += pSuccessSendMsgTimes;
    }

    public long getFailSendMsgTimes(){
        return failSendMsgTimes;
    }

    public void addFailSendMsgTimes(long pFailSendMsgTimes) {
        failSendMsgTimes += pFailSendMsgTimes;
    }

    public long getSendMsgCount(){
        return totallySendMsgCount;
    }

    public long getSuccessSendMsgCount(){
        return successSendMsgCount;
    }

    public void addSuccessSendMsgCount(long pSuccessSendMsgCount){
        successSendMsgCount +=pSuccessSendMsgCount;
    }

    /**
     * The timestamp is taken only while the total is still zero, which is the first add after
     * construction or reset. Adding 0 keeps the total at 0, so the next add stamps the time again.
     */
    public void addSendTotallyMsgCount(long pSendTotallyMsgCount){
        if (totallySendMsgCount==0) {
            startTimeStamp = System.currentTimeMillis();
        }
        totallySendMsgCount +=pSendTotallyMsgCount;
    }

    public long getStartTimeStamp(){
        return startTimeStamp;
    }
    /**
     * Also puts the four sequence bounds back to -1, matching their initial values.
     */
    public void reset(){
        successSendMsgTimes=0;
        successSendMsgCount=0;
        failSendMsgTimes=0;
        totallySendMsgCount=0;
        startTimeStamp = 0;
        successMaxMsgSeq=-1;
        successMinMsgSeq=-1;
        failMaxMsgSeq=-1;
        failMinMsgSeq=-1;
    }
}
