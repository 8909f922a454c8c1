/*
 * Wraps three Android device queries: opening the dialer with a number, checking for a connected
 * active network, and turning the battery status property into a short text label. dial and
 * isNetworkAvailable are instance methods reached through the singleton that getInstance creates
 * lazily. getBatteryStatus is static and needs no instance.
 */
package com.syvero.project.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

public class DeviceUtils {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DeviceUtils instance = null;

    public static DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    private DeviceUtils() {
    }

    /**
     * 打电话
     *
     * @param act
     * @param phoneNumber
     */
    public void dial(Context act, String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to place the call.
            act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException ignored) {
            // No dialler on this device.
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return true;
    }


    /**
     * 获取电池的充电状态
     */
    public static String getBatteryStatus(Context context) {
        // A null context yields null rather than a label, so callers have to handle both null and
        // "unknown".
        if (context == null) {
            Log.d("Context", "-----Context为空-----");
            return null;
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // On devices below API 26 the status property is never read, so the result stays
        // "unknown".
        String chargeState = "unknown";
        // 因为这个属性是api 26以上的才有的，所以判断版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 获取充电状态
            int status = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    chargeState = "unknown";//未知状态
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    chargeState = "charging";//充电中
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    chargeState = "discharging";//未充电
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    chargeState = "unplugged";//可能是指未插电源线
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    chargeState = "full";//充满
                    break;
                // Any status value not listed above also maps to "unknown".
                default:
                    chargeState = "unknown";

            }
        }


        return chargeState;
    }
}
