/*
 * Stand-in for com.syvero.tutui.PushManager, the vendor long-connection SDK (with a native library) that carries
 * the IM's JSON {header, body} frames. It holds no socket: init() marks the connection up and tells the listeners,
 * sent frames wait in an outbox, and frames handed to deliver() reach the listeners as if they came from the server.
 * A real connection to stubs/server is later work.
 */
package com.syvero.tutui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    /** Receives raw frames and connection changes. */
    public interface OnImMessageListener {
        void onImMessage(byte[] result);

        void onConnected();

        void onClosed();
    }

    private static final PushManager INSTANCE = new PushManager();

    private final List<OnImMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<byte[]> outbox = new ConcurrentLinkedQueue<>();
    private volatile boolean connected;
    private String nid;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String nid, boolean fallback) {
        this.nid = nid;
        if (!connected) {
            connected = true;
            for (OnImMessageListener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    /** Whether the connection is up. */
    public boolean OneKeyCremation() {
        return connected;
    }

    /** The network went away (true: a send timed out with the network up); the connection closes. */
    public void netEnd(boolean timeout) {
        if (connected) {
            connected = false;
            for (OnImMessageListener listener : listeners) {
                listener.onClosed();
            }
        }
    }

    public void sendImMessage(byte[] frame) {
        if (connected && frame != null) {
            outbox.add(frame);
        }
    }

    /** Frames sent and not yet taken by the other side. */
    public List<byte[]> takeSent() {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame;
        while ((frame = outbox.poll()) != null) {
            frames.add(frame);
        }
        return frames;
    }

    /** A frame from the server. */
    public void deliver(byte[] frame) {
        for (OnImMessageListener listener : listeners) {
            listener.onImMessage(frame);
        }
    }

    public void registerImListner(OnImMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterImListener(OnImMessageListener listener) {
        listeners.remove(listener);
    }

    public void clearImListener() {
        listeners.clear();
    }
}
