/*
 * Adjusts status bar and navigation bar appearance across API levels and vendor ROMs. Colour and
 * light-mode calls delegate to StatusBarUtil. setStatusBarDarkMode first probes for two vendor
 * ROMs, each handled by a private helper that flips a vendor window flag through reflection. Only
 * when neither is found does it fall back to system UI visibility flags.
 */
package app.util;

import com.syvero.project.utils.BuildProperties;
import com.syvero.project.utils.StatusBarUtil;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setStatusBarColor(activity, statusColor);
        }
    }

    public static void setStatusBarLightMode(@NonNull Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setStatusBarLightMode(activity, dark);
        } else {
            // API 19 and 20 take this branch: the bar is made translucent and dark is ignored.
            // Below 19 nothing happens.
            if (Build.VERSION.SDK_INT >= 19) {
                StatusBarUtil.setStatusBarTranslucent(activity, true);
            }
        }
    }

    /***
     * 设置状态栏深色浅色切换
     *
     * @param dark：
     *            true:深色
     * @param activity
     */
    private static void setMeizuStatusBarDarkIcon(boolean dark, Activity activity){
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        try{
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(window);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            // Sets or clears only the vendor bit. With origin 0b0110 and value 0b0010, setting
            // gives 0b0110 and clearing gives 0b0100.
            int origin = field.getInt(window);
            if (dark) {
                field.set(window, origin | value);
            } else {
                field.set(window, (~value) & origin);
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Miui状态栏是否为深色模式
     */
    private static void setMiuiStatusBarDarkIcon(boolean dark, Activity activity){
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing darkModeFlag as the mask changes
            // only that bit, setting it to the flag when dark and to 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMiuiRom() {
        try {
            BuildProperties prop = BuildProperties.getInstance();
            // Any one of the three properties being present counts as that ROM; failing to read
            // the properties counts as not.
            return (prop.getProperty("ro.miui.ui.version.code", null) != null)
                    || (prop.getProperty("ro.miui.ui.version.name", null) != null)
                    || (prop.getProperty("ro.miui.internal.storage", null) != null);
        } catch (final IOException e) {
            return false;
        }
    }

    public static boolean isSmartBarDevice() {
        // 判断是否为魅族设备
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws when Build has no public hasSmartBar, so reaching this line means
            // the method exists and the result is true.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        // Each vendor branch returns early, so the system flags below are applied only when
        // neither probe matches.
        if (isSmartBarDevice()) {
            setMeizuStatusBarDarkIcon(dark, activity);
            return;
        }
        if (isMiuiRom()) {
            setMiuiStatusBarDarkIcon(dark, activity);
            return;
        }

        if (dark) {
            // The light status bar flag needs API 23; on older versions a dark request leaves the
            // flags unchanged.
            if (Build.VERSION.SDK_INT >= 23) {
                //SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            View decorView = activity.getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so this drops
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and brings back light icons.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setNavigationBarColor(Activity activity, String color){
        if(activity == null){
            return;
        }
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for setNavigationBarColor to take effect.
        // Color.parseColor throws IllegalArgumentException for a colour string it does not know,
        // while "#FF0000" parses to red.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.parseColor(color));
    }
}
