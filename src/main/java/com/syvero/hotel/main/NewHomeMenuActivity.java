/*
 * Sets up and runs the app's home screen: onCreate builds the bottom tab bar, a HomeTabNavigator
 * over the container, a presenter and a popup manager, then schedules delayed work such as the
 * update check, the notification permission request and the clipboard request. Before the tabs
 * appear, either a splash ad view or a cover image may be laid over the window content; it is
 * removed when the ad reports it has finished, when the React home view reports it is displayed,
 * or after a one-second fallback. The navigator is shared by the lifecycle, new-intent, key,
 * result and event callbacks, so initData must have created it before any of them touch it. The
 * event-bus and event-center registrations made during creation are undone in onDestroy, which
 * also clears the static weak reference to this instance.
 */
package com.syvero.hotel.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import app.util.AsyncTaskRunner;
import unnamed.EventBusHelper;
import app.util.ScreenUtils;
import app.util.StatusBarHelper;
import app.util.StringUtils2;

import analytics.UserActionManager;
import app.login.LoginHelper;
import app.tracking.GuideTracker;
import app.tracking.ResultTracker;
import im.account.UserInfoLoader;
import download.DownloadStarter;
import auth.TokenListener;

import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import unnamed.DensityUtils;
import unnamed.LogUtil2;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.widget.hometablayout.SyveroHomeBottomTabLayout;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.ctrip.RNHomeFragment;
import com.syvero.hotel.ctrip.event.TJHomeBackPressEvent;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.main.ad.AdCloseListenerManager;
import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.hotel.task.AppStartLogManager;
import com.syvero.hotel.task.TaskExecutor;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.R;
import com.syvero.tools.Logger;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的首页页面
 */
public class NewHomeMenuActivity extends BaseActivity implements CTUIWatchFragmentConfig
        , BasePresenter.PresenterView , HomeAdView.SplashProgressListener {

    /**
     * Points at the live instance from the start of onCreate until onDestroy clears and nulls it,
     * so readers must check both the field and get() for null.
     */
    public static WeakReference<NewHomeMenuActivity> sRef;
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;

    public AdCloseListenerManager adCloseManager;
    /**
     * Lets onWindowFocusChanged request the start popups only on the first focus change after
     * creation, not each time focus returns.
     */
    private boolean isFirstOncreatPopupShow = true;
    /**
     * Filled from the intent in getIntentData and reset to "" in onActivityResult, together with
     * the intent extra, so a page that returns does not trigger the same redirect again.
     */
    private String toFlag = "";
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint, because the current time minus 0 is far above the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * True only until the end of the first onResume, so the forced switch to the home tab happens
     * at most once.
     */
    private boolean FIRST_LOAD = true;


    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE = 1000;
    public final String HOME_PERMISSION_TIP = "申请读取您设备通话状态和识别码，用于账号一键登录、信息展示、安全保障。";

    public static final String KEY_REQUEST_BASIC_PERMISSION = "KEY_REQUEST_BASIC_PERMISSION";
    private static final int REQUEST_CODE_BASIC_PERMISSION = 4096;

    /**
     * onResume logs the time elapsed since this was set at the start of onCreate.
     */
    public long mStartTime;

    public static final long serialVersionUID = 4854455300379065888L;

    HomeTabNavigator mNavigationManager;

    private StartPopupManager mPromotionHelp;
    private HomeMenuPresenter mPresenter;
    private SyveroHomeBottomTabLayout mHomeBottomTabLayout;

    private Content mHomeConfig;
    private TokenListener mListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Published before super.onCreate, so the instance can be reached during the rest of
        // setup.
        sRef = new WeakReference<>(this);
        mStartTime = System.currentTimeMillis();
        // The saved bundle is not passed on, so the base class sees a fresh start even when the
        // activity is recreated.
        super.onCreate(null);

        StatusBarHelper.setStatusBarLightMode(this, true);
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        setContentView(R.layout.activity_home_screen);
        AppStartLogManager.getInstance().removeLog();

        // Runs right after setContentView, so the overlay that loadAd adds to the content frame
        // sits above the inflated layout.
        loadAd();

        initCMCCTokenListener();
        // 注册EventBus
        EventBusHelper.getBus().register(this);
        // Order matters: initViews finds the tab bar views, initData builds the navigator and
        // presenter from them, and only after that can loadBucketInfo and the navigator's init be
        // called.
        initViews();
        initData();
        initListener();
        mPresenter.loadBucketInfo();
        // Defers the update check by 800 ms; passing false selects the doUpgrade path rather than
        // checkAppNewVersion.
        mHandler.postDelayed(new Runnable() {

            private static final long serialVersionUID = -6399532148825316054L;

            @Override
            public void run() {
                doCheckUpdateVersion(false);
            }
        },800);
        mNavigationManager.init();

        UserActionManager.getInstance().setPendingModel(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build());

        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {

            private static final long serialVersionUID = 2648150808123258097L;

            @Override
            public Boolean call() throws Exception {
                return getResult();
            }

            protected Boolean getResult() throws Exception {
                return true;
            }
        }, new AsyncTaskRunner.Callback<Boolean>() {

            private static final long serialVersionUID = 7653041000536531359L;

            @Override
            public void onResult(Boolean result, Bundle extras, Object o) {
                super.onResult(result, extras, o);
            }

        },this);

        // Asks for the notification permission one second after creation instead of during the
        // first frame.
        mHandler.postDelayed(new Runnable() {
            private static final long serialVersionUID = -4932167972023884115L;
            @Override
            public void run() {
                requestNotificationPermission();
            }
        }, 1000L);

        // 首页获取一下剪切板授权
        if (!SyveRoApplication.getInstance().mClipboardRequested) {
            // Only runs while the application has not yet recorded a clipboard request; the
            // Handler is created on the main thread, so its delayed task also runs there.
            new Handler().postDelayed(new Runnable() {

                private static final long serialVersionUID = -3486210464933281784L;

                @Override
                public void run() {
                    SyveRoApplication.getInstance().requestClipboard(NewHomeMenuActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * Returns early below API 33, when notifications are already enabled, or when the stored
     * preference flag shows the request was already made. Otherwise it asks with request code 1001
     * and stores the flag at once, so later calls return early whatever the user answers.
     */
    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < 33) return;
        // 首先判断有无系统通知权限，有则不用请求了
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager.areNotificationsEnabled()){
            return;
        }
        boolean hasRequested = PreferenceUtils.getPmsBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_C", false);
        if (hasRequested) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            boolean hasPermission = EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
            if (!hasPermission){
                String message = "申请打开系统通知权限，用于接收对话消息和订单通知等消息";
                String[] perms = new String[] { Manifest.permission.POST_NOTIFICATIONS };
                EasyPermissions.requestPermissions(this, message, 1001, perms);
                PreferenceUtils.putPmsBoolean("SYVERO_POST_NOTIFICATIONS_PERMISSION_REQUESTED_C", true);
            }
        }
    }

    private FrameLayout frameContent = null ;
    private HomeAdView adView = null ;

    /**
     * Picks one of three outcomes. On a foldable or split screen it clears isLoadingAd and adds no
     * overlay. When the ad is not ready, or its bitmap is missing or recycled, it falls back to
     * the cover image. Otherwise it adds a full-screen white HomeAdView to the content frame, with
     * this activity as the listener whose onFinish removes it.
     */
    private void loadAd() {
        try {
            if ( ScreenUtils.isFoldableOrSplit(this)) {
                HomeAdView.isLoadingAd = false;
                return;
            }
            if (!HomeAdView.isHomeAdReady) {
                prepareHomeCoverDecor();
                return ;
            }
            if (HomeAdView.getSplashBitmap() == null || HomeAdView.getSplashBitmap().isRecycled() ) {
                prepareHomeCoverDecor();
                return ;
            }
            adCloseManager = AdCloseListenerManager.getInstance();
            frameContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            adView = new HomeAdView(this);
            adView.setOnSplashProgressListener(this);
            // -1 is MATCH_PARENT, so the ad view fills the content frame in both directions.
            adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            adView.setBackgroundColor(Color.WHITE);
            adView.updateAdView();
            frameContent.addView(adView);
            frameContent.requestLayout();
        } catch (Exception e) {

        }
    }


    /**
     * Tells the listeners registered with the manager that the ad has closed, then detaches and
     * releases the view. Both steps are guarded because loadAd may have returned on a fallback
     * path and left the fields null.
     */
    private void closeAd() {
        try {
            if (adCloseManager != null) {
                adCloseManager.setEnabled(true);
                adCloseManager.notifyAdClosed();
            }
            if (frameContent != null && adView != null) {
                frameContent.removeView(adView);
                adView.release();
            }
        } catch (Exception  e) {

        }
    }


    /**
     * A value of 1 records a skip and 2 records a picture click; any value closes the ad.
     */
    @Override
    public void onFinish(int from) {
        if (from == 1) {
            GuideTracker.trackSkip(this);
        } else if(from == 2){
            GuideTracker.trackPictureClick(this);
        }
        closeAd();
    }

    private String from;

    /**
     * Sets isHomeAdReady first, so a later loadAd moves on to the bitmap check instead of coming
     * back here. The cover is only added when the launching intent's "from" extra equals "start".
     * After that, whichever of the one-second background timer and the React display callback
     * fires first removes the cover, and the second call finds nothing left to remove.
     */
    public void prepareHomeCoverDecor() {
        HomeAdView.isHomeAdReady = true;
        // This also fills the field that getIntentData later overwrites from the same intent.
        from = getIntent().getStringExtra("from");
        if (StringUtils2.isEmpty(from) || !from.equals("start")) {
            return;
        }
        // The sleep runs on the executor's thread; closeHomeCoverDecor posts its view work to the
        // main looper, so this thread never touches views.
        TaskExecutor.getInstance().execute(new Runnable() {
            private static final long serialVersionUID = -6088438435133987462L;

            @Override
            public void run() {
                try {
                    //保底时间控制，冷启动1s后关闭掩盖节点
                    Thread.sleep(1000);
                    Logger.info(TAG, "CoverView==线程倒计时结束");
                    closeHomeCoverDecor();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        frameContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        coverImageView = new ImageView(this);
        coverImageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        coverImageView.setImageResource(R.drawable.home_cover_img);
        coverImageView.setBaselineAlignBottom(true);
        // FIT_END scales the image to fit and aligns it to the bottom-right of the frame, and the
        // white background fills the rest of the screen.
        coverImageView.setScaleType(ImageView.ScaleType.FIT_END);
        coverImageView.setBackgroundColor(Color.WHITE);
        frameContent.addView(coverImageView);
        frameContent.requestLayout();
        //添加回调，渲染完成后关闭掩盖view
        RNHomeFragment.setOnReactViewDisplayedListener(new RNHomeFragment.OnReactViewDisplayedListener() {
            private static final long serialVersionUID = -797949784766545749L;

            @Override
            public void OnReactViewDisplayed() {
                Logger.info(TAG, "CoverView==通过RN回调");
                closeHomeCoverDecor();
            }
        });
    }

    private ImageView coverImageView = null;

    /**
     * Callers may be the background timer or the React callback, so removal is posted to the main
     * looper. Nulling coverImageView after removal makes a second call do nothing, and the
     * listener registered in prepareHomeCoverDecor is cleared at the same moment.
     */
    public void closeHomeCoverDecor() {
        new Handler(getMainLooper()).post(new Runnable() {
            private static final long serialVersionUID = -8667004498998526602L;

            @Override
            public void run() {
                if (frameContent != null && coverImageView != null) {
                    Logger.info(TAG, "CoverView==执行关闭遮挡");
                    frameContent.removeView(coverImageView);
                    coverImageView.setImageDrawable(null);
                    coverImageView = null;
                    //清空RN回调
                    RNHomeFragment.setOnReactViewDisplayedListener(null);
                }
            }
        });
    }


    private LinearLayout mHomeBottomTabUpLayout;
    private LinearLayout mHomeBottomBtn;

    /**
     * The message button's drawable needs explicit bounds because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with the bounds already set on the drawable. Here those
     * bounds are 24 dp by 24 dp, converted to pixels.
     */
    private void initViews() {
        mHomeBottomTabUpLayout = findViewById(R.id.home_bottom_tab_bar_container);
        mHomeBottomBtn = findViewById(R.id.home_bottom_button);
        mHomeBottomTabLayout = findViewById(R.id.home_bottom_tab_bar_layout);

        setHomeTabGray(mHomeBottomTabLayout);

        Drawable drawable = getResources().getDrawable(R.drawable.bt_home_wish6);
        int imgSize = DensityUtils.dpToPx(24);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(24), imgSize);


        TextView btnMsg = findViewById(R.id.navigation_message);
        btnMsg.setCompoundDrawables(null, drawable, null, null);

        setHomeTabGray(btnMsg);
    }

    /**
     * A color matrix with saturation 0 is applied as the paint of a hardware layer, so the view
     * and all its children render in grayscale. This only happens when the application's
     * appGrayStyle flag is on; a null view is ignored.
     */
    public void setHomeTabGray(View view) {
        try {
            if (null != view && SyveRoApplication.getInstance().appGrayStyle) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                view.setLayerType(ImageView.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Builds the navigator on the tab layout and R.id.container before getIntentData, because that
     * method calls restoreTab, showHomeTab or setToFlag on it. The message panel config is fetched
     * on the executor's thread so it does not block creation.
     */
    private void initData() {
        mPromotionHelp = new StartPopupManager(this);
        mNavigationManager = new HomeTabNavigator(this, mHomeBottomTabLayout, R.id.container);
        mNavigationManager.bindLayouts(mHomeBottomTabUpLayout, mHomeBottomBtn);
        mPresenter = new HomeMenuPresenter(this);
        mPresenter.setView(this);
        getIntentData();

        TaskExecutor.getInstance().execute(new Runnable() {
            private static final long serialVersionUID = -406767740268943893L;

            @Override
            public void run() {
                ChatApi.fetchMessagePanelConfig(NewHomeMenuActivity.this);
            }
        });

        // This event-center callback can arrive off the UI thread, so the back-to-top change is
        // posted to a view's queue. The tab title handler below does the same.
        CtripEventCenter.getInstance().register("RNHomeTop", "BnbHomeShowRocket", (name, bundle) -> {
            if(bundle != null){
                try {
                    // Reads the showrocket flag from the event payload; an event with no bundle is
                    // ignored.
                    boolean showrocket = bundle.getBoolean("showrocket");
                    mHomeBottomTabUpLayout.post(new Runnable() {
                        private static final long serialVersionUID = -7976200263401760981L;

                        @Override
                        public void run() {
                            mNavigationManager.setBackToTopVisible(showrocket);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        CtripEventCenter.getInstance().register("RNVideoFeedTabName", "BnbHomeChangeTabbarTitle", (name, bundle) -> {
            if(bundle != null){
                try {
                    String tabName = bundle.getString("tabName");
                    // The new title goes to the third tab, and the change is posted to the tab
                    // layout's queue like the handler above.
                    mHomeBottomTabLayout.post(() -> mHomeBottomTabLayout.setRadio3Name(tabName));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Called from initData and again from onNewIntent. For pagename "discover" it selects the
     * third tab and hands cityid (0 when absent) and cityname to restoreTab. Otherwise it stores
     * toFlag and from; a non-empty "host" extra opens the home tab, and without one toFlag is
     * passed to the navigator.
     */
    private void getIntentData(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }

        String pageName = intent.getStringExtra("pagename");
        if("discover".equals(pageName)){
            mHomeBottomTabLayout.check3();
            //get cityid, cityname from discover
            int cityId = intent.getIntExtra("cityid", 0);
            String cityName = intent.getStringExtra("cityname");

            Bundle bundle = new Bundle();
            bundle.putSerializable("cityid", cityId);
            bundle.putSerializable("cityname", cityName);
            mNavigationManager.restoreTab(bundle);
        }else{
            toFlag = intent.getStringExtra("toFlag");
            from = intent.getStringExtra("from");
            if(StringUtils2.isNotEmpty(intent.getStringExtra("host"))){
                mNavigationManager.showHomeTab();
            }else{
                mNavigationManager.setToFlag(toFlag);
            }
        }
    }

    /**
     * 检查版本
     */
    private void doCheckUpdateVersion(boolean fromSettingPage) {
        // Returns early when self-upgrade is being ignored. In the callback, a response with no
        // data but with tips only shows the tips as a toast. Any other non-null response opens
        // UpdateVersionActivity with the response and a notification icon. A call from onCreate
        // passes false and goes through doUpgrade with 1; the event-bus path passes true and goes
        // through checkAppNewVersion with 2.
        final String pid = SyveRoApplication.PID;
        final String appId = "392";
        final String url = ApiHelper.getFunctionUrl(EnumRequestType.GetUpgradeInfoNew);
        final boolean isDebug = "beta".equals("release");
        if (AppInsntance.getInstance().isIgnoreSelfUpgrade()) {
            return;
        }
        com.syvero.project.BaseActivity.UpgradeCallback callback =
                new com.syvero.project.BaseActivity.UpgradeCallback() {
                    @Override
                    public void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent response) {
                        if (response != null) {
                            if (response.data == null && !TextUtils.isEmpty(response.tips)) {
                                app.toast2.ToastHelper.showToast(getContext(),response.tips,1);
                                return;
                            }
                            int deskNotifyIcon;
                            // On API 21 and above the app's own icon is used; on older versions
                            // the message module's launcher icon is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                deskNotifyIcon = R.drawable.ic_tuyou;
                            } else {
                                deskNotifyIcon = com.syvero.messagemodule.R.drawable.ic_launcher;
                            }
                            Intent intent = new Intent(NewHomeMenuActivity.this, UpdateVersionActivity.class);
                            intent.putExtra("upgradeInfo", response);
                            intent.putExtra("notifyIcon", deskNotifyIcon);
                            startActivity(intent);
                            // When upgradeType is true, the download callback quits the whole app
                            // via exit.
                            if (response.upgradeType) {
                                UpdateVersionActivity.setUpdateCallback(new DownloadStarter() {
                                    private static final long serialVersionUID = 1644105299058759120L;

                                    @Override
                                    public void start() {
                                        SyveRoApplication.getInstance().exit();
                                    }
                                });
                            }
                        }
                    }


                    @Override
                    public void onUpgradeError(String error) {
                        // Only a non-empty error message is shown; an empty one fails silently.
                        if (StringUtils2.isNotEmpty(error)) {
                            ToastUtils.showToast(NewHomeMenuActivity.this, error);
                        }
                    }

                    @Override
                    public void onUpgradeDone() {
                    }
                };
        if (!fromSettingPage) {
            doUpgrade(NewHomeMenuActivity.this, pid, "", appId, url, isDebug, 1, callback);
        } else {
            checkAppNewVersion(NewHomeMenuActivity.this, pid, "", appId, url, isDebug, 2, callback);
        }
    }

    @Override
    public void onResume() {
        // Elapsed time is measured before super.onResume, so it covers creation up to this resume.
        long outTime = System.currentTimeMillis() - mStartTime;
        LogUtil2.info(TAG, "outTime : " + outTime);
        super.onResume();
        // When the account is a merchant overseas, it switches to MerchantAppMainActivity with
        // CLEAR_TOP, finishes this screen and returns before the presenter starts.
        if(AppInsntance.getInstance().isMerchantOverSea()){
            Intent mIntent = new Intent(NewHomeMenuActivity.this, MerchantAppMainActivity.class);
            mIntent.putExtra("from", "homeC");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            finish();
            return;
        }
        mPresenter.onStart();

        // Example: on the first resume with no tab_index extra, the index is 0, so the home tab is
        // shown after 50 ms. With tab_index 2 that step is skipped and handleIntent chooses the
        // tab. A "discover" page name replaces the index with the Discovery type.
        int tab_index = getIntent().getIntExtra("tab_index", 0);
        //only get pagename  from intent, discovery page.
        String pageName = getIntent().getStringExtra("pagename");
        if("discover".equals(pageName)){
            tab_index = TabBarClass.EnumAppPageType.Discovery.getType();
        }

        if (FIRST_LOAD && tab_index <= 0) {
            mHandler.postDelayed(new Runnable() {
                private static final long serialVersionUID = 5725683660352135518L;

                @Override
                public void run() {
                    //显示主页
                    mNavigationManager.showHomeTab();
                }
            }, 50);
        }

        // Cleared on every resume, so later resumes never force the home tab back.
        FIRST_LOAD = false;
        mNavigationManager.handleIntent(getIntent());
        UserInfoLoader.getInstance().setState(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstOncreatPopupShow) {
            isFirstOncreatPopupShow = false;
            mPromotionHelp.requestStartPopups();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping all video players on pause means no video keeps playing behind another screen.
        // presenter.onStop is the counterpart of onStart in onResume.
        JZVideoPlayer.releaseAllVideos();
        mPresenter.onStop();
        mNavigationManager.pauseTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the favorites cache and resets the stored edit state to 0, so the next home
        // screen starts without them.
        if (FavoriteConfig.hasCache()) {
            FavoriteConfig.setCache((List) null);
        }
        PreferenceUtils.putInt("config_common_type", "collect_house_edit_state_type", 0);
        // Undoes what creation set up: the presenter link, the event-bus registration, the
        // navigator, and both event-center handlers, using the same name pairs as in initData.
        mPresenter.detach();
        EventBusHelper.unregister(this);

        mNavigationManager.release();
        CtripEventCenter.getInstance().unregister("RNHomeTop", "BnbHomeShowRocket");
        CtripEventCenter.getInstance().unregister("RNVideoFeedTabName", "BnbHomeChangeTabbarTitle");
        if (sRef != null) {
            sRef.clear();
            sRef = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //每次页面回来都需要清空
        getIntent().putExtra("toFlag", "");
        toFlag = "";

        // The navigator sees every result first; codes 23 and 111 are then also handled here.
        if (mNavigationManager != null) {
            mNavigationManager.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 23:
                if (resultCode == RESULT_OK) {
                    // Code 23 with RESULT_OK tracks the result together with the presenter's
                    // current data; any other result code is tracked without data.
                    ResultTracker.trackResult(this, mPresenter.getDataManager().getData());//成功
                } else {
                    ResultTracker.trackResult(this);//失败
                }
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    // Code 111 with RESULT_OK shows a dial dialog built from the phone label and
                    // number returned in the result intent.
                    DialogUtils.showDialPhoneDialog(this, data.getStringExtra("extra_phone_number_label"), data.getStringExtra("extra_phone_number"), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the onResume that follows read tab_index, pagename and
        // handleIntent's data from the new intent; getIntentData then applies it to the navigator.
        setIntent(intent);
        getIntentData();
    }

    /**
     * 当前fragment
     *
     * @return fragment
     */
    public Fragment getCurrentFragment() {
        // Returns null until initData has created the navigator, and also when the navigator has
        // no current fragment.
        if (mNavigationManager == null) {
            return null;
        }

        Fragment widget = mNavigationManager.getCurrentFragment();
        if (null != widget) {
            return widget;
        }

        return null;
    }


    /**
     * The current fragment gets the key first and can consume it. For a back-key down event, a
     * full-screen video is closed first; then a React home fragment that intercepts back receives
     * a back-press event. Otherwise a double press is needed to exit: a press at 10000 ms with
     * exitTime 0 shows the hint and stores 10000; a press at 11500 ms falls within 2000 ms, so the
     * upgrade flag is cleared, the activity finishes and the app exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isProcessed = false;
        Fragment currentFragment = mNavigationManager.getCurrentFragment();
        if (currentFragment instanceof MainPageSwitcher.OnKeyDownListener) {
            isProcessed = ((MainPageSwitcher.OnKeyDownListener) currentFragment).onKeyDown(keyCode, event);
        }

        if (isProcessed) {
            return true;
        }


        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            //关闭全屏播放视频
            if (JZVideoPlayer.backPress()) { // true 正在全屏播放中 返回
                return true;
            }

            if (currentFragment != null
                    && currentFragment instanceof RNHomeFragment
                    && RNHomeFragment.RN_INTERCEPTED_BACK
            ) {
                TJHomeBackPressEvent.onHomeBackPress();
                return true;
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastMaker.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                            .show();
                    exitTime = System.currentTimeMillis();
                } else {
                    PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                    finish();
                    BaseApplication app = (BaseApplication) getApplication();
                    app.exit();

                }
                return true;
            }

        }


        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean coverWatchingFragment() {
        return false;
    }

    @Override
    public boolean enableFragmentWatch() {
        return true;
    }

    /**
     * Delivered through the event bus registered in onCreate; code 194 runs the update check on
     * the fromSettingPage path.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        if (event.getCode() == 194) {
            doCheckUpdateVersion(true);
        }
    }

    /**
     * Only request code 30001 is handled here. It looks through the extra React plugins for one
     * named "SyveRoLocation", and the last match wins because the loop does not stop early. If no
     * such plugin exists, it does nothing. Otherwise location counts as allowed only when every
     * grant result is PERMISSION_GRANTED, and that answer is passed to the plugin.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 定位授权
        if (requestCode == 30001) {
            try {
                List<CRNPlugin> crnPlugins = CRNContextConfigImpl.INSTANCE.getExtCRNPlugins();
                SyveRoRNLocationPlugin syveRoRNLocationPlugin = null;
                for (CRNPlugin crnPlugin : crnPlugins) {
                    if (crnPlugin.getPluginName().equals("SyveRoLocation")) {
                        syveRoRNLocationPlugin = (SyveRoRNLocationPlugin) crnPlugin;
                    }
                }
                if (syveRoRNLocationPlugin == null) {
                    return;
                }
                boolean canAccessLocation = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        canAccessLocation = false;
                        break;
                    }
                }
                syveRoRNLocationPlugin.setPermissionResult(this, canAccessLocation);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the token listener stored in mListener. A phone number is accepted only when
     * resultCode is "103000", desc is "true" and securityphone is non-empty; it is then stored in
     * LoginHelper and the application flag is set to true. Any other non-null result stores "" and
     * sets the flag to false, and a null result changes nothing.
     */
    private void initCMCCTokenListener() {
        mListener = new TokenListener() {
            private static final long serialVersionUID = -5429403777420613055L;

            @Override
            public void onResult(JSONObject p) {
                if (null != p) {
                    try {
                        String resultCode = p.optString("resultCode");
                        String operatorType = p.optString("operatorType");
                        String desc = p.optString("desc");
                        String securityPhone = p.optString("securityphone");
                        if ("103000".equals(resultCode) && "true".equals(desc) && StringUtils2.isNotEmpty(securityPhone)) {
                            LoginHelper.getInstance().setSecurityPhone(securityPhone);
                            SyveRoApplication.getInstance().setCMCCGetPhone(true);
                        } else {
                            SyveRoApplication.getInstance().setCMCCGetPhone(false);
                            LoginHelper.getInstance().setSecurityPhone("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initListener() {
    }
}
