/*
 * Routes a merchant from the entry screen to the right next screen. If no user is logged in, it
 * opens the login screen for a result; otherwise it starts a background check task through
 * SyveRoService. An EventBusHelper event with code 35 then leads, 200 ms later, to
 * performGoMerchant, which opens the merchant home, the rent guide or the publish-house flow,
 * depending on the cached store and the user's qualification status. The flags isPause,
 * isGoRentGuide and showExitView are shared across the lifecycle callbacks. They keep the rent
 * guide from opening twice, and after the user returns from a launched screen they bring up a
 * delayed exit-confirmation dialog.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import unnamed.EventBusHelper;
import app.util.ScreenUtils;
import unnamed.StringUtils;
import lifecycle.ActivityStackTracker;
import app.state.StoreCache;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.business.login.activity.LoginMobileMerchantAppActivity;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;
import com.syvero.publishhouse.utils.PublishHouseSwitcher;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.util.List;

/**
 * 商家App主页面
 */

public class MerchantAppMainActivity extends BaseActivity {

    private LoadingView buttonMALoading;
    private Button buttonMALogin;
    private Button buttonMAMerchant;

    /**
     * Time of the last back press that showed the hint toast. It starts at 0, so the first press
     * always shows the toast, because the current time minus 0 is well over 2000 ms.
     */
    private long exitTime = 0;
    /**
     * Written by prepareExitView after a 300 ms delay and read in onResume, where true brings up
     * the exit dialog.
     */
    private boolean showExitView = false;
    /**
     * Both handlers are created lazily on the main looper and reused, so every delayed runnable
     * runs on the UI thread.
     */
    private Handler prepareExitHandler = null;
    private Handler showDialogHandler = null;
    private ConfirmDialog exitDialog = null;

    /**
     * True while the activity is paused or has just been opened from homeC. It blocks
     * performGoRentGuide and the delayed exit dialog until onResume clears it.
     */
    public boolean isPause = false;
    /**
     * Set when the rent guide is launched, so a second call before the next onResume returns
     * early.
     */
    public boolean isGoRentGuide = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_merchant_app_main);
        StatusBarUtil.makeStatusBarTransparent(this);

        //event bus
        EventBusHelper.register(this);

        String from = getIntent().getStringExtra("from");
        // Opened from homeC: the rent guide is blocked until the first onResume resets isPause.
        if (StringUtils.isNotEmpty(from) && from.equals("homeC")) {
            isPause = true;
        }
        // The buttons must be bound before the performClick below, because the login click
        // listener is attached here.
        initView();
        if (!SyveRoApplication.getInstance().isLogin()) {
            buttonMALogin.performClick();
        } else {
            prepareCheckMerchant();
        }
    }

    /**
     * 清空页面栈，只保留一个页面
     */
    public void clearActivityStack() {
        List<String> activityNameList = ActivityStackTracker.getInstance().getActivityNames();
        // Finishes everything above the bottom entry. For example, with 4 tracked names,
        // finishTopActivities(3) leaves one; with 0 or 1 names, or a null list, nothing happens.
        if (activityNameList != null && activityNameList.size() > 1) {
            int finishCount = activityNameList.size() - 1;
            ActivityStackTracker.getInstance().finishTopActivities(finishCount);
        }
    }


    public void initView() {
        buttonMALogin = (Button) findViewById(R.id.button_merchant_app_login);
        buttonMAMerchant = (Button) findViewById(R.id.button_merchant_app_merchant);
        buttonMALoading = (LoadingView) findViewById(R.id.button_merchant_app_loading);
        buttonMALoading.setVisibility(View.VISIBLE);

        buttonMALogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLogin();
            }
        });

        buttonMAMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The merchant button checks the login again, because the session may have ended
                // since the screen opened.
                if (!SyveRoApplication.getInstance().isLogin()) {
                    buttonMALogin.performClick();
                    return;
                }

                //验证身份
                prepareCheckMerchant();
            }
        });
    }

    public void goToLogin() {
        // Dismisses any exit dialog first, so it does not sit above the login screen.
        hideExitView();

        //验证登录
        Intent intent = new Intent(MerchantAppMainActivity.this, LoginMobileMerchantAppActivity.class);
        // Request code 11 is the one onActivityResult matches; the zero animations make the switch
        // instant.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 11);
        overridePendingTransition(0, 0);
    }

    public void prepareCheckMerchant() {
        // Only starts the service task; the routing happens later in onEvent.
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
    }

    /**
     * 去租房引导
     */
    public void performGoRentGuide() {
        // The duplicate guard is checked before the pause guard; both must pass before the flag is
        // set and the guide opens.
        if (isGoRentGuide) {
            return;
        }
        if (isPause) {
            return;
        }
        isGoRentGuide = true;

        Intent intent = new Intent(getContext(), RentGuideActivity.class);
        // Defaults to 0 when no qualification model is cached, and is passed to the guide page as
        // the committedUnitStatus query value.
        int status = 0;
        if (AppInsntance.getInstance().getUserQualificationModel() != null) {
            status = AppInsntance.getInstance().getUserQualificationModel().getCommittedUnitStatus();
        }
        intent.putExtra("guideUrl", HostConfig.getHost("PWA") + "/h5/appw/publishHouse/guide?navbar=0&committedUnitStatus=" + status);
        startActivity(intent);
        // Arms the exit dialog so that onResume shows it when the user comes back from the guide.
        prepareExitView(true);
    }

    /**
     * 再次验证门店信息存在，如果不存在去租房引导
     */
    public void performGoMerchant() {
        StoreCache.StoreInfo storeInfo = StoreCache.getStore();

        //1.门店信息存在，去主C
        if (storeInfo != null && StringUtils.isNotEmpty(storeInfo.storeTag) && StringUtils.isNotEmpty(storeInfo.storeName)) {

            RouterModel routerModel = new RouterModel.RouterModelBuilder().addPath("merchant_home").addParam("index", "3").build();
            UrlRouter.openModelUri(BaseApplication.getContext(), routerModel);
            finish();
            return;
        }

        //2.门店信息不存在，去租房引导
        UserQualificationModel u = AppInsntance.getInstance().getUserQualificationModel();
        // A missing model or a status below 2 (for example 0 or 1) sends the user to the rent
        // guide; a status of 2 or more falls through.
        if (u == null || u.getCommittedUnitStatus() < 2) {
            performGoRentGuide();
            return;
        }

        //3.门店信息存在
        if (storeInfo != null && StringUtils.isNotEmpty(storeInfo.storeTag) && StringUtils.isNotEmpty(storeInfo.storeName)) {
            // Passes whether the screen is foldable or split, then arms the exit dialog for the
            // return.
            PublishHouseSwitcher.launch(this, ScreenUtils.isFoldableOrSplit(getContext()));
            prepareExitView(true);
            return;
        }

        //4.未找到门店信息，提示重启App
        ToastMaker.makeText(this, "未找到门店信息，请尝试重启App", Toast.LENGTH_SHORT).show();
    }


    public void onEvent(EventBusHelper.BusEvent event) {
        // Code 35 routes after a 200 ms delay on a Handler bound to the calling thread's looper;
        // code 189 forces a new login.
        if (event.getCode() == 35) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performGoMerchant();
                }
            }, 200);

        } else if (event.getCode() == 189) {
            goToLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks only when the login screen returns RESULT_OK and a session now exists.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (SyveRoApplication.getInstance().isLogin()) {
                prepareCheckMerchant();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. For example, a second press 1500 ms after the
            // first exits, while one 2500 ms later shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastMaker.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Exit order: reset the stored upgrade flag, finish, call app.exit, then kill the
                // process.
                PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                finish();
                BaseApplication app = (BaseApplication) this.getApplication();
                app.exit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Consumes the back key in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExit() {
        if (showDialogHandler == null) {
            showDialogHandler = new Handler(Looper.getMainLooper());
        }
        showDialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable fires, 1 s after showExit, so a pause in between
                // suppresses the dialog.
                if (isPause) return;
                showExitView();
            }
        }, 1000);
    }

    public void showExitView() {
        // Confirm exits the same way as the back key. Cancel re-runs the login or merchant check
        // and arms the dialog again for the next resume.
        exitDialog = ConfirmDialog.newInstance("确定要退出App吗", "提示", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareExitView(false);
                PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
                finish();
                BaseApplication app = (BaseApplication) MerchantAppMainActivity.this.getApplication();
                app.exit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SyveRoApplication.getInstance().isLogin()) {
                    prepareCheckMerchant();
                } else {
                    goToLogin();
                }
                prepareExitView(true);
            }
        });

        exitDialog.show(getSupportFragmentManager());
    }

    public void hideExitView() {

        // Null until the first showExitView call.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    public void prepareExitView(final boolean show) {
        if (prepareExitHandler == null) {
            prepareExitHandler = new Handler(Looper.getMainLooper());
        }
        // The flag changes 300 ms later, not at once, so an onResume that runs within that window
        // still reads the old value.
        prepareExitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showExitView = show;
            }
        }, 300);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //从homeC来
        String from = intent.getStringExtra("from");
        // Only homeC intents are handled; any other new intent just leaves the current state.
        if (StringUtils.isNotEmpty(from) && from.equals("homeC")) {
            if (!SyveRoApplication.getInstance().isLogin()) {
                buttonMALogin.performClick();
            } else {
                isPause = true;
                prepareCheckMerchant();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears both guards, so the rent guide can open again after the user returns.
        isGoRentGuide = false;
        isPause = false;
        if (showExitView) {
            showExit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus registered in onCreate and destroys any dialog that was
        // created.
        EventBusHelper.unregister(this);

        if (exitDialog != null) {
            exitDialog.onDestroy();
        }
    }

    public void switch2Landlord(UserQualificationModel qualification) {}
}
