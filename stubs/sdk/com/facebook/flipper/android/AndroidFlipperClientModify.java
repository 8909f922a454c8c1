// Stand-in for the maker's modified Flipper Android client (not part of the served Flipper artifact): a local
// client that holds plugins and a desktop address but opens no connection; no USB link exists here, so a
// connection type is only there once a desktop address is set.
package com.facebook.flipper.android;

import android.content.Context;

import com.facebook.flipper.core.FlipperClient;
import com.facebook.flipper.core.FlipperPlugin;
import com.facebook.flipper.core.FlipperStateUpdateListener;
import com.facebook.flipper.core.StateSummary;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AndroidFlipperClientModify {
    public static final int STATUS_DISCONNECTED = 0;

    public interface DevToolsConnectChangesListener {
        void onConnectChanges(int status);
    }

    private static LocalClient instance;
    private static String serverIp;
    private static String desktopId;
    private static String remoteHost;
    private static DevToolsConnectChangesListener listener;
    private static int lastConnectStatus = STATUS_DISCONNECTED;

    private AndroidFlipperClientModify() {}

    public static synchronized FlipperClient getInstance(Context context) {
        if (instance == null) instance = new LocalClient();
        return instance;
    }

    public static void setDevToolsConnectChangeListener(DevToolsConnectChangesListener l) { listener = l; }

    public static int getLastConnectStatus() { return lastConnectStatus; }

    public static synchronized boolean testConnectionType() { return serverIp != null; }

    public static synchronized String getFlipperServerIP() { return serverIp; }

    public static synchronized void updateFlipperServerIP(String ip, String deskId, String host) {
        serverIp = ip;
        desktopId = deskId;
        remoteHost = host;
    }

    public static synchronized void clearFlipperServerIP() {
        serverIp = null;
        desktopId = null;
        remoteHost = null;
    }

    /** The first entry written as an IPv4 address, or null. */
    public static String findValidIp(List<String> ips) {
        if (ips == null) return null;
        for (String ip : ips) {
            if (ip != null && ip.trim().matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
                return ip.trim();
            }
        }
        return null;
    }

    private static void setStatus(int status) {
        lastConnectStatus = status;
        DevToolsConnectChangesListener l = listener;
        if (l != null) l.onConnectChanges(status);
    }

    private static final class LocalClient implements FlipperClient {
        private final Map<String, FlipperPlugin> plugins = new LinkedHashMap<>();
        private FlipperStateUpdateListener stateListener;

        @Override public synchronized void addPlugin(FlipperPlugin plugin) { plugins.put(plugin.getId(), plugin); }

        @SuppressWarnings("unchecked")
        @Override public synchronized <T extends FlipperPlugin> T getPlugin(String id) { return (T) plugins.get(id); }

        @Override public synchronized <T extends FlipperPlugin> T getPluginByClass(Class<T> cls) {
            for (FlipperPlugin p : plugins.values()) if (cls.isInstance(p)) return cls.cast(p);
            return null;
        }

        @Override public synchronized void removePlugin(FlipperPlugin plugin) { plugins.remove(plugin.getId()); }

        @Override public void start() { setStatus(STATUS_DISCONNECTED); }

        @Override public synchronized void stop() {
            for (FlipperPlugin p : plugins.values()) {
                try { p.onDisconnect(); } catch (Exception ignored) { }
            }
            plugins.clear();
            setStatus(STATUS_DISCONNECTED);
        }

        @Override public void subscribeForUpdates(FlipperStateUpdateListener l) { stateListener = l; }

        @Override public void unsubscribe() { stateListener = null; }

        @Override public String getState() { return serverIp == null ? "no desktop" : "not connected: " + serverIp; }

        @Override public StateSummary getStateSummary() { return new StateSummary(); }
    }
}
