/*
 * Runnable that UserActionManager.scheduleClear posts on the timer thread after three minutes. It
 * only calls UserActionTracker.flush, the same call AddActionTask makes at its threshold.
 */
package app.useraction.task;

import com.syvero.flash.core.runtime.FlashChange;

import analytics.UserActionTracker;

public class ClearActionTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8136429567245615905L;

    @Override
    public void run() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        UserActionTracker.flush();
    }
}
