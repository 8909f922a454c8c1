// Stand-in for the Jiguang core SDK's logger (the tree holds one file of that SDK,
// cn.jiguang.commons.telephony.TelephonyUtils; its helpers are here): writes to android.util.Log.
package cn.jiguang.commons.log;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
