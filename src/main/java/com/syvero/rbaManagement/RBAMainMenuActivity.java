/*
 * Sets up a tabbed screen and starts its background work. On creation it writes a user-status
 * preference and asks for the basic runtime permissions unless they were asked for before. It
 * builds a HomeTabController over the bottom bar and the content container, and fires two requests
 * whose results are stored in AppConfig, with the store info also saved to StoreCache. It then
 * registers for message-count changes and checks for an app upgrade. The controller built in
 * initView is shared by onResume, onNewIntent, onMessageCountChange and onDestroy, so initView has
 * to run before any of them. Most methods first pass the call to $flashChange's _access$dispatch
 * when that static field is set, and then skip their own body.
 */
package com.syvero.rbaManagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import app.util.StringUtils2;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.rbaManagement.model.EnumRBARequestType;
import com.syvero.rbaManagement.widget.RBAMainBottomHomeLayout;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.activity.UpdateVersionActivity;

import api.ApiConstants;
import download.DownloadStarter;
import unnamed.EventBusHelper;
import app.state.MessageCounter;
import app.state.StoreCache;

import java.lang.reflect.Type;

public class RBAMainMenuActivity extends BaseActivity implements MessageCounter.OnMessageCountChangeListener {
    /**
     * When non-null, each method below that checks it forwards its call to this object, along with
     * a method signature string, the receiver and the arguments, instead of running its own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7420496791795451734L;
    /**
     * These upgrade settings are never assigned in this class, and doCheckUpdateVersion passes
     * them to doUpgrade with whatever values they hold when onCreate runs.
     */
    public static String API_URL;
    public static String CID;
    public static boolean IS_BETA;
    /**
     * This persisted preference key marks that the basic permission prompt was already made, so
     * onCreate does not prompt again while the flag is true, even if the user declined.
     */
    public static final String KEY_REQUEST_BASIC_PERMISSION = "KEY_REQUEST_BASIC_PERMISSION";
    public static String PID;
    /**
     * It has the same value as the literal request code that onCreate passes with its permission
     * request.
     */
    private static final int REQUEST_CODE_BASIC_PERMISSION = 4096;
    public static String UPGRADE_LEVEL;
    /**
     * Created in initView and then used without null checks by onResume, onNewIntent,
     * onMessageCountChange and onDestroy.
     */
    private HomeTabController mNavigationManager;
    /**
     * Holds the time in milliseconds of the last back press that showed the exit hint. Because it
     * starts at 0, the first back press always shows the hint rather than exiting.
     */
    private long exitTime = 0;
    /**
     * The same four-entry array goes to both the permission check and the permission request in
     * onCreate.
     */
    private String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: the layout is set before initView looks up its views,
        // and the controller exists before this screen is registered as a message-count listener.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Written on every creation, so it overwrites any earlier value stored under this key.
        PreferenceUtils.putInt("config_common_type", "user_status_type", 2);
        setContentView(R.layout.rba_activity_main_home_menu);
        // The request is made only when the first check fails and the persisted flag is false. The
        // flag is then set right away, so later launches do not prompt again.
        if (!EasyPermissions.a(this, this.BASIC_PERMISSIONS) && !PreferenceUtils.getPmsBoolean(KEY_REQUEST_BASIC_PERMISSION, false)) {
            EasyPermissions.a(this, 4096, this.BASIC_PERMISSIONS);
            PreferenceUtils.putPmsBoolean(KEY_REQUEST_BASIC_PERMISSION, true);
        }
        initView();
        initData();
        requestConfig();
        // Registered after initView because onMessageCountChange calls straight into
        // mNavigationManager, and onDestroy removes this registration.
        MessageCounter.getInstance().addListener(this);
        doCheckUpdateVersion();
    }

    /**
     * Fetches the store info for the current role, which is sent as a "role" header, and on
     * success makes it the app-wide store info. Errors are ignored, so AppConfig and StoreCache
     * keep whatever they held before.
     */
    private void initData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<StoreHomeInfo> type
        // available at runtime. The callback below then casts the response directly to
        // StoreHomeInfo.
        Type getRbaMeInfoResponseType = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8908973910786748298L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(getRbaMeInfoResponseType)
                .setTag(EnumRBARequestType.getRbaMeInfo)
                .setUrl(ApiConstants.buildUrl(EnumRBARequestType.getRbaMeInfo.toString()))
                .create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1402372737192851772L;

            @Override
            public void onNetSuccess(Object response, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, response, tag});
                    return;
                }
                StoreHomeInfo storeHomeInfo = (StoreHomeInfo) response;
                // A null result changes nothing. Otherwise the store's id (run through
                // String.valueOf), its store GUID and its group GUID are cached, with an empty
                // string as the third argument.
                if (storeHomeInfo != null) {
                    AppConfig.setStoreHomeInfo(storeHomeInfo);
                    StoreCache.saveStore(String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "", storeHomeInfo.groupGuid);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object tag) {
                // Failures are not shown to the user.
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, tjError, tag});
                    return;
                }
            }
        });
    }

    /**
     * Loads configuration from the PMS host's /v1/getconfig path. Unlike initData, it sends no
     * role header and tags the request with the store request enum. Only a non-null result
     * replaces AppConfig's config, and errors are silent.
     */
    private void requestConfig() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("requestConfig.()V", new Object[]{this});
            return;
        }
        Type getConfigResponseType = new TypeToken<SimpleResponse<ConfigContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7341758025857636744L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(getConfigResponseType)
                .setTag(EnumStoreRequestType.getconfig)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getconfig")
                .create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1006687246264851844L;

            @Override
            public void onNetSuccess(Object response, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, response, tag});
                    return;
                }
                ConfigContent configContent = (ConfigContent) response;
                if (configContent != null) {
                    AppConfig.setConfigContent(configContent);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object tag) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, tjError, tag});
                    return;
                }
            }
        });
    }

    /**
     * Skipped entirely when the app instance says self-upgrade is ignored. Otherwise doUpgrade
     * receives the static ids, level, URL and beta flag, and its outcome arrives through the
     * callback below.
     */
    private void doCheckUpdateVersion() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("doCheckUpdateVersion.()V", new Object[]{this});
        } else if (!AppInsntance.getInstance().isIgnoreSelfUpgrade()) {
            doUpgrade(this, PID, CID, UPGRADE_LEVEL, API_URL, IS_BETA, 1, new BaseActivity.UpgradeCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3994918576148140047L;

                @Override
                public void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfoBean) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(Lcom/syvero/upgrader/model/response/GetUpgradeInfoResponse$GetUpgradeInfoContent;)V", new Object[]{this, upgradeInfoBean});
                        return;
                    }
                    // A null info opens nothing. Otherwise the update screen gets the info plus a
                    // notification icon chosen by platform level: ic_notification on API 21 and
                    // above, ic_app below that.
                    if (upgradeInfoBean != null) {
                        int iconResId;
                        if (Build.VERSION.SDK_INT >= 21) {
                            iconResId = R.mipmap.ic_notification;
                        } else {
                            iconResId = R.mipmap.ic_app;
                        }
                        Intent intent = new Intent(RBAMainMenuActivity.this, UpdateVersionActivity.class);
                        intent.putExtra("upgradeInfo", upgradeInfoBean);
                        intent.putExtra("notifyIcon", iconResId);
                        RBAMainMenuActivity.this.startActivity(intent);
                        // Only when upgradeType is true is the update screen also given a starter,
                        // which posts event 102 on the event bus when start runs.
                        if (upgradeInfoBean.upgradeType) {
                            UpdateVersionActivity.setUpdateCallback(new DownloadStarter() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 7118426135144753359L;

                                @Override
                                public void start() {
                                    FlashChange flashChange = $flashChange;
                                    if (flashChange != null) {
                                        flashChange._access$dispatch("a.()V", new Object[]{this});
                                        return;
                                    }
                                    EventBusHelper.postEvent(102);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onUpgradeDone() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.()V", new Object[]{this});
                        return;
                    }
                }

                @Override
                public void onUpgradeError(String message) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
                        return;
                    }
                    // Empty or missing messages are dropped, so a blank toast never appears.
                    if (StringUtils2.isNotEmpty(message)) {
                        ToastUtils.showToast(RBAMainMenuActivity.this, message);
                    }
                }
            });
        }
    }

    /**
     * Binds the tab controller to the bottom bar and the container id, then calls its onResume
     * once straight away.
     */
    private void initView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initView.()V", new Object[]{this});
            return;
        }
        RBAMainBottomHomeLayout bottomBar = (RBAMainBottomHomeLayout) findViewById(R.id.rba_home_bottom_tab_bar_layout);
        this.mNavigationManager = new HomeTabController(this, bottomBar, R.id.rba_container_layout);
        this.mNavigationManager.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        // Only a back-key press-down (key code 4, action 0) is handled here. Every other key, and
        // the back key's release, goes to the base class.
        if (keyCode != 4 || event.getAction() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // Exit needs two presses within 2000 ms. Example: a hint shown at t=10000 followed by a
        // press at t=11500 gives 1500, so the app exits. A press at t=12500 gives 2500, so the
        // hint shows again and the window restarts.
        if (System.currentTimeMillis() - this.exitTime > 2000) {
            ToastMaker.makeText((Context) this, (CharSequence) "再按一次退出程序", 0).show();
            this.exitTime = System.currentTimeMillis();
            return true;
        }
        // The upgrade_version_new flag is cleared before this screen finishes and the
        // application's exit is called.
        PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
        finish();
        ((BaseApplication) getApplication()).exit();
        return true;
    }

    /**
     * Passes the four counts unchanged to the controller's badges.
     */
    @Override
    public void onMessageCountChange(int allCount, int updateCount, int msgCount, int switchCount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onMessageCountChange.(IIII)V", new Object[]{this, new Integer(allCount), new Integer(updateCount), new Integer(msgCount), new Integer(switchCount)});
        } else {
            this.mNavigationManager.updateBadges(allCount, updateCount, msgCount, switchCount);
        }
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Runs on every resume, including after onNewIntent, so the controller always sees the
        // latest intent stored with setIntent.
        this.mNavigationManager.onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Unregisters from the MessageCounter singleton so it stops calling into this screen, then
        // releases the controller.
        MessageCounter.getInstance().removeListener(this);
        this.mNavigationManager.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes this the intent that getIntent returns in the following onResume;
        // without it, onResume would keep reading the launch intent.
        setIntent(intent);
        // A tab is applied only for a non-negative tab_index. A missing extra defaults to -1 and
        // is ignored. For example, tab_index 2 is applied, while an absent extra or -1 is not.
        if (intent.getIntExtra("tab_index", -1) >= 0) {
            this.mNavigationManager.applyTabFromIntent(intent);
        }
    }

    /**
     * This and the super$ methods that follow call the base-class versions directly, bypassing the
     * overrides above and their $flashChange check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}
