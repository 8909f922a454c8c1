/*
 * Answers questions about the running app and process: whether the app id matches the IBU id,
 * whether the process is in the foreground, the process name, whether it is the main process, the
 * debuggable flag, and why the last process exited. isMainProcess first defers to a
 * MainProcessInfoProvider set through setMainProcessInfoProvider. Without one, it compares the
 * process name with the package name. The name comes from Application.getProcessName on Android P
 * and later, otherwise from a reflective call into ActivityThread, and if that is empty, from the
 * running-process list. getLastExitInfo fetches the newest matching exit record, and getExitReason
 * turns it into a short label, using getSubReason to parse an extra code out of the record's text.
 */
package ctrip.foundation.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.syvero.hotel.hooker.PrivacyHook;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;

import java.lang.reflect.Method;
import java.util.List;

public class AppInfoUtil {
    //IBU的AppID
    private static String IBUAppID = "37";
    /**
     * Optional override for isMainProcess; stays null unless setMainProcessInfoProvider is called,
     * and a later call replaces it.
     */
    private static MainProcessInfoProvider mainProcessInfoProvider;

    /**
     * 返回当期应用是否属于 IBU
     * @return
     */
    public static boolean isInIBUApp() {
        return StringUtil.equals(AppInfoConfig.getAppId(), IBUAppID);
    }

    /**
     * 判断应用当前进程是否处于前台
     *
     * @param context
     * @return
     */
    public static boolean isAppBootForeground(Context context) {
        // In privacy-restricted mode the process is reported as foreground without querying any
        // system service.
        if (FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
            return true;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            //判断是否在锁屏状态
            return false;
        }
        // Finds this process by pid in the running-process list; foreground means importance
        // equals IMPORTANCE_FOREGROUND exactly, and a missing entry or null list yields false.
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        PrivacyHook.reportPrivacyError("ctrip/foundation/util/AppInfoUtil", "android/app/ActivityManager", "getRunningAppProcesses", "()Ljava/util/List;");

        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process.pid == myPid) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前位于前台的Activity的类名
     * @param context
     * @return 当前位于前台的Activity名字
     */
    public static String getTopActivityName(Context context) {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        // The context argument is not used; the name comes from the holder's current activity, and
        // getCanonicalName returns null for anonymous or local activity classes.
        return activity == null ? null : activity.getClass().getCanonicalName();
    }

    /**
     * 获取当前进程名,此api使用以下方式获取进程名，与手机型号有关，存在进程名获取异常的情况，类似于Error Process Name
     * @param context
     * @return
     */
    @Deprecated
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runAppProcessInfoList = activityManager.getRunningAppProcesses();
                PrivacyHook.reportPrivacyError("ctrip/foundation/util/AppInfoUtil", "android/app/ActivityManager", "getRunningAppProcesses", "()Ljava/util/List;");

                if (runAppProcessInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runAppProcessInfoList) {
                        if (processInfo.pid == pid) {
                            return processInfo.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when no entry matches this pid, the service is absent or an exception was
        // printed.
        return "";
    }

    /**
     * 获取当前的进程名字
     *
     * @return current process name
     */
    public static String getCurrentProcessName() {
        // From Android P the platform gives the name directly; earlier versions fall back to
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        return getCurrentProcessNameByActivityThread();
    }

    private static String getCurrentProcessNameByActivityThread() {
        String processName = "";
        try {
            // Reflectively calls the static ActivityThread.currentProcessName; any Throwable is
            // swallowed and a non-String result is ignored, so the method returns "" in those
            // cases.
            @SuppressLint("PrivateApi")
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * 是否是应用的主进程，依赖于进程名与包名相等，hybrid存在自定义进程，与包名不一致
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcessInfoProvider != null) {
            return mainProcessInfoProvider.isCurrentMainProcess(context);
        }
        String currentProcessName = getCurrentProcessName();
        // The running-process list is consulted only when the direct name is empty.
        String realProcessName = TextUtils.isEmpty(currentProcessName) ? getProcessName(context) : currentProcessName;
        // If both lookups give "", the comparison with the package name fails and the result is
        // false.
        if (realProcessName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static void setMainProcessInfoProvider(MainProcessInfoProvider provider) {
        mainProcessInfoProvider = provider;
    }

    public static boolean isApkDebugable() {
        try {
            Context context = FoundationContextHolder.getContext();
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the FLAG_DEBUGGABLE bit is set; a missing context or other exception
            // yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * app 是否在前台
     * @return true 在前台
     */
    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    /**
     * Android R 版本支持获取上次崩溃退出信息
     * @return 退出信息
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static ApplicationExitInfo getLastExitInfo() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //SDK 版本不够 直接返回
            return null;
        }
        try {
            Context context = FoundationContextHolder.context;
            String packageName = context.getPackageName();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Pid 0 asks for records of every process of the package, capped at the 10 most
            // recent.
            List<ApplicationExitInfo> exitInfoList = manager.getHistoricalProcessExitReasons(packageName, 0, 10);
            String processName = Application.getProcessName();
            for (int i = 0, size = exitInfoList.size(); i < size; i++) {
                ApplicationExitInfo info = exitInfoList.get(i);
                // Only a record from a process with the same name as the current one is returned,
                // so a main-process caller does not get a record from another process of the same
                // app. Null means no match or an exception.
                if (info != null && info.getProcessName().equals(processName)) {
                    return info;
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppExitInfoUtils", e);
        }
        return null;
    }

    /**
     * 获取上次的退出原因
     * @param exitInfo 上次退出信息 ApplicationExitInfo
     * @return 退出原因
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static String getExitReason(ApplicationExitInfo exitInfo) {
        // Null below Android R or for a null record; every other input maps to one of the labels
        // below or "unknown".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //SDK 版本不够 直接返回
            return null;
        }
        if (null == exitInfo) {
            return null;
        }
        int reason = exitInfo.getReason();
        switch (reason) {
            case ApplicationExitInfo.REASON_USER_REQUESTED:
                return "user_kill";
            case ApplicationExitInfo.REASON_SIGNALED:
                //应用程序被发信号时的信号量
                int status = exitInfo.getStatus();
                // A signalled exit counts as "crash" only for these status values; any other
                // signal breaks out and ends as "unknown".
                if ((status >= 4 && status <= 8) || status == 11 || status == 16 || status == 31) {
                    return "crash";
                }
                break;
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                return "memory_err";
            case ApplicationExitInfo.REASON_ANR:
                return "anr";
            case ApplicationExitInfo.REASON_CRASH:
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                return "crash";
            case ApplicationExitInfo.REASON_OTHER:
                //在此item层级可以对subreason分析
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Sub-reasons 5 and 6 map to "memory_err" on any device before the vendor
                    // checks run.
                    int subReason = getSubReason(exitInfo);
                    if (subReason == 5 || subReason == 6) {
                        return "memory_err";
                    }
                }
                // Vendor-specific sub-reasons are checked only for these manufacturers, compared
                // case-insensitively.
                if (Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("realme") || Build.MANUFACTURER.equalsIgnoreCase("oneplus")) {
                    int subReason = getSubReason(exitInfo);
                    if (subReason == 2040 || subReason == 2002) {
                        return "user_kill";
                    }
                    if (subReason == 2392) {
                        return "memory_err";
                    }
                } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    // On this manufacturer the record's description text is matched exactly, not a
                    // sub-reason.
                    if ("SwipeUpClean".equals(exitInfo.getDescription())) {
                        return "user_kill";
                    }
                }
                break;
            default:

        }
        // Reached by the default case and by the signalled and other cases when no rule matched.
        return "unknown";
    }

    /**
     * 根据ApplicationExitInfo对象的toString方法获取subReason
     * @param exitInfo 退出信息
     * @return int
     */
    private static int getSubReason(ApplicationExitInfo exitInfo) {
        // Reads the digits between "subreason=" and the next space in the record's toString text;
        // e.g. "... subreason=5 ..." gives 5.
        String subReasonMatchKey = "subreason=";
        String subReasonMatchKey2 = " ";
        String infoStr = exitInfo.toString();
        int index1 = infoStr.indexOf(subReasonMatchKey);
        String subReasonStr = "";
        if (index1 != -1) {
            int index2 = infoStr.indexOf(subReasonMatchKey2, index1);
            if (index2 != -1) {
                // If no space follows the key, subReasonStr stays empty and the result is 0.
                subReasonStr = infoStr.substring(index1 + subReasonMatchKey.length(), index2);
            }
        }
        int subReason = 0;
        // A missing key or a non-numeric value leaves the result at 0, which matches none of the
        // sub-reason checks in getExitReason.
        if (StringUtil.isNotEmpty(subReasonStr)) {
            try {
                subReason = Integer.parseInt(subReasonStr);
            } catch (Exception e) {
            }
        }
        return subReason;
    }


    /**
     * Lets the host decide what counts as the main process, overriding the default comparison of
     * the process name with the package name.
     */
    public interface MainProcessInfoProvider {
        boolean isCurrentMainProcess(Context context);
    }
}
