/*
 * Runnable that uploadActions posts to the action thread. It reads the stored actions, wraps them
 * in a UserActionParam, serializes that to JSON and passes it to StatsReporter.report. It calls
 * UserActionTracker.onUploadSuccess only when the report succeeds, and calls onUploadFinished on
 * every run, including when nothing was stored.
 */
package app.useraction.task;

import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.useraction.model.UserActionParam;
import com.syvero.tools.Logger;

import analytics.UserActionStorage;
import analytics.UserActionTracker;

import java.util.List;

public class UploadActionTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -750784793016197787L;

    @Override
    public void run() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }

        Logger.debug("UserActionLog","push");

        List userActions = UserActionStorage.getInstance(SyveRoApplication.getInstance()).getActions();
        // A null or empty list skips the report and release entirely, but execution still reaches
        // onUploadFinished below.
        if (userActions != null && userActions.size() >= 1) {
            Logger.debug("UserActionLog","current userActions.size:"+userActions.size());

            UserActionParam param = new UserActionParam();
            param.userActions = userActions;
            String traceID = "trace-";
            boolean success = StatsReporter.report(traceID, JsonUtils2.toJson(param));
            if (success) {
                UserActionTracker.onUploadSuccess();
            }
            // Called after every report inside this branch, whether or not it succeeded.
            StatsReporter.release();
        }
        // Outside the branch, so it runs even when there was nothing to send.
        UserActionTracker.onUploadFinished();
    }
}
