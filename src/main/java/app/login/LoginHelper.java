package app.login;

import android.app.Activity;
import android.util.Log;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;
import com.syvero.project.utils.PreferenceUtils;

import callback.LoginSuccessListener;
import loginutil.PhoneInfoCallback;

/**
 * The login state of the app: the current user (kept in AppInsntance and saved under
 * "l_u_t"/"l_u_token", "l_u_user_id", where UserSession reads it back), the switches of the
 * login ways the server allows, the one-key login state and the listener of a caller waiting
 * for a login.
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";
    private static final String PREF_USER = "l_u_t";
    private static final String KEY_TOKEN = "l_u_token";
    private static final String KEY_USER_ID = "l_u_user_id";

    private static final LoginHelper INSTANCE = new LoginHelper();

    /** The device id that login requests send as uid. */
    public static String deviceId = AppInsntance.getInstance().getDeviceID();

    /** Set once the unread-notice check ran for the current user; a new login clears it. */
    public boolean unreadNoticeChecked;

    private boolean oneKeyEnabled;
    private boolean wifiLoginEnabled = true;
    private boolean mobileLoginEnabled = true;
    private boolean smsLoginEnabled = true;
    private String securityPhone;
    private PhoneInfoCallback eventListener;
    private LoginSuccessListener listener;
    /** True when the one-key login page is opened to register rather than to log in. */
    public boolean activityReady;

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** Makes u the current user and saves it; null logs the user out. */
    public void setCurrentUser(user u) {
        AppInsntance.getInstance().setUser(user.userToUser(u));
        if (u == null) {
            PreferenceUtils.removeString(PREF_USER, KEY_TOKEN);
            PreferenceUtils.putInt(PREF_USER, KEY_USER_ID, 0);
        } else {
            PreferenceUtils.putString3(PREF_USER, KEY_TOKEN, u.userToken);
            PreferenceUtils.putInt(PREF_USER, KEY_USER_ID, u.userID);
        }
    }

    /** The current user, or null when nobody is logged in. */
    public user getCurrentUser() {
        User u = AppInsntance.getInstance().getUser();
        return u == null ? null : new user(u.userID, u.userToken);
    }

    /** Loads the saved user into AppInsntance if none is there; true when a user is logged in. */
    public boolean loadCurrentUser() {
        if (AppInsntance.getInstance().getUser() == null) {
            String token = PreferenceUtils.getString3(PREF_USER, KEY_TOKEN);
            int userId = PreferenceUtils.getInt3(PREF_USER, KEY_USER_ID, 0);
            if (userId > 0 && token != null && token.length() > 0) {
                AppInsntance.getInstance().setUser(new User(userId, token));
            }
        }
        return AppInsntance.getInstance().getUser() != null;
    }

    public static void logLoginEvent(String name, String params) {
        Log.i(TAG, name + " " + params);
    }

    /** A login action ends the visitor mode the user chose at the privacy prompt. */
    public void endVisitorMode() {
        AppEnvUtils.setVisitorMode(false);
    }

    public boolean isOneKeyLoginEnabled() {
        return oneKeyEnabled;
    }

    public void setOneKeyEnabled(boolean enabled) {
        this.oneKeyEnabled = enabled;
    }

    public boolean isWifiLoginEnabled() {
        return wifiLoginEnabled;
    }

    public void setWifiLoginEnabled(boolean enabled) {
        this.wifiLoginEnabled = enabled;
    }

    public boolean isMobileLoginEnabled() {
        return mobileLoginEnabled;
    }

    public void setMobileLoginEnabled(boolean enabled) {
        this.mobileLoginEnabled = enabled;
    }

    public boolean isSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    public void setSmsLoginEnabled(boolean enabled) {
        this.smsLoginEnabled = enabled;
    }

    /** True once the carrier gave the (masked) number of this device for one-key login. */
    public boolean hasSecurityPhone() {
        return securityPhone != null && securityPhone.length() > 0;
    }

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public void setEventListener(PhoneInfoCallback eventListener) {
        this.eventListener = eventListener;
    }

    public PhoneInfoCallback getEventListener() {
        return eventListener;
    }

    public LoginSuccessListener getListener() {
        return listener;
    }

    public void setListener(LoginSuccessListener listener) {
        this.listener = listener;
    }

    public void setActivityReady(Activity activity, boolean forRegister) {
        this.activityReady = forRegister;
    }
}
