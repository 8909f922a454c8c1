/*
 * Provides a process-wide singleton that starts, limits and cancels location requests, routing
 * each start through a pre-location handler, mock-location shortcuts, and permission and service
 * checks before creating a CTBDLocationClient. The many startLocating overloads fill in defaults
 * and end in one nine-argument method, which picks the V2 flow when the config provider asks for
 * it. Both flows then decide per request whether to answer from cache, run a manual locate gated
 * by a bizType allow-list, or run a forced locate throttled by the time of the last start. Three
 * shared collections track clients: a client-to-tag map for cancelling and stopping, a list for
 * sequential locating, and a queue of in-flight manual and forced clients whose head can serve
 * throttled callers. Start calls return a tag string at once, while the real work runs later on
 * the UI thread.
 */
package ctrip.android.location;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instances come only from getInstance because the constructor is private, so every request path
 * changes the same fields and all callers share the throttle clock, the queues and the sequence
 * flag.
 */
public class CTLocationManager {

    /**
     * Lazily created singleton. It is volatile so that the double-checked creation in
     * getInstance(Context) publishes a fully built object to other threads.
     */
    private static volatile CTLocationManager mLocationManager = null;

    private Context mContext;
    /**
     * Wall-clock millis of the last manual or forced start. It starts at 0, so the first forced
     * request passes the throttle whenever the rate duration is below the current epoch time.
     */
    private long lastLocationTimeStamp = 0;
    /**
     * Keys passed to the config provider's getBizTypeList: this one selects the normal allow-list,
     * and the enhance key selects the force-mode list.
     */
    private static final String bizTypeListConfigKey = "biztypeList";
    private static final String enhanceBizTypeListConfigKey = "enhanceBiztypeList";

    /**
     * An Application is stored as is, and any other context is swapped for its application
     * context, so the long-lived singleton does not keep a short-lived context such as an Activity
     * alive.
     */
    private CTLocationManager(Context context) {
        if (context instanceof Application) {
            this.mContext = context;
        } else {
            this.mContext = context.getApplicationContext();
        }
        // Both LinkedLists are final and created here. Other code guards each one by synchronizing
        // on the list itself, not on the manager.
        mLocatingClientList = new LinkedList<>();
        mLocatingClientQueue = new LinkedList<>();
    }

    /**
     * Returns the application-level context chosen in the constructor, which is also used to build
     * every client.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Stops every client still held in the client-to-tag map. Entries are not removed here; they
     * leave the map through the onLocationFinished callback attached when each client was created.
     */
    public void stopAllLocating() {
        synchronized (locationClientList) {
            if (locationClientList == null || locationClientList.isEmpty()) {
                return;
            }
            // Iterating a ConcurrentHashMap key view tolerates removals made meanwhile, for
            // example by a finish callback fired while a client stops.
            Set<CTBaseLocationClient> locationClients = locationClientList.keySet();
            for (CTBaseLocationClient client : locationClients) {
                stopLocating(client);
            }
        }
    }

    /**
     * 停止定位
     *
     * @param client
     */
    private void stopLocating(CTBaseLocationClient client) {
        // A client that throws is logged at debug level and skipped, so one failure does not end
        // the loop in stopAllLocating.
        if (client != null) {
            try {
                client.stopLocating();
            } catch (Exception e) {
                LogUtil.d("CTLocationManager", "stopLocating", e);
            }
        }
    }

    /**
     * Only notifies. When the SDK holds a cached coordinate, it is flagged fromCache and the
     * client's result listener is told that a location arrived, without the coordinate being
     * passed along. With no cache, nothing is called at all.
     */
    public void getCacheLocation(final CTBaseLocationClient locationClient, boolean needCtripCity) {
        if (locationClient == null) return;
        CTCoordinate2D ctCoordinate = CTLocationUtil.getSDKCachedCoordinate();
        if (ctCoordinate != null) {
            ctCoordinate.fromCache = true;
            if (locationClient.mLocationResultListener != null) {
                locationClient.mLocationResultListener.onLocationReceived();
            }
            return;
        }
    }


    /**
     * 一般场景强制定位！！！！
     *
     * @return 定位请求标识
     */
    @Deprecated
    public Object startLocating() {
        // Defaults here are no bizType, no cache, no listener and city model requested. The
        // Unsetted type therefore resolves to Force; under V2 a null bizType fails the enhance
        // list unless limits are disabled, so the request is answered through
        // startLocatingUseCache instead.
        return startLocating(DEFAULT_TIMEOUT, false, null, true);
    }


    /**
     * 低频使用场景请求定位
     *
     * @param bizType      调用场景
     * @return Object
     */
    public Object startLocating(final String bizType) {
        // Same defaults as the no-argument form, but with a bizType that the allow-list checks can
        // match.
        return startLocating(bizType, DEFAULT_TIMEOUT, false, null, true);
    }


    /**
     * 一般场景定位
     *
     * @param listener 定位结果回调监听器
     * @return
     */
    @Deprecated
    public Object startLocating(CTLocationListener listener) {
        // Goes through the deprecated timeout overload, so bizType stays null all the way down.
        return startLocating(DEFAULT_TIMEOUT, listener);
    }

    /**
     * 低频使用场景请求定位
     *
     * @param bizType  调用场景
     * @param listener 定位结果回调监听器
     * @return Object
     */
    public Object startLocating(final String bizType, CTLocationListener listener) {
        return startLocating(bizType, DEFAULT_TIMEOUT, listener);
    }


    @Deprecated
    public Object startLocating(int timeout, CTLocationListener listener) {
        // canUseCache defaults to true, so an Unsetted type resolves to Default and the request is
        // served from cache when it can be.
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, DEFAULT_NEED_CITY_MODEL);
    }


    public Object startLocating(final String bizType, int timeout, CTLocationListener listener) {
        return startLocating(bizType, timeout, DEFAULT_USING_CACHE, listener, DEFAULT_NEED_CITY_MODEL);
    }

    @Deprecated
    public Object startLocating(int timeout, CTLocationListener listener, boolean needCityModel) {
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, needCityModel);
    }

    public Object startLocating(final String bizType, int timeout, CTLocationListener listener, boolean needCityModel) {
        return startLocating(bizType, timeout, DEFAULT_USING_CACHE, listener, needCityModel);
    }


    @Deprecated
    public Object startLocating(int timeout, boolean canUseCache, CTLocationListener listener,
                                boolean needCityModel) {
        return startLocating(timeout, canUseCache, listener, needCityModel, false, null);
    }

    public Object startLocating(final String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                boolean needCityModel) {
        // Passes needSequenceLocating false and no permission handler, so the client starts
        // without chaining and without a permission prompt.
        return startLocating(bizType, timeout, canUseCache, listener, needCityModel, false, null);
    }

    @Deprecated
    public Object startLocating(int timeout, boolean canUseCache, CTLocationListener listener,
                                boolean needCityModel, boolean needSequenceLocating) {
        return startLocating(timeout, canUseCache, listener, needCityModel, needSequenceLocating, null);
    }

    public Object startLocating(final String bizType, int timeout, boolean canUseCache, CTLocationListener listener,
                                boolean needCityModel, boolean needSequenceLocating) {
        return startLocating(bizType, timeout, canUseCache, listener, needCityModel, needSequenceLocating, null);
    }

    /**
     * Continuation handed to the PreLocationHandler. Nothing in the start flow happens until the
     * handler calls proceed, and each call runs the checks again and creates another client.
     */
    public interface PreLocationHandlerChain {
        void proceed();
    }

    /**
     * Hook run on the UI thread before every start. It receives the alert message, the requested
     * type and a byPass flag; V1 always passes true, while V2 passes whether bizType is on the
     * normal allow-list.
     */
    public interface PreLocationHandler {
        /**
         * 定位前处理者
         *
         * @param handlerChain
         */
        void beforeLocation(PreLocationHandlerChain handlerChain, String customerAlertMessage, CTLocationType locationType, boolean byPass);
    }

    /**
     * Must be set before starting. When it is null, the runnable does nothing, no listener is
     * called, and the returned tag matches no client.
     */
    public PreLocationHandler preLocationHandler;

    public void setPreLocationHandler(PreLocationHandler handler) {
        preLocationHandler = handler;
    }


    @Deprecated
    public Object startLocating(final int timeout, final boolean canUseCache, final CTLocationListener listener,
                                final boolean needCityModel, final boolean needSequenceLocating,
                                final ILocationPermissionHandler mPermissionHandler) {
        // Routes to the bizType variant with a null bizType, so Manual requests are refused by the
        // allow-list unless limits are disabled.
        return startLocating(null, timeout, canUseCache, listener, needCityModel, needSequenceLocating, mPermissionHandler);
    }

    public Object startLocating(final String bizType, final int timeout, final boolean canUseCache, final CTLocationListener listener,
                                final boolean needCityModel, final boolean needSequenceLocating,
                                final ILocationPermissionHandler mPermissionHandler) {
        // An empty alert message is passed on to the pre-location handler.
        return startLocating(bizType, timeout, canUseCache, listener, needCityModel, needSequenceLocating, mPermissionHandler, "");
    }

    /**
     * Process-wide switch checked just before a BD client is created. While it is true, every
     * non-mock request fails with CTLocationFailTypeAuthorizationNotStart. It is volatile, so a
     * setter on another thread is seen by the UI-thread check.
     */
    private static volatile boolean needBlock = false;

    public static void setNeedBlock(boolean needBlock) {
        CTLocationManager.needBlock = needBlock;
    }

    /**
     * 定位参数 定位类型：主动式定位 or 被动定位
     *
     * @param bizType     业务类型
     * @param listener    定位回调
     * @param locationType 定位类型
     * @return Object
     */
    public Object startLocating(String bizType,
                                CTLocationListener listener,
                                CTLocationType locationType
    ) {
        // Lets the caller choose the locationType directly. With Manual or Force given, the
        // default canUseCache no longer changes the resolved type.
        return startLocating(bizType,
                DEFAULT_TIMEOUT,
                DEFAULT_USING_CACHE,
                listener,
                DEFAULT_NEED_CITY_MODEL,
                false,
                null,
                "",
                locationType);
    }

    public Object startLocating(
            String bizType,
            boolean canUseCache,
            CTLocationListener listener,
            boolean needCityModel,
            CTLocationType locationType
    ) {
        return startLocating(bizType,
                DEFAULT_TIMEOUT,
                canUseCache,
                listener,
                needCityModel,
                false,
                null,
                "",
                locationType);
    }

    /**
     * 请求定位
     *
     * @param timeout        超时时间
     * @param canUseCache    是否可以使用缓存数据
     * @param listener       定位回调
     * @param needCityModel  是否需要查询城市数据
     * @param customerAlertMessage  引导定位权限文案
     * @param needSequenceLocating 是否按照顺序定位
     * @return Object
     */
    public Object startLocating(
            final String bizType,
            final int timeout,
            final boolean canUseCache,
            final CTLocationListener listener,
            final boolean needCityModel,
            final boolean needSequenceLocating,
            final ILocationPermissionHandler mPermissionHandler,
            final String customerAlertMessage
    ) {
        // locationType Unsetted means the type is later derived from canUseCache alone: Default if
        // true, Force if false.
        return startLocating(bizType, timeout, canUseCache, listener, needCityModel, needSequenceLocating, mPermissionHandler, customerAlertMessage, CTLocationType.Unsetted);
    }


    public Object startLocating(
            final String bizType,
            final int timeout,
            final boolean canUseCache,
            final CTLocationListener listener,
            final boolean needCityModel,
            final boolean needSequenceLocating,
            final ILocationPermissionHandler mPermissionHandler,
            final String customerAlertMessage,
            final CTLocationType locationType
    ) {

        // When the config provider's disableForceDefaultLocation returns true, requests take the
        // V2 flow, which gates forced mode by the enhance allow-list and treats Default as a
        // direct cache request.
        if (isUsingLocationV2()) {
            return startLocatingV2(bizType, timeout, canUseCache, listener, needCityModel, needSequenceLocating, mPermissionHandler, customerAlertMessage, locationType);
        }
        // Tag returned to the caller for cancelLocating, built from System.nanoTime. It is stored
        // against a client only once the UI-thread work creates one, so a cancel issued before
        // then matches nothing.
        final String tag = "LT:" + System.nanoTime();
        // Checks and client creation happen inside this runnable, and this method returns the tag
        // without waiting for it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preLocationHandler != null) {
                    preLocationHandler.beforeLocation(new PreLocationHandlerChain() {
                        @Override
                        public void proceed() {
                            LocationLogUtil.d("CTLocationManager startLocating timeout");
                            // Order matters here. Both mock sources are tried before the
                            // permission and service checks, so mock locations work without
                            // location permission. The mock client is not put in the client map,
                            // so it cannot be cancelled by tag.
                            if (isSysMockLocationUsable()) {
                                //系统模拟定位
                                startSysMockLocating(timeout, canUseCache, needCityModel, listener);
                                return;
                            }
                            if (CTLocationUtil.getMockCoordinate() != null) {
                                //内部模拟定位
                                startInternalMockLocating(timeout, canUseCache, needCityModel, listener);
                                return;
                            }

                            //定位权限检查
                            if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_DENIED) {
                                if (listener != null) {
                                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                }
                                return;
                            }
                            //系统定位设置检查
                            if (!CTLocationUtil.isLocationServiceAvailable()) {
                                if (listener != null) {
                                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                }
                                return;
                            }
                            starNormalBDLocating(bizType, timeout, tag, canUseCache, needCityModel, needSequenceLocating, listener, mPermissionHandler, locationType);
                        }
                    }, customerAlertMessage, locationType, true);
                }
            }

        });
        return tag;
    }


    /**
     * 系统模拟定位是否可用
     *
     * @return
     */
    private boolean isSysMockLocationUsable() {
        // Needs both the sys mock switch and a non-null last known GPS location.
        // startSysMockLocating reads that location again, so it can differ from the one checked
        // here.
        if (CTLocationUtil.getSysMockEnable() == false) {
            return false;
        }
        if (getSysMockCoordinate() == null) {
            return false;
        }
        return true;
    }


    /**
     * 获取系统mock定位坐标
     *
     * @return
     */
    private CTCoordinate2D getSysMockCoordinate() {
        CTCoordinate2D ctCoordinate2D = null;
        try {
            // Reads the last known location of the GPS provider. Any Throwable, including a
            // SecurityException raised without permission, is swallowed and yields null.
            String provideName = android.location.LocationManager.GPS_PROVIDER;
            android.location.LocationManager mLocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            android.location.Location lastKnownLocation = mLocationManager.getLastKnownLocation(provideName);
            if (lastKnownLocation != null) {
                // CTCoordinate2D takes longitude first, then latitude. The result is tagged
                // sys_mock and WGS84, which is the datum of platform Location values.
                ctCoordinate2D = new CTCoordinate2D(lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude());
                ctCoordinate2D.provider = "sys_mock";
                ctCoordinate2D.coordinateType = CTCoordinateType.WGS84;
            }
        } catch (Throwable e) {
            //do nothing
        }
        return ctCoordinate2D;
    }


    /**
     * 系统模拟定位
     *
     * @param timeout
     * @param canUseCache
     * @param needCityModel
     * @param listener
     * @return
     */
    private Object startSysMockLocating(int timeout, boolean canUseCache, boolean needCityModel, CTLocationListener listener) {
        LocationLogUtil.d("CTLocationManager startSysMockLocating timeout:" + timeout + " canUseCache:" + canUseCache);
        CTCoordinate2D ctCoordinate2D = getSysMockCoordinate();
        // The mock client answers with the given coordinate. It is started with a fixed label in
        // place of bizType and with type Unsetted, and it never passes through limitStartLocating,
        // so it skips the allow-list and the throttle.
        CTMockLocationClient mockLocationClient = new CTMockLocationClient(mContext, ctCoordinate2D);
        mockLocationClient.startLocating("startSysMockLocating", timeout, canUseCache, needCityModel, listener,CTLocationType.Unsetted);
        return mockLocationClient;
    }


    /**
     * 内部模拟定位
     *
     * @param timeout
     * @param canUseCache
     * @param needCityModel
     * @param listener
     * @return
     */
    private Object startInternalMockLocating(int timeout, boolean canUseCache, boolean needCityModel, CTLocationListener listener) {
        LocationLogUtil.d("CTLocationManager startInternalMockLocating timeout:" + timeout);
        // The caller checked getMockCoordinate for non-null just before, and it is read again here
        // for the client.
        CTCoordinate2D ctCoordinate2D = CTLocationUtil.getMockCoordinate();
        CTMockLocationClient mockLocationClient = new CTMockLocationClient(mContext, ctCoordinate2D);
        mockLocationClient.startLocating("startInternalMockLocating", timeout, canUseCache, needCityModel, listener, CTLocationType.Unsetted);
        return mockLocationClient;
    }


    /**
     * 是否强制BD定位失败
     */
    private static boolean forceBDFail = false;

    /**
     * Package-private read of the static flag set by setForceBDFail; the field is not volatile.
     */
    static boolean forceBDFail() {
        return forceBDFail;
    }

    public static void setForceBDFail(boolean bForceFail) {
        forceBDFail = bForceFail;
    }

    private static boolean enableAidLocation = false;

    /**
     * Plain static flag with a public getter and setter; the field is not volatile.
     */
    public static boolean aidLocationEnable() {
        return enableAidLocation;
    }

    public static void enableAidLocation(boolean enable) {
        enableAidLocation = enable;
    }

    /**
     * Creates and registers one BD client, optionally chains it behind the current head for
     * sequential locating, then starts it through limitStartLocating, either at once or after the
     * permission handler grants. Returns null only when needBlock is set; otherwise it returns the
     * new client.
     */
    private Object starNormalBDLocating(final String bizType, int timeout, String tag, boolean canUseCache, boolean needCityModel, boolean needSequenceLocating, CTLocationListener listener, ILocationPermissionHandler mPermissionHandler, CTLocationType locationType) {
        if (needBlock) {
            if (listener != null) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
            }
            return null;
        } else {
            Log.d("TAG", "starNormalBDLocating");
        }
        final CTBDLocationClient client = new CTBDLocationClient(mContext);
        // The sequenceId is the creation time in millis and goes into the monitor log, so two
        // clients made in the same millisecond share it.
        client.setSequenceId(System.currentTimeMillis());
        if (bizType != null) {
            client.setBizType(bizType);
        }
        // 打印监控log
        logLocationRequest(client, bizType, timeout, canUseCache, locationType, false);
        // V1 logs the request before the permission step, while V2 logs it in limitStartLocatingV2
        // afterwards. The map entry lets cancelLocating find this client by tag and lets
        // stopAllLocating stop it.
        locationClientList.put(client, tag);
        //清理已经结束的LocationClient
        client.setOnLocationStatusChangeListener(new CTBaseLocationClient.OnLocationStatusChangeListener() {
            @Override
            public void onLocationStarted(CTBaseLocationClient client) {

            }

            @Override
            public void onLocationFinished(CTBaseLocationClient client) {
                if (client != null) {
                    // Removing the client on finish keeps the map from filling with finished
                    // clients.
                    locationClientList.remove(client);
                }
            }
        });
        // The flag lives on the shared instance, so each call overwrites the value left by the
        // previous caller before reading it back.
        this.mNeedSequenceLocating = needSequenceLocating;
        if (mNeedSequenceLocating) {
            // Chaining applies only when an earlier sequential client is still in the list. The
            // new client is appended either way, so it serves as head for later calls once the
            // earlier ones leave.
            if (mLocatingClientList.size() > 0) {
                CTBDLocationClient headClient;
                synchronized (mLocatingClientList) {
                    headClient = mLocatingClientList.get(0);
                }
                if (headClient != null) {
                    // The new caller's listener is hooked onto the running head so that it can get
                    // the head's result without waiting for its own client.
                    attachExtraListenerToClient(headClient, listener);
                    // Flags for the race between the two clients. Both keys are put before any
                    // listener is registered and are never removed, so the null checks always
                    // pass. Example: head A is running and B is added; if A answers first, B is
                    // stopped and its listener keeps A's result; if B answers first, its listener
                    // is detached from A so it is not called twice.
                    final Map handleResultMap = new ConcurrentHashMap();
                    handleResultMap.put("headClientHandleResult", false);
                    handleResultMap.put("nextClientHandleResult", false);

                    headClient.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                        @Override
                        public void onLocationReceived() {
                            LocationLogUtil.d("===headClient onLocationReceived===" + headClient.hashCode());
                            // process client
                            LocationLogUtil.d("===current client stopLocating===" + client.hashCode());
                            // The new client is stopped only if it has not answered yet, and the
                            // head is then recorded as the one that answered.
                            if (handleResultMap.get("nextClientHandleResult") != null) {
                                boolean nextClientHandleResult = (boolean) handleResultMap.get("nextClientHandleResult");
                                if (!nextClientHandleResult) {
                                    client.stopLocating();
                                    handleResultMap.put("headClientHandleResult", true);
                                }
                            }
                            // Whether the head succeeds or fails, it stops its location manager
                            // and leaves the list so that the next client becomes head.
                            synchronized (mLocatingClientList) {
                                headClient.stopLocationManager();
                                mLocatingClientList.remove(headClient);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            synchronized (mLocatingClientList) {
                                headClient.stopLocationManager();
                                mLocatingClientList.remove(headClient);
                            }
                        }
                    });
                    client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                        @Override
                        public void onLocationReceived() {
                            // If the head has not answered yet, the caller's listener is removed
                            // from it and the new client is marked as the one that answered.
                            if (handleResultMap.get("headClientHandleResult") != null) {
                                boolean headClientHandleResult = (boolean) handleResultMap.get("headClientHandleResult");
                                if (!headClientHandleResult) {
                                    detachExtraListenerFromClient(headClient, listener);
                                    handleResultMap.put("nextClientHandleResult", true);
                                }
                            }
                            synchronized (mLocatingClientList) {
                                client.stopLocationManager();
                                mLocatingClientList.remove(client);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            // On failure the listener is detached without checking the flags, so
                            // the caller no longer hears from the head, which may still deliver.
                            detachExtraListenerFromClient(headClient, listener);
                            synchronized (mLocatingClientList) {
                                client.stopLocationManager();
                                mLocatingClientList.remove(client);
                            }
                        }
                    });
                }
            }
            mLocatingClientList.add(client);
        }

        // With a permission handler, the start waits for its callback; a denial reports NotEnabled
        // and the client is never started. Without a handler, the start happens at once.
        if (mPermissionHandler != null) {
            //检查定位弹框
            mPermissionHandler.handlePermission(mContext, new ILocationPermissionHandler.OnLocationPermissionHandleResultListener() {
                @Override
                public void onPermissionGranted() {
                    limitStartLocating(client, bizType, timeout, canUseCache, needCityModel, listener, locationType);
                }

                @Override
                public void onPermissionDenied() {
                    if (listener != null) {
                        listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                    }
                }
            });
        } else {
            limitStartLocating(client, bizType, timeout, canUseCache, needCityModel, listener, locationType);
        }
        return client;
    }


    /**
     * 校验缓存数据
     *
     * @return
     */
    private CTCoordinate2D checkCacheLocationData() {
        // Default mode treats any non-null SDK cached coordinate as usable; no age check happens
        // here.
        return CTLocationUtil.getSDKCachedCoordinate();
    }


    /**
     * Resolves the effective type and picks a start strategy. Default uses the cache when present,
     * Manual needs the bizType on either allow-list, and Force is throttled by the time since the
     * last start.
     */
    private void limitStartLocating(final CTBDLocationClient client, final String bizType, final int timeout, boolean canUseCache, boolean needCityModel,
                                    CTLocationListener listener, CTLocationType locationType) {
        if (client == null) {
            return;
        }
        //检查location sdk缓存是否 有效
        final CTLocationType newLocationType = parseLocationType(locationType, canUseCache);
        // Default with no cached coordinate calls this method once more with Force. Force never
        // maps back to Default, so the recursion stops after one step.
        if (newLocationType == CTLocationType.Default) {
            CTCoordinate2D cachedCoordinate = checkCacheLocationData();
            if (cachedCoordinate == null) {
                //无缓存强制定位
                limitStartLocating(client, bizType, timeout, canUseCache, needCityModel, listener, CTLocationType.Force);
            } else {
                client.startLocatingUseCache(bizType, timeout, needCityModel, listener, newLocationType);
            }
        } else if (newLocationType == CTLocationType.Manual) {

            //检测是否允许manual定位
            if (isAllowToLocate(bizType, false) || isAllowToLocate(bizType, true)) {
                // V1 accepts a Manual bizType from either the normal or the enhance list. The
                // client joins the in-flight queue so that throttled Force callers can attach to
                // it, and its listener stops its location manager and takes it out again on either
                // outcome.
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
                // Manual starts also reset the throttle clock, so a Force request soon after a
                // Manual one falls back to cache.
                setLastLocationTimeStamp(System.currentTimeMillis());
                // canUseCache is passed as false because the resolved type has already decided
                // against the cache.
                client.startLocating(bizType, timeout, false, needCityModel, listener, newLocationType);
            } else {
                // A refused bizType is never started; instead the client reports the
                // manual-not-allowed failure.
                client.fireLocationFailTypeManualTypeNotAllow();
            }
        } else if (newLocationType == CTLocationType.Force) {
            // 根据上次强制定位时间限制定位频率
            long useLocationDurationTime = CTLocationUtil.getUseLocationRateDuration();
            // Throttle check. Example: with a rate duration of 30000, the last start at 100000 and
            // a request at 120000, the gap of 20000 is not above 30000, so the request falls back;
            // a request at 131000 would start. getInstance() returns this same singleton.
            if (System.currentTimeMillis() - getInstance().getLastLocationTimeStamp() > useLocationDurationTime) {
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                setLastLocationTimeStamp(System.currentTimeMillis());
                client.startLocating(bizType, timeout, false, needCityModel, listener, newLocationType);
                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
            } else {
                // 降级为使用缓存数据
                synchronized (mLocatingClientQueue) {
                    // Throttled case. If another Manual or Force client is in flight, the caller's
                    // listener rides on the queue head, and this client leaves the tag map without
                    // being started; otherwise the client answers from cache with type Force. The
                    // nested lock in handleLocatingClientQueue is reentrant, so calling it under
                    // this lock is allowed.
                    if (mLocatingClientQueue.size() > 0) {
                        handleLocatingClientQueue(listener);
                        locationClientList.remove(client);
                    } else {
                        client.startLocatingUseCache(bizType, timeout, needCityModel, listener, newLocationType);
                    }
                }
            }
        }
    }

    /**
     * Needs a non-empty queue, since get(0) on an empty LinkedList throws. Each caller checks the
     * size under the same lock first.
     */
    private void handleLocatingClientQueue(CTLocationListener listener) {
        CTBDLocationClient headClient;
        synchronized (mLocatingClientQueue) {
            headClient = mLocatingClientQueue.get(0);
        }
        if (headClient == null) {
            return;
        }
        attachExtraListenerToClient(headClient, listener);
    }


    /**
     * 头节点需要同时执行多个listener
     *
     * @param headClient
     * @param listener
     */
    private void attachExtraListenerToClient(final CTBDLocationClient headClient, CTLocationListener listener) {
        // A null client or listener makes attach, and detach below, a no-op.
        if (headClient == null || listener == null) {
            return;
        }
        headClient.registerExtraLocationListener(listener);
    }

    private void detachExtraListenerFromClient(final CTBDLocationClient headClient, CTLocationListener listener) {
        if (headClient == null || listener == null) {
            return;
        }
        headClient.unRegisterExtraLocationListener(listener);
    }

    /**
     * 停止定位（支持用户取消）
     *
     * @param locationRequest
     */
    public void cancelLocating(Object locationRequest) {
        // Accepts either the client object returned by the internal start methods or the tag
        // string from startLocating. A client is simply stopped. A tag stops the location manager
        // of every client mapped to it, removes that client from the map and stops it. Any other
        // type is ignored.
        LocationLogUtil.d("CTLocationManager cancelLocating locationRequest:" + locationRequest);
        if (locationRequest == null) {
            return;
        }
        if (locationRequest instanceof CTBaseLocationClient) {
            ((CTBaseLocationClient) locationRequest).stopLocating();
            return;
        }
        if (locationRequest instanceof String) {
            // Removing entries from the ConcurrentHashMap while iterating its entry set is
            // allowed, because its iterator is weakly consistent and does not throw.
            Iterator<Map.Entry<CTBaseLocationClient, String>> iterator = locationClientList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<CTBaseLocationClient, String> entry = iterator.next();
                // Tags are compared ignoring case through StringUtil.equalsIgnoreCase.
                if (StringUtil.equalsIgnoreCase(entry.getValue(), (String) locationRequest)) {
                    entry.getKey().stopLocationManager();
                    locationClientList.remove(entry.getKey());
                    entry.getKey().stopLocating();
                }
            }
            return;
        }
    }


    public long getLastLocationTimeStamp() {
        return lastLocationTimeStamp;
    }

    /**
     * Manual and Force starts set this. It is public, so other code can also move the throttle
     * clock.
     */
    public void setLastLocationTimeStamp(long time) {
        lastLocationTimeStamp = time;
    }

    /**
     * Timeout used by overloads that take none; it is passed unchanged to the client and into the
     * monitor log.
     */
    public static final int DEFAULT_TIMEOUT = 15000;
    /**
     * Overloads without canUseCache allow the cache, so an Unsetted type becomes Default.
     */
    private static final boolean DEFAULT_USING_CACHE = true;

    private static final boolean DEFAULT_NEED_CITY_MODEL = false;

    /**
     * Double-checked creation. The context from the first call wins, and later contexts are
     * ignored. The lock object is the platform LocationManager class, so other code locking that
     * class shares the monitor.
     */
    public static CTLocationManager getInstance(Context context) {

        if (null == mLocationManager) {
            synchronized (LocationManager.class) {
                if (null == mLocationManager) {
                    mLocationManager = new CTLocationManager(context);
                }
            }
        }
        return mLocationManager;
    }

    //是否顺序定位
    private boolean mNeedSequenceLocating = false;


    //BD有效定位序列
    private final LinkedList<CTBDLocationClient> mLocatingClientList;

    /**
     * Client-to-tag map used by cancelLocating and stopAllLocating. It is a ConcurrentHashMap
     * because start paths, finish callbacks and cancels change it, mostly without a common lock.
     */
    private final Map<CTBaseLocationClient, String> locationClientList = new ConcurrentHashMap<CTBaseLocationClient, String>(); //定位队列

    /**
     * Manual and Force clients in flight, in start order, guarded by synchronizing on the list.
     * Its head lets a throttled Force request share a locate that is already running.
     */
    private final LinkedList<CTBDLocationClient> mLocatingClientQueue;

    public static CTLocationManager getInstance() {
        // Uses the context from FoundationContextHolder, which only matters when the singleton is
        // first created.
        return getInstance(FoundationContextHolder.getContext());
    }

    /**
     * 是否关闭定位业务类型限制
     */
    private boolean disableLocateLimit = false;

    /**
     * When true, isAllowToLocate accepts every bizType, including a null or empty one.
     */
    public void setDisableLocateLimit(boolean disable) {
        disableLocateLimit = disable;
    }


    /**
     * 默认允许定位的业务类型
     */
    private HashSet<String> getDefaultTypeSet() {
        // Built anew on each call. It serves as the normal allow-list only when there is no config
        // provider or the provider returns null for the key.
        HashSet<String> switchSet = new HashSet<String>();
        switchSet.add("FLT-CTYCHOOSE-0f87bb6f");
        switchSet.add("im-SENDLOC-947c7d6d");
        switchSet.add("zhuanche-DEPARTPLACE-ea5234ff");
        switchSet.add("Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423");
        switchSet.add("pointbus-DEPART-bdab6659");
        switchSet.add("TOUR-CTYCHOOSE-e60903f7");
        switchSet.add("TOUR-SHOPLIST-f0af02e2");
        switchSet.add("bus-DEPART-8350732d");
        switchSet.add("bus-8350732d-a810-4dcc-8c3a-bd8177b251dd");
        switchSet.add("NEFS-ce40e7ae-b7e0-4ae0-8d0b-ca336bf164da");
        switchSet.add("FLT-City-915cc3c0");
        switchSet.add("FLT-Airport-56329aa8");
        switchSet.add("HOTEL-homepage-d95b5789");
        switchSet.add("HOTEL-citychoose-d95b5789");
        switchSet.add("zuche-MapShop-0aa0f057");
        switchSet.add("baoche-PICKUPPLACE-7ce5a1ed");
        switchSet.add("tour-MAILADDRESS-9692e549");
        switchSet.add("baoche-Plathome-7d860d23");


        return switchSet;
    }

    private HashSet<String> getDefaultEnhanceTypeSet() {
        // Force-mode counterpart of the normal list. One entry also appears in the normal list, so
        // that bizType passes in either mode by default.
        HashSet<String> switchSet = new HashSet<String>();
        switchSet.add("FLT-enhance-0f87bb6f");
        switchSet.add("TOUR-enhance-e60903f7");
        switchSet.add("myctrip-enhance-d3aa97c8");
        switchSet.add("ship-SEARCH-enhance-4371e3bf");
        switchSet.add("pointbus-SEARCH-enhance-bdab6659");
        switchSet.add("TOUR-SHOPLIST-enhance-0ccc8a89");
        switchSet.add("Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423");
        switchSet.add("HOTEL-enhance-myplace-fbebd020");
        switchSet.add("HOTEL-enhance-tabswitch-30057035");
        switchSet.add("homepage-enhance-a856b249");
        switchSet.add("Base_Launch_enhance_8d3e5f8b");
        switchSet.add("baoche-Plathome-ehance-7d860d23");
        switchSet.add("Base_Business_CITYCHOOSE-559e9554");
        switchSet.add("NEFS-enhance-ce40e7ae");
        return switchSet;
    }


    /**
     * Maps string codes to types. Empty or 0 follows canCache (Default if true, Force if false), 1
     * gives Default, 2 Force and 3 Manual. Anything else stays Unsetted, so 4 with canCache true
     * still yields Unsetted.
     */
    public CTLocationType parseLocationType(String source, boolean canCache) {
        CTLocationType result = CTLocationType.Unsetted;
        if (TextUtils.isEmpty(source) || "0".equals(source)) {
            result = canCache ? CTLocationType.Default : CTLocationType.Force;
        } else if ("1".equals(source)) {
            result = CTLocationType.Default;
        } else if ("2".equals(source)) {
            result = CTLocationType.Force;
        } else if ("3".equals(source)) {
            result = CTLocationType.Manual;
        }
        return result;
    }

    /**
     * Only Unsetted is resolved here. Default, Force and Manual pass through unchanged, so
     * canUseCache false does not stop an explicit Default from using the cache.
     */
    private CTLocationType parseLocationType(CTLocationType type, boolean canCache) {
        CTLocationType result = type;
        if (type == CTLocationType.Unsetted) {
            result = canCache ? CTLocationType.Default : CTLocationType.Force;
        }
        return result;
    }

    /**
     * With no config provider, requests take the V1 flow.
     */
    private boolean isUsingLocationV2() {
        if (CTLocationConfig.getLocationConfigProvider() == null) return false;
        return CTLocationConfig.getLocationConfigProvider().disableForceDefaultLocation();
    }

    private Object startLocatingV2(final String bizType,
                                   final int timeout,
                                   final boolean canUseCache,
                                   final CTLocationListener listener,
                                   final boolean needCityModel,
                                   final boolean needSequenceLocating,
                                   final ILocationPermissionHandler mPermissionHandler,
                                   final String customerAlertMessage,
                                   final CTLocationType locationType) {
        // Same UI-thread pipeline as V1 with two differences: a denied permission reports
        // AuthorizationNotStart, and the handler's byPass flag is whether bizType is on the normal
        // allow-list.
        final String tag = "LT:" + System.nanoTime();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preLocationHandler != null) {
                    preLocationHandler.beforeLocation(new PreLocationHandlerChain() {
                        @Override
                        public void proceed() {

                            if (isSysMockLocationUsable()) {
                                //系统模拟定位
                                startSysMockLocating(timeout, canUseCache, needCityModel, listener);
                                return;
                            }
                            if (CTLocationUtil.getMockCoordinate() != null) {
                                //内部模拟定位
                                startInternalMockLocating(timeout, canUseCache, needCityModel, listener);
                                return;
                            }

                            //定位权限检查(不包含系统mock定位，或系统模拟不可用的情况)
                            if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_DENIED) {
                                if (listener != null) {
                                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
                                }
                                return;
                            }
                            //系统定位设置检查
                            if (!CTLocationUtil.isLocationServiceAvailable()) {
                                if (listener != null) {
                                    listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                                }
                                return;
                            }
                            starNormalBDLocatingV2(bizType, timeout, tag, canUseCache, needCityModel, needSequenceLocating, listener, mPermissionHandler, locationType);
                        }
                    }, customerAlertMessage, locationType, isAllowToLocate(bizType, false));
                }
            }

        });
        return tag;
    }

    /**
     * Like starNormalBDLocating, but without sequential chaining and without logging up front. The
     * request is logged in limitStartLocatingV2 once the permission step has passed.
     */
    private Object starNormalBDLocatingV2(final String bizType,
                                          final int timeout,
                                          final String tag,
                                          boolean canUseCache,
                                          boolean needCityModel,
                                          boolean needSequenceLocating,
                                          final CTLocationListener listener,
                                          ILocationPermissionHandler mPermissionHandler,
                                          final CTLocationType locationType) {
        if (needBlock) {
            if (listener != null) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart);
            }
            return null;
        }

        final CTBDLocationClient client = new CTBDLocationClient(mContext);
        client.setSequenceId(System.currentTimeMillis());
        if (bizType != null) {
            client.setBizType(bizType);
        }

        locationClientList.put(client, tag);
        client.setOnLocationStatusChangeListener(new CTBaseLocationClient.OnLocationStatusChangeListener() {
            @Override
            public void onLocationStarted(CTBaseLocationClient client) {

            }

            @Override
            public void onLocationFinished(CTBaseLocationClient client) {
                if (client != null) {
                    locationClientList.remove(client);
                }
            }
        });

        if (mPermissionHandler != null) {
            //检查定位弹框
            mPermissionHandler.handlePermission(mContext, new ILocationPermissionHandler.OnLocationPermissionHandleResultListener() {
                @Override
                public void onPermissionGranted() {
                    limitStartLocatingV2(client, bizType, timeout, canUseCache, needCityModel, listener, locationType);
                }

                @Override
                public void onPermissionDenied() {
                    if (listener != null) {
                        listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
                    }
                }
            });
        } else {
            limitStartLocatingV2(client, bizType, timeout, canUseCache, needCityModel, listener, locationType);
        }
        return client;
    }

    /**
     * 按定位类型、业务类型及定位频率启动定位
     *
     * @param client
     * @param bizType
     * @param timeout
     * @param canUseCache
     * @param needCityModel
     * @param listener
     * @param locationType
     */
    private void limitStartLocatingV2(final CTBDLocationClient client, final String bizType, final int timeout, boolean canUseCache, boolean needCityModel,
                                      CTLocationListener listener, CTLocationType locationType) {
        // Unlike V1, Default goes straight to startLocatingUseCache without checking for a cached
        // coordinate, Manual needs only the normal list, and Force first needs the enhance list.
        if (client == null) {
            return;
        }

        // Logged with isV2 set to 1 after the permission step, so a request denied by the
        // permission handler is never logged in V2.
        logLocationRequest(client, bizType, timeout, canUseCache, locationType, true);

        final CTLocationType newLocationType = parseLocationType(locationType, canUseCache);
        if (newLocationType == CTLocationType.Default) {
            client.startLocatingUseCache(bizType, timeout, needCityModel, listener, newLocationType);
        } else if (newLocationType == CTLocationType.Manual) {
            //检测是否允许manual定位
            if (isAllowToLocate(bizType, false)) {
                // Manual accepts only the normal allow-list here; a bizType on the enhance list
                // alone is refused.
                synchronized (mLocatingClientQueue) {
                    mLocatingClientQueue.add(client);
                }
                client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                    @Override
                    public void onLocationReceived() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        synchronized (mLocatingClientQueue) {
                            client.stopLocationManager();
                            mLocatingClientQueue.remove(client);
                        }
                    }
                });
                setLastLocationTimeStamp(System.currentTimeMillis());
                client.startLocating(bizType, timeout, false, needCityModel, listener, newLocationType);
            } else {
                client.fireLocationFailTypeManualTypeNotAllow();
            }
        } else if (newLocationType == CTLocationType.Force) {
            // A Force bizType must be on the enhance list. Otherwise it degrades to a cache
            // request with type Force, with no throttle check and no timestamp update.
            if (isAllowToLocate(bizType, true)) {
                // 根据上次强制定位时间限制定位频率
                long useLocationDurationTime = CTLocationUtil.getUseLocationRateDuration();
                // Same throttle clock as V1, which Manual starts in either flow also advance.
                if (System.currentTimeMillis() - getInstance().getLastLocationTimeStamp() > useLocationDurationTime) {
                    synchronized (mLocatingClientQueue) {
                        mLocatingClientQueue.add(client);
                    }
                    setLastLocationTimeStamp(System.currentTimeMillis());
                    client.startLocating(bizType, timeout, false, needCityModel, listener, newLocationType);
                    client.registerLocationReceivedListener(new CTBaseLocationClient.OnLocationResultListener() {
                        @Override
                        public void onLocationReceived() {
                            synchronized (mLocatingClientQueue) {
                                client.stopLocationManager();
                                mLocatingClientQueue.remove(client);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            synchronized (mLocatingClientQueue) {
                                client.stopLocationManager();
                                mLocatingClientQueue.remove(client);
                            }
                        }
                    });
                } else {
                    // 降级为使用缓存数据
                    synchronized (mLocatingClientQueue) {
                        // Same fallback as V1, except that a client riding on the queue head stays
                        // in the tag map even though it is never started.
                        if (mLocatingClientQueue.size() > 0) {
                            handleLocatingClientQueue(listener);
                        } else {
                            client.startLocatingUseCache(bizType, timeout, needCityModel, listener, newLocationType);
                        }
                    }
                }
            } else {
                client.startLocatingUseCache(bizType, timeout, needCityModel, listener, newLocationType);
            }
        }
    }

    /**
     * Checks run in order: the disable switch wins, then an empty bizType fails, then membership
     * is tested in the built-in set for the mode, or in the config provider's list when it returns
     * one. Matching is exact and case-sensitive, as HashSet.contains is on strings.
     */
    private boolean isAllowToLocate(String bizType, boolean forceMode) {
        if (disableLocateLimit) return true;
        if (TextUtils.isEmpty(bizType)) {
            return false;
        }

        HashSet<String> allowSet = (forceMode ? getDefaultEnhanceTypeSet() : getDefaultTypeSet());

        if (CTLocationConfig.getLocationConfigProvider() != null) {
            HashSet<String> configList = CTLocationConfig.getLocationConfigProvider().getBizTypeList(forceMode ? enhanceBizTypeListConfigKey : bizTypeListConfigKey);
            // A non-null config list replaces the built-in set entirely rather than adding to it,
            // so an empty list refuses every bizType.
            if (configList != null) allowSet = configList;
        }
        if (allowSet == null || allowSet.isEmpty() || !allowSet.contains(bizType)) {
            return false;
        }
        return true;
    }


    /**
     * Sends one o_location_request monitor event. A null client, bizType or type is logged as an
     * empty string, and disableCache is the inverse of canUseCache, written as 1 or 0.
     */
    private void logLocationRequest(CTBDLocationClient client, String bizType, int timeout, boolean canUseCache, CTLocationType locationType, boolean v2) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("sequenceId", client != null ? client.getSequenceId() : "");
        extra.put("disableCache", !canUseCache ? 1 : 0);
        extra.put("timeout", timeout);
        extra.put("locationType", locationType == null ? "" : locationType.name());
        extra.put("isV2", v2 ? 1 : 0);
        extra.put("bizType", TextUtils.isEmpty(bizType) ? "" : bizType);
        LocationLogUtil.logMonitor("o_location_request", 1, extra);
    }
}
