package unnamed;

import quicklogin.QuickLoginDismissListener;

/** Told when the user leaves a login screen or the quick-login dialog without logging in. */
public interface QuickLoginInterface extends QuickLoginDismissListener {
    void onCancel();

    @Override
    default void ondismiss() {
        onCancel();
    }
}
