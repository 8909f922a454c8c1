/*
 * Rebuilds the stored push id record by passing it through every registered PushIdCallback in list
 * order, then saves the final result. The work runs on a new background thread, and with no
 * listeners the method returns at once.
 */
package app.push.dispatch;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;

public class PushIdUpdater {
    public static final long serialVersionUID = 7219926066244775931L;

    public static void refreshPushId(final Context context) {
        if (null == PushManager2.listeners || PushManager2.listeners.size() <= 0) {
            return;
        }
        new Thread(new Runnable() {
            public static final long serialVersionUID = -4218406134103845375L;

            @Override
            public void run() {
                PushIdBean beanCopy = PushManager2.loadPushIdBean();
                if (null == beanCopy) {
                    beanCopy = new PushIdBean();
                }
                for (PushIdCallback callback : PushManager2.listeners) {
                    // Each callback receives whatever the previous one returned, starting from the
                    // loaded bean or an empty one.
                    beanCopy = callback.onPushIdResolved(context, beanCopy);
                }

                PushManager2.savePushId(context, beanCopy, true);
            }
        }).start();
    }
}
