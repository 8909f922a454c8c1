/*
 * Shows toasts so that each new one from this class cancels the previously stored one before being
 * created and shown. A short background thread only posts the work to a Handler on the main
 * looper, so the toast is always built on the UI thread whatever thread calls. The stored toast,
 * the lock and the handler are static, shared by all callers and exposed through getters.
 */
package app.toast2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvero.base.widget.ToastMaker;

public class ToastHelper {
    public ToastHelper(){}

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The last toast shown; both show methods read and replace it while holding the lock.
     */
    private static ToastMaker currentToast = null;

    private static Object lock = new Object();


    public static Object getLock()
    {
        return lock;
    }

    public static ToastMaker getCurrentToast()
    {
        return currentToast;
    }

    /**
     * Replaces the stored toast without cancelling the old one and returns the new value.
     */
    public static ToastMaker setCurrentToast(ToastMaker toast)
    {
        currentToast = toast;
        return currentToast;
    }

    public static Handler getMainHandler()
    {
        return mainHandler;
    }

    public static void showToast(Context context, String text)
    {
        showToast(context, text, 0);
    }


    // Cancels the toast currently shown and shows the new one on the main thread.
    public static void showToast(Context context, String text, int duration )
    {
        // The toast is created after this method returns, using the captured context and text.
        new Thread(new Runnable() {
            public void run() {
                mainHandler.post(new Runnable() {
                    public void run () {
                        synchronized (getLock()) {
                            if (currentToast != null) {
                                currentToast.cancel();
                            }
                            currentToast = ToastMaker.makeText(context, text, duration);
                            currentToast.show();
                        }
                    }
                } );
            }
        }).start();
    }

    public static void showToastWithGravity(Context context, String text, int duration, int gravity)
    {
        new Thread(new Runnable() {
            public void run() {
                mainHandler.post(new Runnable() {
                    public void run () {
                        synchronized (getLock()) {
                            if (currentToast != null) {
                                currentToast.cancel();
                            }
                            currentToast = ToastMaker.makeText(context, text, duration);
                            // Gravity is applied with zero x and y offsets before the toast is
                            // shown.
                            currentToast.setGravity2(gravity, 0,0);
                            currentToast.show();
                        }
                    }
                } );
            }
        }).start();
    }

}
