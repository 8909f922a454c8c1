/*
 * Launch screen that does the startup work on its first creation and then routes, at least 800 ms
 * after onCreate. The static initFlag marks the first run. That run loads the home-page config,
 * binds the user, initializes helpers and SDKs, queues service tasks, records the first launch
 * time and starts the countdown. Later creations route at once. toNextActivity picks the first-run
 * guide unless the cached tag matches launchTag. On a match it opens the home screen, a deep-link
 * target, or SplashActivity when no link is present.
 */
package com.syvero.hotel.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import java.util.UUID;

import unnamed.AppLocalStore;
import unnamed.CacheUtil;
import unnamed.ClickTracker;
import unnamed.DeepLinkUtil;
import ctrip.foundation.util.DeviceUtil;
import unnamed.LogUtil;
import unnamed.SessionManager;
import unnamed.StartupHelper;
import unnamed.StringUtils;
import unnamed.ThirdPartySdkHelper;

public class OldStartActivity extends BaseActivity {
    /**
     * Read just after super.onCreate. It is the base for the logs and for the 800 ms wait.
     */
    private long startTime;
    /**
     * Static, so it lasts for the loaded class and not for one instance. It is set before the
     * startup work, so only the first creation runs that work.
     */
    public static boolean initFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_start);
        // The home-page config load and the user binding run on every creation, not only the
        // first.
        AppLocalStore.loadConfig(EnumConfigType.HomePageConfig);
        SyveRoApplication tjapp = SyveRoApplication.getInstance();
        user user = tjapp.getCurrentUser();
        if (user != null) {
            SessionManager.getInstance().bindUser(user.userID, user.userToken);
        }
        if (!initFlag) {
            initFlag = true;
            onAppStart();
            doOncreateInit();
            // The first poll is posted on a new Handler for the current thread. Later polls use
            // the inherited mHandler, which onDestroy clears.
            new Handler().post(countdown);
            tjapp.mStarted = true;
            AppInsntance.getInstance().setStarted(true);
        } else {
            toNextActivity();
        }
        LogUtil.i(TAG, "onCreate end " + (System.currentTimeMillis() - startTime));
    }

    private void onAppStart() {
        LogUtil.d(TAG, "ensureInit " + (System.currentTimeMillis() - startTime));

        StartupHelper.init();
        long millis = System.currentTimeMillis();
        ThirdPartySdkHelper.init(this);
        LogUtil.d(TAG, "ThirdPartySdkHelper end " + (System.currentTimeMillis() - millis));
        LogUtil.d(TAG, "ensureInit end " + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void doOncreateInit() {
        LogUtil.d(TAG, "doOncreateInit " + (System.currentTimeMillis() - startTime));
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", SyveRoService.EnumTaskValueType.AppInit.getValue());
        startService(new Intent(OldStartActivity.this, SyveRoService.class).putExtras(bundle));
        Intent intent = new Intent(this, SyveRoService.class);
        intent.putExtra("taskId", SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        startService(intent);
        // A cached value of 0, the default when absent, means no launch has been recorded. The
        // earliest recorded startTime is kept after that.
        long first_start_time = CacheUtil.getLong("first_start_time", "first_start_time_key", 0);
        if (first_start_time == 0) {
            CacheUtil.putLong("first_start_time", "first_start_time_key", startTime);
        }

        ClickTracker.track(this, "sign", DeviceUtil.getDeviceId(this));

        SyveRoApplication.getInstance().needInit = false;
        LogUtil.d(TAG, "doOncreateInit end " + (System.currentTimeMillis() - startTime));

    }

    /**
     * Posts itself again every 16 ms until more than 800 ms have passed since startTime. Example:
     * a run at t=790 posts again, and one near t=806 calls toNextActivity.
     */
    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - startTime > 800) {
                toNextActivity();
            } else {
                mHandler.postDelayed(this, 16);
            }
        }
    };

    private void toNextActivity() {
        boolean userStatus = CacheUtil.getBoolean("config_common_type", "user_status", false);
        LogUtil.d(TAG, "toNextActivity " + (System.currentTimeMillis() - startTime));

        // Defaults to the guide, carrying userStatus. It is replaced only when the cached
        // first-type tag equals SyveRoApplication.launchTag.
        Intent intent = new Intent(this, FirstGuideActivity.class);
        intent.putExtra("userStatus", userStatus);
        String isFirstTypeTag = CacheUtil.getString("is_first_type_tag", "is_first_key_tag");

        if (!StringUtils.isEmpty(isFirstTypeTag) && isFirstTypeTag.equals(SyveRoApplication.launchTag)) {
            intent = new Intent(this, NewHomeMenuActivity.class);
            intent.putExtra("from", "start");
            Intent queryIntent = getIntent();
            // "from" becomes "deeplink" when the launching component's class name ends in
            // .DeepLinkActivity.
            ComponentName componentName = queryIntent.getComponent();
            if (componentName.getClassName().endsWith(".DeepLinkActivity")) {
                intent.putExtra("from", "deeplink");
            }
            Uri uri = queryIntent.getData();
            if (uri != null && uri != Uri.EMPTY) {
                String mUsid = uri.getQueryParameter("usid");
                if (!StringUtils.isEmpty(mUsid)) {
                    // A usid that is not in UUID form is skipped and is not cached.
                    try {
                        UUID parsedUsid = UUID.fromString(mUsid);
                        CacheUtil.putString("local_usid", "local_usid_key", mUsid);
                        SyveRoApplication.getInstance().usid = parsedUsid;
                        AppInsntance.getInstance().setUsid(SyveRoApplication.getInstance().usid);
                    } catch (IllegalArgumentException e) {
                        LogUtil.d(TAG, "usid not in UUID form");
                    }
                }

                // After parsing, the hosts "home" and "main" go to DeepLinkUtil.handle without
                // starting NewHomeMenuActivity. Any other host starts NewHomeMenuActivity with the
                // parsed URI as its data.
                uri = DeepLinkUtil.parseUri(uri);
                if (!("home".equals(uri.getHost())) && !("main".equals(uri.getHost()))) {
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    DeepLinkUtil.handle(this, uri);
                }
            } else {
                // With no link, home is reached through SplashActivity, which uses userStatus to
                // pick its destination when it closes.
                intent = new Intent(this, SplashActivity.class);
                intent.putExtra("userStatus", userStatus);
                startActivity(intent);
            }
            OldStartActivity.this.finish();
        } else {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing guide. finish then
            // removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes every pending callback on mHandler, including countdown posts, so toNextActivity
     * does not run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
