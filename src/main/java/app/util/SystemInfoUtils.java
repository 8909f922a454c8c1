/*
 * Reads device and package state: the active network type, the external storage mount state,
 * foreground state for statistics, and package install and update times. Each call queries the
 * system fresh and keeps nothing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.syvero.base.stats.ForegroundTracker;

/**
 * 提供系统信息
 */

public class SystemInfoUtils {
    /**
     * 获取当前网络类型: 移动网络返回接入点名称(小写), wifi返回"wifi", 其他情况返回"unknown"
     *
     * @param ctx
     * @return the active network type
     */
    public static String getActiveNetworkType(Context ctx) {
        String strActiveNetwordType = "unknown";
        try {
            ConnectivityManager conn = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null) {
                // Type 0 is ConnectivityManager.TYPE_MOBILE, reported by its lowercased extra
                // info, and type 1 is TYPE_WIFI. Other types and a missing network stay "unknown".
                int nType = info.getType();
                if (0 == nType) {
                    // A null extra info throws here, and the empty catch keeps "unknown".
                    strActiveNetwordType = info.getExtraInfo().toLowerCase();
                } else if (1 == nType) {
                    strActiveNetwordType = "wifi";
                }
            }
        } catch (Exception e) {
        }
        return strActiveNetwordType;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;

    }

    /**
     * 是否统计
     */
    public static boolean isStatisticsEnabled(Context ctx) {
        // Returns true only while ForegroundTracker reports the app as not in the foreground.
        return !ForegroundTracker.getInstance().isForeground();
    }

    // 第一次安装时间
    public static long getFirstInstallTime(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // The time is in milliseconds since the epoch. A missing package prints the error and
            // yields -1, as getLastUpdateTime does.
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 最后一次版本更新时间
    public static long getLastUpdateTime(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
