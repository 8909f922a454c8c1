/*
 * A worker thread alternates sendOnce with a timed wait on a private monitor. sendOnce reads a
 * batch from DBManager and joins the payloads into one body for post. The boolean that post
 * returns decides whether the batch ids are deleted or have their retry count raised.
 * reconnectSocket only shortens the current wait by notifying the same monitor; a notify that
 * arrives while no wait is in progress is lost, so the following wait runs its full interval. HTTP
 * failures go to IPManager as reported errors and are never thrown to the loop.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.Error;
import com.ctrip.ubt.mobilev2.store.DBManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads one queue of stored messages: loads a batch from the local store, posts the payloads
 * to the dispatch URL (the debug server's when one is set), deletes them on success and raises
 * their retry count on failure. Runs until the process ends; reconnectSocket makes the next
 * round start at once.
 */
public class Sender implements Runnable {

    private static final String LOG_TAG = "UBTSender";
    /**
     * Realtime queues are polled every second and all other priorities every 10 seconds;
     * reconnectSocket can cut either wait short.
     */
    private static final long REALTIME_INTERVAL_MS = 1000L;
    private static final long NORMAL_INTERVAL_MS = 10000L;

    private final UBTPriorityType priorityType;
    /**
     * Monitor used only for the timed wait in run and the wake-up in reconnectSocket; it guards no
     * data.
     */
    private final Object lock = new Object();
    private long saveFailDirectSendSuccessCount = 0;

    public Sender(UBTPriorityType priorityType) {
        this.priorityType = priorityType;
    }

    public long getSaveFailDirectSendSuccessCount() {
        return saveFailDirectSendSuccessCount;
    }

    /**
     * Ends the loop's current wait so the next batch goes out at once; the message is only logged.
     */
    public void reconnectSocket(String message) {
        LogCatUtil.d(LOG_TAG, priorityType + " reconnect: " + message);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        long interval = priorityType == UBTPriorityType.REALTIME ? REALTIME_INTERVAL_MS : NORMAL_INTERVAL_MS;
        while (true) {
            try {
                sendOnce();
                synchronized (lock) {
                    // Returns after the interval or on a reconnectSocket notify, whichever comes
                    // first; a spurious wakeup just causes an extra round.
                    lock.wait(interval);
                }
            } catch (InterruptedException e) {
                // Interruption during the wait is the only way out of the loop.
                return;
            } catch (Throwable e) {
                // Other failures, including runtime errors from the store, are logged; because the
                // wait sits after sendOnce in the same try, the loop then calls sendOnce again
                // without waiting.
                LogCatUtil.e(LOG_TAG, "send loop exception", e);
            }
        }
    }

    /** Sends one batch; returns how many messages were uploaded. */
    int sendOnce() {
        List<Message> messages = DBManager.getMessages(priorityType);
        // Null or empty means nothing is stored for this priority, so no request is made.
        if (messages == null || messages.isEmpty()) {
            return 0;
        }
        // An id is collected for every message, including those with null data, so those are
        // deleted or retried with the batch although they add nothing to the body.
        List<Long> ids = new ArrayList<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Message message : messages) {
            ids.add(message.getId());
            if (message.getData() != null) {
                body.write(message.getData(), 0, message.getData().length);
                // Each payload is followed by a newline, e.g. payloads of 3 and 5 bytes give a
                // 10-byte body.
                body.write('\n');
            }
        }
        // In debug mode the debug server's URL wins; when it is empty, or outside debug mode, the
        // default dispatch URL is used.
        String url = DebugUtil.isDebugMode() ? DebugUtil.getHTTP_POST_DebugUrl() : "";
        if (TextUtils.isEmpty(url)) {
            url = UBTInitiator.getInstance().getDefaultDispatchURL_HttpPost();
        }
        // Success deletes the whole batch and returns its size; any failure (empty URL, non-2xx
        // status, exception) raises the retry count of every id and returns 0.
        if (post(url, body.toByteArray())) {
            DBManager.deleteMessages(ids, priorityType);
            return ids.size();
        }
        DBManager.increaseMessageRetryCount(ids, priorityType);
        return 0;
    }

    /**
     * Returns true only for a 2xx status; an empty URL fails without any request or error report.
     */
    private boolean post(String url, byte[] body) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read timeouts bound how long one round can block the loop.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Reading the status completes the exchange after the body stream has been closed.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                return true;
            }
            IPManager.getInstance().reportError(new Error("sender.http", "http status " + code, null, url));
        } catch (Throwable e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // failing.
            IPManager.getInstance().reportError(new Error("sender.http", String.valueOf(e.getMessage()), e, url));
        } finally {
            if (connection != null) {
                // Runs on every path, so the connection is released even after an exception.
                connection.disconnect();
            }
        }
        return false;
    }
}
