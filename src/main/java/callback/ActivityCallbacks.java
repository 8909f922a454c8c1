package callback;

/** A screen that the one-key login reports back to (LoginHelper's login handler). */
public interface ActivityCallbacks {
    /** The quick login asked for with requestId succeeded. */
    void onQuickLoginSuccess(int requestId);
}
