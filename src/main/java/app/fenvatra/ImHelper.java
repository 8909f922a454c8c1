/*
 * Static helpers for the chat screens: deciding whether a MutilSideAttachment card is shown on the
 * current side, detecting Chinese characters, styling the unread badge by count, and reporting
 * whether the app may post notifications. The methods share no state and need no call order; they
 * read only their arguments plus the UserInfoLoader singleton, screen density or system services.
 */
package app.fenvatra;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.TextView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;

import im.account.UserInfoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImHelper {
    public static final long serialVersionUID = -5293393047541181765L;

    /**
     * 这个判断是否是当前是哪一端才显示
     *
     * @param attachment
     * @return true 自己的卡片，false 别人的卡片
     */
    public static boolean isAttachmentForCurrentSide(MutilSideAttachment attachment) {
        // Only message type 20 carries a side rule. Any other message type, a visible type of 0,
        // or a visible type other than 1 and 2 falls through to false.
        if (attachment.getMessageType() == 20) {
            int attachmentVisibleType = attachment.getType();
            if (attachmentVisibleType != 0) {
                switch (attachmentVisibleType) {
                    case 1: {
                        // Type 1 is shown exactly when UserInfoLoader reports ready, and type 2
                        // exactly when it does not, so the two types always land on opposite
                        // sides.
                        return UserInfoLoader.getInstance().isReady();
                    }
                    case 2: {
                        boolean isLandlord = UserInfoLoader.getInstance().isReady();
                        return !isLandlord;
                    }
                }

            }
        }
        return false;
    }


    /**
     * 判断是否包含中文字符
     *
     * @param str
     * @return
     */
    public static boolean containsChinese(String str) {
        boolean flag = false;
        // Matches one character in U+4E00..U+9FA5, and a single hit is enough: "abc中" returns true
        // and "abc" returns false. The pattern is compiled again on every call.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(str);
        while (matcher.find()) {// 是否包含中文
            flag = true;
        }

        return flag;

    }


    /**
     * 根据未读数设置角标样式
     *
     * @param unreadBadge
     * @param unreadNum
     */
    public static void setUnreadBadge(TextView unreadBadge, int unreadNum) {
        if (unreadBadge == null) {
            return;
        }
        // Horizontal padding shrinks as the count grows. Below 2 (including 0 or a negative count)
        // it is 5dp, exactly 2 gives 4dp, and 3 or more gives 2dp, so a count of 12 gets 2dp on
        // each side.
        float leftRight = 5.0F;
        if (unreadNum >= 3){
            leftRight = 2.0F;
        } else if (unreadNum >= 2) {
            leftRight = 4.0F;
        }
        int padding = ScreenUtils.dpToPx(leftRight);
        unreadBadge.setPadding(padding, 0, padding, 0);
        // Only a count of exactly 1 gets the circle drawable; 0 and every larger count use the
        // rectangle bubble.
        if (unreadNum == 1) {
            unreadBadge.setBackgroundResource(R.drawable.im_shape_background_red_circle_bubble);
        } else {
            unreadBadge.setBackgroundResource(R.drawable.im_shape_background_red_rectangle_bubble);
        }
    }

    /**
     * 检查通知权限
     *
     * @param context
     * @return
     */
    public static boolean isNotificationEnabled(Context context) {
        // Starts as true, so API levels below 19 and any failure in either branch report
        // notifications as enabled.
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                NotificationManager notification = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                result = notification.areNotificationsEnabled();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 to 23 the check calls AppOpsManager.checkOpNoThrow through reflection
                // with the OP_POST_NOTIFICATION constant, and compares the result for this app's
                // uid and package with MODE_ALLOWED.
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    int value = opPostNotificationValue.getInt(Integer.class);
                    result = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException ignored) {
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }


}
