/*
 * Reports the active network through ConnectivityManager's NetworkInfo and the SIM through
 * TelephonyManager, mapped to type strings, a provider index and a carrier name. The private
 * lookups turn a missing context, a missing service or any thrown exception into null or "", so
 * the public methods fall back to "None", false, 0 or "". Listeners live in one static list shared
 * by all callers. The first addition made while a context exists registers a single connectivity
 * receiver, and on each broadcast it recomputes type and availability and hands them to every
 * listener.
 */
package ctrip.foundation.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.foundation.FoundationContextHolder;

/**
 * The device's network: its type ("WIFI", "2G".."5G", "Unknown" or "None"), its carrier, and listeners told when it
 * changes.
 */
public class NetworkStateUtil {

    public interface CTNetworkChangeListener {
        /**
         * type is one of the strings getNetworkTypeInfo returns; isAvailable is
         * checkNetworkState's result at the same moment.
         */
        void onChange(String type, boolean isAvailable);
    }

    /**
     * Copy-on-write lets the receiver loop over a snapshot while listeners are added or removed
     * from other threads.
     */
    private static final List<CTNetworkChangeListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * Stays null until a listener is added while a context is available; after that, the same
     * receiver is reused.
     */
    private static BroadcastReceiver sReceiver;

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    private static NetworkInfo activeNetwork() {
        Context c = context();
        if (c == null) {
            return null;
        }
        // Any exception from the connectivity service is reported as no active network, which
        // callers see as "None" or false.
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkNetworkState() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static String getNetworkTypeInfo() {
        NetworkInfo info = activeNetwork();
        // The order matters: disconnected first, then WIFI, then any non-mobile type as "Unknown";
        // only mobile networks reach the subtype switch.
        if (info == null || !info.isConnected()) {
            return "None";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "Unknown";
        }
        // LTE gives "4G" and NR gives "5G"; any subtype not listed, such as NETWORK_TYPE_UNKNOWN,
        // falls to "Unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Unknown";
        }
    }

    private static String simOperator() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM operator code, as matched by getNetworkProviderIndex; null or an exception
            // becomes "".
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom (by the SIM's operator code), 0 otherwise. */
    public static int getNetworkProviderIndex() {
        String op = simOperator();
        // simOperator never returns null, so the switch can't throw; an empty code falls to the
        // default and gives 0.
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getCarrierName() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            // The name of the network the device is registered on, which can differ from the SIM's
            // operator; "" when unavailable.
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized void addNetworkChangeListener(CTNetworkChangeListener listener) {
        // Null and duplicate listeners (by equals) are ignored, so each listener is told once per
        // change.
        if (listener == null || sListeners.contains(listener)) {
            return;
        }
        sListeners.add(listener);
        Context c = context();
        // If there was no context at the first addition, the listener is still kept, and a later
        // addition made with a context registers the receiver.
        if (sReceiver == null && c != null) {
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Both values are read fresh on each broadcast rather than from the intent, so
                    // listeners get the current state.
                    String type = getNetworkTypeInfo();
                    boolean available = checkNetworkState();
                    for (CTNetworkChangeListener l : sListeners) {
                        l.onChange(type, available);
                    }
                }
            };
            c.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeNetworkChangeListener(CTNetworkChangeListener listener) {
        // Only the list changes; the receiver stays registered, and with no listeners left its
        // broadcasts notify nobody.
        sListeners.remove(listener);
    }
}
