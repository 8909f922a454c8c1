/*
 * Base screen that tracks analytics page identity and bundles shared helpers for dialogs, login,
 * customer service, phone dialing, permission-gated media pickers, photo cropping and JSON posts.
 * onCreate pushes a first LogPageModel onto logPageStack. The getters, the refresh setters and
 * putNewLogPage all read or change the top of that stack, and beforeStartActivity copies its id
 * and name into each outgoing Intent as the next screen's referrer. Lifecycle hooks record load
 * timing, publish the page's pid as the current and previous stats id, and cancel this screen's
 * tagged requests on stop. Most methods first check $flashChange and, when it is set, hand the
 * call to it and return.
 */
package com.syvero.hotel.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import im.account.UserInfoLoader;

import analytics.UserActionTracker;

import callback.ActivityCallbacks;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.core.PathUtils;
import com.syvero.base.core.PermissionTipWindow;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ImageCropUtils;
import unnamed.LogUtil2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.config.ShareConfig;
import com.syvero.hotel.model.user;
import com.syvero.lib.useraction.model.LogPageModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;
import com.syvero.tav.R;
import com.syvero.tools.Logger;
import com.syvero.widget.dialog.LoadingDialog;

import ctrip.android.basebusiness.activity.ActivityStack;

import app.login.LoginHelper;

import search.HomeSearchBase;

import unnamed.EventBusHelper;
import unnamed.LogUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Concrete screens extend this class and get the lifecycle bookkeeping for free as long as their
 * overrides call super. It implements the permission callbacks, the message handler, the
 * activity-stack proxy and the activity callbacks used by shared code. Most instance state is per
 * screen, but kfHelperMessage, loadingDialog and mTempCameraPath are static, so every screen
 * shares them.
 */
public abstract class BaseActivity extends com.syvero.project.BaseActivity implements EasyPermissions.PermissionCallbacks,
        MessageHandler, ActivityStack.ActivityProxy, ActivityCallbacks {
    // hot-patch hook: when set, each method call is routed to the patch instead
    public static transient volatile FlashChange $flashChange;
    /**
     * Request code for the login screen. gotoLoginPage passes the same value as the literal 11.
     */
    public static final int LOGIN = 11;
    /**
     * Request code under which openCamera starts the camera capture.
     */
    public static final int RC_OPEN_CAMERA = 1000;
    /**
     * Request code under which openContacts starts the contacts picker.
     */
    public static final int RC_OPEN_CONTACTS = 1003;
    public static final int RC_OPEN_GALLERY = 1001;
    /**
     * Request code under which both branches of openPhotoCrop start the crop screen.
     */
    public static final int RC_PHOTO_CROP = 1002;
    /**
     * Intent extra key holding the log id of the screen that launched this one.
     * putReferInfoToIntent writes it and refreshReferInfo reads it.
     */
    public static final String REFER_ID = "refer_id";
    /**
     * Intent extra key holding the page name of the launching screen. It is paired with REFER_ID.
     */
    public static final String REFER_PAGE = "refer_page";
    /**
     * Request code for the location permission. onPermissionsDenied shows a toast for this code.
     */
    public static final int REQUEST_LOCATION = 99;
    /**
     * Request code for the login detour taken by startKF. onQuickLoginSuccess and onActivityResult
     * match it as the literal 12 and then resume startKF.
     */
    public static final int REQUEST_LOGIN_FOR_KF = 12;
    /**
     * Static, so it keeps the customer-service message across the login screen or dialog. It is
     * reset to empty after startKF runs again.
     */
    private static String kfHelperMessage = "";
    /**
     * Static, so only one loading dialog exists across all screens at a time. The dismiss listener
     * and dialogCancel set it back to null.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Static path of the last photo file requested from the camera. It is saved and restored
     * through the instance state, so it survives process recreation while the camera app is in
     * front.
     */
    public static String mTempCameraPath = "";
    public static final long serialVersionUID = 6557663495396711430L;
    /**
     * Page name used for the first log page. It comes from getPageNameFirst and falls back to the
     * class name.
     */
    private String actPage;
    private String activityID;
    /**
     * Number kept so that, once the permission with code 125 is granted, onPermissionsGranted can
     * still dial it.
     */
    private String callNum;
    /**
     * Set in onStop when the app is no longer in the foreground and cleared again in onStart.
     */
    private boolean isAppRuningBack;
    /**
     * Random id for this screen instance. It becomes the first log page's id and the logId field
     * of page stats.
     */
    private String logid;
    public PopupWindow mPopupCameraAndGallery;
    private ProgressDialog mProgressDialog;
    /**
     * New random id for each onCreate. onResume publishes it as the current stats id (psid) and
     * onPause as the previous one (ppid).
     */
    public UUID pid;
    /**
     * Raw router URL taken from the launching Intent. onNewIntent replaces it, so it follows the
     * latest Intent.
     */
    private String rawUri;
    private String refer;
    private String referPage;
    private String source;
    /**
     * Handler whose queue onDestroy clears, so no posted message runs after the screen is gone.
     */
    public WeakHandler mHandler = new WeakHandler(this);
    /**
     * When false, onResume and onPause leave psid and ppid alone.
     */
    public boolean isNeedStats = true;
    /**
     * Stays null until initPermissionTipWindow runs. showPermissionTipWindow dereferences it
     * without a check.
     */
    public PermissionTipWindow popupWindow = null;
    /**
     * The top entry describes the page currently shown. Each entry holds its own id and name plus
     * the id and name of the page it was entered from.
     */
    private Stack<LogPageModel> logPageStack = new Stack<>();
    /**
     * elapsedRealtime at onCreate. loadComplete uses it once and then sets it to zero, so later
     * calls report no load time.
     */
    private long startTime = 0L;
    private boolean firstLoad = true;
    /**
     * Tag shared by this screen's network requests. onStop cancels every request carrying it.
     */
    public Object defaultRequestTag = getClass().getName();
    /**
     * Callbacks keyed by permission request code. onPermissionsGranted runs the one stored under
     * the granted code. Hashtable accepts no null keys or values.
     */
    private Hashtable<Integer, PermissionListener2> mPermissionListener = new Hashtable<>();

    /**
     * Callback run when the permission request it is registered under is granted.
     */
    interface PermissionListener2 {
        void onGranted();
    }

    /**
     * A new random UUID string on each call. onCreate calls it once before building the first log
     * page.
     */
    private void creatLogid() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("creatLogid.()V", this);
            return;
        }
        this.logid = UUID.randomUUID().toString();
    }

    @Override
    public String getLogId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLogId.()Ljava/lang/String;", this);
        }
        if (this.logPageStack.empty()) {
            return null;
        } else {
            LogPageModel ctrl = this.logPageStack.peek();
            if (ctrl != null) {
                return ctrl.actPageId;
            }
            return null;
        }
    }

    @Override
    public String getReferId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getReferId.()Ljava/lang/String;", this);
        }
        if (this.logPageStack.empty()) {
            return null;
        } else {
            LogPageModel ctrl = this.logPageStack.peek();
            if (ctrl != null) {
                return ctrl.referPageId;
            }
            return null;
        }
    }

    @Override
    public String getActPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActPage.()Ljava/lang/String;", this);
        }
        if (this.logPageStack.empty()) {
            return null;
        } else {
            LogPageModel ctrl = this.logPageStack.peek();
            if (ctrl != null) {
                return ctrl.actPageName;
            }
            return null;
        }
    }

    @Override
    public String getRefPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getRefPage.()Ljava/lang/String;", this);
        }
        if (this.logPageStack.empty()) {
            return null;
        } else {
            LogPageModel ctrl = this.logPageStack.peek();
            if (ctrl != null) {
                return ctrl.referPageName;
            }
            return null;
        }
    }

    @Override
    public void refreshCurrentLogid(String logid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentLogid.(Ljava/lang/String;)V", this, logid);
            return;
        }
        LogPageModel ctrl = this.logPageStack.peek();
        if (ctrl != null) {
            ctrl.actPageId = logid;
        }
    }

    @Override
    public void refreshCurrentReferId(String logid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentReferId.(Ljava/lang/String;)V", this, logid);
            return;
        }
        LogPageModel ctrl = this.logPageStack.peek();
        if (ctrl != null) {
            ctrl.referPageId = logid;
        }
    }

    @Override
    public void refreshCurrentActPage(String actpage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentActPage.(Ljava/lang/String;)V", this, actpage);
            return;
        }
        LogPageModel ctrl = this.logPageStack.peek();
        if (ctrl != null) {
            ctrl.actPageName = actpage;
        }
    }

    @Override
    public void refreshCurrentRefPage(String refPage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCurrentRefPage.(Ljava/lang/String;)V", this, refPage);
            return;
        }
        LogPageModel ctrl = this.logPageStack.peek();
        if (ctrl != null) {
            ctrl.referPageName = refPage;
        }
    }

    @Override
    public void setSource(String source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSource.(Ljava/lang/String;)V", this, source);
            return;
        }
        this.source = source;
    }

    @Override
    public String getSource() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSource.()Ljava/lang/String;", this);
        }
        return this.source;
    }

    /**
     * Reads the referrer extras that the previous screen stamped through putReferInfoToIntent.
     * Missing extras leave refer and referPage null.
     */
    private void refreshReferInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshReferInfo.()V", this);
            return;
        }
        Intent data = getIntent();
        this.refer = data.getStringExtra("refer_id");
        this.referPage = data.getStringExtra("refer_page");
    }

    /**
     * Asks the tracker for a friendly name of the class. When the answer is empty, the full class
     * name is used, for example a missing entry for com.syvero.hotel.X gives actPage
     * "com.syvero.hotel.X".
     */
    private void getPageNameFirst() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getPageNameFirst.()V", this);
            return;
        }
        String className = getClass().getName();
        String name = UserActionTracker.getPageName(className);
        if (StringUtils2.isNotEmpty((CharSequence) name)) {
            this.actPage = name;
        } else {
            this.actPage = className;
        }
    }

    /**
     * Pushes the given entry as the new current page. A null model is ignored, so the stack never
     * gains a null entry from here.
     */
    public void putNewLogPage(LogPageModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putNewLogPage.(Lcom/syvero/hotel/useraction/model/LogPageModel;)V", this, model);
            return;
        }
        if (model != null) {
            this.logPageStack.push(model);
        }
    }

    @Override
    public void putNewLogPage(String actionname) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putNewLogPage.(Ljava/lang/String;)V", this, actionname);
            return;
        }
        if (StringUtils2.isNotEmpty((CharSequence) actionname)) {
            putNewLogPage(new LogPageModel(UUID.randomUUID().toString(), actionname, getLogId(), getActPage()));
        }
    }

    /** Leaves the log page pageName when it is the current one; the first page pushed always stays. */
    public void popLogPage(String pageName) {
        // Example: with a stack of Home then Filter, popLogPage("Filter") pops back to Home, while
        // popLogPage("Home") does nothing. A null pageName throws NullPointerException.
        if (pageName.equals(getActPage()) && logPageStack.size() > 1) {
            logPageStack.pop();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("attachBaseContext.(Landroid/content/Context;)V", this, newBase);
            return;
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Taken before super.onCreate, so the time spent in parent setup counts toward
        // pageLoadComplete.
        this.startTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        Log.e(TAG, TAG + " call BaseActivity super.onCreate()");
        creatLogid();
        getPageNameFirst();
        refreshReferInfo();
        // Base entry of the stack. popLogPage never removes it.
        this.logPageStack.add(new LogPageModel(this.logid, this.actPage, this.refer, this.referPage));
        this.pid = UUID.randomUUID();
        LogUtils.log("UnitDetail ", "endTimes : " + (System.currentTimeMillis() - this.startTime));
        Intent intent = getIntent();
        if (intent != null) {
            // Holds whatever raw URL the router put in the Intent, or null when the Intent did not
            // come through the router.
            this.rawUri = intent.getStringExtra(Routers.KEY_RAW_URL);
        }
        // After process recreation this restores the camera file path, so the capture result can
        // still find the photo.
        if (savedInstanceState != null) {
            mTempCameraPath = savedInstanceState.getString("cameraPath");
        }
        // Registers the screen with the shared activity stack. onDestroy removes it again.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            this.rawUri = intent.getStringExtra(Routers.KEY_RAW_URL);
        }
    }

    public String getRawUri() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getRawUri.()Ljava/lang/String;", this);
        }
        return this.rawUri;
    }

    /**
     * Stamps the current page as referrer, but only when the Intent has no refer_id yet, so a
     * referrer set explicitly by the caller is kept.
     */
    private void putReferInfoToIntent(Intent it) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("putReferInfoToIntent.(Landroid/content/Intent;)V", this, it);
            return;
        }
        if (it != null && StringUtils2.isEmpty((CharSequence) it.getStringExtra(REFER_ID))) {
            it.putExtra(REFER_ID, getLogId());
            it.putExtra(REFER_PAGE, getActPage());
        }
    }

    @Override
    public void beforeStartActivity(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeStartActivity.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.beforeStartActivity(intent);
        putReferInfoToIntent(intent);
    }

    @Override
    protected void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        super.onStart();
        if (this.isAppRuningBack) {
            this.isAppRuningBack = false;
        }
    }

    @Override
    protected void onStop() {
        FlashChange change = $flashChange;
        boolean isForeground = false;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        super.onStop();
        // Cancels this screen's pending requests every time it stops, including when another
        // screen is opened over it.
        TJNetworkManager.getInstence().cancelAll(this.defaultRequestTag);
        try {
            isForeground = AppEnvUtils.isAppForeground(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isForeground) {
            this.isAppRuningBack = true;
            UserActionTracker.onAppBackground();
        }
    }

    @Override
    protected void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        dismissProgress();
        try {
            ActivityStack.removeActivity(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        System.currentTimeMillis();
        // Logs the runtime's total memory in kilobytes, for example 52428800 bytes gives 51200K.
        LogUtils.log("Mem", TAG + "resume" + " totalMemory " + (Runtime.getRuntime().totalMemory() / 1024L) + "K");
        if (this.isNeedStats) {
            SyveRoApplication.getInstance().psid = this.pid;
            AppInsntance.getInstance().setPsid(this.pid);
        }
    }

    @Override
    protected void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        Logger.warn("Page", TAG + " onPause");
        super.onPause();
        if (this.isNeedStats) {
            SyveRoApplication.getInstance().ppid = this.pid;
            AppInsntance.getInstance().setPpid(this.pid);
        }
    }

    /**
     * Example: onCreate at elapsed 1000 ms and loadComplete at 1450 ms reports pageLoadComplete
     * 450. A second call finds startTime at 0 and reports the stats without that field.
     */
    public void loadComplete(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadComplete.(Landroid/content/Context;)V", this, context);
            return;
        }
        HashMap<String, Object> stats = getExtraPageStatsInfo();
        if (this.startTime > 0L) {
            stats.put("pageLoadComplete", SystemClock.elapsedRealtime() - this.startTime);
            this.startTime = 0L;
        }
        StatsReporter.reportPageLoad(context, stats);
    }

    @Override
    public HashMap<String, Object> getExtraPageStatsInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap) change._access$dispatch("getExtraPageStatsInfo.()Ljava/util/HashMap;", this);
        }
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("logId", this.logid);
        // The location field is the latitude and the longitude joined by a comma.
        ret.put("evtPlace", AppInsntance.getInstance().getLatitudeCoder() + "," + AppInsntance.getInstance().getLongitudeCoder());
        ret.put("net", SyveRoApplication.mNet);
        // A non-empty page alias wins. Otherwise the page name is formatted by StatsReporter.
        ret.put("pageName", TextUtils.isEmpty(_pageAlias) ? StatsReporter.formatPageName(_pageName) : _pageAlias);
        user userInfo = SyveRoApplication.getInstance().getCurrentUser();
        // userId is null when no user is logged in.
        ret.put("userId", userInfo != null ? String.valueOf(userInfo.userID) : null);
        return ret;
    }

    /** Shows the screen's progress spinner (one dialog, reused); dismissProgress hides it. */
    public void showProgress(boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
        }
        this.mProgressDialog.setCancelable(cancelable);
        this.mProgressDialog.setOnCancelListener(cancelListener);
        if (!isFinishing() && !this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }
    }

    /**
     * Safe to call before showProgress has ever run, because the dialog field may still be null.
     * onDestroy calls it.
     */
    public void dismissProgress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissProgress.()V", this);
            return;
        }
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * Does nothing when the context is not a live Activity or when some screen already holds the
     * shared dialog.
     */
    public void showLoadingDialog(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingDialog.(Landroid/content/Context;)V", this, context);
            return;
        }
        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing() && loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            // Dismissing the dialog in any way frees the shared slot and cancels every request
            // tracked by NetRequestCanceller, not just this screen's.
            loadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5054997155068945841L;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }
                    BaseActivity.loadingDialog = null;
                    NetRequestCanceller.cancelAll();
                }
            });
            // Uses the caller's fragment manager when the context is a BaseActivity, and this
            // screen's otherwise.
            loadingDialog.show(context instanceof BaseActivity ? ((BaseActivity) context).getSupportFragmentManager() : getSupportFragmentManager(), "LoadingDialog");
        }
    }

    /**
     * Static, so any code can close the shared loading dialog. If the dialog is not added yet, the
     * reference is kept and no other screen can show one until it is dismissed.
     */
    public static void dialogCancel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dialogCancel.()V");
            return;
        }
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Refreshes with no delay.
     */
    public void refreshUserInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshUserInfo.()V", this);
            return;
        }
        refreshUserInfo(0);
    }

    /**
     * Runs only when logged in. The refresh runs as a SyveRoService task, and the delay is passed
     * on to it unchanged.
     */
    public void refreshUserInfo(int delay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshUserInfo.(I)V", this, new Integer(delay));
            return;
        }
        if (SyveRoApplication.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
            bundle.putInt("extra_delay", delay);
            SyveRoService.startTask(this, bundle);
        }
    }

    /** Fetches the housekeeper info again (after a booking or a login), as a SyveRoService task. */
    public void refreshHouseKeeperInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", SyveRoService.EnumTaskValueType.GetHouseKeeperInfo.getValue());
        SyveRoService.startTask(this, bundle);
    }

    /**
     * Opens the login screen for a result, with request code 11, which equals LOGIN.
     */
    public void gotoLoginPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoLoginPage.()V", this);
            return;
        }
        Intent intent = new Intent(this, LoginMobileActivity.class).addFlags(67108864);
        Bundle bundle = new Bundle();
        // Third-party login is hidden on order screens and in the isolated merchant app. For
        // example, a class name containing "OrderDetail" hides it, while one containing
        // "IntentionOrder" does not.
        if ((getClass().getName().contains("Order") && !getClass().getName().contains("IntentionOrder")) || AppInsntance.getInstance().isIsolatedMerchantApp()) {
            bundle.putBoolean("extra_hide_third_part_login", true);
        }
        bundle.putBoolean("extra_is_login_request_activity", true);
        intent.putExtras(bundle);
        Intent oldIntent = getIntent();
        // The current screen's extras are copied in last, so any key they share with the flags
        // above overrides those flags.
        if (!(oldIntent == null || oldIntent.getExtras() == null)) {
            intent.putExtras(oldIntent.getExtras());
        }
        LoginMobileActivity.startMeForResult(this, intent.getExtras(), 11);
    }

    @Override
    public void onQuickLoginSuccess(int requestId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(requestId));
            return;
        }
        if (requestId == 12) {
            startKF(kfHelperMessage);
            kfHelperMessage = "";
        }
    }

    /**
     * Logged-in users go straight to the web chat. Otherwise the message is kept and one login
     * route is taken: one-click login when it is switched on for a supported carrier, the full
     * login screen on foldable or split screens, or else the quick-login dialog.
     */
    public void startKF(String helperMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startKF.(Ljava/lang/String;)V", this, helperMessage);
            return;
        }
        if (!SyveRoApplication.getInstance().isLogin()) {
            kfHelperMessage = helperMessage;
            if (SyveRoApplication.getInstance().isOneClickLoginSwitch() && LoginHelper.getInstance().isCmccOperator()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuickLoginDialog", true);
                // Registers request code 12 with LoginHelper before opening the login screen. The
                // result then comes back through onActivityResult or onQuickLoginSuccess, and both
                // restart startKF.
                LoginHelper.getInstance().requestLoginForResult(this, 12);
                LoginMobileActivity.startMe(this, bundle);
                return;
            }
            if (ScreenUtils.isFoldableOrSplit(this)) {
                LoginMobileActivity.startMe(this, null);
                return;
            }
            QuickLoginRegDialog quickLoginDialog = new QuickLoginRegDialog();
            quickLoginDialog.setIQuickLoginSuccessInterface(this, 12);
            if (!quickLoginDialog.isAdded()) {
                quickLoginDialog.show(getSupportFragmentManager(), quickLoginDialog.getClass().getName());
            }
            return;
        }
        startH5Kf();
    }

    /**
     * Opens the customer-service page in the browser. The URL depends on whether the user info
     * loader is ready.
     */
    public void startH5Kf() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startH5Kf.()V", this);
            return;
        }
        BrowserOpener.createBuilder(this).setType(2).open(!UserInfoLoader.getInstance().isReady() ? ShareConfig.robotUrlForCustomerType2 : ShareConfig.robotUrlForCustomerType1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == -1) {
            startKF(kfHelperMessage);
            kfHelperMessage = "";
        }
    }

    /**
     * buttonText is passed on as the number to call when the user confirms. The callback, when
     * given, hears confirm or cancel after the action.
     */
    public void openCallPhoneDialog(String title, String buttonText, String message, String cancleText, final HomeSearchBase.PresenterCallback pcallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openCallPhoneDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lbx/e$a;)V",
                    this, title, buttonText, message, cancleText, pcallback);
            return;
        }
        final String str = buttonText;
        AlertDialog authDialog = AlertDialogHelper.createTwoButtonDialog(this, title, message, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4345351183705287802L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BaseActivity.this.tryCallPhone(str);
                if (pcallback != null) {
                    pcallback.onConfirm();
                }
            }
        }, cancleText, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -208983291296575750L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (pcallback != null) {
                    pcallback.onCancel();
                }
            }
        });
        authDialog.setCanceledOnTouchOutside(true);
        authDialog.show();
    }

    /**
     * Same two-button dialog as openCallPhoneDialog. Confirming dials the phone number and then
     * tells the callback.
     */
    public void openDialPhoneDialog(String title, String phone, String message, String cancleText, final HomeSearchBase.PresenterCallback pcallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openDialPhoneDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lbx/e$a;)V",
                    this, title, phone, message, cancleText, pcallback);
            return;
        }
        final String str = phone;
        AlertDialog authDialog = AlertDialogHelper.createTwoButtonDialog(this, title, message, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8377615012542403949L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BaseActivity.this.tryDialPhone(str);
                if (pcallback != null) {
                    pcallback.onConfirm();
                }
            }
        }, cancleText, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -144849718977405069L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (pcallback != null) {
                    pcallback.onCancel();
                }
            }
        });
        authDialog.setCanceledOnTouchOutside(true);
        authDialog.show();
    }

    /**
     * Remembers the number for the grant handler and opens the dialer right away.
     */
    public void tryDialPhone(String callNum) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tryDialPhone.(Ljava/lang/String;)V", this, callNum);
            return;
        }
        this.callNum = callNum;
        dialPhone(this.callNum);
    }

    /**
     * Opens the dialer with the number filled in. Any exception while starting it is only printed.
     */
    private void dialPhone(String callNum) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dialPhone.(Ljava/lang/String;)V", this, callNum);
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + callNum));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before showPermissionTipWindow, which has no null check.
     */
    public void initPermissionTipWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initPermissionTipWindow.()V", this);
            return;
        }
        this.popupWindow = new PermissionTipWindow(this);
    }

    /**
     * Sets the text and shows the tip over the whole window. Both grant and deny callbacks dismiss
     * it.
     */
    public void showPermissionTipWindow(String tips) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPermissionTipWindow.(Ljava/lang/String;)V", this, tips);
            return;
        }
        this.popupWindow.setTip(tips);
        this.popupWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        FlashChange change = $flashChange;
        int i = 0;
        if (change != null) {
            change._access$dispatch("onPermissionsGranted.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }
        LogUtil2.log(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (this.mPermissionListener != null && this.mPermissionListener.containsKey(requestCode)) {
            this.mPermissionListener.get(requestCode).onGranted();
        }
        if (requestCode == 125 && !TextUtils.isEmpty(this.callNum)) {
            dialPhone(this.callNum);
        }
        // At most one event is posted, and only when fine location is among the granted
        // permissions, with extra_is_location true.
        for (; i < perms.size(); i++) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(perms.get(i))) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_is_location", true);
                EventBusHelper.postMessageWithBundle(31, bundle);
                break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }
        LogUtil2.log(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (requestCode == 120) {
            getString(R.string.txt_permission_camera);
        } else if (requestCode == 123) {
            getString(R.string.txt_permission_storage);
        } else if (requestCode == 125) {
            getString(R.string.txt_permission_call);
        } else if (requestCode == 122) {
            getString(R.string.txt_permission_contact);
        } else if (requestCode == 124) {
            getString(R.string.txt_permission_microphone);
        } else if (requestCode == 99) {
            ToastMaker.makeText((Context) this, (CharSequence) "需要赋予访问定位权限，否则无法正常工作", 0).show();
        }
        for (int i = 0; i < perms.size(); i++) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(perms.get(i))) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_is_location", false);
                EventBusHelper.postMessageWithBundle(31, bundle);
                break;
            }
        }
    }

    /**
     * When camera permission is held, it captures right away and closes the picker popup.
     * Otherwise a confirm dialog explains the need, and its negative listener asks for the
     * permission under 120.
     */
    public void tryOpenCamera() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tryOpenCamera.()V", this);
            return;
        }
        String[] permissions = {"android.permission.CAMERA"};
        if (EasyPermissions.a(this, permissions)) {
            openCamera();
            if (this.mPopupCameraAndGallery != null && this.mPopupCameraAndGallery.isShowing()) {
                this.mPopupCameraAndGallery.dismiss();
            }
        } else {
            // Only the negative listener is supplied, and it is the one that triggers the
            // permission request.
            new ConfirmDialogConfig.Builder().setMessage(getString(R.string.txt_permission_camera)).setPositiveText("确定").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7578594647003526168L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    EasyPermissions.a(BaseActivity.this, 120, permissions);
                }
            }).build().show2(this);
        }
    }

    /**
     * On API 33 and later the request is for READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE. A
     * missing permission is requested under 123.
     */
    public void tryOpenGallery() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tryOpenGallery.()V", this);
            return;
        }
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        if (EasyPermissions.a(this, permissions)) {
            openGallery();
            if (this.mPopupCameraAndGallery != null && this.mPopupCameraAndGallery.isShowing()) {
                this.mPopupCameraAndGallery.dismiss();
            }
        } else {
            // Final copy so the listener below can see the array chosen for this API level.
            final String[] strArr = permissions;
            new ConfirmDialogConfig.Builder().setMessage(getString(R.string.txt_permission_storage)).setPositiveText("确定").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5312159813149391132L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    EasyPermissions.a(BaseActivity.this, 123, strArr);
                }
            }).build().show2(this);
        }
    }

    /**
     * Same pattern as the camera: it opens the picker when READ_CONTACTS is held, and otherwise
     * asks for it under 122 from the dialog's negative listener.
     */
    public void tryOpenContacts() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tryOpenContacts.()V", this);
            return;
        }
        String[] permissions = {"android.permission.READ_CONTACTS"};
        if (EasyPermissions.a(this, permissions)) {
            openContacts();
        } else {
            new ConfirmDialogConfig.Builder().setMessage(getString(R.string.txt_permission_contact)).setPositiveText("确定").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4987795908127538187L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    EasyPermissions.a(BaseActivity.this, 122, permissions);
                }
            }).build().show2(this);
        }
    }

    /**
     * Same as tryDialPhone: it stores the number and opens the dialer with it.
     */
    public void tryCallPhone(String callNum) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tryCallPhone.(Ljava/lang/String;)V", this, callNum);
            return;
        }
        this.callNum = callNum;
        dialPhone(this.callNum);
    }

    /**
     * Both options first check the storage or image-read permission and request it under 123 when
     * missing. The camera option then also goes through tryOpenCamera's own camera-permission
     * check. The two caller listeners are handed to the popup unchanged.
     */
    public void openCameraAndGalleryPopupWindow(View.OnClickListener listener, View.OnClickListener listener2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openCameraAndGalleryPopupWindow.(Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)V",
                    this, listener, listener2);
            return;
        }
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
        // Picks the read permission for the running API level, as in tryOpenGallery.
        final String[] strArr2 = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : strArr;
        this.mPopupCameraAndGallery = AlertDialogHelper.createCameraGalleryPopup(this, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 234198052208042708L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (EasyPermissions.a(BaseActivity.this, strArr2)) {
                    BaseActivity.this.tryOpenCamera();
                } else {
                    new ConfirmDialogConfig.Builder().setMessage(BaseActivity.this.getString(R.string.txt_permission_storage)).setPositiveText("确定").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 7000766941478535649L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            EasyPermissions.a(BaseActivity.this, 123, strArr2);
                        }
                    }).build().show2(BaseActivity.this);
                }
            }
        }, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1385619378198306092L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (EasyPermissions.a(BaseActivity.this, strArr2)) {
                    BaseActivity.this.tryOpenGallery();
                } else {
                    new ConfirmDialogConfig.Builder().setMessage(BaseActivity.this.getString(R.string.txt_permission_storage)).setPositiveText("确定").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8576850512783712209L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change2 = $flashChange;
                            if (change2 != null) {
                                change2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            EasyPermissions.a(BaseActivity.this, 123, strArr2);
                        }
                    }).build().show2(BaseActivity.this);
                }
            }
        }, listener, listener2);
        this.mPopupCameraAndGallery.setSoftInputMode(16);
        // The popup is anchored to the decor view, so it shows over the whole screen.
        this.mPopupCameraAndGallery.showAtLocation(getWindow().getDecorView(), 81, 0, 0);
    }

    /**
     * Variant without a callback. Confirming dials the phone number, and the cancel button has no
     * listener.
     */
    public void openCallPhoneDialog(String title, final String phone, String message, String cancleText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openCallPhoneDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    this, title, phone, message, cancleText);
            return;
        }
        AlertDialog authDialog = AlertDialogHelper.createTwoButtonDialog(this, title, message, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2956839795030189584L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                BaseActivity.this.tryCallPhone(phone);
            }
        }, cancleText, null);
        authDialog.setCanceledOnTouchOutside(true);
        authDialog.show();
    }

    /**
     * Starts the picker only when some app can handle the Intent, so devices without a contacts
     * app see nothing happen.
     */
    public void openContacts() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openContacts.()V", this);
            return;
        }
        Intent intent = ImageCropUtils.getContactsIntent();
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * Returns the shared static path, which may be empty before any capture.
     */
    public String getTempCameraSavePath() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTempCameraSavePath.()Ljava/lang/String;", this);
        }
        return mTempCameraPath;
    }

    /**
     * Builds a new file name from the current time in the camera directory, for example
     * 1700000000000.jpg. Two calls in the same millisecond give the same path.
     */
    public String newTempCameraSavePath() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("newTempCameraSavePath.()Ljava/lang/String;", this);
        }
        return new File(PathUtils.getDirectory("camera").getAbsolutePath(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Stores the target path before starting the capture under 1000, so the result handler and
     * onSaveInstanceState can find it.
     */
    public void openCamera() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openCamera.()V", this);
            return;
        }
        mTempCameraPath = newTempCameraSavePath();
        startActivityForResult(ImageCropUtils.getCameraIntent(this, new File(mTempCameraPath)), 1000);
    }

    /**
     * Opens this app's settings screen under request code 126.
     */
    @Override
    public void openAppSetting() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openAppSetting.()V", this);
            return;
        }
        startActivityForResult(ImageCropUtils.getAppSettingsIntent(this), 126);
    }

    /**
     * Saves the shared camera path under "cameraPath", which onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }
        outState.putString("cameraPath", mTempCameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void exitApp() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("exitApp.()V", this);
            return;
        }
        Application a = getApplication();
        // Only exits when the application is a SyveRoApplication. Otherwise, the call does nothing.
        if (a instanceof SyveRoApplication) {
            ((SyveRoApplication) a).exit();
        }
    }

    /**
     * Plain stored value, set through setActivityID.
     */
    @Override
    public String getActivityID() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActivityID.()Ljava/lang/String;", this);
        }
        return this.activityID;
    }

    @Override
    public void setActivityID(String id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setActivityID.(Ljava/lang/String;)V", this, id);
            return;
        }
        this.activityID = id;
    }

    @Override
    public void finishActivity(boolean isGetParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishActivity.(Z)V", this, new Boolean(isGetParams));
            return;
        }
        finish();
    }

    @Override
    public String getActivityPageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActivityPageUrl.()Ljava/lang/String;", this);
        }
        return null;
    }

    @Override
    public void handleMsg(Message msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleMsg.(Landroid/os/Message;)V", this, msg);
            return;
        }
    }

    @Override
    public void onPopBack(String prevClassString, JSONObject data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPopBack.(Ljava/lang/String;Lorg/json/JSONObject;)V", this, prevClassString, data);
            return;
        }
    }

    /**
     * Sends body as JSON to the function of type. A reply with errorCode 0, parsed as
     * responseClass, goes to listener.onSuccess under tag; an error reply, or no reply, goes to
     * listener.onFailure. No dialog is shown here.
     */
    public void post(com.syvero.hotel.dal.EnumRequestType type, Object body, Class<?> responseClass,
                     com.syvero.base.net.TJListener.APIListenerWithTag listener, Context context, int tag) {
        // Delegates with showLoading false.
        post(type, body, responseClass, listener, context, tag, false);
    }

    /**
     * Sends body as JSON to the function URL of type. Request parameter objects are sent through
     * their own toString, and any other body is serialized with Gson.
     */
    public void post(com.syvero.hotel.dal.EnumRequestType type, Object body, final Class<?> responseClass,
                     final com.syvero.base.net.TJListener.APIListenerWithTag listener, Context context, int tag, boolean showLoading) {
        unnamed.CallbackRequester.send(new unnamed.CallbackTarget() {
            @Override
            public void onCallbackFromThread(String result, int requestCode) {
                JSONObject reply;
                try {
                    reply = new JSONObject(result);
                } catch (Exception e) {
                    listener.onFailure(new com.syvero.base.net.TJAPIError(com.syvero.base.net.TJAPIError.ERROR_CODE_UNKNOWN_API_ERROR, null), requestCode);
                    return;
                }
                // A missing errorCode reads as 0, so such a reply counts as success.
                int errorCode = reply.optInt("errorCode");
                if (errorCode != 0) {
                    listener.onFailure(new com.syvero.base.net.TJAPIError(errorCode, reply.optString("errorMessage", null)), requestCode);
                } else {
                    // The whole reply text, not a nested field, is parsed into responseClass.
                    listener.onSuccess(unnamed.JsonUtils.gson().fromJson(result, responseClass), requestCode);
                }
            }

            @Override
            public void onCancelFromThread(String result, int requestCode) {
                // A cancelled request is reported as a network error, carrying the result text as
                // its message.
                listener.onFailure(new com.syvero.base.net.TJAPIError(com.syvero.base.net.TJAPIError.ERROR_CODE_NETWORK, result), requestCode);
            }
        }, tag, body instanceof com.syvero.hotel.common.net.request.AbsSyveRoRequestParams || body instanceof com.syvero.hotel.dal.request
                ? body.toString() : unnamed.JsonUtils.gson().toJson(body), com.syvero.hotel.dal.ApiHelper.getFunctionUrl(type), showLoading, true);
    }

    /** Opens the crop screen from path (a content uri, file uri or plain path) to the file to; the result comes back under 1002. */
    public void openPhotoCrop(String path, String to, int ratioX, int ratioY, int cropWidth, int cropHeight) {
        // An empty source or target path makes this do nothing.
        if (StringUtils2.isEmpty(path) || StringUtils2.isEmpty(to)) {
            return;
        }
        File toPath = new File(to);
        // Content URIs are handed to the crop Intent as text, because no file exists to check.
        if (path.startsWith("content://")) {
            startActivityForResult(ImageCropUtils.createCropIntent(this, path, toPath, ratioX, ratioY, cropWidth, cropHeight), 1002);
            return;
        }
        if (path.startsWith("file://")) {
            path = android.net.Uri.parse(path).getPath();
        }
        File from = new File(path);
        // A source file that does not exist starts nothing, and no result comes back.
        if (from.exists()) {
            startActivityForResult(ImageCropUtils.createCropIntent(this, from, toPath, ratioX, ratioY, cropWidth, cropHeight), 1002);
        }
    }

    public void openGallery() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openGallery.()V", this);
            return;
        }
    }

    /**
     * Calls the superclass method directly, skipping this class's override.
     */
    public void super$attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void super$beforeStartActivity(Intent intent) {
        super.beforeStartActivity(intent);
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only the parent onCreate, so no log page, pid or stack registration is set up.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Runs only the parent onDestroy, without clearing the handler, dismissing the progress dialog
     * or unregistering from ActivityStack.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    /**
     * Runs only the parent save, without storing the camera path.
     */
    public void super$onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    /**
     * Runs only the parent onStop, without cancelling requests or checking whether the app went to
     * the background.
     */
    @Override
    public void super$onStop() {
        super.onStop();
    }
}
