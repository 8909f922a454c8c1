/*
 * Sets up third-party SDKs at app start and manages push notification channels and their sounds,
 * all through static methods and static state. initializationOnAppCreate sets the payment host,
 * hands map and location setup to a background task, and configures the messaging user loader.
 * initPush is a separate entry point: it collects push registration classes by reflection,
 * configures and starts PushManager2, reports the resulting push id, then creates brand-specific
 * channels. The channel helpers branch on Build.BRAND and on API level O, and
 * initLandlordPushChannel uses a static flag so its deletions run at most once per process.
 * playNotifySound maps push channel names to the same sound URIs that createOppoChannels gives its
 * channels.
 */
package com.syvero.hotel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.PushReporter;
import app.util.PushSetup;
import push.receiver.PushDispatcherReceiver;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.paylibrary.PayManager;
import com.syvero.hotel.task.TaskExecutor;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.util.PushInstance;
import com.syvero.tools.Logger;
import com.syvero.tools.OaidHelper;

import im.account.UserInfoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdPartySDKHelper {
    private static final String TAG = "ThirdPartySDKHelper";

    /**
     * 在Application的OnCreate 方法中调用调用
     *
     * @return true:初始化成功；false:初始化失败。
     */
    public static boolean initializationOnAppCreate(Context context, boolean appHotelMode, boolean appAgentMode, boolean appLandlordMode) {
        try {
            PayManager.setHost(HostConfig2.getHost("PAY"));//初始化支付的Host信息
            PayManager.setWxAppId("YOUR_WECHAT_APP_ID");

            //地图和定位sdk初始化
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Gives the worker thread a Looper for code below that needs one on the
                    // current thread; Looper.prepare throws if the same thread already has a
                    // Looper, and that exception would stay inside this task.
                    Looper.prepare();
                    // Both privacy flags are set before the map SDK initializes, and both come
                    // from the same negated isPrivacyRejected value, so map and location either
                    // both accept or both refuse.
                    com.baidu.mapapi.SDKInitializer.setAgreePrivacy(context, !AppEnvUtils.isPrivacyRejected());
                    com.baidu.location.LocationClient.setAgreePrivacy(!AppEnvUtils.isPrivacyRejected());
                    com.syvero.mapsdk.mapapi.SDKInitializer.initialize(SyveRoApplication.getInstance(), TjMapType.BAIDU); // 初始化地图
                    // initLocation makes the location manager with this context; the handler is set on it after.
                    BaseLibInit.initLocation(context);
                    BaseLibInit.initPreLocationHandler();
                }
            });
            //IMSDK
            UserInfoLoader userInfoLoader = UserInfoLoader.getInstance();
            userInfoLoader.setContext(context);
            userInfoLoader.setState(0);
            // String.valueOf(456) yields the constant token "456".
            userInfoLoader.setUserToken(String.valueOf(456));
            userInfoLoader.setCount(com.syvero.messagemodule.R.drawable.ic_launcher);
            OaidHelper.init(SyveRoApplication.getInstance());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void onLaunchPageCreate(Context context) {
    }

    public static void onAppExit() {

    }

    /**
     * Each class lookup has its own try, so one missing class is logged and skipped without
     * stopping the others; the list keeps the order of the lookups below and holds between zero
     * and seven classes.
     */
    public static List<Class> getPushRegisterClasses() {
        List<Class> classList = new ArrayList<Class>();
        //极光
        try {
            Class initClazz = Class.forName("com.syvero.push.jpush.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //vivo
        try {
            Class initClazz = Class.forName("com.syvero.push.vivo.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //oppo
        try {
            Class initClazz = Class.forName("com.syvero.push.oppo.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //huawei
        try {
            Class initClazz = Class.forName("com.syvero.push.huawei.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //xiaomi
        try {
            Class initClazz = Class.forName("com.syvero.push.xiaomi.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //google
        try {
            Class initClazz = Class.forName("com.syvero.push.google.PushInitial");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //荣耀推送
        try {
            Class initClazz = Class.forName("com.syvero.push.honor.a");
            classList.add(initClazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classList;
    }

    public static void initPush(Context context) {
        try {

            // An empty list means no push registration class could be loaded, and initPush then
            // returns before touching PushManager2.
            List<Class> list = getPushRegisterClasses();
            if (list.size() <= 0)
                return;

            // The registration classes are scanned before any other push setup, and
            // PushManager2.init is the last configuration step, after host, extras and log level
            // are set.
            PushManager2.scanComponents(list);
            //需要添加下面两行代码
            PushSetup.init(SyveRoApplication.getContext());
            PushManager2.registerDefaultChannels();
            PushInstance.getInstance().init(SyveRoApplication.getInstance());
            PushManager2.setHost(HostConfig2.getHost("PUSH"));
            Map<String, String> map = new HashMap<>();
            map.put("appId", "YOUR_PUSH_APP_ID");
            map.put("appSecret", "YOUR_PUSH_APP_SECRET");
            PushManager2.setLogLevel(com.syvero.messagemodule.R.drawable.ic_launcher);
            PushManager2.setExtras(map);
            PushManager2.init(context, new PushDispatcherReceiver());
            //o 完成初始化后进行上报
            PushReporter.reportPushId(context, "init_push_after", PushManager2.loadPushIdBean());
            // The tid is copied to AppInsntance only when the bean exists and its tid is
            // non-empty, so a null bean or an empty tid leaves the stored value unchanged.
            if (PushManager2.loadPushIdBean() != null && !TextUtils.isEmpty(PushManager2.loadPushIdBean().getTid())) {
                AppInsntance.getInstance().setTId(PushManager2.loadPushIdBean().getTid());
            }

            //创建oppo的渠道id
            createOppoChannels(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error(TAG, "initPush Error");
        }

    }

    /**
     * Returns false when no PowerManager is available, the same answer as when the app is not
     * exempt.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return false;
    }

    public static void requestIgnoringBatteryOptimizations(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The data URI takes the form "package:" plus this app's package name.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only at the end of initLandlordPushChannel; on brands that return early it stays false,
     * so those calls repeat on every invocation.
     */
    public static boolean isInitLandlordChannel = false;

    public static void initLandlordPushChannel(Context context) {
        if (isInitLandlordChannel) {
            return;
        }
        // Runs before the brand check, so the older channels for the second brand family are
        // removed even when this method then returns early.
        deleteXiaomiOldChannel(context);
        String phoneInfo = Build.BRAND.toLowerCase();
        boolean isHuawei = phoneInfo.contains("huawei") || phoneInfo.contains("honor");
        // Example: for a brand string that matches neither substring, the method returns here and
        // isInitLandlordChannel stays false.
        if (!isHuawei) {

            return;
        }
        try {
            // Notification channels exist only from API 26 (O); below that no deletion happens,
            // yet the flag is still set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.deleteNotificationChannel("CUSTOMER_CANCEL_ORDER");
                manager.deleteNotificationChannel("NEW_ACTIVITY_OPENED");
                manager.deleteNotificationChannel("NEW_FEATURES_ONLINE");
                manager.deleteNotificationChannel("NO_REPLY_CONSULT_REMIND_NEW");
                manager.deleteNotificationChannel("NEW_CONSULT_REMIND_NEW");
                manager.deleteNotificationChannel("PENDING_ORDER_ANDROID");
                manager.deleteNotificationChannel("FLASH_ORDER");


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only for the matching brands, including when an exception above was caught, so a
        // failed deletion is not retried.
        isInitLandlordChannel = true;
    }


    /**
     * Creates six high-importance channels, each with its own sound URI; on other brands nothing
     * is created.
     */
    public static void createOppoChannels(Context context) {
        String phoneInfo = Build.BRAND.toLowerCase();
        boolean isNotOppo = !phoneInfo.contains("oppo");
        if (isNotOppo) {
            return;
        }
        // When a channel id already exists, the platform keeps its earlier sound and importance,
        // so changing a URI here only takes effect under a new channel id.
        createNotificationChannel(context, "wait_confirm", "待确认订单", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689502"));
        createNotificationChannel(context, "fast_booking", "闪订订单", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689483"));
        createNotificationChannel(context, "cancelled_order", "取消订单", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689482"));
        createNotificationChannel(context, "IM_notify", "聊天消息通知", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689485"));
        createNotificationChannel(context, "ORDER_CHECK_IN", "房客确认入住", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689500"));
        createNotificationChannel(context, "ORDER_CHECK_OUT", "房客确认离店", NotificationManager.IMPORTANCE_HIGH, Uri.parse("android.resource://com.syvero.hotel/2131689501"));
    }

    /**
     * The deleted ids all carry the same "mipush|com.syvero.hotel|" prefix, and unlike
     * initLandlordPushChannel this method has no flag, so it repeats on every call.
     */
    public static void deleteXiaomiOldChannel(Context context) {
        String phoneInfo = Build.BRAND.toLowerCase();
        boolean isXiaomi = phoneInfo.contains("xiaomi") || phoneInfo.contains("redmi");
        if (!isXiaomi) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|CUSTOMER_CANCEL_ORDER");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|FLASH_ORDER");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|NEW_ACTIVITY_OPENED");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|NEW_CONSULT_REMIND_NEW");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|NEW_FEATURES_ONLINE_ANDROID");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|NO_REPLY_CONSULT_REMIND_NEW");
                manager.deleteNotificationChannel("mipush|com.syvero.hotel|PENDING_ORDER_ANDROID");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Below API 26 this does nothing; a null sound leaves the channel with the system default
     * sound.
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName, int importance, Uri sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (sound != null)
                channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Null or empty names return at once, and names not listed below play nothing.
     */
    public static void playNotifySound(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        switch (channel) {
            // Each case uses the same URI as a channel in createOppoChannels: this one matches
            // wait_confirm, FLASH_ORDER matches fast_booking, and CUSTOMER_CANCEL_ORDER matches
            // cancelled_order.
            case "PENDING_ORDER_ANDROID":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689502")).play();
                break;
            case "FLASH_ORDER":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689483")).play();
                break;
            case "CUSTOMER_CANCEL_ORDER":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689482")).play();
                break;
            // The two URIs for NEW_ACTIVITY_OPENED and NEW_FEATURES_ONLINE are not used by any
            // channel created in this class.
            case "NEW_ACTIVITY_OPENED":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689498")).play();
                break;
            case "NEW_FEATURES_ONLINE":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689499")).play();
                break;
            case "NO_REPLY_CONSULT_REMIND_NEW":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689486")).play();
                break;
            // This case uses IM_notify's URI, while NO_REPLY_CONSULT_REMIND_NEW above has a URI of
            // its own.
            case "NEW_CONSULT_REMIND_NEW":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689485")).play();
                break;
            // The check-in and check-out cases play the same URIs as the ORDER_CHECK_IN and
            // ORDER_CHECK_OUT channels.
            case "ORDER_CHECK_IN":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689500")).play();
                break;
            case "ORDER_CHECK_OUT":
                RingtoneManager.getRingtone(SyveRoApplication.getContext(), Uri.parse("android.resource://com.syvero.hotel/2131689501")).play();
                break;
        }
    }

    public static final long serialVersionUID = -8541544198904788052L;
}
