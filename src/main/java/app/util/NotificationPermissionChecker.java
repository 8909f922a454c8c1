/*
 * Reports whether the app may post notifications and answers true whenever it cannot tell. Debug
 * mode reports false, API 24 and later ask NotificationManager directly, API 19 to 23 query the
 * app-op through reflection, and older versions fall through to true.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.syvero.base.util.AppEnvUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description : 消息权限检测工具类
 */

public class NotificationPermissionChecker {

    public static boolean isNotificationEnabled(Context context) {
        try {
            if (AppEnvUtils.isDebugMode()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                return manager.areNotificationsEnabled();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // checkOpNoThrow and OP_POST_NOTIFICATION are looked up reflectively. The
                    // field is static, so the object passed to get is ignored, and its value is
                    // the op code passed along with the app's uid and package name.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    int status = (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                    return status == AppOpsManager.MODE_ALLOWED;
                } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // Any lookup or call failure in the reflective path counts as enabled, as does
                    // any Throwable caught by the outer block.
                    return true;
                }
            }
        } catch (Throwable e) {
            return true;
        }
        return true;
    }
}
