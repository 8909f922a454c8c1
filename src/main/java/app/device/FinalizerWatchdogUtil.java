/*
 * Uses reflection on the runtime's internal daemon classes to keep the finalizer watchdog from
 * running, only below API level 28. A volatile flag makes every later call return at once. It
 * first clears the daemon's thread field, and calls stop() only if that attempt throws; each
 * failure is printed and otherwise ignored.
 */
package app.device;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerWatchdogUtil {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6513377204120880500L;
    /**
     * Set before the reflective attempt, so a failed attempt is not retried by later calls.
     */
    private static volatile boolean disabled;

    // Detaches or stops the FinalizerWatchdogDaemon on devices below API 28, once.
    public static void disableFinalizerWatchdog() {
        if (Build.VERSION.SDK_INT >= 28 || disabled) {
            return;
        }
        disabled = true;
        try {
            Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = cls.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object daemon = instanceField.get(null);
            try {
                // The thread field and stop() are looked up on the superclass, as the watchdog
                // class does not declare them itself.
                Field threadField = cls.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(daemon, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Method stopMethod = cls.getSuperclass().getDeclaredMethod("stop", new Class[0]);
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(daemon, new Object[0]);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
