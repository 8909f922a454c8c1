package com.syvero.hotel.ctrip;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import ctrip.android.reactnative.manager.CRNPluginManager;

/**
 * The one thread that answers script requests made through senders (SyveRoRNNetworkPlugin).
 * Each sender name gets its callback (setSender, on the main thread) and its result (setResult,
 * from the network), in either order; the answer goes out once both are there.
 */
public class CRNNetWorkSenderThread extends Thread {
    private static CRNNetWorkSenderThread instance;

    public volatile boolean isThreadStart;
    public volatile boolean initThreadError;

    private final Map<String, Sender> senders = new HashMap<>();
    private final LinkedBlockingQueue<String> ready = new LinkedBlockingQueue<>();

    private static class Sender {
        Callback callback;
        String method;
        boolean hasResult;
        boolean success;
        String data;
        String msg;
    }

    public static synchronized CRNNetWorkSenderThread getInstance() {
        if (instance == null) {
            instance = new CRNNetWorkSenderThread();
        }
        return instance;
    }

    private CRNNetWorkSenderThread() {
        super("CRNNetWorkSender");
        setDaemon(true);
    }

    private Sender get(String sender) {
        Sender s = senders.get(sender);
        if (s == null) {
            s = new Sender();
            senders.put(sender, s);
        }
        return s;
    }

    public void setSender(String sender, Callback callback, String method) {
        synchronized (senders) {
            Sender s = get(sender);
            s.callback = callback;
            s.method = method;
            // The result may have come first: then this registration completes the sender.
            if (s.hasResult) {
                ready.offer(sender);
            }
        }
    }

    public void setResult(String sender, boolean success, String data, String msg) {
        synchronized (senders) {
            Sender s = get(sender);
            s.hasResult = true;
            s.success = success;
            s.data = data;
            s.msg = msg;
        }
    }

    /** Queues the sender for answering; it is answered once its callback is registered. */
    public void send(String sender) {
        ready.offer(sender);
    }

    @Override
    public synchronized void start() {
        isThreadStart = true;
        super.start();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            String name;
            try {
                name = ready.take();
            } catch (InterruptedException e) {
                return;
            }
            Sender s;
            synchronized (senders) {
                s = senders.get(name);
                if (s == null || s.callback == null || !s.hasResult) {
                    continue;
                }
                senders.remove(name);
            }
            if (s.success) {
                CRNPluginManager.gotoCallback(s.callback, CRNPluginManager.buildSuccessMap(s.method), s.data);
            } else {
                CRNPluginManager.gotoCallback(s.callback, CRNPluginManager.buildFailedMap(s.method, s.msg));
            }
        }
    }
}
