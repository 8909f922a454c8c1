/*
 * Runs one location request and reports its results. A subclass supplies startLocating(); the base
 * class handles the cached coordinate, the two main-thread timeouts, reverse geocoding into an
 * address and city, and the monitor logs and broadcasts. A run moves through these steps:
 * notifyCoordinateSuccess stores the coordinate and clears the coordinate timeout, then
 * reverseGeoCodingV2 leads to notifyGeoAddressAndCtripCity, which ends the run. notifyLcoationFail
 * ends the run on any failure. Listener callbacks are posted to the main looper and check
 * mLocationStatus and the listener fields when they run. stopLocating clears all listeners, so
 * every run must register them again.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Extends the Baidu SDK listener base, so subclasses can receive SDK callbacks directly and feed
 * them into the notify methods below.
 */
abstract class CTBaseLocationClient extends BDAbstractLocationListener {
  protected static final String BD_NET_PROVIDER = "baidu_net";
  protected static final String CACHE_PROVIDER = "cache";
  protected static final String MOCK_SYS_PROVIDER = "sys_mock";
  protected static final String MOCK_INTERNAL_PROVIDER = "internal_mock";
  /**
   * Floor for the caller's overall timeout in setStartTimeout: a request for 5000 ms still waits
   * 20000 ms.
   */
  private static final int MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL = 20 * 1000;
  /**
   * Fixed wait for the first coordinate, whatever timeout the caller passes. With the 20 s floor
   * above, this timer normally fires first if no coordinate arrives.
   */
  private static final int COORDINATE_TIMEOUT_INTERVAL = 15 * 1000;
  private static final int MSG_CLIENT_TIMEOUT = 1;
  private static final int MSG_COORDINATE_TIMEOUT = 2;

  /**
   * Used for the app id in monitor tags and for sending broadcasts. Broadcasts are skipped when it
   * is null.
   */
  protected Context mContext;
  //listener invoked when coordinate/address/city will be returned for client
  protected CTLocationListener mListener;
  /**
   * Told of a received coordinate or a failure, before any status check. It is not cleared by
   * stopLocating.
   */
  protected OnLocationResultListener mLocationResultListener;
  /**
   * Created lazily on first registration. Duplicates are kept, so a listener added twice is called
   * twice. stopLocating clears it and sets it to null.
   */
  protected List<CTLocationListener> mExtraLocationListeners;
  //coodinate returned, not fixed yet
  protected CTCoordinate2D mCoordinate;
  //provider that returns the coordinate
  protected String mProvider;
  //can use cached coodinate
  protected boolean mCanUseCache;
  //passed to getCtripCityFromCoordinate; when set, a missing city is reported as a failure
  protected boolean mNeedCtripCity;
  protected String mLocationID = "";
  /**
   * Reported in success metrics only when the coordinate came from the Baidu path (the bd flag).
   */
  protected int mBdLocType = 0;
  protected CTLocationType mLocationType = CTLocationType.Unsetted;
  /**
   * Copied into every monitor event so success, failure and lookup logs from one run can be
   * matched.
   */
  protected long mSequenceId;
  protected long getSequenceId() {
    return mSequenceId;
  }

  protected void setSequenceId(long mSequenceId) {
    this.mSequenceId = mSequenceId;
  }
  /**
   * Set by the startLocating overloads. logLocationMetrics resets it to -1, so only the first
   * coordinate of a run is timed and logged.
   */
  private long mStartTime;
  protected String mBizType;

  public enum LocationStatus {STARTED, FINISHED}

  /**
   * Set to STARTED only by the constructor. Once FINISHED, later coordinates and address results
   * are ignored, but failures are still processed.
   */
  LocationStatus mLocationStatus;

  protected OnLocationStatusChangeListener onLocationStatusChangeListener;

  public interface OnLocationStatusChangeListener {
    void onLocationStarted(CTBaseLocationClient client);

    void onLocationFinished(CTBaseLocationClient client);
  }

  public interface OnLocationResultListener {
    void onLocationReceived();

    void onLocationFailed();
  }

  /**
   * Passed to the two-argument onLocationFail. The main listener gets that call only when this is
   * non-null.
   */
  protected DiagnosticMessageModel mDiagnosticMessageModel;

  public void setOnLocationStatusChangeListener(
      OnLocationStatusChangeListener onLocationStatusChangeListener) {
    this.onLocationStatusChangeListener = onLocationStatusChangeListener;
  }

  /**
   * An empty or null provider falls back to MOCK_INTERNAL_PROVIDER, so mProvider is never empty
   * after construction.
   */
  public CTBaseLocationClient(Context context, String provider) {
    mContext = context;
    if (TextUtils.isEmpty(provider)) {
      mProvider = MOCK_INTERNAL_PROVIDER;
    } else {
      mProvider = provider;
    }
    mLocationStatus = LocationStatus.STARTED;
  }

  /**
   * Subclass hook that starts a real fix. It should report through notifyCoordinateSuccess or
   * notifyLcoationFail.
   */
  public abstract void startLocating();

  public void startLocationManager() {
  }

  public void stopLocationManager() {
  }

  public String getBizType() {
    return mBizType;
  }

  public void setBizType(String bizType) {
    mBizType = bizType;
  }

  public void registerLocationReceivedListener(OnLocationResultListener locationResultListener) {
    mLocationResultListener = locationResultListener;
  }

  /**
   * Each call appends the listener. The list is rebuilt after stopLocating has set it to null.
   */
  public void registerExtraLocationListener(CTLocationListener ctLocationListener) {
    if (mExtraLocationListeners == null) {
      mExtraLocationListeners = new ArrayList<>();
    }
    mExtraLocationListeners.add(ctLocationListener);
  }


  public void unRegisterExtraLocationListener(CTLocationListener ctLocationListener) {
    if (null != mExtraLocationListeners && null != ctLocationListener) {
      mExtraLocationListeners.remove(ctLocationListener);
    }
  }

  /**
   * Bound to the main looper, so the timeout handlers and all posted listener callbacks run on the
   * main thread, whatever thread reported the result.
   */
  protected Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      LocationLogUtil.d("BaseLocationClient handleMessage msg.what:" + msg.what);
      switch (msg.what) {
        case MSG_CLIENT_TIMEOUT: {
          fireClientTimeout();
        }
        break;
        // After fireCoordinateTimeout this case falls into default, which only breaks, so nothing
        // more runs.
        case MSG_COORDINATE_TIMEOUT: {
          fireCoordinateTimeout();
        }
        default:
          break;
      }
    }
  };

  /**
   * Queues both timers: the overall timeout is at least 20000 ms, and the coordinate timeout is
   * always 15000 ms. Both report with raw error code "-1" through notifyLcoationFail, which clears
   * all timers when the run is still active.
   */
  protected void setStartTimeout(int timeout) {
    LocationLogUtil.d("===send timeout message===" + this.hashCode());
    timeout = Math.max(timeout, MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL);
    mHandler.sendEmptyMessageDelayed(MSG_CLIENT_TIMEOUT, timeout);
    mHandler.sendEmptyMessageDelayed(MSG_COORDINATE_TIMEOUT, COORDINATE_TIMEOUT_INTERVAL);
  }

  /**
   * Leaves the coordinate timer in place.
   */
  protected void clearClientTimeout() {
    LocationLogUtil.d("===clearClientTimeout===" + this.hashCode());
    mHandler.removeMessages(MSG_CLIENT_TIMEOUT);
  }

  protected void clearCoordinateTimeout() {
    LocationLogUtil.d("===clearCoordinateTimeout===" + this.hashCode());
    mHandler.removeMessages(MSG_COORDINATE_TIMEOUT);
  }

  protected void clearAllTimeout() {
    LocationLogUtil.d("===clearAllTimeout===" + this.hashCode());
    clearCoordinateTimeout();
    clearClientTimeout();
  }

  protected void fireClientTimeout() {
    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeTimeout, "-1");
  }

  protected void fireCoordinateTimeout() {
    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate, "-1");
  }

  protected void fireLocationFailTypeManualTypeNotAllow() {
    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeManualTypeNotAllow);
  }

  /**
   * Sends the success metric once per run. It returns early when mStartTime is not positive, and
   * at the end sets it to -1 so later coordinates are not timed again. Consume time is in seconds:
   * 2500 ms gives 2.5. A zero result is logged as 1.
   */
  private void logLocationMetrics(CTCoordinate2D coordinate, boolean bd) {
    String coordinateSrc = coordinate.provider;
    if (mStartTime <= 0) {
      return;
    }
    Map<String, Object> tags = new HashMap<>();
    tags.put("appid", FileUtil.getAppId(mContext));
    tags.put("latitude", String.valueOf(coordinate.latitude));
    tags.put("longitude", String.valueOf(coordinate.longitude));
    tags.put("provider", coordinateSrc);
    tags.put("source", coordinate.source);
    tags.put("accuracy", String.valueOf(coordinate.accuracy));

    final CTCoordinateType coordinateType;
    if (coordinate.coordinateType == null) {
      coordinateType = CTCoordinateType.UNKNOWN;
    } else {
      coordinateType = coordinate.coordinateType;
    }

    tags.put("coordinateType", coordinateType.getValue());
    if (bd) {
      tags.put("bdLocType", String.valueOf(mBdLocType));
      tags.put("bdLocID", mLocationID);
    }
    tags.put("sequenceId", getSequenceId());
    tags.put("fromCache", coordinate.fromCache ? 1 : 0);
    tags.put("locationType", mLocationType.name());
    // True only for a Force request that was answered from the cache.
    tags.put("overThreshold", mLocationType == CTLocationType.Force && coordinate.fromCache);
    if(mLocationType == CTLocationType.Force){
      // Threshold is logged in seconds: a rate duration of 30000 ms is logged as "30".
      tags.put("threshold", "" + CTLocationUtil.getUseLocationRateDuration() / 1000L);
    }

    // Marks runs where a system-provider comparison fix may be logged separately by
    // launchSystemLocating4Comparision.
    if (!coordinate.fromCache && CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
      tags.put("enableComparision", true);
    }

    String bizType = formatLocationBizType();
    tags.put("biztype", bizType);
    double consumeTime = (System.currentTimeMillis() - mStartTime) / 1000F;
    if (consumeTime == 0) {
      consumeTime = 1;
    }
    LocationLogUtil.logMonitor("o_location_success", consumeTime, tags);
    LocationLogUtil.updateUBTGlobalGPSInfo(String.valueOf(coordinate.latitude), String.valueOf(coordinate.longitude));
    mStartTime = -1;
  }

  /**
   * Logs the comparison fix under the same success event with a fixed count of 1 and no timing or
   * Baidu tags. The shared sequenceId pairs it with the main result.
   */
  private void logSystemLocation4Comparision(CTCoordinate2D coordinate) {
    String coordinateSrc = coordinate.provider;
    Map<String, Object> tags = new HashMap<>();
    tags.put("appid", FileUtil.getAppId(mContext));
    tags.put("latitude", String.valueOf(coordinate.latitude));
    tags.put("longitude", String.valueOf(coordinate.longitude));
    tags.put("provider", coordinateSrc);
    tags.put("source", coordinate.source);
    tags.put("accuracy", String.valueOf(coordinate.accuracy));
    final CTCoordinateType coordinateType;
    if (coordinate.coordinateType == null) {
      coordinateType = CTCoordinateType.UNKNOWN;
    } else {
      coordinateType = coordinate.coordinateType;
    }

    tags.put("coordinateType", coordinateType.getValue());
    tags.put("sequenceId", getSequenceId());
    tags.put("fromCache", coordinate.fromCache ? 1 : 0);
    tags.put("locationType", mLocationType.name());
    tags.put("overThreshold", mLocationType == CTLocationType.Force && coordinate.fromCache);
    if (!coordinate.fromCache && CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
      tags.put("enableComparision", true);
    }
    String bizType = formatLocationBizType();
    tags.put("biztype", bizType);
    LocationLogUtil.logMonitor("o_location_success", 1, tags);
  }

  /**
   * Failure event for the comparison fix. The provider is tagged "system" so it can be told apart
   * from the main failure log.
   */
  private void logSystemLocation4ComparisionFail() {
    Map<String, Object> tags = new HashMap<>();
    tags.put("appid", FileUtil.getAppId(mContext));
    tags.put("provider", "system");
    tags.put("sequenceId", getSequenceId());
    tags.put("enableComparision", true);
    tags.put("locationType", mLocationType.name());
    String bizType = formatLocationBizType();
    tags.put("biztype", bizType);
    LocationLogUtil.logMonitor("o_location_fail", 1, tags);
  }

  /**
   * onLocationReceived is called first, even when the run is already finished or the coordinate is
   * null. Only an active run with a coordinate goes on to clear the coordinate timer and deliver
   * it. The overall timer keeps running until an address or city arrives.
   */
  protected void notifyCoordinateSuccess(final CTCoordinate2D ctCoordinate, boolean bd) {
    LocationLogUtil.d("===notifyCoordinateSuccess===" + this.hashCode());
    if (mLocationResultListener != null) {
      mLocationResultListener.onLocationReceived();
    }
    if (mLocationStatus != LocationStatus.FINISHED && ctCoordinate != null) {
      clearCoordinateTimeout();
      innerCoordinateSuccess(ctCoordinate, bd);
    }
  }

  /**
   * The posted task clones mCoordinate when it runs, not when it is posted, so a coordinate stored
   * in between is the one delivered. Reverse geocoding uses the coordinate argument. The broadcast
   * is sent at once, before the posted listeners run.
   */
  private void innerCoordinateSuccess(final CTCoordinate2D coordinate, boolean bd) {
    mCoordinate = coordinate;
    logLocationMetrics(mCoordinate, bd);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        final CTCoordinate2D cloneCoordinate;
        if (mCoordinate == null) {
          cloneCoordinate = null;
        } else {
          cloneCoordinate = mCoordinate.clone();
        }

        if (mListener != null) {
          //mListener onCoordinateSuccess 回调
          mListener.onCoordinateSuccess(cloneCoordinate);
        }

        if (mExtraLocationListeners != null && mExtraLocationListeners.size() > 0) {
          for (CTLocationListener listener : mExtraLocationListeners) {
            LocationLogUtil.d("===mExtraLocationListener.onCoordinateSuccess===" + CTBaseLocationClient.this.hashCode());
            listener.onCoordinateSuccess(cloneCoordinate);
          }
        }
        //reverseGeoCoding city
        reverseGeoCodingV2(coordinate);
      }
    });
    // The broadcast is limited to this app's package through setPackage.
    sendCoordinateBroadcast(mCoordinate.latitude, mCoordinate.longitude);
  }

  /**
   * Same delivery as innerCoordinateSuccess, but it does not call onLocationReceived and starts no
   * reverse geocoding. The run stays open for a later address or a timeout.
   */
  protected void notifyAidCoordinateSuccess(CTCoordinate2D ctCoordinate) {
    if (mLocationStatus != LocationStatus.FINISHED && ctCoordinate != null) {
      clearCoordinateTimeout();
      mCoordinate = ctCoordinate;
      logLocationMetrics(mCoordinate, false);
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          final CTCoordinate2D cloneCoordinate;
          if (mCoordinate == null) {
            cloneCoordinate = null;
          } else {
            cloneCoordinate = mCoordinate.clone();
          }

          if (mListener != null) {
            //mListener onCoordinateSuccess 回调
            mListener.onCoordinateSuccess(cloneCoordinate);
          }

          if (mExtraLocationListeners != null && mExtraLocationListeners.size() > 0) {
            for (CTLocationListener listener : mExtraLocationListeners) {
              listener.onCoordinateSuccess(cloneCoordinate);
            }
          }
        }
      });
      sendCoordinateBroadcast(mCoordinate.latitude, mCoordinate.longitude);
    }
  }

  /**
   * Ends the run at once by setting FINISHED before posting, so a second address result is ignored
   * even before the first is delivered. Each listener gets its own clones, in this order: geo
   * address, combined address and city, then the city or, when mNeedCtripCity is set, a CtripCity
   * failure. After all are called, stopLocating clears the listeners.
   */
  protected void notifyGeoAddressAndCtripCity(final CTGeoAddress geoAddress, final CTCtripCity ctripCity) {
    if (mLocationStatus != LocationStatus.FINISHED && (geoAddress != null || ctripCity != null)) {   //请求结束了不再回调

      LocationLogUtil.d("===notifyGeoAddressAndCtripCity===" + this.hashCode());
      mLocationStatus = LocationStatus.FINISHED;
      clearAllTimeout();
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          CTGeoAddress cloneGeoAddress = geoAddress == null ? null : geoAddress.clone();
          CTCtripCity cloneCtripCity = ctripCity == null ? null : ctripCity.clone();
          if (mListener != null) {
            if (cloneGeoAddress != null) {
              mListener.onGeoAddressSuccess(cloneGeoAddress);
            }
            if (cloneGeoAddress != null || cloneCtripCity != null) {
              mListener.onLocationGeoAddressAndCtripCity(cloneGeoAddress, cloneCtripCity);
            }
            if (cloneCtripCity != null) {
              mListener.onLocationCtripCity(cloneCtripCity);
            } else if (mNeedCtripCity) {
              mListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
            }
          }
          if (mExtraLocationListeners != null && mExtraLocationListeners.size() > 0) {
            LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListeners===" + CTBaseLocationClient.this.hashCode());
            for (CTLocationListener listener : mExtraLocationListeners) {


              if (cloneGeoAddress != null) {
                LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onGeoAddressSuccess===" + CTBaseLocationClient.this.hashCode());
                listener.onGeoAddressSuccess(cloneGeoAddress);
              }

              if (cloneGeoAddress != null || cloneCtripCity != null) {
                LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onLocationGeoAddressAndCtripCity===" + CTBaseLocationClient.this.hashCode());
                listener.onLocationGeoAddressAndCtripCity(cloneGeoAddress, cloneCtripCity);
              }

              if (cloneCtripCity != null) {
                LocationLogUtil.d("===notifyGeoAddressAndCtripCity mExtraLocationListener onLocationCtripCity===" + CTBaseLocationClient.this.hashCode());
                listener.onLocationCtripCity(cloneCtripCity);
              } else if (mNeedCtripCity) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
              }
            }
          }
          stopLocating();
        }
      });
    }
  }

  /**
   * The short form reports raw error code "0". Timeouts use "-1".
   */
  protected void notifyLcoationFail(CTLocation.CTLocationFailType failType) {
    notifyLcoationFail(failType, "0");
  }

  /**
   * openGaodeLocation returns false, so the else branch always runs. The status is set and timers
   * are cleared only for an active run, but the failure is still delivered, logged and broadcast
   * when the run was already finished. Any listeners stopLocating has cleared by then are not
   * called.
   */
  protected void notifyLcoationFail(final CTLocation.CTLocationFailType failType, String rawErrorCode) {
    LocationLogUtil.d("===notifyLocationFail===" + this.hashCode());
    if (this.openGaodeLocation()) {
      this.gaodeLocation(failType, rawErrorCode);
    } else {
      if (mLocationStatus != LocationStatus.FINISHED) {
        mLocationStatus = LocationStatus.FINISHED;
        clearAllTimeout();
      }
      if (mLocationResultListener != null) {
        mLocationResultListener.onLocationFailed();
      }
      this.innerLocationFail(failType, rawErrorCode, false, "");
    }
  }

  private boolean openGaodeLocation() {
    return false;
  }

  private void gaodeLocation(final CTLocation.CTLocationFailType failType, String rawErrorCode) {

  }

  /**
   * Posts the listener calls, then logs and broadcasts at once. The main listener gets the
   * diagnostic form only when a model exists. Extra listeners always get both forms, possibly with
   * a null model. Fail types not listed below map to 0.
   */
  private void innerLocationFail(final CTLocation.CTLocationFailType failType, String rawErrorCode,
                                 boolean isGaoDe, String gaodeErrorInfo) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.onLocationFail(failType);
          if (mDiagnosticMessageModel != null) {
            mListener.onLocationFail(failType, mDiagnosticMessageModel);
          }
        }

        if (mExtraLocationListeners != null && mExtraLocationListeners.size() > 0) {
          for (CTLocationListener listener : mExtraLocationListeners) {
            listener.onLocationFail(failType);
            listener.onLocationFail(failType, mDiagnosticMessageModel);
          }
        }

        stopLocating();
      }
    });
    Map<String, Object> tags = new HashMap<>();
    int failTypeInt = 0;
    // Numeric codes sent in the log and broadcast: for example, CacheExpire becomes 9 and Timeout
    // becomes 3.
    switch (failType) {
      case CTLocationFailTypeNotEnabled:
        failTypeInt = 1;
        break;
      case CTLocationFailTypeCoordinate:
        failTypeInt = 2;
        break;
      case CTLocationFailTypeTimeout:
        failTypeInt = 3;
        break;
      case CTLocationFailTypeGeoAddress:
        failTypeInt = 4;
        break;
      case CTLocationFailTypeCtripCity:
        failTypeInt = 5;
        break;
      case CTLocationFailTypeKeyError:
        failTypeInt = 6;
        break;
      case CTLocationFailTypeManualTypeNotAllow:
        failTypeInt = 7;
        break;
      case CTLocationFailTypePrivacyRestrictedMode:
        failTypeInt = 8;
        break;
      case CTLocationFailTypeCacheExpire:
        failTypeInt = 9;
        break;
      default:
        break;
    }
    tags.put("failType", String.valueOf(failTypeInt));
    tags.put("failReason", String.valueOf(failType));
    tags.put("appid", FileUtil.getAppId(mContext));
    tags.put("sequenceId", getSequenceId());

    tags.put("locationType", mLocationType.name());
    String bizType = formatLocationBizType();
    tags.put("biztype", bizType);
    tags.put("rawErrorCode", rawErrorCode);
    tags.put("isGaoDe", isGaoDe ? "1" : "0");
    if(isGaoDe) {
      tags.put("gaodeErrorInfo", gaodeErrorInfo);
    }
    LocationLogUtil.logMonitor("o_location_fail", 1, tags);
    LocationLogUtil.d("onLocateFailed" + String.valueOf(failTypeInt));
    sendLocationFailBroadcast(String.valueOf(failTypeInt),String.valueOf(failType));
  }

  /**
   * Returns the cached coordinate so the caller knows whether a real fix is still needed. A hit is
   * marked fromCache and delivered at once.
   */
  protected CTCoordinate2D checkCachedCoordinate() {
    CTCoordinate2D coordinate = CTLocationUtil.getSDKCachedCoordinate();
    if (coordinate != null) {
      coordinate.fromCache = true;
      notifyCoordinateSuccess(coordinate, false);
    }

    return coordinate;
  }

  /**
   * Needs both a cached address and a cached city. With only one of them it returns false and
   * notifies nothing.
   */
  private boolean checkCachedGeoAddressAndCtripCity() {
    CTGeoAddress cachedGeoAdress = CTLocationUtil.getSDKCachedGeoAddress();
    CTCtripCity cachedCtripCity = CTLocationUtil.getSDKCachedCtripCity();
    if (cachedGeoAdress != null && cachedCtripCity != null) {
      notifyGeoAddressAndCtripCity(cachedGeoAdress, cachedCtripCity);
      return true;
    }
    return false;
  }

  /**
   * An invalid coordinate returns with no callback, so the run ends only when the overall timer
   * fires. A cache hit needs mCanUseCache and ends the run through notifyGeoAddressAndCtripCity.
   */
  protected void reverseGeoCodingV2(final CTCoordinate2D coordinate) {
    if (!CTLocationUtil.isValidLocation(coordinate)) {
      return;
    }

    if (mCanUseCache && checkCachedGeoAddressAndCtripCity()) {
      HashMap<String, Object> tags = new HashMap<>();
      tags.put("sequenceId", getSequenceId());
      tags.put("fromCache", 1);
      LocationLogUtil.logMonitor("o_lbs_from", 1, tags);
    } else {
      CTLocationUtil.LocationRequestCallback callback = new CTLocationUtil.LocationRequestCallback() {
        @Override
        public void onFinish(CTCoordinate2D resultCoordinate, CTGeoAddress geoAddress,
                             CTCtripCity cityModel) {
          LocationLogUtil.d("LocationCallbackV2 onFinish cityModel:" + cityModel);
          LocationLogUtil.d("LocationCallbackV2 onFinish geoAddress:" + geoAddress);
          // When the lookup gives nothing, cached address and city are tried even if mCanUseCache
          // is false. Only when both are missing does it report a CtripCity failure.
          if (geoAddress == null && cityModel == null) {
            if (!checkCachedGeoAddressAndCtripCity()) {
              notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
            }
          } else {
            // Results are cached before notifying, so a later cache-enabled run can answer without
            // a lookup.
            if (geoAddress != null) {
              CTLocationUtil.setCachedGeoAddress(geoAddress);
            }

            if (cityModel != null) {
              CTLocationUtil.setCachedCtripCity(cityModel);
              CTLocationUtil.setOrUpdateLastCity(cityModel);
            }
            notifyGeoAddressAndCtripCity(geoAddress, cityModel);
          }
        }
      };
      CTLocationUtil.getCtripCityFromCoordinate(mBizType, mSequenceId, coordinate, true, mNeedCtripCity, callback);
    }
  }

  @Override
  public String toString() {
    return "provider:" + mProvider + " state:" + mLocationStatus;
  }

  /**
   * Start time and timers are set before the cache check, because checkCachedCoordinate may report
   * at once and logLocationMetrics needs a positive mStartTime. mNeedCtripCity is true only when
   * both the caller and CTLocationUtil.getNeedCtripCity() ask for it.
   */
  public void startLocating(String bizType, int timeout, boolean useLocationCache,
                            boolean needCtripCity, CTLocationListener locationListener,CTLocationType locationType) {
    LocationLogUtil.d("===startLocating===" + this.hashCode());
    mStartTime = System.currentTimeMillis();
    setStartTimeout(timeout);
    mListener = locationListener;
    mCanUseCache = useLocationCache;
    mNeedCtripCity = needCtripCity && CTLocationUtil.getNeedCtripCity();
    mLocationType = locationType;
    if (!useLocationCache) {
      startLocating();
    } else {
      CTCoordinate2D coordinate2D = checkCachedCoordinate();
      if (coordinate2D == null) {
        startLocating();
      }
    }
  }

  /**
   * Cache-only start: it never calls startLocating(). With no cached coordinate, it fails at once
   * with CacheExpire (code 9), which also clears the timers just set.
   */
  public void startLocatingUseCache(String bizType, int timeout,
                                    boolean needCtripCity, CTLocationListener locationListener, CTLocationType locationType) {
      LocationLogUtil.d("===startLocating===" + this.hashCode());
      mStartTime = System.currentTimeMillis();
      setStartTimeout(timeout);
      mListener = locationListener;
      mCanUseCache = true;
      mNeedCtripCity = needCtripCity && CTLocationUtil.getNeedCtripCity();
      mLocationType = locationType;
    CTCoordinate2D coordinate2D = CTLocationUtil.getSDKCachedCoordinate();
    if (coordinate2D != null) {
      coordinate2D.fromCache = true;
      notifyCoordinateSuccess(coordinate2D, false);
    }else {
      notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCacheExpire);
    }
  }

  /**
   * Starts an independent system-provider fix used only for the comparison logs. Its result never
   * reaches this run's listeners.
   */
  protected void launchSystemLocating4Comparision() {
    if (CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
      CTSystemLocationClient client = new CTSystemLocationClient(mContext);
      client.startLocating(new SimpleLocationListener() {
        @Override
        public void onLocationSuccess(CTCoordinate2D coordinate) {
          if (coordinate != null) {
            logSystemLocation4Comparision(coordinate);
          }
        }

        @Override
        public void onLocationFailed() {
          logSystemLocation4ComparisionFail();
        }
      });
    }
  }

  /**
   * The listener always hears back: either from the system client, or directly with
   * onLocationFailed when backup is disabled or no config provider is set.
   */
  protected void launchSystemLocating4Backup(SimpleLocationListener locationListener) {
    if (CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().needSystemLocationBackup()) {
      CTSystemLocationClient client = new CTSystemLocationClient(mContext);
      client.startLocating(locationListener);
    } else {
      if(locationListener != null) {
        locationListener.onLocationFailed();
      }
    }
  }

  /**
   * Makes later posted callbacks find no listeners and makes later coordinate or address
   * notifications be ignored. mLocationResultListener is left in place.
   */
  public void stopLocating() {
    LocationLogUtil.d("===stopLocating===" + this.hashCode());
    mListener = null;
    if (null != mExtraLocationListeners) {
      mExtraLocationListeners.clear();
      mExtraLocationListeners = null;
    }
    clearAllTimeout();
    mLocationStatus = LocationStatus.FINISHED;
  }

  private void sendCoordinateBroadcast(double latitude, double longitude) {
    if (mContext != null) {
      Intent intent = new Intent("ctrip.location.coordinate.success");
      intent.setPackage(mContext.getPackageName());
      intent.putExtra("latitude", latitude);
      intent.putExtra("longitude", longitude);
      mContext.sendBroadcast(intent);
    }
  }

  /**
   * Sent only when both strings are non-empty. Unlike the success broadcast, no target package is
   * set.
   */
  private void sendLocationFailBroadcast(String failType, String failReason) {
    if (mContext != null && !TextUtils.isEmpty(failType)&& !TextUtils.isEmpty(failReason)) {
      Intent intent = new Intent("ctrip.location.coordinate.fail");
      intent.putExtra("failType", failType);
      intent.putExtra("failReason", failReason);
      mContext.sendBroadcast(intent);
    }
  }

  protected void logSystemLocation(CTCoordinate2D coordinate, String locationType) {
    if (coordinate == null || TextUtils.isEmpty(locationType)) return;
    final Map<String, Object> tags = new HashMap<>();
    tags.put("latitude", coordinate.latitude);
    tags.put("longitude", coordinate.longitude);
    tags.put("type", coordinate.coordinateType == null || StringUtils.isEmpty(coordinate.coordinateType.name()) ?
        "unknown" : coordinate.coordinateType.name());
    tags.put("locationType", locationType);
    tags.put("sequenceId", getSequenceId());
    LocationLogUtil.logMonitor("o_system_location_success", 1, tags);
  }


  /**
   * Drops the text from the last "-" onward for monitor tags: "hotel-list-2" becomes "hotel-list".
   * Null, empty, or text without "-" is returned unchanged.
   */
  private String formatLocationBizType() {
    String originBizType = mBizType;
    try {
      if (TextUtils.isEmpty(originBizType)) {
        return originBizType;
      }
      if (originBizType.contains("-")) {
        int lastIndex = originBizType.lastIndexOf("-");
        if (lastIndex >= 0) {
          originBizType = originBizType.substring(0, lastIndex);
        }
      }
    } catch (Exception ignored) {
    }
    return originBizType;
  }
}
