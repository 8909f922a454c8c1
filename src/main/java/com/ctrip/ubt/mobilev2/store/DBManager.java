/*
 * Static entry point for message and config storage that sends each call to DBManagerHelper and
 * keeps records of the results. Failed saves are handed to Collector and counted. Failed deletes
 * are counted as consecutive failures and recorded in DBDeleteFailHandle, whose filter then runs
 * on every message query so those IDs are not returned again. checkLocalDBForAppBoot measures the
 * database, trims both tables in up to five passes while the file is over its size limit, retries
 * deletions saved in files and reports the results as metrics.
 */
package com.ctrip.ubt.mobilev2.store;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.mobilev2.common.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: DBManager.java
 * @Package com.ctrip.ubt.mobilev2.store
 */
public class DBManager {

    private static final String LOG_TAG = "DBManager";

    /**
     * 存储消息
     *
     * @param listMessages 消息数组
     */
    public static void saveMessages(List<Message> listMessages) {

        if (listMessages == null || listMessages.isEmpty()) {
            return;
        }

        // The helper gets a copy; on failure the caller's original list goes to Collector and the
        // fail count grows by its size.
        List<Message> messages = new ArrayList<>(listMessages);

        if (!DBManagerHelper.getInstance().save(messages)) {
            Collector.getInstance().addSaveFailMessage(listMessages);
            saveMessagesFailCount += messages.size();
        }
    }

    /**
     * 增加消息的重试次数。
     *
     * @param ids
     * @return true|false
     */
    public static boolean increaseMessageRetryCount(List<Long> ids, UBTPriorityType enumType) {

        if (ids == null || ids.isEmpty()) {
            // An empty or null list counts as success and nothing is updated.
            return true;
        }
        return DBManagerHelper.getInstance().update(ids, enumType);
    }

    /**
     * Counts consecutive delete failures: any successful removal resets it to 0.
     */
    private static long deleteFailTimes = 0;

    /**
     * 批量删除消息
     *
     * @param ids 消息id数组
     * @return true|false
     */
    public static boolean deleteMessages(List<Long> ids, final UBTPriorityType enumType) {

        boolean isSuccess = true;
        if (ids == null || ids.isEmpty()) {
            // Empty input reports success without touching the database or the failure counter.
            return isSuccess;
        }

        isSuccess = DBManagerHelper.getInstance().remove(ids, enumType);

        if (isSuccess) {
            deleteFailTimes = 0;
        } else {
            deleteFailTimes++;
            // Recording the IDs lets getMessages filter them out while they are still in the
            // table.
            DBDeleteFailHandle.getInstance().addDeleteFailMsgIds(ids, enumType);
        }

        return isSuccess;
    }

    /**
     * Running total of messages whose save failed; this class only ever increases it.
     */
    private static long saveMessagesFailCount = 0;

    /**
     * 返回消息队列中存储消息失败的条数，
     *
     * @return
     */
    public static long getSaveMessagesFailCount() {
        return saveMessagesFailCount;
    }

    public static long getDeleteFailTimes() {
        return deleteFailTimes;
    }


    public static List<Message> getMessages(int count, final UBTPriorityType enumType) {
        // enumType is dereferenced here, so a null priority throws before any query runs.
        Debug.getInstance().addLog(enumType.toString() + " load message count is:" + count);
        List<Message> allMessages = DBManagerHelper.getInstance().query(count, enumType);
        return DBDeleteFailHandle.getInstance().filterMessages(allMessages,enumType);
    }

    /**
     * 查询本地存储的消息
     *
     * @return
     */
    public static List<Message> getMessages(final UBTPriorityType enumType) {
        // Uses the configured maximum query count as the number of messages to load.
        return getMessages(ConfigManager.getInstance().getMaxQueryCount(), enumType);
    }

    // Config
    public static void saveConfig(Map<String, String> configMap) {

        if (configMap == null || configMap.isEmpty()) {
            return;
        }

        // The helper gets a copy, so later changes to configMap do not reach it.
        Map<String, String> maps = new HashMap<String, String>(configMap);

        DBManagerHelper.getInstance().saveConfig(maps);
    }

    public static boolean updateConfig(String key, String value) {
        // An empty key is not written and reports true.
        return TextUtils.isEmpty(key) || DBManagerHelper.getInstance().updateConfig(key, value);
    }

    public static int getConfigInt(String key, int defaultValue) {
        String resultString = DBManagerHelper.getInstance().queryConfigByKey(key, String.valueOf(defaultValue));
        // The default is passed in as a string and parsed back; a stored value that is not numeric
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(resultString);
    }

    public static long getConfigLong(String key, long defaultValue) {
        String resultString = DBManagerHelper.getInstance().queryConfigByKey(key, String.valueOf(defaultValue));
        return Long.parseLong(resultString);
    }

    public static String getConfigString(String key, String defaultValue) {
        return DBManagerHelper.getInstance().queryConfigByKey(key, defaultValue);
    }

    public static Map<String, String> getAllConfig() {
        return DBManagerHelper.getInstance().queryAllConfig();
    }


    public static void checkLocalDBForAppBoot() {
        // Row-count limit: cleaning stops once both tables together hold fewer rows than this.
        int locatDBCapacity = ConfigManager.getInstance().getDBCapacity();


        Map<String, String> dataInfo = new HashMap<String, String>();
        double currentDBMaxSize = 0d;
        boolean isOutOfMaxSpace = false;
        long realTimeDBMsgCount = 0;
        long normalDBMsgCount = 0;

        int cleanDBTimes = 0;
        int sumDeleteRTMsg = 0;
        int sumDeleteNMsg = 0;
        try {
            // If anything here throws, isOutOfMaxSpace stays false, so no cleaning is done and the
            // final metric holds only the fields set so far.
            currentDBMaxSize = DBManagerHelper.getInstance().getDBFileKBytes();

            // The file size is in kilobytes and the configured maximum is divided by 1024 before
            // comparing; getInDBMessageStatisticsForDev instead multiplies the kilobytes by 1024.
            isOutOfMaxSpace = currentDBMaxSize >= (ConfigManager.getInstance().getDBMaxFileSize() / 1024);
            realTimeDBMsgCount = DBManager.getRowCount(UBTPriorityType.REALTIME);
            normalDBMsgCount = DBManager.getRowCount(UBTPriorityType.NORMAL);

            dataInfo.put("currentDBFileSize", String.valueOf(currentDBMaxSize));
            dataInfo.put("realTimeDBMsgCount", String.valueOf(realTimeDBMsgCount));
            dataInfo.put("normalDBMsgCount", String.valueOf(normalDBMsgCount));
            dataInfo.put("isOutOfMaxSpace", isOutOfMaxSpace ? "1" : "0");

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "checkLocalDBForAppBoot exception", e);
        }

        int deleteRT, deleteN, loopCount;
        // At most 5 passes are made. The row counts and the over-limit flag are reread after each
        // pass, so every pass works on the rows that remain.
        while (isOutOfMaxSpace && cleanDBTimes < 5) {
            cleanDBTimes++;

            // Stops when the total row count falls under the capacity, even if the file is still
            // over its size limit.
            if (realTimeDBMsgCount + normalDBMsgCount < (double) locatDBCapacity) {
                Debug.getInstance().addLog("Clean DB over, current realtime count:" + realTimeDBMsgCount + ";normal count:" + normalDBMsgCount);
                break;
            }

            loopCount = 4;
            // Each pass removes a quarter of each table's rows, using the current counts. For
            // example, 1000 normal rows gives 250 deletions in that pass.
            deleteN = (int) (normalDBMsgCount / (double) loopCount);
            deleteRT = (int) (realTimeDBMsgCount / (double) loopCount);
            // With fewer than 4 rows in each table both shares are 0, so nothing is deleted or
            // reread and the loop only uses up its remaining passes.
            if (deleteRT >= 1 || deleteN >= 1) {
                DBManagerHelper.getInstance().removeIfOverMax(deleteRT, UBTPriorityType.REALTIME);
                DBManagerHelper.getInstance().removeIfOverMax(deleteN, UBTPriorityType.NORMAL);
                Debug.getInstance().addLog("DB out of Max space, delete realtime count:" + deleteRT + ",normal count:" + deleteN);
                sumDeleteRTMsg += deleteRT;
                sumDeleteNMsg += deleteN;


                Map<String, String> metricValues = new HashMap<String, String>();
                metricValues.put("realtimecount", String.valueOf(realTimeDBMsgCount));
                metricValues.put("normalcount", String.valueOf(normalDBMsgCount));
                metricValues.put("del_realtimecount", String.valueOf(deleteRT));
                metricValues.put("del_normalcount", String.valueOf(deleteN));
                metricValues.put("cleanCount", String.valueOf(cleanDBTimes));
                // One metric per pass, valued at the number of rows deleted in that pass.
                UBTMobileAgent.getInstance().sendMetric("sdk_storage_trim", Integer.valueOf(deleteRT + deleteN), metricValues);

                realTimeDBMsgCount = DBManager.getRowCount(UBTPriorityType.REALTIME);
                normalDBMsgCount = DBManager.getRowCount(UBTPriorityType.NORMAL);
                isOutOfMaxSpace = outofMaxSpace();
            }

        }


        try {
            if (sumDeleteRTMsg > 0 || sumDeleteNMsg > 0) {
                // Example: 100 realtime and 250 normal rows deleted in one pass gives R100,N250,C1
                // followed by the current time in milliseconds.
                String latestCleanDBInfo = String.format("R%d,N%d,C%d,%d", sumDeleteRTMsg, sumDeleteNMsg, cleanDBTimes, System.currentTimeMillis());
                saveLatestCleanDBInfo(latestCleanDBInfo);
            }

            // The re-deletion of IDs saved in files runs on every call, not only when the database
            // was over its limit.
            Map<String, String> reDeleteInfoForLog = getReDeleteInfo();
            if (reDeleteInfoForLog != null && !reDeleteInfoForLog.isEmpty()) {
                dataInfo.putAll(reDeleteInfoForLog);
            }

            //读取删除失败的消息个数
            Map<String, String> deleteMsgIDsCountFromSP = DBDeleteFailHandle.getInstance().getDeleteMsgIDsCountFromSP();
            if (deleteMsgIDsCountFromSP != null && !deleteMsgIDsCountFromSP.isEmpty()) {
                dataInfo.putAll(deleteMsgIDsCountFromSP);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "checkLocalDBForAppBoot addDataInfo exception", e);
        }

        // Sent even when nothing was cleaned; the value is the file size in kilobytes.
        UBTMobileAgent.getInstance().sendMetric("sdk_db_status", currentDBMaxSize, dataInfo);
    }

    private static Map<String, String> getReDeleteInfo() {
        Map<String, String> reDeleteInfo = new HashMap<>();
        try {
            // NORMAL is re-deleted before REALTIME, and each model's log fields are merged only
            // when it had IDs to delete.
            DeleteMsgStatusModel normalModel = DBDeleteFailHandle.getInstance().reDeleteMsgIDs(UBTPriorityType.NORMAL);
            DeleteMsgStatusModel realTimeModel = DBDeleteFailHandle.getInstance().reDeleteMsgIDs(UBTPriorityType.REALTIME);

            if (normalModel != null && normalModel.getDeleteMsgCount() > 0) {
                reDeleteInfo.putAll(normalModel.getLogInfo());
            }

            if (realTimeModel != null && realTimeModel.getDeleteMsgCount() > 0) {
                reDeleteInfo.putAll(realTimeModel.getLogInfo());
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "getReDeleteInfo exception", e);
        }
        return reDeleteInfo;
    }

    private static boolean outofMaxSpace() {
        double currentDBMaxSize = DBManagerHelper.getInstance().getDBFileKBytes();

        return currentDBMaxSize >= (ConfigManager.getInstance().getDBMaxFileSize() / 1024);
    }

    public static Map getInDBMessageStatisticsForDev() {
        Map msgInfo = new HashMap<String, String>();
        msgInfo.put("NormalMsgCount", "" + getRowCount(UBTPriorityType.NORMAL));
        msgInfo.put("RealTimeMsgCount", "" + getRowCount(UBTPriorityType.REALTIME));
        // Converts kilobytes back to bytes so CurrentDBSize can be set beside DBSize, which is the
        // same setting that is divided by 1024 in the size checks.
        msgInfo.put("CurrentDBSize", "" + DBManagerHelper.getInstance().getDBFileKBytes() * 1024d);
        msgInfo.put("DBSize", "" + ConfigManager.getInstance().getDBMaxFileSize());
        return msgInfo;
    }

    public static long getRowCount(final UBTPriorityType ubtPriorityType) {
        return DBManagerHelper.getInstance().getRowCount(ubtPriorityType);
    }

    private static void saveLatestCleanDBInfo(String latestCleanDBInfo) {
        ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), "latest_clean_db_info", latestCleanDBInfo);
        LogCatUtil.d(LOG_TAG, "latestCleanDBInfo:" + latestCleanDBInfo);
    }

}
