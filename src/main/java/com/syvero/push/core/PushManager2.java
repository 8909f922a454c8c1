/*
 * Sets up push delivery for seven vendor channels and keeps the push IDs, feature switches and
 * callbacks they share in static fields. init stores the notification icon and event listener,
 * rebuilds the switch map by passing it through every registered PushParamsCallback, then loads
 * the saved PushIdBean and pushes its IDs into the channel record. If no tid is stored yet, it
 * also persists the bean and starts a tid upload. Initializers and listeners must be added before
 * init, because init reads the initializer list immediately and again when the main-thread
 * registration step runs.
 */
package com.syvero.push.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.base.util.JsonUtils2;
import com.syvero.project.GrowingIOPushModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.callback.PushMessageCallback;
import com.syvero.push.core.callback.PushParamsCallback;
import com.syvero.push.core.model.PushData;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.model.ReporterData;
import com.syvero.push.core.model.request.Channel;
import com.syvero.push.core.util.ChannelUtil;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.push.core.util.LogConfig;
import com.syvero.push.core.util.PushIdStore;
import com.syvero.tav.trigger.TJTrigger;
import com.syvero.tools.Logger;

import app.push.dispatch.PushCallbackImpl;
import app.push.dispatch.PushIdUpdater;
import app.push.dispatch.TidUploadManager;
import app.push.registry.AnnotationScanner;
import app.push.registry.CallbackEntry;
import app.push.registry.PushCallbackRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushManager2 {

    public static final String TAG = "";
    /*
     * 所有推送 channel 的名称
     * */
    public static String[] channelNames = new String[]{
            "JPushChannel",
            "OppoPushChannel",
            "VivoPushChannel",
            "MiPushChannel",
            "HwPushChannel",
            "HonorPushChannel",
            "GooglePushChannel"
    };

    /**
     * Set only by init, and only when its argument is non-null, so calling init again with null
     * keeps the earlier listener.
     */
    private static com.syvero.push.core.callback.PushEventListener pushCallback = null;

    /**
     * Merges the scanned entries into componentMap, and a key that is already present is
     * overwritten; if scanning throws, nothing is added and the error is dropped.
     */
    public static void scanComponents(List<Class> componentClasses) {
        try {
            Map<String, CallbackEntry> scanned = AnnotationScanner.scan(componentClasses);
            componentMap.putAll(scanned);
        } catch (Exception e) {
            // 扫描失败时忽略
        }
    }


    /**
     * Registration order decides the order in which both buildParams and onCollectParams run, and
     * neither list is synchronized.
     */
    public static List<PushParamsCallback> initializers = new ArrayList<>();
    public static List<PushIdCallback> listeners = new ArrayList<>();

    /**
     * Null arguments are ignored, but the same instance added twice runs twice.
     */
    public static void addInitializer(PushParamsCallback initializer) {
        if (initializers != null && null != initializer) {
            initializers.add(initializer);
        }
    }

    public static void addListener(PushIdCallback listener) {
        if (listeners != null && null != listener) {
            listeners.add(listener);
        }
    }

    /**
     * Single put and get calls are synchronized by the wrapper, but iterating over it still needs
     * a lock on the map itself.
     */
    public static Map<String, CallbackEntry> componentMap = Collections.synchronizedMap(new HashMap<String, CallbackEntry>());

    /**
     * Calls onCollectParams on each initializer in the order it was added, and returns at once if
     * none are registered.
     */
    public static void runInitializers(Context app) {
        if (initializers == null || initializers.size() <= 0) {
            return;
        }
        for (PushParamsCallback initializer : initializers) {
            initializer.onCollectParams(app);
        }
    }


    /*
     * 初始化日志配置
     * */
    public static void initLogger(Context context) {
        // The level is fixed at 0 here and does not use the logLevel field.
        new LogConfig.Builder()
                .context(context)
                .level(0)
                .tag("TJPush")
                .enable(true)
                .build();
    }


    /*
     * 注册缺省渠道 Callback
     * */
    public static void registerDefaultChannels() {
        // Every channel gets its own PushCallbackImpl, which replaces any callback set earlier for
        // that channel.
        setJPushCallback(new PushCallbackImpl());
        setOppoCallback(new PushCallbackImpl());
        setVivoCallback(new PushCallbackImpl());
        setHwCallback(new PushCallbackImpl());
        setMiCallback(new PushCallbackImpl());
        setHonorCallback(new PushCallbackImpl());
        setGoogleCallback(new PushCallbackImpl());
    }

    /**
     * Stays null until init runs, so isFeatureEnabled answers false before then.
     */
    private static LinkedHashMap<String, Boolean> switchStates;

    /** The small icon of the notifications the vendor services post (the app's icon). */
    private static int notificationIcon;

    public static int getNotificationIcon() {
        return notificationIcon;
    }

    public static void init(Context appContext, com.syvero.push.core.callback.PushEventListener callback) {
        final Context context = appContext;
        // Keeps the application's icon so getNotificationIcon can return it.
        notificationIcon = appContext.getApplicationInfo().icon;

        if (null != callback) {
            pushCallback = callback;
        }

        new PushCallbackRegistry().initCallbacks(context);

        /*
         * 创建存放推送开关状态的LinkedHashMap
         * 重复调用 init 方法时，会重新创建 switchState，重置上次的开关状态
         */
        switchStates = new LinkedHashMap<>();
        // Each initializer receives the map returned by the previous one and may add to it or
        // replace it; if one returns null, later ones get null and every switch then reads as
        // disabled.
        for (PushParamsCallback initializer : initializers) {
            switchStates = initializer.buildParams(context, switchStates);
        }

        // IDs are refreshed before loading, and a missing bean becomes an empty one, so savePushId
        // always gets a non-null bean and requireTid is true.
        PushIdUpdater.refreshPushId(context);
        PushIdBean bean = loadPushIdBean();
        if (null == bean) bean = new PushIdBean();
        savePushId(context, bean, true);

        // Comes last: the onCollectParams calls it posts run only later, on the main thread.
        startRegister(context);

    }

    public static com.syvero.push.core.callback.PushEventListener getPushCallback() {
        return pushCallback;
    }

    /*
     * 外部可配置，设置push host
     * */
    public static void setHost(String hostName) {
        // Null and "" are both rejected, leaving the previous host in place.
        if (TextUtils.isEmpty(hostName)) {
            throw new IllegalArgumentException("host can not be null");
        }
        ConstantUtil.host = hostName;
    }



    /**
     * Looks in memory first, then in SharedPreferences, then in the file, and parses the first
     * non-empty JSON with Gson; any exception, including a parse error, gives null.
     */
    public static PushIdBean loadPushIdBean() {
        try {
            if (PushData.getPushData().getPushIdData() == null) {
                if (TextUtils.isEmpty(PushData.getPushData().readPushDataFromSP())) {
                    if (TextUtils.isEmpty(PushData.getPushData().readPushDataFromFile(AppInsntance.getInstance().getApplication()))) {
                        return null;
                    } else {
                        // The file is read a second time here, so both reads must return the same
                        // content.
                        return new Gson()
                                .fromJson(PushData.getPushData().readPushDataFromFile(AppInsntance.getInstance().getApplication()), PushIdBean.class);
                    }
                } else {
                    return new Gson().fromJson(PushData.getPushData().readPushDataFromSP(), PushIdBean.class);
                }
            } else {
                return PushData.getPushData().getPushIdData();
            }
        } catch (Exception e) {
            return null;
        }
    }



    public static PushIdBean getPushIdBean() {
        return loadPushIdBean();
    }

    public static void setPushIdBean(PushIdBean bean) {
        PushData.getPushData().setPushIdData(bean);
    }

    /**
     * Stores the bean in memory, then copies only the non-empty IDs into a fresh Channel; an empty
     * ID leaves that field at the value new Channel() gives it.
     */
    public static void updateChannelIds(PushIdBean bean) {
        PushData.getPushData().setPushIdData(bean);
        Channel channel = new Channel();
        if (!TextUtils.isEmpty(bean.getVivoId())) {
            channel.vid = bean.getVivoId();
        }

        if (!TextUtils.isEmpty(bean.getOppoId())) {
            channel.oid = bean.getOppoId();
        }

        if (!TextUtils.isEmpty(bean.getJpushId())) {
            channel.jid = bean.getJpushId();
        }

        if (!TextUtils.isEmpty(bean.getMiId())) {
            channel.mid = bean.getMiId();
        }

        if (!TextUtils.isEmpty(bean.getHwId())) {
            channel.hid = bean.getHwId();
        }
        if (!TextUtils.isEmpty(bean.getGoogleId())) {
            channel.gid = bean.getGoogleId();
        }
        if (!TextUtils.isEmpty(bean.getHonorId())) {
            channel.honor = bean.getHonorId();
        }
        ChannelUtil.updateChannel(channel);
    }

    /**
     * With requireTid false, only the in-memory bean and the channel IDs are updated; any
     * exception is logged as "write file error" and not rethrown.
     */
    public static void savePushId(Context context, PushIdBean bean, boolean requireTid) {
        try {

            updateChannelIds(bean);

            if (!requireTid) {
                return;
            }
            // 已有 tid 时无需再次绑定
            if (bean != null && !TextUtils.isEmpty(bean.getTid())) {
                return;
            }

            // The bean is persisted before the upload is started.
            PushIdStore.persist(context, bean);
            Logger.error(TAG, "[TJPush] TID setPushIdData 初始化绑定一次");
            TidUploadManager.getInstance(context).uploadIfNeeded();
        } catch (Exception e) {
            Logger.error(TAG, "write file error");
        }
    }

    public static void startRegister(final Context context) {
        try {
            // 投递到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runInitializers(context);
                }
            });
        } catch (Exception e) {
            Logger.error("[TJPush] startPushRegister", "Register Error");
        }
    }

    /**
     * For example, with switches {"a"=true}, "a" gives true, while "b" gives false because the key
     * is missing.
     */
    public static boolean isFeatureEnabled(String featureName) {

        if (switchStates == null) return false;

        if (!switchStates.containsKey(featureName)) return false;

        return switchStates.get(featureName);
    }

    /**
     * Wraps the flag in ReporterData, serializes it inside a GrowingIOPushModel with sourcePath
     * "systemPushSupport", and sends that JSON through a log trigger.
     */
    public static void reportSystemPushSupport(Context context, boolean support){
        ReporterData data = new ReporterData();
        data.isSupport = support;

        GrowingIOPushModel gModel = new GrowingIOPushModel();
        gModel.sourcePath = "systemPushSupport";
        gModel.data = JsonUtils2.toJson(data);

        TJTrigger.newLogTrigger(context).log("",JsonUtils2.toJson(gModel));

    }


    public static Map<String, String> getExtras() {
        return extras;
    }

    /**
     * setExtras stores the caller's map by reference, so later changes to that map show up through
     * getExtras.
     */
    private static Map<String, String> extras;

    public static void setExtras(Map<String, String> extras) {
        PushManager2.extras = extras;
    }


    /**
     * All slots are null until a setter or registerDefaultChannels fills them.
     */
    private static PushMessageCallback jPushCallback;
    private static PushMessageCallback oppoCallback;
    private static PushMessageCallback vivoCallback;
    private static PushMessageCallback miCallback;
    private static PushMessageCallback hwCallback;
    private static PushMessageCallback honorCallback;
    private static PushMessageCallback googleCallback;

    public static void setJPushCallback(PushMessageCallback jPushCallback) {
        PushManager2.jPushCallback = jPushCallback;
    }

    public static void setVivoCallback(PushMessageCallback vivoCallback) {
        PushManager2.vivoCallback = vivoCallback;
    }


    public static void setOppoCallback(PushMessageCallback oppoCallback) {
        PushManager2.oppoCallback = oppoCallback;
    }

    public static void setMiCallback(PushMessageCallback callback) {
        PushManager2.miCallback = callback;
    }

    public static void setHwCallback(PushMessageCallback callback) {
        PushManager2.hwCallback = callback;
    }

    public static void setHonorCallback(PushMessageCallback callback) {
        PushManager2.honorCallback = callback;
    }

    public static void setGoogleCallback(PushMessageCallback callback) {
        PushManager2.googleCallback = callback;
    }

    public static PushMessageCallback getJPushCallback() {
        return jPushCallback;
    }

    public static PushMessageCallback getHonorCallback() {
        return honorCallback;
    }

    public static PushMessageCallback getOppoCallback() {
        return oppoCallback;
    }

    public static PushMessageCallback getVivoCallback() {
        return vivoCallback;
    }

    public static PushMessageCallback getMiCallback() {
        return miCallback;
    }

    public static PushMessageCallback getHwCallback() {
        return hwCallback;
    }

    public static PushMessageCallback getGoogleCallback() {return googleCallback;}
    /*
     * 读取/保存当前 LogLevel
     * */
    private static int logLevel;

    public static void setLogLevel(int level) {
        PushManager2.logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

}
