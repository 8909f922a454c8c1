package quicklogin;

/** Told when the quick-login dialog closes, whether or not the login succeeded. */
public interface QuickLoginDismissListener {
    void ondismiss();
}
