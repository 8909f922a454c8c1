package app.login;

import android.app.Activity;
import android.util.Log;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.core.CoreEvents;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import app.logout.UserCache;
import auth.PhoneInfoListener;
import auth.PhoneNumberSdk;
import callback.LoginSuccessListener;
import unnamed.EventBusHelper;
import loginutil.PhoneInfoCallback;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * The login state of the app as the login screens see it: the current user (kept and saved by the
 * Application), the switches of the login ways the server allows, the one-key login state
 * and the listener of a caller waiting for a login.
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";

    /** The app's channel, sent with a registration (the channel AppStartManager set at start). */
    public static String channelCode = AppInsntance.getInstance().getChannelCode();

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

    private Context appContext;
    private WeakReference<Activity> resultActivity;
    private int resultRequestCode;

    /** Keeps the application context for the carrier look-ups (called once the privacy policy is agreed). */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Asks the carrier for this device's masked number ahead of a one-key login. No carrier SDK is
     * in this build, so no number comes back and hasSecurityPhone() stays false.
     */
    public void preFetchMobile() {
    }

    /** Whether the SIM belongs to China Mobile, the carrier of one-key login (MCC-MNC 46000/2/4/7/8). */
    public boolean isCmccOperator() {
        Context context = appContext != null ? appContext : com.syvero.base.core.BaseApplication.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op != null && (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008"));
    }

    /** The login screen about to open reports its result to activity under requestCode. */
    public void requestLoginForResult(Activity activity, int requestCode) {
        resultActivity = new WeakReference<Activity>(activity);
        resultRequestCode = requestCode;
    }

    /**
     * Makes u the current user (null logs out): the Application keeps it for this process and
     * saves it for the next start (UserCache), then the app-state or logout event that the login
     * screens wait for is posted, as LoginStateHandler.applyLoginState posts them.
     */
    public void setCurrentUser(user u) {
        boolean valid = u != null && u.userID > 0 && u.userToken != null && u.userToken.length() > 0;
        SyveRoApplication.getInstance().setUser(valid ? u : null);
        if (valid) {
            EventBusHelper.post(CoreEvents.AppStateEvent.create(String.valueOf(u.userID), u.userToken));
        } else {
            EventBusHelper.post(CoreEvents.LogoutEvent.create());
        }
    }

    /** The current user, or null when nobody is logged in. */
    public user getCurrentUser() {
        User u = AppInsntance.getInstance().getUser();
        return u == null ? null : new user(u.userID, u.userToken);
    }

    /** Brings back the user saved by the last login, if none is current; true when a user is logged in. */
    public boolean loadCurrentUser() {
        if (AppInsntance.getInstance().getUser() == null) {
            user saved = UserCache.getUser();
            if (saved != null) {
                setCurrentUser(saved);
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

    public String getSecurityPhone() {
        return securityPhone;
    }

    /** The carrier of the SIM: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public int getOperatorType() {
        if (isCmccOperator()) {
            return 1;
        }
        Context context = appContext != null ? appContext : com.syvero.base.core.BaseApplication.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if ("46001".equals(op) || "46006".equals(op) || "46009".equals(op)) {
            return 2;
        }
        if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
            return 3;
        }
        return 0;
    }

    private final PhoneNumberSdk phoneNumberSdk = new PhoneNumberSdk();

    /** The carrier's one-key login service. */
    public PhoneNumberSdk getPhoneNumberSdk() {
        return phoneNumberSdk;
    }

    /** The app's account at the carrier's one-key login service (none is set up in this build). */
    public String getAppId() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    /** Asks the carrier for this device's masked number; the listener gets its answer (null when none). */
    public void enqueueGetPhone(PhoneInfoListener listener) {
        phoneNumberSdk.getPhoneInfo(getAppId(), getAppKey(), listener);
    }

    /** The same, told only whether a masked number came back; that number becomes the security phone. */
    public void enqueueGetPhone(final PhoneInfoCallback callback) {
        enqueueGetPhone(new PhoneInfoListener() {
            @Override
            public void onPhoneInfo(org.json.JSONObject phoneInfo) {
                String phone = phoneInfo == null ? "" : phoneInfo.optString("securityphone");
                boolean success = phoneInfo != null && "".equals(phoneInfo.optString("resultCode"))
                        && "true".equals(phoneInfo.optString("desc")) && phone.length() > 0;
                if (success) {
                    setSecurityPhone(phone);
                }
                callback.onGetPhoneInfoComplete(success);
            }
        });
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

    private boolean preLoginEnabled = true;
    private boolean customEnabled = true;
    private boolean accountEnabled = true;
    private WeakReference<Activity> authActivityRef;
    private callback.ActivityCallbacks loginHandler;
    private int loginHandlerRequestId;

    /** Carrier login switches from the server's login config (OneClickLoginTask). */
    public void setPreLoginEnabled(boolean enabled) {
        this.preLoginEnabled = enabled;
    }

    public void setCustomEnabled(boolean enabled) {
        this.customEnabled = enabled;
    }

    public void setAccountEnabled(boolean enabled) {
        this.accountEnabled = enabled;
    }

    /** The carrier's authorisation page while it is on top. */
    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.authActivityRef = activityRef;
    }

    /** The screen told of a quick login asked for with requestId. */
    public void setLoginHandler(callback.ActivityCallbacks handler, int requestId) {
        this.loginHandler = handler;
        this.loginHandlerRequestId = requestId;
    }
}
