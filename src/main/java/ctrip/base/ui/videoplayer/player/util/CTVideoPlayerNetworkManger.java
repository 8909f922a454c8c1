/*
 * Turns the foundation network type string into a small set of codes and reports when connectivity
 * switches to a mobile network. registerReceiver takes a snapshot of the current type and
 * registers a connectivity broadcast receiver on the application context. On each broadcast it
 * compares the new type with the last one seen. A static set records URLs that have already shown
 * a toast.
 */
package ctrip.base.ui.videoplayer.player.util;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.HashSet;
import java.util.Set;

public class CTVideoPlayerNetworkManger {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_UNKNOWN = 3;

    private CTVideoPlayerNetWorkChangeReceiver netWorkChangReceiver;
    private Integer lastNetworkState = null;

    /**
     * Shared by all instances. Nothing here removes entries, so a recorded URL stays suppressed
     * for the life of the process.
     */
    private static Set<String> hasToastSet = new HashSet<>();

    /**
     * 0=no network;1=mobile;2=wifi
     *
     * @return
     */
    public static int getNetWorkType() {
        // Any type string not listed, such as an unexpected label, stays NETWORK_UNKNOWN.
        String networkType = NetworkStateUtil.getNetworkTypeInfo();
        int type = NETWORK_UNKNOWN;
        if ("None".equalsIgnoreCase(networkType)) {
            type = NETWORK_NONE;
        } else if ("WIFI".equalsIgnoreCase(networkType)) {
            type = NETWORK_WIFI;
        } else if ("Unknown".equalsIgnoreCase(networkType)) {
            type = NETWORK_UNKNOWN;
        } else if ("2G".equalsIgnoreCase(networkType)
                || "3G".equalsIgnoreCase(networkType)
                || "4G".equalsIgnoreCase(networkType)
                || "5G".equalsIgnoreCase(networkType)) {
            type = NETWORK_MOBILE;
        }
        return type;
    }

    /**
     * NETWORK_UNKNOWN is also reported as "no_network".
     */
    public static String getNetWorkTypeForLTLog() {
        int netWorkType = getNetWorkType();
        if (netWorkType == NETWORK_MOBILE) {
            return "non_wifi";
        } else if (netWorkType == NETWORK_WIFI) {
            return "wifi";
        } else {
            return "no_network";
        }
    }

    public static boolean isNoneNetwork() {
        return getNetWorkType() == NETWORK_NONE;
    }

    public static boolean is4GNetwork() {
        return getNetWorkType() == NETWORK_MOBILE;
    }

    public void registerReceiver(NetWorkChangListener netWorkChangListener) {
        // 重置上次网络状态
        unregisterReceiver();
        lastNetworkState = getNetWorkType();
        // 注册广播
        netWorkChangReceiver = new CTVideoPlayerNetWorkChangeReceiver();
        netWorkChangReceiver.setNetWorkChangListener(new CTVideoPlayerNetWorkChangeReceiver.OnNetWorkChangListener() {
            @Override
            public void onChange() {
                int type = getNetWorkType();
                // lastNetworkState is unboxed here, so values are compared. The callback fires
                // only on a change into mobile from none or wifi: wifi(2) to mobile(1) fires, but
                // unknown(3) to mobile or mobile to mobile does not.
                if (lastNetworkState != type &&
                        lastNetworkState != NETWORK_UNKNOWN && type == NETWORK_MOBILE) {
                    //netWorkType 1=mobile;2=wifi
                    if (netWorkChangListener != null) {
                        netWorkChangListener.onNetWorkChangeTo4g();
                    }
                }
                lastNetworkState = type;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // A failed registration is swallowed, but the receiver field stays set, so
            // unregisterReceiver will still try to remove it.
            FoundationContextHolder.getContext().getApplicationContext().registerReceiver(netWorkChangReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    public void unregisterReceiver() {
        if (netWorkChangReceiver != null) {
            // The listener is cleared before unregistering, so a broadcast that is already queued
            // finds no callback to run.
            netWorkChangReceiver.setNetWorkChangListener(null);
            try {
                FoundationContextHolder.getContext().getApplicationContext().unregisterReceiver(netWorkChangReceiver);
            } catch (Exception e) {

            }
            netWorkChangReceiver = null;
        }
    }

    /**
     * 网络状态发生改变监听器
     */
    public interface NetWorkChangListener {
        void onNetWorkChangeTo4g();
    }

    public static void setToastRecord(String s) {
        hasToastSet.add(s);
    }

    /**
     * keepToast always allows the toast. Otherwise it shows only for a URL that has not been
     * passed to setToastRecord.
     */
    public static boolean needShowToast(String preUrl, boolean keepToast) {
        if (keepToast) {
            return true;
        }
        return !hasToastSet.contains(preUrl);
    }
}
