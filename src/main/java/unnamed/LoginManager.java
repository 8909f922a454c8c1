package unnamed;

import callback.ActivityCallbacks;

import android.app.Activity;

import com.syvero.hotel.SyveRoApplication;

import app.login.LoginHelper;

/**
 * The quick (one-key) login as the house, booking and sale screens call it: whether it can be
 * offered on this phone, and which screen gets the result, both kept by {@link LoginHelper}.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Drops the current user and tells the screens listening for this code. */
    public static void logoutWithCode(int code) {
        SyveRoApplication.getInstance().setUser(null);
        EventBusHelper.post(code);
    }

    /** Whether the one-key login can be offered: only with a carrier that supports it. */
    public boolean isAvailable() {
        return LoginHelper.getInstance().isCmccOperator();
    }

    public boolean isReady() {
        return isAvailable();
    }

    public boolean isQuickLoginAvailable() {
        return isAvailable();
    }

    public boolean canQuickLogin() {
        return isAvailable();
    }

    public boolean hasQuickLogin() {
        return isAvailable();
    }

    public boolean isQuickLoginReady() {
        return isAvailable();
    }

    public boolean isOneKeyLoginReady() {
        return isAvailable();
    }

    public boolean isQuickLoginEnabled() {
        return isAvailable();
    }

    public boolean canUseQuickLogin() {
        return isAvailable();
    }

    public boolean isLogin() {
        return isAvailable();
    }

    /** The screen told when the next quick login succeeds, with its request code (null and -1 clear it). */
    public void setLoginCallback(ActivityCallbacks callback, int requestCode) {
        LoginHelper.getInstance().setLoginHandler(callback, requestCode);
    }

    public void setCallback(ActivityCallbacks callback, int requestCode) {
        setLoginCallback(callback, requestCode);
    }

    public void login(ActivityCallbacks callback, int requestCode) {
        setLoginCallback(callback, requestCode);
    }

    public void showLogin(ActivityCallbacks callback, int requestCode) {
        setLoginCallback(callback, requestCode);
    }

    /** The activity whose onActivityResult gets the login result under this request code. */
    public void setRequestCode(Activity activity, int requestCode) {
        LoginHelper.getInstance().requestLoginForResult(activity, requestCode);
    }

    public void requestLogin(Activity activity, int requestCode) {
        setRequestCode(activity, requestCode);
    }

    public void setLoginRequest(Activity activity, int requestCode) {
        setRequestCode(activity, requestCode);
    }

    /** The screen (its onQuickLoginSuccess) told when the login screen started next succeeds; only the quick-login dialog tells the dismiss listener. */
    public void requestLogin(Activity activity, quicklogin.QuickLoginDismissListener dismissListener, int requestCode) {
        if (activity instanceof callback.ActivityCallbacks) {
            LoginHelper.getInstance().setLoginHandler((callback.ActivityCallbacks) activity, requestCode);
        }
    }
}
