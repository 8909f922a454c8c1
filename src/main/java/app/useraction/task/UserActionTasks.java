/*
 * Static factories that give UserActionManager a task object for each job: add, upload or delayed
 * clear. Unless $flashChange is set and supplies the object, each call returns a new instance that
 * the caller posts to a Handler.
 */
package app.useraction.task;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.useraction.model.UserActionModel;

public class UserActionTasks {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -852637232859761719L;

    /**
     * The model is passed through unchanged; a null model gives a task that does nothing when run.
     */
    public static AddActionTask createAddTask(UserActionModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AddActionTask) change._access$dispatch("a.(Lcom/syvero/hotel/useraction/model/UserActionModel;)Ldb/b;", model);
        }
        return new AddActionTask(model);
    }

    /**
     * Takes no arguments because the task reads the stored actions only when it runs, not when it
     * is created.
     */
    public static UploadActionTask createUploadTask() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UploadActionTask) change._access$dispatch("a.()Ldb/c;");
        }
        return new UploadActionTask();
    }

    /**
     * Called again on each scheduleClear, which discards any earlier pending clear task before
     * posting the new one.
     */
    public static app.useraction.task.ClearActionTask createClearTask() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (app.useraction.task.ClearActionTask) change._access$dispatch("b.()Ldb/d;");
        }
        return new ClearActionTask();
    }
}
