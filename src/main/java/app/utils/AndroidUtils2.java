/*
 * Static helpers built on application-wide Android state, namely BaseApplication's context and its
 * main handler. They cover thread checks, posting to the main thread, dp-to-pixel conversion,
 * layout inflation and string resource lookup. Context-based helpers use the application context,
 * so they work without an Activity but with the application's theme and configuration. The two
 * getString overloads only delegate to getString4 and getString5; apart from those two, every
 * method forwards to the $flashChange hook when it is set.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;

public class AndroidUtils2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1419367570712780393L;


    public static Context getAppContext() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (android.content.Context) $flashChange._access$dispatch("a.()Landroid/content/Context;");
        }
        return BaseApplication.getContext();
    }

    static public boolean isMainThread() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("b.()Z");
        }
        // True only on the thread that owns the main Looper, which is the UI thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    static public void postToMainThread(Runnable runnable) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/Runnable;)V", runnable);
            return;
        }
        // The runnable is always queued, even when called from the main thread, so it runs later
        // rather than before this method returns.
        BaseApplication.getMainHandler().post(runnable);
    }


    public static int dpToPx(float dp) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.(F)I", dp)).intValue();
        }
        // The pixel value is dp times density, with 0.5 added before truncating. For example, 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5. For negative values the cast truncates toward zero,
        // so -3 dp gives -4.0, which becomes -4.
        float f = AndroidUtils2.getResources2().getDisplayMetrics().density;
        return (int) (dp * f + 0.5f);
    }

    public static View inflateView(int layoutID) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (android.view.View) $flashChange._access$dispatch("a.(I)Landroid/view/View;", layoutID);
        }
        // With a null root, the inflated view is returned unattached, and layout params from its
        // root element are not applied.
        return inflateView(layoutID, null);
    }

    public static View inflateView(int layoutID, ViewGroup root) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (android.view.View) $flashChange._access$dispatch("a.(ILandroid/view/ViewGroup;)Landroid/view/View;", layoutID, root);
        }
        // With a non-null root, LayoutInflater attaches the new view to root and returns root, not
        // the inflated view.
        return LayoutInflater.from(getAppContext()).inflate(layoutID, root);
    }

    public static Resources getResources2() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (android.content.res.Resources) $flashChange._access$dispatch("c.()Landroid/content/res/Resources;");
        }
        return getAppContext().getResources();
    }

    public static String getString4(int resId) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (java.lang.String) $flashChange._access$dispatch("b.(I)Ljava/lang/String;", resId);
        }
        return getAppContext().getString(resId);
    }

    public static String getString5(int resId, Object... formatArgs) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.AndroidUtils2.$flashChange;
        if ($flashChange != null) {
            return (java.lang.String) $flashChange._access$dispatch("a.(I[Ljava/lang/Object;)Ljava/lang/String;", resId, formatArgs);
        }
        // formatArgs are substituted into the resource string using String.format rules.
        return getAppContext().getString(resId, formatArgs);
    }

    public static String getString(int resId) {
        // Both getString overloads skip the hook check themselves and rely on getString4 and
        // getString5 to perform it.
        return getString4(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getString5(resId, formatArgs);
    }
}
