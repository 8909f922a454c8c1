/*
 * Parks messages whose save failed in an in-memory list and retries them. startSaveTask starts one
 * long-running daemon thread, once, that every five seconds takes all parked messages and passes
 * them to DBManager.saveMessages. The list is shared between addSaveFailMessage callers and that
 * loop, and both lock on it. Parked messages live only in memory until a retry succeeds.
 */
package com.ctrip.ubt.mobilev2.collect;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.store.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds messages the local store failed to save and, once the save task is started, retries
 * saving them every few seconds.
 */
public class Collector {

    private static final Collector INSTANCE = new Collector();
    private static final long SAVE_INTERVAL_MS = 5000L;

    private final List<Message> saveFailMessages = new ArrayList<>();
    /**
     * Set once by startSaveTask; volatile so the loop thread sees its value.
     */
    private volatile boolean saveTaskStarted = false;

    public static Collector getInstance() {
        return INSTANCE;
    }

    public void addSaveFailMessage(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        synchronized (saveFailMessages) {
            saveFailMessages.addAll(messages);
        }
    }

    /**
     * Synchronized so two concurrent callers cannot both see false and start two loops.
     */
    public synchronized void startSaveTask() {
        if (saveTaskStarted) {
            return;
        }
        saveTaskStarted = true;
        UBTThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (saveTaskStarted) {
                    try {
                        // Sleeping first means the first retry comes five seconds after start; the
                        // list taken may be empty.
                        Thread.sleep(SAVE_INTERVAL_MS);
                        List<Message> pending;
                        synchronized (saveFailMessages) {
                            // Copying and clearing under the lock means messages added while the
                            // save runs wait for the next round instead of being lost to the
                            // clear.
                            pending = new ArrayList<>(saveFailMessages);
                            saveFailMessages.clear();
                        }
                        // A failed save hands the list back through addSaveFailMessage.
                        DBManager.saveMessages(pending);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop for good.
                        return;
                    } catch (Throwable e) {
                        // Any other failure is logged and the loop keeps running.
                        LogCatUtil.e("UBTCollector", "save task exception", e);
                    }
                }
            }
        }, true);
    }
}
