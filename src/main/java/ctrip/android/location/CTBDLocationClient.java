/*
 * Runs one locating session on the Baidu location SDK and falls back to system locating when it
 * fails. Starts and delayed stops go through a main-looper Handler, which lazily creates and
 * configures the SDK client and starts it on a background thread; the SDK then calls
 * onReceiveLocation. The first result of each session, success or failure, is handled once under
 * mSDKResultNotified: a success caches and publishes the coordinate and schedules a stop five
 * seconds later, a failure tries a cached coordinate and then the fallback. Later successes refine
 * the cache when accuracy improves and stop the client once accuracy settles.
 */
package ctrip.android.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CTBDLocationClient extends CTBaseLocationClient {

    /**
     * Accuracy difference below which two successive fixes count as settled; e.g. 30 then 27
     * differ by 3, so the client is stopped.
     */
    private static final double LOCATION_ACCURACY_DISTANCE = 5;

    private static final int MSG_STOP_LOCATION = 2;
    private static final int MSG_START_LOCATION = 3;

    /**
     * Null means no active SDK client; stopLocationManager nulls it, so the next start creates and
     * configures a fresh one.
     */
    private LocationClient mLocationClient = null;

    private String coorType;
    /**
     * Result code of the latest SDK callback; the fallback failure callback reads it later to
     * choose the fail type.
     */
    private int bdLocType;

    /**
     * Reset by each startLocating, so the first-result branch of onReceiveLocation, success or
     * failure, runs once per session.
     */
    private boolean mSDKResultNotified = false;

    /**
     * Stays -1 until a successful fix; the refinement check needs it above 0, so the first success
     * only records its accuracy. startLocating does not reset it, so it carries over to later
     * sessions on the same instance.
     */
    private double mLastLocationAccuracy = -1;

    public CTBDLocationClient(Context context) {
        super(context, "baidu_net");
        coorType = "gcj02";
    }

    @Override
    public void startLocating() {
        LocationLogUtil.d("===send start location message===" + hashCode());
        // Cleared before the start message is queued, so the first result of the new session is
        // treated as first.
        mSDKResultNotified = false;
        // 请求百度定位的时候, 停止定位消息移除
        mLocationHandler.removeMessages(MSG_STOP_LOCATION);
        // 开始发送百度定位请求
        mLocationHandler.sendEmptyMessage(MSG_START_LOCATION);
    }

    @Override
    public void stopLocating() {
        // Releases the SDK client after the base stop and only then reports the session finished.
        super.stopLocating();
        stopLocationManager();
        if (null != onLocationStatusChangeListener) {
            onLocationStatusChangeListener.onLocationFinished(this);
        }
    }

    @Override
    public void startLocationManager() {
        LocationLogUtil.d("===startLocationManager===" + hashCode());
        // On first start this creates the client, registers this as listener, applies options and
        // starts it; an existing client is only asked for a new fix.
        if (mLocationClient == null) {
            try {
                mLocationClient = new LocationClient(mContext);
            } catch (Exception e) {
                LogUtil.e(CTBDLocationClient.class.getSimpleName(), "startLocationManager exception.");
            }

            // A failed construction leaves no client, so nothing is registered and no start is
            // reported.
            if (mLocationClient == null) {
                return;
            }

            mLocationClient.registerLocationListener(this);
            initLocation();
            this.startLocation();
        } else {
            mLocationClient.requestLocation();
        }
    }

    private void startLocation() {
        // 通知定位开始, 定位管理器初始化完成
        if (null != onLocationStatusChangeListener) {
            onLocationStatusChangeListener.onLocationStarted(this);
        }

        // 使用子线程开启定位
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rechecked on the background thread because stopLocationManager on the main
                    // thread may have nulled the client meanwhile.
                    if (mLocationClient != null) {
                        mLocationClient.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void stopLocationManager() {
        LocationLogUtil.d("===stopLocationManager===" + hashCode());
        // Repeated calls do nothing once the client is null, as when a delayed stop message
        // follows an earlier stop.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * 设置百度定位参数
     */
    private void initLocation() {
        if (null == mLocationClient) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(coorType);// 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setIsNeedAddress(false);// 可选，默认false，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationPoiList(false);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoi()中获取
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置描述信息，默认不需要
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(true); // 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setOnceLocation(true); // setOnceLocation(true)设置单次定位模式
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationLogUtil.d("===receiveLocation===" + hashCode());
        // A null result reports failure directly and leaves mSDKResultNotified untouched.
        if (location == null) {
            if (null != mLocationResultListener) {
                mLocationResultListener.onLocationFailed();
            }
            return;
        }
        String locationID = location.getLocationID();//唯一的定位ID，每次定位请求都会返回一个定位唯一ID，通过该ID定位异常时，可以通过该ID进行问题排查。
        bdLocType = location.getLocType();
        LocationLogUtil.d("BDNetLocate onReceiveLocation, locType : " + bdLocType + ", radius : " + location.getRadius()
                + ", locationDes : " + location.getLocationDescribe() + ", locationID : " + locationID);

        // A forced failure rewrites the code to 503 and sends it down the failure branch; if the
        // fallback also fails, 503 lies in 502 to 699 and maps to the key-error fail type.
        if (CTLocationManager.forceBDFail())
            bdLocType = 503;

        // Only these three codes count as success; every other code takes the failure branch.
        if (bdLocType == 161 || bdLocType == 61 || bdLocType == 66) {
            CTCoordinate2D coordinate = CTLocationUtil.getCoordinateFromLocation(location);
            // A location-where value of 1 maps to WHERE_IN_CN and any other value to WHERE_OUT_CN.
            coordinate.fromWhere = (location.getLocationWhere() == 1) ? CTCoordinate2D.WHERE.WHERE_IN_CN
                    : CTCoordinate2D.WHERE.WHERE_OUT_CN;
            mLocationID = locationID;
            mBdLocType = bdLocType;

            LocationLogUtil.d("===receiveLocation success===" + hashCode());
            // 首次成功定位回调
            if (!mSDKResultNotified) {
                // On the first success of the session the stop is scheduled five seconds out, so
                // later SDK callbacks can still refine accuracy before the client is released.
                mSDKResultNotified = true;
                // 设置发送定位停止的解析
                mLocationHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000L);
                // 使用最新的定位结果, 更新缓存数据
                CTLocationUtil.setCachedCoordinate(coordinate);
                CTLocationUtil.setOrUpdateLastCoordinate(coordinate);
                // 回调
                notifyCoordinateSuccess(coordinate, true);
            }
            // 定位成功(非回退), 并且首次回调定位完毕
            if (mLastLocationAccuracy > 0 && mSDKResultNotified) {
                // 百度定位精度更优
                if (coordinate.accuracy > 0 && coordinate.accuracy < mLastLocationAccuracy) {
                    // Reached on a later fix whose accuracy is positive and smaller than the
                    // previous one, e.g. 40 then 25: the gain of 15 is logged, the coordinate
                    // recached, and city and address looked up again for it.
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("old", String.valueOf(mLastLocationAccuracy));
                    tags.put("new", String.valueOf(coordinate.accuracy));
                    tags.put("better", String.valueOf(mLastLocationAccuracy - coordinate.accuracy));
                    tags.put("sequenceId", getSequenceId());
                    LocationLogUtil.logMonitor("o_location_better_accuracy", 1, tags);
                    // 更新coordinate
                    CTLocationUtil.setCachedCoordinate(coordinate);
                    // 重新反查城市和地址
                    CTLocationUtil.LocationRequestCallback callback = new CTLocationUtil.LocationRequestCallback() {
                        @Override
                        public void onFinish(CTCoordinate2D ctCoordinate2D, CTGeoAddress ctGeoAddress, CTCtripCity ctCtripCity) {
                            if (null != ctCtripCity) {
                                CTLocationUtil.setCachedCtripCity(ctCtripCity);
                                CTLocationUtil.setOrUpdateLastCity(ctCtripCity);
                            }
                            if (null != ctGeoAddress) {
                                CTLocationUtil.setCachedGeoAddress(ctGeoAddress);
                            }
                        }
                    };
                    CTLocationUtil.getCtripCityFromCoordinate(mBizType, mSequenceId, coordinate, true, true, callback);
                }
                // 停止定位
                if (Math.abs(coordinate.accuracy - mLastLocationAccuracy) < LOCATION_ACCURACY_DISTANCE) {
                    // Stops once successive accuracies differ by less than
                    // LOCATION_ACCURACY_DISTANCE, better or worse; e.g. 25 then 28 stops, while 40
                    // then 25 refines but keeps running.
                    stopLocationManager();
                }
            }
            // 记录定位精度
            mLastLocationAccuracy = coordinate.accuracy;
        } else { // 其它错误
            LocationLogUtil.d("===receiveLocation fail===" + hashCode());
            // Only the first failure of a session acts; later failing callbacks are only logged in
            // debug.
            if (!mSDKResultNotified) {
                mSDKResultNotified = true;
                // 如果有缓存的定位信息, 则不执行下面的操作了
                CTCoordinate2D cachedCoordinate = checkCachedCoordinate();
                // A cached coordinate from checkCachedCoordinate ends handling here, with no
                // failure log and no fallback.
                if (null == cachedCoordinate) {
                    // 上报百度定位失败
                    logBDLocationStatus("o_bd_location_fail", bdLocType, locationID);
                    // 启动系统定位来获取坐标
                    launchSystemLocating4Backup(new SimpleLocationListener() {
                        @Override
                        public void onLocationSuccess(CTCoordinate2D coordinate) {
                            // 发送延迟消息停止定位服务
                            mLocationHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000L);
                            // 处理定位结果
                            if (coordinate != null) {
                                // A null fallback result still schedules the stop but publishes
                                // nothing; a real one is cached like an SDK fix but notified with
                                // false instead of true.
                                CTLocationUtil.setCachedCoordinate(coordinate);
                                CTLocationUtil.setOrUpdateLastCoordinate(coordinate);
                                notifyCoordinateSuccess(coordinate, false);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            // The fail type defaults to the coordinate type, and the description
                            // is the last SDK code as text.
                            CTLocation.CTLocationFailType failType = CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate;
                            String failDesc = String.valueOf(bdLocType);

                            // 处理错误类型
                            if (bdLocType > 501 && bdLocType < 700) {
                                // Codes 502 to 699 map to the key error and 62 to not-enabled;
                                // e.g. 505 gives key error, 63 keeps the default.
                                failType = CTLocation.CTLocationFailType.CTLocationFailTypeKeyError;
                            } else if (bdLocType == 62) {
                                failType = CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled;
                            }

                            // 回调结果
                            notifyLcoationFail(failType, failDesc);
                        }
                    });
                }
            }
        }
    }


    private void logAidLocationHit(CTLocation.CTLocationFailType failType) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("failType", null == failType ? "NULL" : failType);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor("o_secondary_lbs_hit", 1, tags);
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMsg) {
        // Keeps only the latest diagnosis in mDiagnosticMessageModel, replacing any earlier one,
        // and also sends it to monitoring.
        LocationLogUtil.d("BDNetLocate onLocDiagnosticMessage, locType : " + locType + ", diagnosticType : " + diagnosticType + ", diagnosticMsg : "
                + diagnosticMsg);
        // 缓存诊断信息
        mDiagnosticMessageModel = new DiagnosticMessageModel(locType, diagnosticType, diagnosticMsg);
        // 记录日志
        Map<String, Object> tags = new HashMap<>();
        tags.put("bdLocType", String.valueOf(locType));
        tags.put("bdDiagnosticType", String.valueOf(diagnosticType));
        tags.put("bdDiagnosticMsg", diagnosticMsg);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor("o_bd_location_diagnosis", 1, tags);
    }

    /***
     * 记录百度定位失败日志
     */
    private void logBDLocationStatus(String eventCode, int bdLocType, String bdLocID) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("bdLocType", String.valueOf(bdLocType));
        tags.put("bdLocID", bdLocID);
        tags.put("sequenceId", getSequenceId());
        LocationLogUtil.logMonitor(eventCode, 1, tags);
    }

    /**
     * Bound to the main looper, so starting and stopping the client are serialized on the main
     * thread; startLocating removes a pending stop, so an earlier delayed stop cannot end a new
     * session.
     */
    protected Handler mLocationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_LOCATION:
                    stopLocationManager();
                    break;
                case MSG_START_LOCATION:
                    startLocationManager();
                    break;
            }
        }
    };

}
