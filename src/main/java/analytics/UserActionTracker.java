package analytics;

import com.syvero.project.useraction.model.UserActionModel;

/**
 * The screens' entry to user-action logging: actions are stored by UserActionManager and sent in
 * batches, one upload at a time; after three quiet minutes, or when the app leaves the front, what
 * is stored is sent.
 */
public class UserActionTracker {
    private static final UserActionTracker INSTANCE = new UserActionTracker();
    private static boolean uploading;

    public static UserActionTracker getInstance() {
        return INSTANCE;
    }

    /** Stores the action and restarts the quiet-time countdown (once the manager has started). */
    public static void track(UserActionModel model) {
        UserActionManager manager = UserActionManager.getInstance();
        manager.recordAction(model);
        if (manager.timerHandler != null) {
            manager.scheduleClear();
        }
    }

    /** Stores the action and sends what is stored now. */
    public static void send(UserActionModel model) {
        UserActionManager.getInstance().recordAction(model);
        flush();
    }

    /** Sends the stored actions, unless an upload is still under way. */
    public static void flush() {
        synchronized (UserActionTracker.class) {
            if (uploading) {
                return;
            }
            uploading = true;
        }
        UserActionManager.getInstance().uploadActions();
    }

    public static void onUploadSuccess() {
        UserActionManager.getInstance().clearStoredActions();
    }

    public static synchronized void onUploadFinished() {
        uploading = false;
    }

    public static void onAppBackground() {
        flush();
    }

    public static String getPageName(String className) {
        return UserActionManager.getInstance().getPageName(className);
    }
}
