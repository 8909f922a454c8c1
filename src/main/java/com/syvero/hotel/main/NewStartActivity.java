/*
 * Launch screen that runs one-time app initialization, waits at least LIMIT_TIME after onCreate,
 * and then routes to the first-run guide, a splash fragment or the home screen. onCreate calls
 * tryInitialze, which either runs AppInitializer 200 ms later on the inherited mHandler or goes
 * straight to internalInit. internalInit binds the cached user. On the first start it runs the
 * startup work and polls mCountdown; on later starts it routes at once through tryToNextActivity.
 * State is shared through the AppInsntance singleton (mInitConfig, started) and the
 * SyveRoApplication instance. mCountdownPending lets onResume restart a poll that stopped while
 * the activity was below STARTED.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.main.mvp.SplashFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import java.util.UUID;
import java.util.concurrent.Callable;

import unnamed.AppInitializer;
import unnamed.AppPreloader;
import app.util.AsyncTaskRunner;
import unnamed.CacheUtil;
import unnamed.ClickTracker;
import unnamed.DeepLinkUtil;
import ctrip.foundation.util.DeviceUtil;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LogUtil;
import unnamed.ResourceUtil;
import com.syvero.project.router.RouterModel;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ThirdPartySdkHelper;
import unnamed.TraceLogger;
import com.syvero.project.router.UrlRouter;

public class NewStartActivity extends BaseActivity implements SplashFragment.OnSplashProgressListener {

    /**
     * Wall-clock time read at the very start of onCreate. It is the base for the elapsed-time logs
     * and for the LIMIT_TIME wait.
     */
    private long mStartTime;
    private ViewStub mViewStub;
    private SplashFragment mSplashFragment;
    /**
     * Minimum milliseconds after mStartTime before routing. Elapsed time must be strictly greater,
     * so a poll at exactly 800 ms posts again.
     */
    private static final long LIMIT_TIME = 800;
    /**
     * True from the first countdown post until the countdown routes. If mCountdown returned early
     * because the activity was below STARTED, onResume uses this flag to start it again.
     */
    private boolean mCountdownPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the logged times include the base-class setup.
        mStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mViewStub = (ViewStub) findViewById(R.id.start_view_stub);
        // Created up front because checkSplashView asks it for checkSplashConfig before deciding
        // to attach it.
        mSplashFragment = new SplashFragment();
        tryInitialze();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCountdownPending) {
            // Removing first keeps a single polling chain. Two chains could both pass the limit
            // and both call tryToNextActivity.
            mHandler.removeCallbacks(mCountdown);
            mHandler.post(mCountdown);
        }
    }

    private void tryInitialze() {
        if (!checkAppInit()) {
            initializeApp();
        } else {
            internalInit();
        }
    }

    private boolean checkAppInit() {
        return AppInsntance.getInstance().mInitConfig;
    }

    private void setInitConfig() {
        AppInsntance.getInstance().mInitConfig = true;
    }

    private void initializeApp() {

        // If AppInitializer.initialize throws, neither the flag nor internalInit runs. Otherwise
        // the flag is set whatever initialize returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppInitializer.initialize();
                setInitConfig();
                internalInit();
            }
        }, 200);

    }

    /**
     * Runs AppInitializer.initialize through AsyncTaskRunner. On success it marks the config
     * initialized. On error it only prints the trace and leaves mInitConfig false, so a later
     * tryInitialze initializes again. internalInit runs in both cases.
     */
    private void initAppConfigTask() {
        AsyncTaskRunner.getInstance().execute(new Callable() {

            @Override
            public Object call() throws Exception {
                return loadConfig();
            }

            public Boolean loadConfig() throws Exception {
                if (ResourceUtil.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    return AppInitializer.initialize();
                } else {
                    return AppInitializer.initialize();
                }
            }
        }, new AsyncTaskRunner.AsyncCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aggregator, Bundle extras, Object cookie) {
                setInitConfig();
                internalInit();
            }

            @Override
            public void onError(Throwable e, Bundle extra) {
                e.printStackTrace();
                internalInit();
            }
        }, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void internalInit() {
        // The cached user is bound on every pass, whether or not this is the first start.
        User user = AppInsntance.getInstance().getUser();
        if (user != null) {
            SessionManager.getInstance().bindUser(user.userID, user.userToken);
        }

        // Both started flags are set before the startup work. Another pass through internalInit
        // then skips onAppStart, doOncreateInit and the wait, and routes immediately.
        if (!AppInsntance.getInstance().isStarted()) {
            SyveRoApplication.getInstance().mStarted = true;
            AppInsntance.getInstance().setStarted(true);
            onAppStart();
            doOncreateInit();
            mCountdownPending = true;
            // tryToNextActivity is reached from here only through mCountdown, once LIMIT_TIME has
            // passed.
            mHandler.post(mCountdown);
        } else {
            tryToNextActivity();
        }
    }

    /**
     * Queues the AppInit and GetUserCenterConfig service tasks, records a "sign" event with the
     * device id and clears the application's needInit flag. Both log lines show the elapsed time
     * since mStartTime.
     */
    private void doOncreateInit() {
        LogUtil.d(TAG, "doOncreateInit " + (System.currentTimeMillis() - mStartTime));
        Bundle bundle = new Bundle();
        // Two separate service starts, one per taskId. SyveRoService receives each as its own
        // intent.
        bundle.putInt("taskId", SyveRoService.EnumTaskValueType.AppInit.getValue());
        startService(new Intent(NewStartActivity.this, SyveRoService.class).putExtras(bundle));
        Intent intent = new Intent(this, SyveRoService.class);
        intent.putExtra("taskId", SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        startService(intent);

        ClickTracker.track(this, "sign", DeviceUtil.getDeviceId(this));

        SyveRoApplication.getInstance().needInit = false;
        TraceLogger.log(TAG, "doOncreateInit end " + (System.currentTimeMillis() - mStartTime));

    }

    /**
     * Runs the preloader and then the third-party SDK setup, logging the elapsed time before and
     * after.
     */
    private void onAppStart() {
        Log.d(TAG, "onAppStart startTime : " + (System.currentTimeMillis() - mStartTime));
        AppPreloader.preload();
        ThirdPartySdkHelper.init(this);
        TraceLogger.log(TAG, "onAppStart endTime : " + (System.currentTimeMillis() - mStartTime));
    }

    /**
     * Polls about every 16 ms. Example: onCreate at t=0, first run at t=300; it posts again until
     * a run after t=800, then clears mCountdownPending and routes. Below STARTED it returns
     * without posting again and leaves the restart to onResume.
     */
    private Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            if (System.currentTimeMillis() - mStartTime > LIMIT_TIME) {
                mCountdownPending = false;
                tryToNextActivity();
            } else {
                mHandler.postDelayed(this, 16);
            }
        }
    };

    /**
     * The splash or home path is taken only when the cached tag equals SyveRoApplication.launchTag.
     * Any other value, including empty, sends the user to the first-run guide.
     */
    private void tryToNextActivity() {
        String isFirstTypeTag = CacheUtil.getString("is_first_type_tag", "is_first_key_tag");
        if (!StringUtils.isEmpty(isFirstTypeTag) && isFirstTypeTag.equals(SyveRoApplication.launchTag)) {
            checkSplashView();

        } else {
            toFirstGuideActivity();
        }

    }

    /**
     * If the fragment reports a usable splash, this registers itself as the listener, inflates the
     * view stub and adds the fragment. Routing then waits for onFinish. Otherwise it queues a
     * splash download for later and routes to home at once.
     */
    private void checkSplashView() {
        boolean valid = mSplashFragment.checkSplashConfig();
        if (valid) {
            mSplashFragment.setOnSplashProgressListener(this);
            mViewStub.inflate();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.start_container_layout, mSplashFragment);
            transaction.commit();
        } else {
            // 闪屏不可用时，下载闪屏图片并直接进入主页
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", SyveRoService.EnumTaskValueType.DownloadSplash.getValue());
            startService(new Intent(this, SyveRoService.class).putExtras(bundle));
            tryBCSwtichActivity();
        }
    }

    /**
     * The cached user_status (default false) chooses between the merchant_home route with index 0
     * and NewHomeMenuActivity. finish() comes before the deep-link work, but getIntent still
     * returns this activity's intent, so the link is handled while the activity finishes.
     */
    private void tryBCSwtichActivity() {
        boolean userStatus = CacheUtil.getBoolean("config_common_type", "user_status", false);
        if (userStatus) {
            UrlRouter.open(this, new RouterModel.Builder().setPath("merchant_home").addParam("index", "0").build());
        } else {
            Intent intent = new Intent(this, NewHomeMenuActivity.class);
            intent.putExtra("from", "start");
            startActivity(intent);
        }
        finish();

        // 处理deep link的跳转
        Intent queryIntent = getIntent();
        Uri uri = queryIntent.getData();
        // Skips a null uri and the shared Uri.EMPTY instance.
        if (uri != null && uri != Uri.EMPTY) {
            String mUsid = uri.getQueryParameter("usid");
            if (!StringUtils.isEmpty(mUsid)) {
                // UUID.fromString throws IllegalArgumentException if usid is not in UUID form. The
                // raw string is cached only after it parses.
                try {
                    // If parsing throws, the application usid, the cached string and AppInsntance
                    // all keep their earlier values.
                    SyveRoApplication.getInstance().usid = UUID.fromString(mUsid);
                    CacheUtil.putString("local_usid", "local_usid_key", mUsid);
                    AppInsntance.getInstance().setUsid(SyveRoApplication.getInstance().usid);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // The parsed link goes to DeepLinkUtil.handle only when canHandle accepts it.
            // Otherwise it is dropped, and home is still open.
            Uri data = DeepLinkUtil.parseUri(uri);
            if (DeepLinkUtil.canHandle(this, data)) {
                DeepLinkUtil.handle(this, data);
            }
        }

    }

    private void toFirstGuideActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing FirstGuideActivity in
        // the task. finish then removes this screen.
        Intent intent = new Intent(this, FirstGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Every exit, whatever the route, uses no enter animation and fade_out as the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Menu, search and back are consumed, so startup cannot be left or interrupted by these keys.
     * Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called by SplashFragment through the listener set in checkSplashView. It routes to home as
     * if no splash had been shown.
     */
    @Override
    public void onFinish() {
        tryBCSwtichActivity();
    }
}
