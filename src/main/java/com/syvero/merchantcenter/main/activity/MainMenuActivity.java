/*
 * Runs the merchant home screen, which opens only when a cached store with a non-empty name
 * exists; otherwise it logs the case, routes to the main route with index 2 and finishes. With a
 * store present it inflates the layout and requests store home info, remote config, a launch
 * pop-up, punishment status and an upgrade check. It also registers with the event bus and the
 * message counter, and onDestroy undoes this only when that store check passed. HomeTabManager
 * owns the bottom tab bar, while this activity places floating tip and badge views over the house
 * tab (index 1) and the growth tab (index 5) by screen position, and slides the bar out or in on
 * bus codes. isBottomTabHidden and the two before-hide flags let the badges come back exactly as
 * they were when the bar returns.
 */
package com.syvero.merchantcenter.main.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.Utils.BadgeUtils;
import app.util.StringUtils2;
import com.syvero.merchantcenter.main.Utils.ViewUtils2;
import com.syvero.merchantcenter.main.dlgfragment.AgreementScreenDlgFragment;
import com.syvero.merchantcenter.main.dlgfragment.NoticeScreenDlgFragment;
import com.syvero.merchantcenter.main.manager.HomeTabManager;
import com.syvero.merchantcenter.main.model.PageHouseInfoListBadgeInfoModel;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;
import com.syvero.merchantcenter.widget.bottomTabLayout.MerChantCenterBottomHomeLayout;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.modle.config.StorePunishment;
import com.syvero.project.modle.event.EventStorePunishment;
import com.syvero.project.modle.response.StorePunishStatusResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.publishhouse.activity.HouseCalendarActivity;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;

import app.state.MessageCounter;
import app.state.StoreCache;
import app.utils.AndroidUtils2;
import download.DownloadStarter;
import feature.FeatureSwitch;
import unnamed.EventBusHelper;
import tracking.EventTracker;
import im.account.UserInfoLoader;
import im.foreground.ForegroundActivityChecker;
import lifecycle.ActivityStackTracker;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class MainMenuActivity
        extends BaseActivity
        implements MessageCounter.OnMessageCountChangeListener {

    /**
     * When this static holder is non-null, every method and callback body here except
     * setPushChannelMethod and invokeCleanStartLog passes its name, receiver and arguments to
     * _access$dispatch. It returns that result, cast when needed, instead of running its own code;
     * while it is null the bodies below run as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2795216673675849411L;

    /**
     * Duration in milliseconds shared by the slide-out in hideBottomTab and the slide-in in
     * playBottomTabShowAnimation.
     */
    private static final long BOTTOM_TAB_ANIMATION_DURATION = 200;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // super.onCreate must run on every path. The early return after a failed store check
        // leaves the event bus and the message counter unregistered, and onDestroy mirrors that by
        // testing hasMerchantPermission.
        super.onCreate(savedInstanceState);
        hasMerchantPermission = checkHasMerchantPermission();
        if (!hasMerchantPermission) {
            return;
        }
        StatusBarUtil.setStatusBarDarkFont(MainMenuActivity.this, true);

        // Marks the user status as 1 in the loader and in preferences; goCProfile writes 0 to the
        // same preference key when the store check fails.
        UserInfoLoader.getInstance().setState(1);
        PreferenceUtils.putInt("config_common_type", "user_status_type", 1);

        // The layout must be set before initView looks up views, and the network requests start
        // only afterwards, so their callbacks find the view fields either assigned or null.
        setContentView(R.layout.pms_activity_main_home_menu);
        invokeCleanStartLog();
        initView();
        initData();
        EventBusHelper.register(this);
        MessageCounter.getInstance().addListener(this);
        requestConfig();
        requestScreenPopUp();
        doCheckUpdateVersion(false);
        //清除上次惩罚数据
        StorePunishment.setContent(null);
        // The error callback of this request also sets null, so after a failure StorePunishment
        // stays empty instead of keeping earlier data.
        readStorePunishStatus();
        setPushChannelMethod(this);
        // ForegroundActivityChecker.prepare is posted 100 ms later on the main handler instead of
        // being called inline, so it runs after onCreate has returned.
        BaseApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                ForegroundActivityChecker.prepare(MainMenuActivity.this);
            }
        }, 100);

    }

    /**
     * A null store entry or an empty storeName counts as no merchant permission: the method writes
     * a log line and redirects before returning false, and onCreate stores the result in
     * hasMerchantPermission.
     */
    private boolean checkHasMerchantPermission() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("checkHasMerchantPermission.()Z", this);
        }
        StoreCache.StoreInfo storeInfo = StoreCache.getStore();
        if (storeInfo == null || TextUtils.isEmpty(storeInfo.storeName)) {
            TAVLog();
            goCProfile();
            return false;
        }
        return true;
    }

    /**
     * Appends one line to the TAVLog writer recording that the home screen was reached without
     * merchant permission, stamped with the current time in milliseconds.
     */
    public void TAVLog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("TAVLog.()V", this);
            return;
        }

        // The log line has the form "<millis>*set*SyveRoApp-No-Merchant-Permission".
        String TAV_LOG = System.currentTimeMillis() + "*set" + "*SyveRoApp-No-Merchant-Permission";
        TAVLog.getInstance(this).writeLog(TAV_LOG);
    }

    /**
     * Resets the user status preference to 0, opens the route with path "main" and index "2"
     * through UrlRouter, then finishes this activity. It is reached from a failed store check and
     * from bus code 1112.
     */
    private void goCProfile() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("goCProfile.()V", this);
            return;
        }

        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        RouterModel toRouter = new RouterModel.RouterModelBuilder()
                .setPath("main")
                .setParam("index", "2")
                .build();
        UrlRouter.routeUri(getContext(), Uri.parse(toRouter.toString()));
        // Applies the publish_check animations to the switch away from this screen before finish
        // closes it.
        overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        finish();
    }

    /**
     * Loads a helper class by name at runtime, creates it with its no-argument constructor and
     * calls initLandlordPushChannel(Context) on it. Any exception, including a class that cannot
     * be found, is only printed, so onCreate carries on.
     */
    public void setPushChannelMethod(Context context) {
        try {
            Class<?> class_ = Class.forName("com.syvero.hotel.ThirdPartySDKHelper");
            Object preTreat = class_.newInstance();
            java.lang.reflect.Method m = class_.getMethod("initLandlordPushChannel", Context.class);
            m.invoke(preTreat, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the getstorepunishstatus path on the PMS host. The anonymous TypeToken subclass
     * keeps the generic SimpleResponse<StorePunishStatusResponse> type at runtime so the builder
     * can be given the full parse type.
     */
    private void readStorePunishStatus() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("readStorePunishStatus.()V", this);
            return;
        }

        Type simpleRespType = new TypeToken<SimpleResponse<StorePunishStatusResponse>>() {
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<StorePunishStatusResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(param).setResponseType(simpleRespType).
                setTag(EnumStoreRequestType.getstorepunishstatus).setUrl(HostConfig2.getHost("PMS") + "/v1/getstorepunishstatus")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object returnObj, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                    this, returnObj, rawData);
                            return;
                        }
                        // The parsed status is stored globally first and then EventStorePunishment
                        // is posted, so subscribers that read StorePunishment on that event see
                        // the new value.
                        StorePunishment.setContent((StorePunishStatusResponse) returnObj);
                        EventBusHelper.post(new EventStorePunishment());
                    }

                    @Override
                    public void onNetError(TJError error, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                    this, error, rawData);
                            return;
                        }
                        StorePunishment.setContent(null);
                    }
                });
    }

    /**
     * Fetches a launch pop-up description and shows at most one dialog. agreementScreen wins over
     * noticeScreen, and advertScreen is looked at only when both of those are null.
     */
    private void requestScreenPopUp() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestScreenPopUp.()V", this);
            return;
        }

        Type simpleRespType = new TypeToken<SimpleResponse<ScreenPopUpResponse>>() {
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<ScreenPopUpResponse> builder = new RequestConfig.Builder<>();
        builder.setParams(param).setResponseType(simpleRespType).
                setTag(EnumStoreRequestType.getappscreen).setUrl(HostConfig2.getHost("PMS") + "/v1/getappscreen")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object returnObj, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                    this, returnObj, rawData);
                            return;
                        }
                        // The response can arrive after the activity started finishing or was
                        // destroyed, and then no dialog is attached. isDestroyed exists only from
                        // API 17, hence the version check before it.
                        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
                            return;
                        }
                        ScreenPopUpResponse screenPopUpResponse = (ScreenPopUpResponse) returnObj;
                        if (screenPopUpResponse != null) {
                            if (screenPopUpResponse.agreementScreen != null) {
                                AgreementScreenDlgFragment dialog = AgreementScreenDlgFragment.newInstance();

                                // show commits the fragment transaction asynchronously, so setData
                                // runs right after it, before the dialog's own lifecycle
                                // callbacks.
                                dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                                dialog.setData(screenPopUpResponse.agreementScreen);
                            } else if (screenPopUpResponse.noticeScreen != null) {
                                NoticeScreenDlgFragment dialog = NoticeScreenDlgFragment.newInstance();
                                dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                                dialog.setData(screenPopUpResponse.noticeScreen);
                            } else if (screenPopUpResponse.advertScreen != null) {
                                PreferenceUtils.getBoolean3("pms_center", screenPopUpResponse.advertScreen.appScreenId, false);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                    this, error, rawData);
                            return;
                        }

                    }
                });
    }

    /**
     * Fetches remote config and persists a non-null body through AppConfig.saveConfigContent; a
     * null body or a network error leaves whatever was saved before untouched.
     */
    private void requestConfig() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestConfig.()V", this);
            return;
        }

        Type simpleRespType = new TypeToken<SimpleResponse<ConfigContent>>() {
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<ConfigContent> builder = new RequestConfig.Builder<>();
        builder.setParams(param).setResponseType(simpleRespType).
                setTag(EnumStoreRequestType.getconfig).setUrl(HostConfig2.getHost("PMS") + "/v1/getconfig")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object returnObj, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                    this, returnObj, rawData);
                            return;
                        }
                        ConfigContent configContent = (ConfigContent) returnObj;
                        if (configContent != null) {
                            AppConfig.saveConfigContent(configContent);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                    this, error, rawData);
                            return;
                        }

                    }
                });
    }

    /**
     * Requests store home info and, separately, asks ChatApi to fetch the message panel config;
     * that second call does not wait for the first request or depend on its outcome.
     */
    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
            return;
        }

        Type simpleRespType = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();
        ParamRequest param = RequestParams.getRequestParams(null);
        RequestConfig.Builder<StoreHomeInfo> builder = new RequestConfig.Builder<>();
        builder.setParams(param).setResponseType(simpleRespType).
                setTag(EnumStoreRequestType.getstorehomeinfo).setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object returnObj, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                    this, returnObj, rawData);
                            return;
                        }

                        StoreHomeInfo content = (StoreHomeInfo) returnObj;
                        if (content != null) {
                            // A non-null body is persisted, copied into the FeatureSwitch static
                            // fields and into StoreCache. The numeric id becomes a string by
                            // concatenating it with an empty string, and the third StoreCache
                            // argument is passed empty.
                            AppConfig.saveStoreHomeInfo(content);
                            FeatureSwitch.storeName = content.storeName;
                            FeatureSwitch.storeImageUrl = content.storeImageUrl;
                            StoreCache.saveStore(content.id + "", content.storeGuid, "", content.groupGuid);
                            // Tab updates need the navigation manager, which exists only after
                            // initView found the tab layout, possibly later through a layout
                            // listener. If it is still null, the data is saved but the tabs are
                            // left alone.
                            if (mNavigationManager != null) {
                                // Persisting allowParticipateMg as bottom_bar_extend lets the next
                                // initNavigationManager choose showTabCount or hideTabCount before
                                // this request has answered.
                                PreferenceUtils.putPmsBoolean("bottom_bar_extend", content.allowParticipateMg);
                                if (content.allowParticipateMg) {
                                    mNavigationManager.showTabCount();
                                    // firstShowGrow is true until the growth tab has been opened
                                    // once, as read from preferences. Later visits apply the
                                    // server's mark text and tab label, then return and skip
                                    // restoreSelectedTab; the first visit shows the bouncing tip
                                    // instead and falls through to restoreSelectedTab.
                                    if (!firstShowGrow) {
                                        if (content.merchantGrowthInfo != null) {
                                            if (content.merchantGrowthInfo.showMark && !TextUtils.isEmpty(content.merchantGrowthInfo.markText) && growTabText != null) {
                                                // The tab center is read before the text changes;
                                                // when the growth tab view has no width yet,
                                                // getGrowTabCenterXOnScreen returns an estimate.
                                                int centerX = getGrowTabCenterXOnScreen();
                                                growTabText.setText(content.merchantGrowthInfo.markText);
                                                updateGrowTabTextOffset(centerX);
                                            }
                                            if (!TextUtils.isEmpty(content.merchantGrowthInfo.tabText)) {
                                                homeBottomTabLayout.getRadio6().setText(content.merchantGrowthInfo.tabText);
                                            }
                                        }
                                        return;
                                    }
                                    showGrowTips();
                                } else {
                                    // restoreSelectedTab runs after hideTabCount here and after
                                    // showTabCount on a first visit, but not on the return branch
                                    // above.
                                    mNavigationManager.hideTabCount();
                                }
                                mNavigationManager.restoreSelectedTab();
                            }
                        }
                    }

                    @Override
                    public void onNetError(final TJError error, Object rawData) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                    this, error, rawData);
                            return;
                        }
                    }
                });

        ChatApi.fetchMessagePanelConfig(getContext());
    }


    /**
     * Static upgrade parameters passed unchanged to doUpgrade or checkAppNewVersion in
     * doCheckUpdateVersion; this class only reads them.
     */
    public static String CID;
    public static String PID;
    public static String UPGRADE_LEVEL;
    public static String API_URL;
    public static boolean IS_BETA;

    private ImageView imVideoTips;
    private View mVideoTabTips;
    private FrameLayout mHomeContainer;
    private HomeTabManager mNavigationManager;
    /**
     * The show and hide codes are matched in onEventMainThread to slide the bottom tab bar in or
     * out.
     */
    public static final int EVENT_SHOW_BOTTOM_TAB = 10010;
    public static final int EVENT_HIDE_BOTTOM_TAB = 10086;
    public static final int EVENT_SHOW_UPGRADE = 1110010;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the elapsed time
     * on the first press far above 2000 ms, so that press always shows the toast.
     */
    private long exitTime = 0;


    private String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int REQUEST_CODE_BASIC_PERMISSION = 0x1000;
    public static final String KEY_REQUEST_BASIC_PERMISSION = "KEY_REQUEST_BASIC_PERMISSION";
    /**
     * Set in onCreate. onDestroy unregisters listeners only when this is true, matching the early
     * return that skipped registration.
     */
    private boolean hasMerchantPermission = false;

    private RelativeLayout rlCalendarGuideContainer;
    private ImageView tvCalendarGuideAction;
    /**
     * Handle to the running bounce on the growth tip, kept so onVideoTabClicked can stop it.
     */
    private YoYo.YoYoString rope;
    /**
     * Set when the tip animation starts and cleared only in onVideoTabClicked. While it is true,
     * showGrowTips returns at once, so a repeated store-info response cannot restart the bounce.
     */
    private boolean isAnimationPlaying = false;

    /**
     * Called by MessageCounter, which onCreate subscribes to. The four counts go straight to the
     * navigation manager's dots and are dropped while the tab bar is not set up yet.
     */
    @Override
    public void onMessageCountChange(int unreadMessageCount, int messageCountInChat, int gmsUnreadMessageCount, int gmsMessageCountInChat) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMessageCountChange.(IIII)V", this,
                    unreadMessageCount, messageCountInChat, gmsUnreadMessageCount, gmsMessageCountInChat);
            return;
        }
        if (mNavigationManager != null) {
            mNavigationManager.updateDots(unreadMessageCount, messageCountInChat, gmsUnreadMessageCount, gmsMessageCountInChat);
        }
    }

    /**
     * Cleanup depends on hasMerchantPermission because a failed store check returned from onCreate
     * before either listener was added; super.onDestroy runs in both cases.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }

        if (hasMerchantPermission) {
            MessageCounter.getInstance().removeListener(this);
            EventBusHelper.unregister(this);
            if (mNavigationManager != null) {
                mNavigationManager.release();
            }
            EventTracker.getInstance().track(null);
        }
        super.onDestroy();
    }

    /**
     * Handles bus events on the main thread. 53 finishes the screen; 1112 pops the tracked stack
     * to this class and then redirects like a failed store check; 118 runs the automatic upgrade
     * check. The two tab codes slide the bar, and 108 sets the calendar guide's visibility from
     * its stored closed flag.
     */
    public void onEventMainThread(EventBusHelper.BusEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lgs/a$a;)V", this, event);
            return;
        }

        switch (event.getCode()) {
            case 53:
                finish();
                break;
            case 1112:
                ActivityStackTracker.getInstance().popToActivity("com.syvero.merchantcenter.main.activity.MainMenuActivity");
                goCProfile();
                break;
            case 118:
                doCheckUpdateVersion(true);
                break;
            case EVENT_SHOW_BOTTOM_TAB:
                showBottomTab();
                break;
            case EVENT_HIDE_BOTTOM_TAB:
                hideBottomTab();
                break;
            case 108:
                // initView writes the same preference as true when the guide's action image is
                // tapped, so a closed guide stays hidden on later 108 events.
                boolean isClose = PreferenceUtils.getBoolean3("calendar_sale_price_flag", "isClose", false);
                if (isClose) {
                    rlCalendarGuideContainer.setVisibility(View.GONE);
                } else {
                    rlCalendarGuideContainer.setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
    }

    /**
     * Returns at once when the app instance says to ignore self-upgrade. Otherwise it builds one
     * callback and passes it, with the static upgrade fields, to doUpgrade with 1 for the start-up
     * call (isAuto false) or to checkAppNewVersion with 2 for bus code 118 (isAuto true).
     */
    private void doCheckUpdateVersion(boolean isAuto) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("doCheckUpdateVersion.(Z)V", this, isAuto);
            return;
        }

        boolean isIgnoreUpgrade = AppInsntance.getInstance().isIgnoreSelfUpgrade();
        if (isIgnoreUpgrade) {
            return;
        }
        UpgradeCallback upgradeCallback = new UpgradeCallback() {
            @Override
            public void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/upgrader/model/response/GetUpgradeInfoResponse$GetUpgradeInfoContent;)V",
                            this, upgradeInfo);
                    return;
                }

                if (upgradeInfo != null) {
                    // Only a response with no data and non-empty tips ends in a toast. Every other
                    // non-null response, including one with neither data nor tips, opens
                    // UpdateVersionActivity.
                    if (upgradeInfo.data == null && !TextUtils.isEmpty(upgradeInfo.tips)) {
                        ToastUtils.show(MainMenuActivity.this.getContext(), upgradeInfo.tips, 1);
                        return;
                    }
                    // Chooses the notification icon by API level: ic_notification from Lollipop
                    // (21) onward and ic_app below it.
                    int iconResId = Build.VERSION.SDK_INT
                            >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_notification : R.mipmap.ic_app;
                    Intent intent = new Intent(MainMenuActivity.this, UpdateVersionActivity.class);
                    intent.putExtra("upgradeInfo", upgradeInfo);
                    intent.putExtra("notifyIcon", iconResId);
                    startActivity(intent);
                    // When upgradeType is true, UpdateVersionActivity is given a DownloadStarter
                    // whose start posts bus code 102.
                    if (upgradeInfo.upgradeType) {
                        UpdateVersionActivity.setUpdateCallback(new DownloadStarter() {
                            @Override
                            public void start() {
                                FlashChange flashChange = $flashChange;
                                if (flashChange != null) {
                                    flashChange._access$dispatch("a.()V", this);
                                    return;
                                }

                                EventBusHelper.postEvent(102);
                            }
                        });
                    }
                }
            }

            @Override
            public void onUpgradeError(String message) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, message);
                    return;
                }

                // Errors with an empty message show nothing.
                if (StringUtils2.isNotEmpty(message)) {
                    ToastUtils.show(MainMenuActivity.this, message);
                }
            }

            @Override
            public void onUpgradeDone() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.()V", this);
                    return;
                }

            }
        };
        if (!isAuto) {
            doUpgrade(this, PID, CID, UPGRADE_LEVEL, API_URL, IS_BETA, 1, upgradeCallback);
        } else {
            checkAppNewVersion(this, PID, CID, UPGRADE_LEVEL, API_URL, IS_BETA, 2, upgradeCallback);
        }
    }

    private RelativeLayout growTabTextLayout;
    private TextView growTabText;
    private MerChantCenterBottomHomeLayout homeBottomTabLayout; // 添加首页管家底部tab布局
    private View homeTabShadow; // 首页 tab 上的阴影
    private RelativeLayout houseTabTextLayout;
    private TextView houseTabText;
    private PageHouseInfoListBadgeInfoModel houseBadgeInfoModel;
    private boolean firstShowGrow = true;             //成长tab气泡是否是第一次出现
    /**
     * Set by onVideoTabClicked; when the bounce ends, this flag makes the handler hide the tip
     * image instead of fading the whole tip out.
     */
    private boolean growTabClicked = false;
    /**
     * True from hideBottomTab until showBottomTab. Badge updates check it so they keep their views
     * GONE while the bar is away.
     */
    private boolean isBottomTabHidden = false;
    /**
     * Badge visibility captured by recordBottomTabTextVisibility when the bar hides and reapplied
     * by restoreBottomTabTextVisibility when it returns.
     */
    private boolean growTabTextVisibleBeforeHide = false;
    private boolean houseTabTextVisibleBeforeHide = false;

    /**
     * Finds the calendar guide, tab bar, container and tip views. If the tab bar is not found
     * right away, a global layout listener tries again on each layout pass and removes itself once
     * the bar exists and the navigation manager is built.
     */
    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }

        rlCalendarGuideContainer = findViewById(R.id.pms_center_fragment_product_calendar_guide_rl_root_container);
        tvCalendarGuideAction = (ImageView) findViewById(R.id.pms_center_fragment_product_calendar_guide_tv_action);//销售专区提示信息
        if (tvCalendarGuideAction != null) {
            tvCalendarGuideAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Tapping the guide's action hides it and stores the closed flag that bus code
                    // 108 reads.
                    rlCalendarGuideContainer.setVisibility(View.GONE);
                    PreferenceUtils.putBoolean("calendar_sale_price_flag", "isClose", true);
                }
            });
        }
        homeBottomTabLayout = (MerChantCenterBottomHomeLayout) findViewById(R.id.home_bottom_tab_bar_layout);
        homeTabShadow = findViewById(R.id.home_menu_tab_shadow);
        mHomeContainer = (FrameLayout) findViewById(R.id.container);
        if (mHomeContainer != null) {
            // These 58 dp match the fallback height in getHomeBottomTabHeight and
            // getBottomTabOffset; hideBottomTab sets this margin to 0 and showBottomTab puts 58 dp
            // back.
            ViewUtils2.setMargins2(mHomeContainer, 0, 0, 0, ScreenUtils.dpToPx(58f));
        }
        if (homeBottomTabLayout != null) {
            initNavigationManager();
        } else if (mHomeContainer != null) {
            mHomeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onGlobalLayout.()V", this);
                        return;
                    }

                    homeBottomTabLayout = findViewById(R.id.home_bottom_tab_bar_layout);
                    if (homeBottomTabLayout != null) {
                        initNavigationManager();
                        mHomeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        // Later code casts the layout params of the growth tip and both badge layouts to
        // FrameLayout.LayoutParams and those of the tip image to RelativeLayout.LayoutParams, so
        // these views need parents of those kinds.
        mVideoTabTips = findViewById(R.id.grow_tab_tips);
        imVideoTips = findViewById(R.id.im_grow_tips);
        growTabTextLayout = findViewById(R.id.grow_tab_text_layout);
        growTabText = findViewById(R.id.grow_tab_text);
        houseTabTextLayout = findViewById(R.id.house_tab_text_layout);
        houseTabText = findViewById(R.id.house_tab_text);
    }

    /**
     * Reads firstShowGrow from preferences, defaulting to true, and builds the HomeTabManager on
     * the container id. Tab changes are forwarded to homeTabSelected, and the tab count follows
     * the bottom_bar_extend flag saved by the last store-info response, false if none was saved.
     */
    private void initNavigationManager() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initNavigationManager.()V", this);
            return;
        }

        firstShowGrow = PreferenceUtils.getPmsBoolean("merchant_grow_first_enter_tag", true);
        if (homeBottomTabLayout != null) {
            mNavigationManager = new HomeTabManager(this, homeBottomTabLayout, R.id.container);
            mNavigationManager.setTabIndexListener(new HomeTabManager.TabIndexListener() {
                @Override
                public void onTabIndexChanged(int index) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(I)V", this, index);
                        return;
                    }

                    homeTabSelected(index);
                }
            });
            if (PreferenceUtils.getPmsBoolean("bottom_bar_extend", false)) {
                mNavigationManager.showTabCount();
            } else {
                mNavigationManager.hideTabCount();
            }
        }
    }

    public void showGrowTips() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showGrowTips.()V", this);
            return;
        }

        if (isAnimationPlaying) {
            return;
        }

        int centerX = getGrowTabCenterXOnScreen();
        int measuredWidth = AndroidUtils2.dpToPx(138f);
        // Centers the 138 dp wide tip over the growth tab. At density 3, 138 dp is 414 px, so a
        // tab center of 810 px gives a left margin of 810 - 207 = 603; the tip is 52 dp tall and
        // its image 138 x 38 dp.
        int tipsX = centerX - measuredWidth / 2;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoTabTips.getLayoutParams();
        params.leftMargin = tipsX;
        params.height = AndroidUtils2.dpToPx(52f);
        mVideoTabTips.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imVideoTips.getLayoutParams();
        layoutParams.height = AndroidUtils2.dpToPx(38f);
        layoutParams.width = AndroidUtils2.dpToPx(138f);
        imVideoTips.setLayoutParams(layoutParams);
        playTipsAnimation(BitmapFactory.decodeResource(getResources(), R.drawable.pms_ic_bottom_grow_tip));
    }

    private int getGrowTabCenterXOnScreen() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getGrowTabCenterXOnScreen.()I", this)).intValue();
        }

        // Uses the real growth tab view (radio 6) once it is laid out, since its width is 0 before
        // layout and its screen position would not be usable yet.
        View growTabContent = findViewById(R.id.tj_widget_radio_6);
        if (growTabContent != null && growTabContent.getWidth() > 0) {
            int[] location = new int[2];
            growTabContent.getLocationOnScreen(location);
            return location[0] + growTabContent.getWidth() / 2;
        }

        // Without a laid-out tab, the screen is treated as six equal slots and the middle of the
        // fifth is used: a 1080 px screen gives 180 * 4 + 90 = 810.
        int tabWidth = ScreenUtils.getScreenWidth() / 6;
        return tabWidth * 4 + tabWidth / 2;
    }

    /**
     * Shows the growth badge unless the bar is hidden and puts its left edge 8 dp right of the tab
     * center. The bottom margin is the bar height minus the badge height: a 174 px bar and a 54 px
     * badge give 120, and the max with 0 stops a badge taller than the bar from getting a negative
     * margin.
     */
    private void updateGrowTabTextOffset(int centerX) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateGrowTabTextOffset.(I)V", this, centerX);
            return;
        }

        if (growTabTextLayout == null) {
            return;
        }
        growTabTextLayout.setVisibility(isBottomTabHidden ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) growTabTextLayout.getLayoutParams();
        params.leftMargin = centerX + AndroidUtils2.dpToPx(8f);
        params.bottomMargin = Math.max(getHomeBottomTabHeight() - getGrowTabTextLayoutHeight(), 0);
        growTabTextLayout.setLayoutParams(params);
    }

    /**
     * Same approach for the house tab (radio 2); the estimate is the middle of the second of six
     * slots, e.g. 180 + 90 = 270 on a 1080 px screen.
     */
    private int getHouseTabCenterXOnScreen() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getHouseTabCenterXOnScreen.()I", this)).intValue();
        }

        View houseTabContent = findViewById(R.id.tj_widget_radio_2);
        if (houseTabContent != null && houseTabContent.getWidth() > 0) {
            int[] location = new int[2];
            houseTabContent.getLocationOnScreen(location);
            return location[0] + houseTabContent.getWidth() / 2;
        }

        int tabWidth = ScreenUtils.getScreenWidth() / 6;
        return tabWidth + tabWidth / 2;
    }

    private void updateHouseTabTextOffset() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateHouseTabTextOffset.()V", this);
            return;
        }

        if (houseTabTextLayout == null) {
            return;
        }
        // The margin change is posted to the badge's queue, so it runs on a later main-thread pass
        // after the caller has set the text and visibility. Here the badge height is a fixed 18 dp
        // instead of being measured.
        houseTabTextLayout.post(new Runnable() {
            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }

                if (houseTabTextLayout == null) {
                    return;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) houseTabTextLayout.getLayoutParams();
                params.leftMargin = getHouseTabCenterXOnScreen() + AndroidUtils2.dpToPx(8f);
                params.bottomMargin = Math.max(getHomeBottomTabHeight() - AndroidUtils2.dpToPx(18f), 0);
                houseTabTextLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * Prefers the laid-out height, then the measured height, and falls back to 58 dp when both are
     * 0 or the bar is missing, matching the container margin.
     */
    private int getHomeBottomTabHeight() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getHomeBottomTabHeight.()I", this)).intValue();
        }

        if (homeBottomTabLayout == null) {
            return ScreenUtils.dpToPx(58f);
        }
        int height = homeBottomTabLayout.getHeight();
        if (height <= 0) {
            height = homeBottomTabLayout.getMeasuredHeight();
        }
        return height > 0 ? height : ScreenUtils.dpToPx(58f);
    }

    /**
     * Tries the laid-out height, then the measured height, then a positive fixed layout height,
     * and finally 18 dp. WRAP_CONTENT and MATCH_PARENT are negative constants, so they fall
     * through to the default.
     */
    private int getGrowTabTextLayoutHeight() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getGrowTabTextLayoutHeight.()I", this)).intValue();
        }

        if (growTabTextLayout == null) {
            return AndroidUtils2.dpToPx(18f);
        }
        int height = growTabTextLayout.getHeight();
        if (height <= 0) {
            height = growTabTextLayout.getMeasuredHeight();
        }
        if (height <= 0) {
            android.view.ViewGroup.LayoutParams params = growTabTextLayout.getLayoutParams();
            if (params != null && params.height > 0) {
                height = params.height;
            }
        }
        return height > 0 ? height : AndroidUtils2.dpToPx(18f);
    }

    /**
     * Sets isAnimationPlaying, shows the tip fully opaque with the given bitmap, and bounces the
     * image using 800 ms per run, repeat(4) and an accelerate-decelerate curve. The pivot is
     * Float.MAX_VALUE on both axes.
     */
    private void playTipsAnimation(Bitmap resources) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("playTipsAnimation.(Landroid/graphics/Bitmap;)V", this, resources);
            return;
        }

        isAnimationPlaying = true;
        mVideoTabTips.setVisibility(View.VISIBLE);
        mVideoTabTips.setAlpha(1);
        imVideoTips.setImageBitmap(resources);
        rope = YoYo.with(Techniques.Bounce)
                .duration(800)
                .repeat(4)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                            return;
                        }

                        super.onAnimationEnd(animation);
                        // If the growth tab was clicked during the bounce, only the image is
                        // hidden; otherwise the whole tip fades out through showVideoStyle.
                        if (growTabClicked) {
                            imVideoTips.setVisibility(View.GONE);
                            return;
                        } else {
                            showVideoStyle();
                        }
                    }
                })
                .playOn(imVideoTips);
    }

    /**
     * Fades the tip container to alpha 0 over 500 ms and then sets it GONE; playTipsAnimation sets
     * alpha back to 1 the next time it runs.
     */
    private void showVideoStyle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showVideoStyle.()V", this);
            return;
        }
        mVideoTabTips.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }

                super.onAnimationEnd(animation);
                mVideoTabTips.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Runs when the growth tab (index 5) is selected. It stops the bounce, hides the tip and the
     * growth badge, and clears isAnimationPlaying; the stored false means the next
     * initNavigationManager reads firstShowGrow as false, so store-info responses take the
     * mark-text branch. homeTabSelected passes null because the view argument is not read.
     */
    public void onVideoTabClicked(View b) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onVideoTabClicked.(Landroid/view/View;)V", this, b);
            return;
        }

        growTabClicked = true;
        if (rope != null) {
            rope.stop();
        }
        if (mVideoTabTips.getAnimation() != null) {
            mVideoTabTips.getAnimation().cancel();
        }
        mVideoTabTips.setVisibility(View.GONE);
        growTabTextLayout.setVisibility(View.GONE);
        isAnimationPlaying = false;
        PreferenceUtils.putPmsBoolean("merchant_grow_first_enter_tag", false);


    }

    /**
     * Maps tab indices from HomeTabManager: 1 goes to the house tab handler and 5 to the growth
     * tab handler; other indices do nothing here.
     */
    private void homeTabSelected(int tabIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("homeTabSelected.(I)V", this, tabIndex);
            return;
        }

        if (tabIndex == 1) {
            onHouseTabClicked();
        } else if (tabIndex == 5) {
            onVideoTabClicked(null);
        }
    }

    /**
     * Sends a click statistic, then hides the badge text, clears showUpgradeBadge on the kept
     * model and sets the badge count to its audit-reject total, or 0 when no model has arrived.
     */
    private void onHouseTabClicked() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseTabClicked.()V", this);
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_home_page");
            json.put("event_name", "房源");
            json.put("module_name", "底部tab");
            // The statistic must be built before showUpgradeBadge is cleared below; otherwise
            // pop_upgrade_type would always be 0.
            json.put("pop_upgrade_type", shouldShowHouseUpgradeBadge(houseBadgeInfoModel) ? 1 : 0);
            // dt is the current time in whole seconds.
            json.put("dt", System.currentTimeMillis() / 1000);
            TAVOpenApi.manualStatistics(homeBottomTabLayout, "click", json);
        } catch (Exception e) {
        }

        hideHouseTabText();
        int clearCount = 0;
        if (houseBadgeInfoModel != null) {
            houseBadgeInfoModel.showUpgradeBadge = false;
            clearCount = houseBadgeInfoModel.auditRejectHouseTotalCount;
        }
        BadgeUtils.updateBadgeCount(clearCount);
    }

    /**
     * Keeps the latest model for onHouseTabClicked; a null model changes nothing. When an upgrade
     * badge applies, the numeric count is zeroed and the text badge is shown (still GONE while the
     * bar is hidden), placed and reported as an exposure. Otherwise the text is cleared and the
     * count shows the audit-reject total.
     */
    public void updateHouseTabBadge(PageHouseInfoListBadgeInfoModel badgeModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateHouseTabBadge.(Lcom/syvero/merchantcenter/main/model/PageHouseInfoListBadgeInfoModel;)V",
                    this, badgeModel);
            return;
        }

        if (badgeModel == null) {
            return;
        }
        houseBadgeInfoModel = badgeModel;
        int auditRejectTotalCount = badgeModel.auditRejectHouseTotalCount;
        String upgradeBadgeText = badgeModel.upgradeBadgeText;
        boolean shouldShow = shouldShowHouseUpgradeBadge(badgeModel);
        if (shouldShow) {
            BadgeUtils.updateBadgeCount(0);
            if (houseTabTextLayout != null) {
                houseTabTextLayout.setVisibility(isBottomTabHidden ? View.GONE : View.VISIBLE);
            }
            if (houseTabText != null) {
                houseTabText.setText(upgradeBadgeText);
            }
            updateHouseTabTextOffset();
            try {

                JSONObject json = new JSONObject();
                json.put("key", "o_bb_home_page");
                json.put("module_name", "底部tab");
                json.put("event_name", "房源待升级");
                json.put("dt", System.currentTimeMillis() / 1000);
                TAVOpenApi.manualStatistics(houseTabTextLayout, "exposure", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideHouseTabText();
            BadgeUtils.updateBadgeCount(auditRejectTotalCount);
        }
    }

    /**
     * All three must hold: the model exists, showUpgradeBadge is set and the text is non-empty.
     * For example, showUpgradeBadge true with an empty text gives false, so the numeric count
     * badge is used.
     */
    private boolean shouldShowHouseUpgradeBadge(PageHouseInfoListBadgeInfoModel badgeModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("shouldShowHouseUpgradeBadge.(Lcom/syvero/merchantcenter/main/model/PageHouseInfoListBadgeInfoModel;)Z",
                    this, badgeModel);
        }

        return badgeModel != null
                && badgeModel.showUpgradeBadge
                && !TextUtils.isEmpty(badgeModel.upgradeBadgeText);
    }

    /**
     * Called from onResume once the navigation manager exists, so the house badge is fetched again
     * on each return to this screen.
     */
    private void requestHouseTabBadge() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("requestHouseTabBadge.()V", this);
            return;
        }

        BadgeUtils.fetchBadgeInfo(getContext(), new BadgeUtils.BadgeCallback() {
            @Override
            public void onBadgeInfo(PageHouseInfoListBadgeInfoModel badgeInfo) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/main/model/PageHouseInfoListBadgeInfoModel;)V",
                            this, badgeInfo);
                    return;
                }

                updateHouseTabBadge(badgeInfo);
            }
        });
    }

    /**
     * Clears the text as well as hiding the layout, so a layout made visible again later shows no
     * old text.
     */
    private void hideHouseTabText() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("hideHouseTabText.()V", this);
            return;
        }

        if (houseTabTextLayout != null) {
            houseTabTextLayout.setVisibility(View.GONE);
        }
        if (houseTabText != null) {
            houseTabText.setText("");
        }
    }

    /**
     * Calls a static cleanCacheLog on a class found by name. Every exception, including a class
     * that cannot be found, is ignored and start-up goes on.
     */
    public void invokeCleanStartLog() {
        try {
            String CLASS_NAME = "com.syvero.hotel.task.AppStartLogManager";
            Class<?> class_ = Class.forName(CLASS_NAME);
            Method m = class_.getMethod("cleanCacheLog");
            m.invoke(null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }

        super.onNewIntent(intent);
        // setIntent makes the getIntent call in onResume see this new intent, not the one that
        // first started the activity.
        setIntent(intent);
        int tabIndex = intent.getIntExtra("tab_index", -1);
        String schema = intent.getStringExtra("schema");
        String houseId = intent.getStringExtra("idList");
        // A schema of calendarTab, in any letter case, with a non-empty idList opens the house
        // calendar for that id and skips tab handling. Otherwise a tab_index of 0 or more switches
        // tabs, and a missing tab_index reads as -1 and does nothing.
        if (!TextUtils.isEmpty(schema) && schema.equalsIgnoreCase("calendarTab") && !TextUtils.isEmpty(houseId)) {
            HouseCalendarActivity.startMe(this, houseId);
        } else if (tabIndex >= 0) {
            if (mNavigationManager != null) {
                if (tabIndex != mNavigationManager.getSelectedTab()) {
                    // The bar is brought back only when the target tab differs from the current
                    // one and the bar is not visible.
                    if (homeBottomTabLayout.getVisibility() != View.VISIBLE) {
                        showBottomTab();
                    }
                }
                mNavigationManager.applyIntentTab(intent);
            }
        }

    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }

        // Re-applies the current intent to the navigation manager and refreshes the house badge.
        // Both need the manager, so resumes before the tab bar is set up skip them.
        super.onResume();
        if (mNavigationManager != null) {
            mNavigationManager.onNewIntent(getIntent());
            requestHouseTabBadge();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",
                    this, keyCode, event);
        }

        // Back needs two presses within 2000 ms to exit. A press at t shows the toast and stores
        // t; a second press at t + 1500 exits, while one at t + 2500 shows the toast again and
        // stores the new time. Returning true consumes the key, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                ToastMaker.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                // Before exiting, upgrade_version_new is reset to false; then the activity
                // finishes and the application's exit runs.
                PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                finish();
                ((BaseApplication) getApplication()).exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the hidden flag and restores the badges only when the bar was really hidden. It puts
     * back the 58 dp margin and the shadow at once, then slides the bar in; a bar already visible
     * with no offset returns early.
     */
    private void showBottomTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showBottomTab.()V", this);
            return;
        }

        boolean wasHidden = isBottomTabHidden;
        isBottomTabHidden = false;
        if (wasHidden) {
            restoreBottomTabTextVisibility();
        }
        if (mHomeContainer != null) {
            ViewUtils2.setMargins2(mHomeContainer, 0, 0, 0, ScreenUtils.dpToPx(58f));
        }
        if (homeTabShadow != null) {
            homeTabShadow.animate().cancel();
            homeTabShadow.setVisibility(View.VISIBLE);
            homeTabShadow.setAlpha(1f);
        }
        if (homeBottomTabLayout == null) {
            return;
        }
        // Cancelling first matters, because an unfinished slide-out would otherwise reach its end
        // callback and set the bar GONE after it was shown again; the cancel sets that listener's
        // cancelled flag instead.
        homeBottomTabLayout.animate().cancel();
        if (homeBottomTabLayout.getVisibility() == View.VISIBLE && homeBottomTabLayout.getTranslationY() == 0f) {
            return;
        }
        // A bar with no measured height has no slide distance yet. It is made visible and the
        // animation is posted, so it runs after layout has measured it.
        if (homeBottomTabLayout.getHeight() <= 0 && homeBottomTabLayout.getMeasuredHeight() <= 0) {
            homeBottomTabLayout.setVisibility(View.VISIBLE);
            homeBottomTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }

                    if (homeBottomTabLayout == null) {
                        return;
                    }
                    playBottomTabShowAnimation();
                }
            });
            return;
        }
        playBottomTabShowAnimation();
    }

    /**
     * Records and then hides the badges. It then collapses at once when there is no bar or the bar
     * is already not visible; otherwise it slides the bar down by its own height over 200 ms and
     * collapses only when that slide ends.
     */
    private void hideBottomTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("hideBottomTab.()V", this);
            return;
        }
        isBottomTabHidden = true;
        // Recording must happen before hiding; otherwise both flags would read GONE and the badges
        // could not be restored.
        recordBottomTabTextVisibility();
        hideBottomTabTextVisibility();
        if (homeBottomTabLayout == null) {
            if (homeTabShadow != null) {
                homeTabShadow.setVisibility(View.GONE);
            }
            if (mHomeContainer != null) {
                ViewUtils2.setMargins2(mHomeContainer, 0, 0, 0, 0);
            }
            return;
        }
        homeBottomTabLayout.animate().cancel();
        if (homeBottomTabLayout.getVisibility() != View.VISIBLE) {
            homeBottomTabLayout.setVisibility(View.GONE);
            homeBottomTabLayout.setTranslationY(0f);
            if (homeTabShadow != null) {
                homeTabShadow.setVisibility(View.GONE);
            }
            if (mHomeContainer != null) {
                ViewUtils2.setMargins2(mHomeContainer, 0, 0, 0, 0);
            }
            return;
        }
        float translation = getBottomTabOffset();
        homeBottomTabLayout.animate()
                .translationY(translation)
                .setDuration(BOTTOM_TAB_ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    // Set when another show or hide call cancels this slide. The end callback then
                    // leaves the bar as that newer call arranged it.
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", this, animation);
                            return;
                        }

                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                            return;
                        }

                        if (cancelled || homeBottomTabLayout == null) {
                            return;
                        }
                        // Translation is reset while the bar is GONE, so the early-return test in
                        // showBottomTab (visible with translation 0) starts from a known state
                        // next time.
                        homeBottomTabLayout.setTranslationY(0f);
                        homeBottomTabLayout.setVisibility(View.GONE);
                        if (homeTabShadow != null) {
                            homeTabShadow.setVisibility(View.GONE);
                        }
                        if (mHomeContainer != null) {
                            ViewUtils2.setMargins2(mHomeContainer, 0, 0, 0, 0);
                        }
                    }
                })
                .start();
    }

    /**
     * Starts the bar one bar-height below its resting place and slides it to 0 over 200 ms. The
     * null listener replaces any listener left by a hide, so no hide end callback runs for this
     * slide.
     */
    private void playBottomTabShowAnimation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("playBottomTabShowAnimation.()V", this);
            return;
        }

        if (homeBottomTabLayout == null) {
            return;
        }
        homeBottomTabLayout.setVisibility(View.VISIBLE);
        homeBottomTabLayout.setTranslationY(getBottomTabOffset());
        homeBottomTabLayout.animate()
                .translationY(0f)
                .setDuration(BOTTOM_TAB_ANIMATION_DURATION)
                .setListener(null)
                .start();
    }

    /**
     * Stores whether each badge layout is visible right now; a missing view counts as not visible.
     */
    private void recordBottomTabTextVisibility() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("recordBottomTabTextVisibility.()V", this);
            return;
        }
        growTabTextVisibleBeforeHide = growTabTextLayout != null && growTabTextLayout.getVisibility() == View.VISIBLE;
        houseTabTextVisibleBeforeHide = houseTabTextLayout != null && houseTabTextLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides both badge layouts without changing their text, so restoreBottomTabTextVisibility can
     * show them again as they were.
     */
    private void hideBottomTabTextVisibility() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("hideBottomTabTextVisibility.()V", this);
            return;
        }
        if (growTabTextLayout != null) {
            growTabTextLayout.setVisibility(View.GONE);
        }
        if (houseTabTextLayout != null) {
            houseTabTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the visibility recorded when the bar was hidden; a badge that was GONE then stays
     * GONE.
     */
    private void restoreBottomTabTextVisibility() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("restoreBottomTabTextVisibility.()V", this);
            return;
        }

        if (growTabTextLayout != null) {
            growTabTextLayout.setVisibility(growTabTextVisibleBeforeHide ? View.VISIBLE : View.GONE);
        }
        if (houseTabTextLayout != null) {
            houseTabTextLayout.setVisibility(houseTabTextVisibleBeforeHide ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The slide distance equals the bar height, found with the same fallbacks as
     * getHomeBottomTabHeight: a 174 px bar slides 174 px, and an unmeasured or missing bar uses 58
     * dp.
     */
    private float getBottomTabOffset() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getBottomTabOffset.()F", this)).floatValue();
        }

        if (homeBottomTabLayout == null) {
            return ScreenUtils.dpToPx(58f);
        }
        int height = homeBottomTabLayout.getHeight();
        if (height <= 0) {
            height = homeBottomTabLayout.getMeasuredHeight();
        }
        return height > 0 ? height : ScreenUtils.dpToPx(58f);
    }
}
