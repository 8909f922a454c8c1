/*
 * Runnable that UserActionManager.recordAction posts to the action thread. It stores one
 * UserActionModel and calls UserActionTracker.flush once the storage's add reports a value of 10
 * or more.
 */
package app.useraction.task;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tools.Logger;

import analytics.UserActionStorage;
import analytics.UserActionTracker;

public class AddActionTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5850205332520158489L;
    private UserActionModel action;

    public AddActionTask(UserActionModel action) {
        this.action = action;
    }

    @Override
    public void run() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        // A null model is skipped entirely: nothing is logged, stored or flushed.
        if (action != null) {
            Logger.debug("UserActionLog","add "+action.actPage+"-"+action.actItemText);
            int count = UserActionStorage.getInstance(SyveRoApplication.getInstance()).add(action);
            // The threshold compares the value returned by add, e.g. 9 stores without flushing and
            // 10 or 11 both trigger flush.
            if (count >= 10) {
                UserActionTracker.flush();
            }
        }
    }
}
