/*
 * Collects upload statistics per priority in two SendStatusModel counters, one for REALTIME and
 * one for NORMAL, and reports them as string maps for logging. The update methods add to the
 * counters, and getSendStatus reads the chosen model and then resets it, so each report covers the
 * sends since the previous report. All three return without effect when the dispatcher's
 * send-status logging switch is off, and they log exceptions instead of throwing. No locking is
 * used here.
 */
package com.ctrip.ubt.mobilev2.upload;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;

import java.util.HashMap;
import java.util.Map;

public class SendStatusManager {
    private static final String tag = "SendStatusManager";
    private SendStatusModel realTimeSend;
    private SendStatusModel normalSend;
    /**
     * Incremented by getCurrentLoadDataTimes and never reset in this class.
     */
    private long loadDataTimes;

    private static class SendStatusManagerHolder {
        private static final SendStatusManager INSTANCE = new SendStatusManager();
    }

    public static SendStatusManager getInstance() {
        return SendStatusManagerHolder.INSTANCE;
    }

    public SendStatusManager(){
        realTimeSend=new SendStatusModel(UBTPriorityType.REALTIME);
        normalSend=new SendStatusModel(UBTPriorityType.NORMAL);
        loadDataTimes=0;
    }

    /**
     * Any other priority, or null, gives null so the callers return early.
     */
    private SendStatusModel getSendStatusByType(UBTPriorityType pUbtPriorityType){
        if(pUbtPriorityType == UBTPriorityType.NORMAL){
            return normalSend;
        }else if(pUbtPriorityType == UBTPriorityType.REALTIME){
            return realTimeSend;
        }
        return null;
    }

    /**
     * Increments before returning, so the first call returns 1.
     */
    public long getCurrentLoadDataTimes(){
        loadDataTimes++;
        return loadDataTimes;
    }

    /**
     * One successful send adds 1 to the success times and adds to both message counts. For
     * example, 8 of 10 delivered adds 8 to the success count and 10 to the total.
     */
    public void updateSendSuccessStatus(UBTPriorityType pUbtPriorityType,long pSendSuccessCount,long pSendMsgCount){
        try {
            if(DispatcherContext.getInstance().openLogSendStatus()==false){
                return;
            }
            SendStatusModel instance = getSendStatusByType(pUbtPriorityType);
            if(instance==null){
                return;
            }
            instance.addSuccessSendMsgTimes(1);
            instance.addSuccessSendMsgCount(pSendSuccessCount);
            instance.addSendTotallyMsgCount(pSendMsgCount);
        }catch (Throwable e){
            LogCatUtil.e(tag,"updateSendStatus exception",e);
        }
    }

    /**
     * A failed batch adds its messages to the total only, which lowers the success-count rate.
     */
    public void updateSendFailStatus(UBTPriorityType pUbtPriorityType,long pSendMsgCount){
        try {
            if(DispatcherContext.getInstance().openLogSendStatus()==false){
                return;
            }
            SendStatusModel instance = getSendStatusByType(pUbtPriorityType);
            if(instance==null){
                return;
            }
            instance.addFailSendMsgTimes(1);
            instance.addSendTotallyMsgCount(pSendMsgCount);
        }catch (Throwable e){
            LogCatUtil.e(tag,"updateSendStatus exception",e);
        }
    }

    /**
     * Only NORMAL gets sendStartTS and sendDuration. For example, REALTIME with 3 successes and 1
     * failure gives rt_sendTimes=4 and rt_failSendTimes=1. The model is reset only after the map
     * is built, so an exception before that carries the counters into the next report.
     */
    public Map<String,String> getSendStatus(UBTPriorityType pUbtPriorityType){
        Map<String,String> result=new HashMap<String,String>();
        try {
            if(DispatcherContext.getInstance().openLogSendStatus()==false){
                return result;
            }

            SendStatusModel instance = getSendStatusByType(pUbtPriorityType);
            String pre = "";
            if (UBTPriorityType.REALTIME == pUbtPriorityType) {
                pre = "rt_";
            }
            if(instance==null){
                return result;
            }

            if (UBTPriorityType.NORMAL == pUbtPriorityType) {
                result.put("sendStartTS", String.valueOf(instance.getStartTimeStamp()));
                // With nothing counted since the last reset, the start timestamp is 0, so the
                // duration equals the current epoch milliseconds.
                result.put("sendDuration", String.valueOf(System.currentTimeMillis() - instance.getStartTimeStamp()));
            }
            result.put(pre+"sendTimes",String.valueOf(instance.getSendMsgTimes()));
            result.put(pre+"failSendTimes", String.valueOf(instance.getFailSendMsgTimes()));
            result.put(pre+"sendMsgCount", String.valueOf(instance.getSendMsgCount()));
            result.put(pre+"successSendMsgCount", String.valueOf(instance.getSuccessSendMsgCount()));
            result.put(pre+"successSendTimeRate", NumberUtil.getPercentValue(instance.getSuccessSendMsgTimes(), instance.getSendMsgTimes()));
            result.put(pre+"successSendMsgCountRate", NumberUtil.getPercentValue(instance.getSuccessSendMsgCount(), instance.getSendMsgCount()));
            instance.reset();
        }catch (Throwable e){
            LogCatUtil.e(tag,"getSendStatus exception",e);
        }
        return result;
    }

}
