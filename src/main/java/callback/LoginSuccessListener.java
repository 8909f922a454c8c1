package callback;

/** Told when a login started for a caller has succeeded. */
public interface LoginSuccessListener {
    void onLoginSuccess();
}
