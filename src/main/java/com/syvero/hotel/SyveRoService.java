/*
 * Runs background jobs chosen by an integer id. startTask puts the id under "taskId" in a bundle
 * and starts the service. onStartCommand turns each intent into a main-looper Message whose what
 * is the id and whose data is the whole bundle. The handler passes that message to runTask, which
 * maps the id through EnumTaskValueType and starts the matching task class, network request or
 * scheduler submit, or hands the bundle to SyveRoJobService. Nothing is returned to the caller;
 * each job keeps or posts its own result.
 */
package com.syvero.hotel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.ShareSuccessRequst;
import com.syvero.hotel.model.BucketInfoRequestParamas;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView4B;
import com.syvero.hotel.model.GetCommonConfig4bcParams;
import com.syvero.hotel.model.GetCommonConfig4bcResponse;
import com.syvero.hotel.task.ClientLoginTask;
import com.syvero.hotel.task.CommonConfigTask;
import com.syvero.hotel.task.ClientRegisterTask;
import com.syvero.hotel.task.GetCityListTask;
import com.syvero.hotel.task.GetFavoriteTask;
import com.syvero.hotel.task.HotfixTask;
import com.syvero.hotel.task.LaunchRouteTask;
import com.syvero.hotel.task.LocationTask;
import com.syvero.hotel.task.OneClickLoginTask;
import com.syvero.hotel.task.SplashCoverPreloadTask;
import com.syvero.hotel.task.StartAdvertisingTask2;
import com.syvero.hotel.task.StartupTask;
import com.syvero.hotel.task.UserCenterConfigTask;
import com.syvero.hotel.task.UserInfoTask;
import com.syvero.hotel.task.UserSummaryTask;
import com.syvero.project.modle.AppInsntance;

import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import database.CityDatabaseService;
import loader.AbTestBucketLoader;

import task.Task2;
import task.TaskScheduler;

/**
 * Runs the background tasks the screens ask for. A caller starts the service with a task id
 * ("taskId", an EnumTaskValueType value); the service hands the task to its class in
 * com.syvero.hotel.task on the main thread, and the task posts its own result (caches, events).
 */
public class SyveRoService extends Service implements TaskScheduler.TaskCallback {

    /**
     * The numbers are the ids callers put under "taskId", not the ordinals: GetUserSummaryInfo is
     * 46 and CheckFirstHouse is 111. Lookups therefore go through valueOf(int) and never index
     * values().
     */
    public enum EnumTaskValueType {
        None(0),
        AppInit(1),
        CheckRegister(2),
        ClientLogin(3),
        RefreshUserInfo(4),
        Getfavorite(5),
        StartAdvertising(6),
        RequestGPSInfo(7),
        GetCityList(8),
        DeleteHouseHisData(9),
        HotfixData(10),
        HolidayName(11),
        DownloadSplash(12),
        GetUserCenterConfig(13),
        IsOpenOnceClickLogin(14),
        GetBucketinfo(15),
        ShareSuccess(16),
        GetCustomerCardInfo(17),
        GetHouseKeeperInfo(18),
        GetPortalConfig(19),
        CheckConfigVersion(20),
        GetUserSummaryInfo(46),
        GetOrderSummaryInfo(47),
        UpdatePushToken(77),
        CheckFirstHouse(111);

        private final int value;

        EnumTaskValueType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this value; None for a value no type has. */
        public static EnumTaskValueType valueOf(int value) {
            // This is a linear scan over the 25 constants. valueOf(7) gives RequestGPSInfo;
            // valueOf(21) matches nothing and gives None, which runTask drops in its default
            // branch.
            for (EnumTaskValueType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return None;
        }
    }

    /**
     * The handler is bound to the main looper, so runTask and every task constructor run on the UI
     * thread, whatever thread posted the message, one message at a time in arrival order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.getData() makes an empty Bundle when none was set, so extras is never null,
            // even for ids posted as a bare what.
            runTask(msg.what, msg.getData());
        }
    };

    /**
     * Use this form for tasks that need nothing but their id.
     */
    public static void startTask(Context context, int taskType) {
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", taskType);
        startTask(context, bundle);
    }

    /** The bundle carries "taskId" and whatever else that task reads. */
    public static void startTask(Context context, Bundle bundle) {
        context.startService(new Intent(context, SyveRoService.class).putExtras(bundle));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with no extras is ignored. A bundle without "taskId" reads as 0, which is
        // None, and nothing runs.
        if (intent != null && intent.getExtras() != null) {
            Message msg = handler.obtainMessage(intent.getIntExtra("taskId", 0));
            msg.setData(intent.getExtras());
            msg.sendToTarget();
        }
        // With START_NOT_STICKY, tasks still waiting when the process dies are not delivered
        // again.
        return START_NOT_STICKY;
    }

    private void runTask(int taskId, Bundle extras) {
        Context context = this;
        // Each task gets the service as its context. Most also get the service as their
        // TaskCallback, whose onTaskDataLoaded does nothing.
        switch (EnumTaskValueType.valueOf(taskId)) {
            case AppInit:
                // Posts the start-up task ids back to this handler.
                TaskScheduler.getInstance().submit(new StartupTask(handler), this);
                break;
            case CheckRegister:
                // checkFirstRun is the CheckRegister entry point.
                new ClientRegisterTask(context, this).checkFirstRun();
                break;
            case ClientLogin:
                new ClientLoginTask(context, this).sendLoginRequest();
                break;
            case RefreshUserInfo:
                new UserInfoTask(context, this).start();
                break;
            case Getfavorite:
                new GetFavoriteTask(context, this).execute2();
                break;
            case StartAdvertising:
                new StartAdvertisingTask2(context, this).fetchAdvertising();
                break;
            case DownloadSplash:
                new SplashCoverPreloadTask(context).preloadSplashCover();
                break;
            case RequestGPSInfo:
                // The location request starts here; this service takes no part in the result.
                new LocationTask(context, this).start();
                break;
            case GetCityList:
                new GetCityListTask(context, this).fetchCityList();
                break;
            case HotfixData:
                new HotfixTask(context).requestHotfix();
                break;
            case GetUserCenterConfig:
                new UserCenterConfigTask(context, this).request();
                break;
            case IsOpenOnceClickLogin:
                new OneClickLoginTask(context, this).start();
                break;
            case GetUserSummaryInfo:
                new UserSummaryTask(context, this).request();
                break;
            case GetOrderSummaryInfo:
            case GetCustomerCardInfo:
            case UpdatePushToken:
                // StartupTask posts the id as the message's what alone; the job reads it from the bundle.
                extras.putInt("taskId", taskId);
                // These three ids run in SyveRoJobService with the whole bundle, so any extras the
                // caller set travel with them.
                SyveRoJobService.enqueue(context, extras);
                break;
            case GetBucketinfo:
                // The device's AB buckets; AbTestBucketLoader keeps each one where AbTestConfig reads it.
                new AbTestBucketLoader(context, this).requestBuckets(
                        new BucketInfoRequestParamas(null, AppInsntance.getInstance().getDeviceID()),
                        ApiHelper.getFunctionUrl(EnumRequestType.getVersionBuckets));
                break;
            case ShareSuccess:
                ShareSuccessRequst share = new ShareSuccessRequst();
                // A missing "shareUrl" is sent as null, and a missing "shareChannel" as 0.
                share.parameter.url = extras.getString("shareUrl");
                share.parameter.shareChannel = extras.getInt("shareChannel");
                // Both callbacks are empty, so the share report is sent and its outcome ignored.
                new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(share)
                        .setResponseType(new TypeToken<SyveRoResponse<Void>>() {
                        }.getType()).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.ShareSuccess))
                        .create(context, new NetCallback() {
                            @Override
                            public void onNetSuccess(Object result, Object tag) {
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                            }
                        });
                break;
            case GetHouseKeeperInfo:
                // The housekeeper tips, asked as HouseKeeperActivity does; a reply with content is cached where the screen reads it.
                com.syvero.hotel.dal.request tips = com.syvero.hotel.dal.request.getOrderTipsRequest(SyveRoApplication.getInstance().getCurrentUser());
                com.syvero.base.net.TJNetworkManager.getInstence().add(new com.syvero.hotel.dal.TMSVRequset<>(tips.type, tips.toString(),
                        com.syvero.hotel.model.GetOrderTips.GetOrderTipsResponse.class, reply -> {
                            // A reply without content leaves the text cached earlier in place.
                            if (reply.content != null) {
                                com.syvero.hotel.business.profile.HouseKeeperActivity.setCacheText(unnamed.JsonUtils.toJson(reply));
                            }
                        }, null));
                break;
            case HolidayName:
                // The holiday names every calendar shows under a day (DateCalendarUtils.recessDateMap, read by
                // SpecialDayUtils), read as the date filter reads them.
                DateCalendarUtils.recessDateMap = SyveroCalendarFilterView4B.loadDateMap(context);
                break;
            case DeleteHouseHisData:
                // The house history keeps what the footmark page reads (its newest 1000).
                CityDatabaseService.getInstance(context).trimFootMarks(1000);
                break;
            case CheckConfigVersion:
                // The common config again, kept where the login screens read its agreement links.
                GetCommonConfig4bcParams configParams = new GetCommonConfig4bcParams();
                // The stored privacy-policy version is sent, or "" when none was stored yet.
                configParams.parameter.version = PrefUtils.getStringOrDefault("user_privacy_policy", "user_privacy_policy_version", "");
                new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(configParams)
                        .setResponseType(new TypeToken<GetCommonConfig4bcResponse>() {
                        }.getType()).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getcommonconfig4bc))
                        .create(context, new NetCallback() {
                            @Override
                            public void onNetSuccess(Object result, Object tag) {
                                // Work goes on only for a parsed content object with a non-null
                                // commonConfig4Bc. Any other result, like a network error, leaves
                                // the cached config as it was.
                                if (result instanceof GetCommonConfig4bcResponse.CommonConfig4bcContent
                                        && ((GetCommonConfig4bcResponse.CommonConfig4bcContent) result).commonConfig4Bc != null) {
                                    // CommonConfigTask runs through the scheduler, so keeping the
                                    // config does not happen inside the network callback.
                                    TaskScheduler.getInstance().submit(new CommonConfigTask(
                                            ((GetCommonConfig4bcResponse.CommonConfig4bcContent) result).commonConfig4Bc), SyveRoService.this);
                                }
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                            }
                        });
                break;
            case CheckFirstHouse:
                // A merchant's qualification is fetched; anyone else gets the "checked" event.
                TaskScheduler.getInstance().submit(new LaunchRouteTask(context, this), this);
                break;
            default:
                // The other ids have no task in this app.
                break;
        }
    }

    /**
     * Left empty: the tasks keep their own results and need nothing back from the service.
     */
    @Override
    public void onTaskDataLoaded(Task2 task) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; callers reach it only through startService intents.
        return null;
    }
}
