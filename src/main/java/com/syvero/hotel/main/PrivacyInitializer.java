/*
 * Starts the app's consent-gated services once the user has accepted the privacy terms.
 * initAfterPrivacyConsent raises the privacy-ready flag, runs initSdks, starts UBT, queues the
 * register-check and client-login tasks, and then sends a temporary visitor-id request. initSdks
 * does nothing in visitor mode. Otherwise it builds the device and session ids, then runs heavy
 * SDK, reporting and heartbeat setup in the main process only, and the IM logger in the IM
 * process. sendVisitorIdRequest posts tpv, visitor flag and fromStart, and marks the id as
 * requested only when fromStart is 0.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.os.Bundle;

import app.device.EnvironmentReporter;
import app.device.PhoneInfo;
import app.nav.MessageCenter;
import app.houseprice.HousePriceApi;
import app.util.NotificationChannelHelper;
import app.util.PrefUtils;

import com.baidu.location.LocationClient;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ThirdPartySDKHelper;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.hotel.model.TempVisitorIdParams;
import com.syvero.hotel.task.AppStartLogManager;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.heartbeat.HeartbeatClientHelper;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.CpuAbiUtil;
import com.syvero.tav.TAV;
import com.syvero.tools.OaidHelper;

import java.lang.reflect.Type;

public class PrivacyInitializer {
    /**
     * When this is non-null, each static method passes its call to _access$dispatch and returns
     * without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1616208380971247938L;


    /**
     * Synchronized on the class, so two consent callbacks cannot interleave their init sequences.
     * initSdks and sendVisitorIdRequest are not synchronized when called on their own.
     */
    public static synchronized void initAfterPrivacyConsent(Context context, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", context, savedInstanceState);
            return;
        } else {
            // Raised before initSdks so that everything started below already runs with the flag
            // set.
            PrivacyHook.isPrivacyReady = true;
            initSdks();
            BaseLibInit.initUBTIfNeed(SyveRoApplication.getInstance()); // 初始化ubt
            // 检查用户是否登录过
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.CheckRegister.getValue());
            // Queued after the register check. The sendVisitorIdRequest(0) call that follows
            // passes 0, which is the value that lets its callbacks record the request.
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.ClientLogin.getValue());
            // 发送vid请求
            sendVisitorIdRequest(0);
        }
    }

    /**
     * 初始化和隐私相关sdk
     */
    public static void initSdks() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V");
            return;
        } else {
            // In visitor mode the whole block is skipped, including the user_privacy_policy state
            // write at the end.
            if (!AppEnvUtils.isVisitorMode()) {
                OaidHelper.start(SyveRoApplication.getInstance());

                // The device id must exist before the session id is built from it. For example,
                // device id abc at 123 ms gives session id abc_123, which is stored on both the
                // application and AppInsntance.
                AppStartManager.initDeviceId(SyveRoApplication.getInstance());
                SyveRoApplication.sessionId = AppInsntance.getInstance().getDeviceID() + "_" + System.currentTimeMillis();
                AppInsntance.getInstance().setSessionId(SyveRoApplication.sessionId);
                // Falls back to 400 when no CRN version has been saved.
                int crnVersion = PrefUtils.getInt2("CRN", "crnVersion", 400);
                AppInsntance.getInstance().setCrnVersion(crnVersion);
                // 初始化统计相关的
                AppStartManager.initStats(SyveRoApplication.getInstance());
                // SDK, channel, reporting, map, push and heartbeat setup run only in the main
                // process.
                if (SyveRoApplication.getInstance().isMainProcess()) {
                    //初始化ubt
                    if (TJTracker.with().IS_PRIVACY_MODE) {
                        // The flag is cleared before initTracker, so later calls skip the
                        // re-initialisation.
                        TJTracker.with().IS_PRIVACY_MODE = false;
                        SyveRoApplication.getInstance().initTracker();
                    }

                    // 初始化通知通道
                    NotificationChannelHelper.createNotificationChannels(SyveRoApplication.getInstance());
                    org.acra.a_2.f = AppEnvUtils.isVisitorMode();
                    org.acra.a_2.a(SyveRoApplication.getInstance().getCParams());
                    // Leaves TAV visit mode, matching the non-visitor branch this code is in.
                    TAV.setVisitMode(false);
                    // 初始化UserAgent
                    AppStartManager.initUserAgent(SyveRoApplication.getInstance());
                    SyveRoApplication.getInstance().initQFP();
                    //上报当前设备可以打开的网站
                    EnvironmentReporter.reportCanOpenSchemes(SyveRoApplication.getInstance());
                    //上报当前设备已获取权限
                    EnvironmentReporter.reportPermissions(SyveRoApplication.getInstance());
                    //上报系统字体大小
                    EnvironmentReporter.reportSystemFontSize(SyveRoApplication.getInstance());
                    //上报cpu abi信息
                    EnvironmentReporter.reportAbiInfo(SyveRoApplication.getInstance());
                    // Self-upgrade is turned off on devices that are not arm64.
                    if (!CpuAbiUtil.isArm64Device()) {
                        AppInsntance.getInstance().setIgnoreSelfUpgrade(true);
                    }

                    // 地图接口
                    com.baidu.mapapi.SDKInitializer.setAgreePrivacy(SyveRoApplication.getInstance(), true);
                    // The Baidu location client gets the same privacy agreement as the map SDK on
                    // the line above.
                    LocationClient.setAgreePrivacy(true);
                    ThirdPartySDKHelper.initPush(SyveRoApplication.getInstance());
                    //清理缓存的设备信息
                    PhoneInfo.resetInstance();
                    //初始化心跳上报
                    SyveRoApplication.getInstance().initHeartbeatClient();
                    // These heartbeat fields are filled after initHeartbeatClient and before
                    // externalPerformHeartbeatRequest, so the first request carries them. The
                    // platform value is "6" for APP_MAYI and "1" for any other app id.
                    HeartbeatInstance.getInstance().setApi_level(String.valueOf(AppInsntance.getInstance().getApiLevel()));
                    HeartbeatInstance.getInstance().setPlatform(AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI ? "6" : "1");
                    HeartbeatInstance.getInstance().setUid(AppInsntance.getInstance().getDeviceID());
                    HeartbeatInstance.getInstance().setSessionId(AppInsntance.getInstance().getSessionId());

                    HeartbeatClientHelper.getInstance().externalPerformHeartbeatRequest();

                    // Writes a ThirdSDK start-log entry stamped with the time the main-process
                    // setup finished.
                    AppStartTrackerModel.AppStartLogItem item = new AppStartTrackerModel.AppStartLogItem();
                    item.ts = System.currentTimeMillis();
                    item.stage = "ThirdSDK";
                    AppStartLogManager.getInstance().writeLog(item);
                } else if (SyveRoApplication.getInstance().isIMProcess()) {
                    // Only the IM process sets up its logger; other non-main processes skip both
                    // branches.
                    SyveRoApplication.initTAVLogger(); // IM进程日志
                }
                // Runs in every process outside visitor mode. The privacy-policy state of 1 is
                // written only after all the setup above has returned without throwing.
                MessageCenter.initialize(SyveRoApplication.getInstance());
                // 记录用户隐私政策状态
                PrefUtils.putInt("user_privacy_policy", "user_privacy_policy_state", 1);
            }
        }

    }

    /**
     * fromStart is sent to the server and also decides whether the callbacks record that the
     * temporary visitor id was requested; only 0 records it.
     */
    public static void sendVisitorIdRequest(final int fromStart) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", new Integer(fromStart));
            return;
        } else {
            final TempVisitorIdParams params = new TempVisitorIdParams();
            TempVisitorIdParams.TVPModel model = new TempVisitorIdParams.TVPModel();
            // 获取替代设备信息
            model.tpv = AppEnvUtils.getTpv(SyveRoApplication.getInstance());
            // vt is 1 in visitor mode and 0 otherwise.
            model.vt = AppEnvUtils.isVisitorMode() ? 1 : 0;
            model.fromStart = fromStart;
            params.parameter.key = model;

            // Gson reads the generic argument of this anonymous subclass, so the response is
            // parsed as SimpleResponse<Object>; the callbacks never look at its body.
            Type type = new TypeToken<SimpleResponse<Object>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 270306294194276551L;
            }.getType();

            // Success and error take the same action, so the server's result does not change
            // whether the request is recorded.
            NetCallback callback = new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 191188965577395010L;

                @Override
                public void onNetSuccess(Object tag, Object object) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, tag, object);
                        return;
                    } else {
                        // Only a fromStart of 0 records the request, as initAfterPrivacyConsent
                        // does; any other value leaves the record unchanged.
                        if (fromStart == 0) {
                            AppEnvUtils.markTempVisitorIdRequested(SyveRoApplication.getInstance());
                        }
                    }
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                        return;
                    } else {
                        if (fromStart == 0) {
                            AppEnvUtils.markTempVisitorIdRequested(SyveRoApplication.getInstance());
                        }
                    }
                }
            };

            // The endpoint comes from the enum type of the params, the headers from HousePriceApi,
            // and the application context is used so the request does not hold an Activity.
            new RequestConfig.Builder<>().addHeader(HousePriceApi.buildHeaders()).setParams(params).setResponseType(type)
                    .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                    .setContext(SyveRoApplication.getInstance()).create(callback);
        }

    }

}
