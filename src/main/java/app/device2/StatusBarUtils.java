/*
 * Makes the status bar transparent and picks dark or light status bar icons. Reflection on
 * vendor-specific fields and methods is used where they are detected, and system UI visibility
 * flags otherwise. setStatusBarMode runs setTransparentStatusBar and then setLightStatusBar.
 * setLightStatusBar checks hasSmartBar first, then isMiuiRom through BuildProperties, before using
 * the generic path. Reflection failures are logged and ignored, so on unsupported devices the
 * icons stay as they were.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6896681548330696789L;

    public static int getStatusBarHeight(Context context) {
        FlashChange change = $flashChange;
        int templateResId = 0;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/content/Context;)I", context)).intValue();
        }
        // The height is looked up by name in the framework's dimen resources; if the platform
        // defines no such resource, 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            templateResId = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return templateResId;
    }

    public static void setStatusBarMode(Activity activity, boolean isDark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Z)V", activity, new Boolean(isDark));
            return;
        }
        // Order matters on the generic path: setSystemUiVisibility replaces the whole value, so
        // the value written by setLightStatusBar overrides the one from setTransparentStatusBar.
        setTransparentStatusBar(activity, true);
        setLightStatusBar(activity, isDark);
    }

    public static void setTransparentStatusBar(Activity activity, boolean isTrans) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/app/Activity;Z)V", activity, new Boolean(isTrans));
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        if (isTrans) {
            window.clearFlags(67108864);
            // A status bar color of 0 is fully transparent in ARGB.
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(1280);
        } else {
            window.addFlags(67108864);
            window.getDecorView().setSystemUiVisibility(0);
        }
        // The first content child is told not to fit system windows and insets are requested
        // again, so it is laid out without padding for the status bar; with no child this step is
        // skipped.
        View childView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/app/Activity;Z)V", activity, new Boolean(isLight));
        } else {
            // The two device checks come first. Only when neither matches do the visibility flags
            // below apply, and on SDK below 23 a light request changes nothing.
            if (hasSmartBar()) {
                setMeizuDarkIcon(isLight, activity);
            } else if (isMiuiRom()) {
                setMiuiDarkIcon(isLight, activity);
            } else if (isLight) {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(1280);
            }
        }
    }

    private static void setMeizuDarkIcon(boolean dark, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParams = Class.forName("android.view.WindowManager$LayoutParams");
            // The dark-icon constant is read from the same params object and then set or cleared
            // in the private meizuFlags field, leaving the other bits as they were.
            int darkValue = layoutParams.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field meizuFlags = layoutParams.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int flags = meizuFlags.getInt(lp);
            if (dark) {
                flags |= darkValue;
            } else {
                flags &= ~darkValue;
            }
            meizuFlags.set(lp, Integer.valueOf(flags));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setMiuiDarkIcon(boolean darkmode, Activity activity) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags is looked up on the runtime Window class. The flag is always passed as
            // the second argument, while the first argument is the flag to turn dark icons on or 0
            // to turn them off.
            Method extraFlags = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            Window window2 = activity.getWindow();
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(darkmode ? darkModeFlag : 0);
            objArr[1] = Integer.valueOf(darkModeFlag);
            extraFlags.invoke(window2, objArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMiuiRom() {
        FlashChange change = $flashChange;
        boolean z = false;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.()Z")).booleanValue();
        }
        try {
            BuildProperties prop = BuildProperties.getInstance();
            // Returns true when any one of the three keys is present in build.prop; an unreadable
            // file counts as no match.
            if (!(prop.getProperty("ro.miui.ui.version.code", null) == null && prop.getProperty("ro.miui.ui.version.name", null) == null
                    && prop.getProperty("ro.miui.internal.storage", null) == null)) {
                z = true;
            }
            return z;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasSmartBar() {
        FlashChange change = $flashChange;
        boolean z = false;
        if (change != null) {
            return ((Boolean) change._access$dispatch("b.()Z")).booleanValue();
        }
        try {
            // getMethod throws when Build has no public hasSmartBar method, so the catch is what
            // returns false; a found method gives true without being called.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            if (method != null) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }
}
