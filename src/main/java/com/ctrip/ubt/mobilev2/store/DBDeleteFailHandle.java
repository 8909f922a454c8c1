/*
 * Keeps track of message IDs whose database deletion failed, so later queries skip them and a
 * later run can delete them again. DBManager.deleteMessages reports failed IDs through
 * addDeleteFailMsgIds into one of two static sets, one for NORMAL and one for REALTIME priority,
 * and DBManager.getMessages passes each query result through filterMessages. filterMessages drops
 * those IDs and holds back often-retried messages until their wait has passed.
 * saveDeleteMsgToFileWhenEnterBackground writes the sets one ID per line to files in the app's
 * files directory. reDeleteMsgIDs, called from DBManager.checkLocalDBForAppBoot, reads a file,
 * removes it and deletes its IDs in batches, while constructDeleteFailMsgIDSet loads the same
 * files back into the sets. Counts of failed IDs and filtered duplicates are written to settings
 * and later read back and reset for reporting.
 */
package com.ctrip.ubt.mobilev2.store;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Title: DBDeleteFailHandle.java
 * @Package com.ctrip.ubt.mobilev2.store
 */
public class DBDeleteFailHandle {

    private static final String LOG_TAG = "DBDeleteFailHandle";
    /**
     * Settings keys for the two set sizes and the filtered-duplicate count;
     * getDeleteMsgIDsCountFromSP reads each one and resets it to 0 after reading.
     */
    public static final String DeleteFailMsgCountKey = "deleteFailMsgCount";
    public static final String DeleteFailRTMsgCountKey = "deleteFailRTMsgCount";
    public static final String ReduceDuplicateCountKey = "reduceDuplicateCount";

    /**
     * The size is checked before adding, so a set can grow past this by the size of one failed
     * batch. Once a set is above this size, further failed IDs are not added to it.
     */
    private static int MAXDeleteFailMsgSize = 10000;

    /**
     * 删除失败的消息ID，普通和实时消息分开存储
     */
    private static Set<Long> deleteFailMsgIdsSet = new HashSet<>();
    /**
     * Static, so every caller of the singleton shares both sets; they are chosen through
     * getMsgIdsSetByPriority.
     */
    private static Set<Long> deleteFailRTMsgIdsSet = new HashSet<>();

    /**
     * Returns the one instance held by the nested holder class, which the JVM initializes on the
     * first call.
     */
    public static DBDeleteFailHandle getInstance() {
        return DBDeleteFailHandle.DBDeleteFailHandleHolder.INSTANCE;
    }

    /**
     * Base wait unit in milliseconds for filterRetryMessagesByTs, multiplied by a power of two
     * that depends on half the retry count.
     */
    private static long RetryIntervalTS = 10000L;   //毫秒时间

    /**
     * Counts messages dropped by filterDeleteFailMessages, null entries included; it stays in
     * memory until saveDeleteMsgIDsCountToSP stores it.
     */
    private long reduceDuplicateCount = 0;

    //添加删除失败的消息ID（便于在过滤消息时使用）
    public void addDeleteFailMsgIds(final List<Long> failedIds, final UBTPriorityType enumType) {
        try {
            // Returns without change on empty input, when the DB optimisation switch is off, or
            // for a priority that has no set.
            if (failedIds == null || failedIds.isEmpty()) {
                return;
            }

            if (!DispatcherContext.getInstance().openDBOptimize()) {
                return;
            }

            Set<Long> failedIdsSet = getMsgIdsSetByPriority(enumType);
            if (failedIdsSet == null) {
                return;
            }

            // Example: with exactly 10000 IDs stored, a failed batch of 990 is still added, giving
            // 10990; the next failure takes the else branch.
            if (failedIdsSet.size() <= MAXDeleteFailMsgSize) {
                failedIdsSet.addAll(failedIds);
            } else {
                //未成功删除的消息ID过多时，存入文件待重启时处理
                saveDeleteFailMsgIdToFile(failedIdsSet, enumType, true);
            }

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "addDeleteFailMsgIds exception", e);
        }
    }

    public List<Message> filterMessages(final List<Message> allMessages, final UBTPriorityType enumType) {
        // The deleted-ID filter runs first, then the retry-wait filter; each one returns its input
        // unchanged when its own switch is off.
        return filterRetryMessagesByTs(filterDeleteFailMessages(allMessages, enumType), enumType);
    }


    /**
     * 过滤消息，避免重复处理已经删除失败的消息
     *
     * @param allMessages
     * @return
     */
    private List<Message> filterDeleteFailMessages(final List<Message> allMessages, final UBTPriorityType enumType) {
        // Returns the input list itself when the switch is off, the input is empty or no failed
        // IDs exist; otherwise it returns a new list. If something throws mid-loop, the messages
        // copied so far are returned.
        List<Message> finalMessages = new ArrayList<>();
        try {
            if (!DispatcherContext.getInstance().openDBOptimize()) {
                return allMessages;
            }

            if (allMessages == null || allMessages.isEmpty()) {
                return allMessages;
            }

            Set<Long> failedIds = getMsgIdsSetByPriority(enumType);

            if (failedIds == null || failedIds.isEmpty()) {
                return allMessages;
            }

            for (int i = 0; i < allMessages.size(); i++) {
                Message temp = allMessages.get(i);
                // Null entries are dropped as well and are counted in reduceDuplicateCount
                // together with IDs found in the failed set.
                if (temp == null || failedIds.contains(temp.getId())) {
                    reduceDuplicateCount++;
                    continue;
                }
                finalMessages.add(temp);
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "filterDeleteFailMessages exception", e);
        }

        return finalMessages;
    }

    /**
     * Only NORMAL and REALTIME have a set; null for any other value, including null, lets callers
     * skip the work.
     */
    private Set<Long> getMsgIdsSetByPriority(final UBTPriorityType enumType) {
        if (UBTPriorityType.NORMAL == enumType) {
            return deleteFailMsgIdsSet;
        } else if (UBTPriorityType.REALTIME == enumType) {
            return deleteFailRTMsgIdsSet;
        } else {
            return null;
        }
    }

    /**
     * Clears the old set and also puts a new one in its place, so a reference taken earlier no
     * longer points at the live set.
     */
    private void resetMsgIdsSetByPriority(final UBTPriorityType enumType) {
        try {
            if (UBTPriorityType.NORMAL == enumType) {
                deleteFailMsgIdsSet.clear();
                deleteFailMsgIdsSet = new HashSet<>();
            } else if (UBTPriorityType.REALTIME == enumType) {
                deleteFailRTMsgIdsSet.clear();
                deleteFailRTMsgIdsSet = new HashSet<>();
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "resetMsgIdsSetByPriority exception", e);
        }
    }

    /**
     * 从文件中读取上次未删除消息ID并保存到集合中
     */
    public void constructDeleteFailMsgIDSet() {
        // Does nothing while the DB optimisation switch is off; loaded IDs are added to what the
        // sets already hold.
        if (!DispatcherContext.getInstance().openDBOptimize()) {
            return;
        }

        readLastDeleteFailMsgIDFromFile(UBTPriorityType.NORMAL);
        readLastDeleteFailMsgIDFromFile(UBTPriorityType.REALTIME);
    }

    private void readLastDeleteFailMsgIDFromFile(final UBTPriorityType enumType) {
        try {
            // A missing file yields an empty list, so nothing is loaded.
            List<String> idsList = readDeleteFailMsgIdFromFile(enumType);
            if (idsList == null || idsList.isEmpty()) {
                return;
            }
            Set<Long> set = getMsgIdsSetByPriority(enumType);

            for (int i = 0; i < idsList.size(); i++) {
                if (!TextUtils.isEmpty(idsList.get(i)) && set != null) {
                    set.add(NumberUtil.formatToLong(idsList.get(i)));
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "readLastDeleteFailMsgIDFromFile exception", e);
        }
    }

    /**
     * 再次删除文件中记录的删除失败的消息
     *
     * @param enumType
     */
    public DeleteMsgStatusModel reDeleteMsgIDs(final UBTPriorityType enumType) {
        DeleteMsgStatusModel statusModel = new DeleteMsgStatusModel();
        // The model is returned with nothing set on it for a null priority, a disabled switch or
        // no stored IDs.
        if (enumType == null) {
            return statusModel;
        }

        if (!DispatcherContext.getInstance().openDBOptimize()) {
            return statusModel;
        }

        List<String> idsList = readDeleteFailMsgIdFromFile(enumType);
        if (idsList == null || idsList.isEmpty()) {
            return statusModel;
        }

        List<Long> finalDeleteMsgIdsList = new ArrayList<>();
        Long tempId;
        // Lines that do not parse as a long are skipped, so allCount below counts only valid IDs.
        for (int i = 0; i < idsList.size(); i++) {
            tempId = null;
            try {
                tempId = Long.parseLong(idsList.get(i));
            } catch (Exception e) {
            }

            if (tempId != null) {
                finalDeleteMsgIdsList.add(tempId);
            }
        }

        try {
            // The file is removed before the deletion. IDs that fail again go through
            // DBManager.deleteMessages into addDeleteFailMsgIds and back into the in-memory set,
            // rather than being read from this file again.
            deleteSaveFile(enumType);
            int deleteCount = innerDeleteMessages(finalDeleteMsgIdsList, enumType);
            int allCount = finalDeleteMsgIdsList.size();

            // Success only if every batch succeeded. Example: with 2000 IDs and a failing last
            // batch of 20, the model gets 1980 of 2000 and false.
            statusModel.setDeleteMsgSuccess(deleteCount == allCount);
            statusModel.setDeleteMsgCount(allCount);
            statusModel.setPriorityType(enumType);
            statusModel.setDeleteMsgSuccessCount(deleteCount);

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "reDeleteMsgIDs exception", e);
        }

        return statusModel;
    }

    /**
     * Deletes in consecutive batches of at most 990 IDs and returns how many IDs were in batches
     * that DBManager.deleteMessages reported as removed. Example: 2000 IDs go as 990, 990 and 20.
     */
    private int innerDeleteMessages(List<Long> ids, final UBTPriorityType priorityType) {
        int realDeleteSize = 0;
        try {
            if (ids == null || ids.size() == 0) {
                return realDeleteSize;
            }
            int groupCount = 990;
            int groupIndex = 0;
            while (groupIndex < ids.size()) {
                // Shrinks the last batch to the IDs that remain, so subList stays in range.
                if ((groupIndex + groupCount > ids.size())) {
                    groupCount = (ids.size() - groupIndex);
                }
                List<Long> groupedIds = ids.subList(groupIndex, groupIndex + groupCount);
                if (DBManager.deleteMessages(groupedIds, priorityType)) {
                    realDeleteSize += groupedIds.size();
                }
                groupIndex = groupIndex + groupCount;
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "innerDeleteMessages exception", e);
        }

        return realDeleteSize;
    }


    private void deleteSaveFile(final UBTPriorityType enumType) {
        String filePath = getDeleteFailMsgIdFilePath(enumType);
        // For an unknown priority or a missing context the path is empty and nothing is deleted.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File deleteFile = new File(filePath);
            if (deleteFile != null && deleteFile.exists()) {
                deleteFile.delete();
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "deleteSaveFile exception", e);
        }
    }

    /**
     * Returns before touching the file when the set is null or empty, so an existing file is kept.
     * When the file already exists and isContinueWhenExistedFile is true it also returns, so calls
     * from addDeleteFailMsgIds write the file at most once until reDeleteMsgIDs removes it.
     */
    public void saveDeleteFailMsgIdToFile(final Set<Long> deleteFailSet, final UBTPriorityType enumType, final boolean isContinueWhenExistedFile) {
        if (deleteFailSet == null || deleteFailSet.isEmpty()) {
            return;
        }

        String filePath = getDeleteFailMsgIdFilePath(enumType);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File bFile = new File(filePath);
        if (!bFile.exists()) {
            try {
                bFile.createNewFile();
            } catch (Exception e) {
            }
        } else {
            if (isContinueWhenExistedFile) {
                return;
            }
        }

        BufferedWriter bw = null;
        try {
            // FileWriter without append replaces any earlier content; write errors are swallowed
            // and can leave a partial list.
            bw = new BufferedWriter(new FileWriter(bFile));

            for (Long id : deleteFailSet) {
                bw.write(String.valueOf(id));
                bw.newLine();
                bw.flush();
            }

            bw.close();
        } catch (Exception e) {
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the raw lines in file order, blanks included; a missing file or unknown priority
     * gives an empty list because the open failure is caught.
     */
    public List<String> readDeleteFailMsgIdFromFile(final UBTPriorityType enumType) {
        List<String> failMsgIdList = new ArrayList<>();

        String path = getDeleteFailMsgIdFilePath(enumType);
        if (TextUtils.isEmpty(path)) {
            return failMsgIdList;
        }

        BufferedReader bufferedReader = null;
        try {
            File file = new File(path);

            InputStreamReader read = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(read);
            String lineTxt;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                failMsgIdList.add(lineTxt);
            }

        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        return failMsgIdList;
    }


    /**
     * 进入后台时，缓存未删除的消息ID到文件
     */
    public void saveDeleteMsgToFileWhenEnterBackground() {
        // Passes false so each file is overwritten with the current set; an empty set skips its
        // file and leaves any earlier file in place.
        saveDeleteFailMsgIdToFile(deleteFailMsgIdsSet, UBTPriorityType.NORMAL, false);
        saveDeleteFailMsgIdToFile(deleteFailRTMsgIdsSet, UBTPriorityType.REALTIME, false);
    }


    public void saveDeleteMsgIDsCountToSP() {
        try {
            Map<String, String> deleteMsgInfo = new HashMap<>();
            // Only counts above zero are passed to settings, so zero-valued keys are not written.
            if (deleteFailMsgIdsSet != null && deleteFailMsgIdsSet.size() > 0) {
                deleteMsgInfo.put(DeleteFailMsgCountKey, String.valueOf(deleteFailMsgIdsSet.size()));
            }

            if (deleteFailRTMsgIdsSet != null && deleteFailRTMsgIdsSet.size() > 0) {
                deleteMsgInfo.put(DeleteFailRTMsgCountKey, String.valueOf(deleteFailRTMsgIdsSet.size()));
            }

            if (reduceDuplicateCount > 0) {
                deleteMsgInfo.put(ReduceDuplicateCountKey, String.valueOf(reduceDuplicateCount));
            }

            ConfigService.addInfoToSettings(DispatcherContext.getInstance().getContext(), deleteMsgInfo);
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "saveDeleteMsgIDsCountToSP exception", e);
        }
    }

    /**
     * Reads each count and resets any positive one to "0", so a value is returned once; counts of
     * zero are left out of the map.
     */
    public Map<String, String> getDeleteMsgIDsCountFromSP() {
        Map<String, String> deleteMsgInfo = new HashMap<>();
        try {
            long deleteFailMsgCount = ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(), DeleteFailMsgCountKey, 0L);
            long deleteFailRTMsgCount = ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(), DeleteFailRTMsgCountKey, 0L);
            long reduceFailDuplicateCouont = ConfigService.getSettingsLongValue(DispatcherContext.getInstance().getContext(), ReduceDuplicateCountKey, 0L);

            if (deleteFailMsgCount > 0) {
                deleteMsgInfo.put(DeleteFailMsgCountKey, String.valueOf(deleteFailMsgCount));
                ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), DeleteFailMsgCountKey, "0");
            }

            if (deleteFailRTMsgCount > 0) {
                deleteMsgInfo.put(DeleteFailRTMsgCountKey, String.valueOf(deleteFailRTMsgCount));
                ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), DeleteFailRTMsgCountKey, "0");
            }

            if (reduceFailDuplicateCouont > 0) {
                deleteMsgInfo.put(ReduceDuplicateCountKey, String.valueOf(reduceFailDuplicateCouont));
                ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), ReduceDuplicateCountKey, "0");
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "saveDeleteMsgIDsCountToSP exception", e);
        }

        return deleteMsgInfo;
    }

    /**
     * Builds an absolute path in the app's internal files directory; returns an empty string for
     * other priorities or when no context is set, and every caller checks for that with
     * TextUtils.isEmpty.
     */
    private String getDeleteFailMsgIdFilePath(final UBTPriorityType enumType) {
        String fileName = "";
        if (UBTPriorityType.NORMAL == enumType) {
            fileName = "deleteFailMsg_ubt";
        } else if (UBTPriorityType.REALTIME == enumType) {
            fileName = "deleteFailRTMsg_ubt";
        }

        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        Context globalContext = DispatcherContext.getInstance().getContext();
        if (globalContext != null) {
            return globalContext.getFilesDir().getAbsolutePath() + File.separator + fileName;
        }
        return "";
    }

    /**
     * 按重试次数过滤消息，重试3次及以上的消息需等待指数增长的间隔到期
     *
     * @param allMessages
     * @return
     */
    public List<Message> filterRetryMessagesByTs(final List<Message> allMessages, final UBTPriorityType enumType) {
        // Returns the input unchanged when the interval switch is off or the list is empty; if
        // something throws, the messages kept so far are returned.
        List<Message> finalMessages = new ArrayList<>();
        try {
            if (!DispatcherContext.getInstance().openRetryIntervalResize()) {
                return allMessages;
            }

            if (allMessages == null || allMessages.isEmpty()) {
                return allMessages;
            }

            for (int i = 0; i < allMessages.size(); i++) {
                Message temp = allMessages.get(i);
                // Null entries are dropped without being counted.
                if (temp == null) {
                    continue;
                }

                // The cap bounds the wait: 18 / 2 = 9, so the longest wait is 2^9 * 10000 =
                // 5,120,000 ms after the offer time.
                int retry = Math.min(temp.getRetry(), 18);
                if (retry >= 3) {
                    // Integer division pairs the retry counts: retry 3 waits 2^1 * 10000 = 20000
                    // ms, and retries 4 and 5 both wait 2^2 * 10000 = 40000 ms.
                    boolean isValid = retry <= 2 || temp.getOfferTime() + Math.pow(2, retry / 2) * RetryIntervalTS <= System.currentTimeMillis();

                    if (isValid) {
                        finalMessages.add(temp);
                    }
                } else {
                    finalMessages.add(temp);
                }
            }

        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "filterRetryMessagesByTs exception", e);
        }

        return finalMessages;
    }


    private static class DBDeleteFailHandleHolder {
        private static final DBDeleteFailHandle INSTANCE = new DBDeleteFailHandle();
    }

}
