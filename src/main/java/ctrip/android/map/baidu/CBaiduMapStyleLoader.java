/*
 * Applies a Baidu custom map style, identified by its style id, to whichever Baidu map view this
 * loader was built with, and records the outcome as a metric. setMapCustomStyle turns custom
 * styling on and starts attempt zero. A failure callback schedules a delayed retry on the UI
 * thread, which reloads the most recently requested style with the next attempt number. A success
 * is logged for whichever attempt succeeds, and a failure is logged only once retries run out.
 * Nothing loads while the wrapping CBaiduMapView reports an invalid map or is absent.
 */
package ctrip.android.map.baidu;

import android.text.TextUtils;

import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;

import ctrip.android.map.model.CMapStyleConfig;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CBaiduMapStyleLoader {

    /**
     * Counts retries after the first attempt: a failure at attempt 5 asks for attempt 6, which is
     * refused, so at most six loads are tried and the failure log reports retryCount 5.
     */
    private static final int MAX_RETRY_COUNT = 5;
    private final TextureMapView mTextureMapView;
    private final MapView mBaiduMapView;
    private final CBaiduMapView mCBaiduMapView;
    /**
     * Holds the style of the latest load attempt; retries read it, so a newer request made during
     * a retry wait replaces the style being retried.
     */
    private CMapStyleConfig mLastMapStyleConfig;

    public CBaiduMapStyleLoader(CBaiduMapView CBaiduMapView, MapView baiduMapView, TextureMapView textureMapView) {
        mCBaiduMapView = CBaiduMapView;
        mBaiduMapView = baiduMapView;
        mTextureMapView = textureMapView;
    }

    public void setMapCustomStyle(CMapStyleConfig mapStyle) {
        // Null configs and empty Baidu style ids are ignored without enabling custom styling.
        if (mapStyle != null && !TextUtils.isEmpty(mapStyle.getBaiduStyle())) {
            setMapCustomStyleEnable(true);
            setMapCustomStyleInner(mapStyle, 0);
        }
    }

    private void setMapCustomStyleInner(CMapStyleConfig mapStyle, final int retryCount) {
        if (mapStyle == null) {
            return;
        }
        if (!isBaiduMapValid()) {
            return;
        }
        // This is stored before the id check, so a later retry can pick up a config whose id is
        // empty and then stop silently.
        this.mLastMapStyleConfig = mapStyle;
        final String customStyleId = mapStyle.getBaiduStyle();
        if (TextUtils.isEmpty(customStyleId)) {
            return;
        }
        MapCustomStyleOptions options = new MapCustomStyleOptions();
        options.customStyleId(customStyleId);
        try {
            // When both views exist, only the plain MapView receives the style.
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyle(options, new CustomMapStyleCallBack() {
                    @Override
                    public boolean onCustomMapStyleLoadSuccess(boolean j, String customMapStyleID) {
                        logSuccess(customStyleId, retryCount);
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadFailed(int i, String s, String resultStylePath) {
                        // retryCount + 1 is the next attempt number; the failure is logged only
                        // when retry refuses it.
                        if (!retry(retryCount + 1)) {
                            logFail(i, s, resultStylePath, customStyleId, retryCount);
                        }
                        return false;
                    }

                    @Override
                    public boolean onPreLoadLastCustomMapStyle(String s) {
                        return false;
                    }
                });
            } else if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyle(options, new CustomMapStyleCallBack() {
                    @Override
                    public boolean onCustomMapStyleLoadSuccess(boolean j, String customMapStyleID) {
                        logSuccess(customStyleId, retryCount);
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadFailed(int i, String s, String resultStylePath) {
                        if (!retry(retryCount + 1)) {
                            logFail(i, s, resultStylePath, customStyleId, retryCount);
                        }
                        return false;
                    }

                    @Override
                    public boolean onPreLoadLastCustomMapStyle(String s) {
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when another attempt has been scheduled, and false once the count passes
     * MAX_RETRY_COUNT.
     */
    private boolean retry(final int currentRetryCount) {
        if (currentRetryCount > MAX_RETRY_COUNT) {
            return false;
        }
        // Attempts 1 and 2 wait 100, and attempts 3 to 5 wait 300.
        int delay = currentRetryCount > 2 ? 300 : 100;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the map has become invalid by now, this attempt returns without logging
                // anything.
                setMapCustomStyleInner(mLastMapStyleConfig, currentRetryCount);
            }
        }, delay);
        return true;
    }

    /**
     * Unlike loading, enabling applies to both views when both exist.
     */
    public void setMapCustomStyleEnable(boolean enable) {
        try {
            if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyleEnable(enable);
            }
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyleEnable(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logSuccess(String customStyleId, int retryCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "success");
        map.put("bizType", getBizType());
        map.put("mapType", "BaiduMap");
        map.put("customStyleId", customStyleId);
        map.put("retryCount", retryCount);
        // Reports "1" whenever a texture view exists, including when the style was applied through
        // the plain MapView.
        map.put("useTextureMapView", mTextureMapView != null ? "1" : "0");
        UBTLogUtil.logMetric("o_map_customlayer_load", 1, map);
    }

    private void logFail(int i, String s, String resultStylePath, String customStyleId, int retryCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "fail");
        map.put("bizType", getBizType());
        map.put("mapType", "BaiduMap");
        map.put("message", s);
        map.put("status", String.valueOf(i));
        map.put("customMapStyleID", customStyleId);
        map.put("resultStylePath", resultStylePath);
        map.put("retryCount", retryCount);
        map.put("useTextureMapView", mTextureMapView != null ? "1" : "0");
        UBTLogUtil.logMetric("o_map_customlayer_load", 0, map);
    }

    private String getBizType() {
        if (mCBaiduMapView != null) {
            return mCBaiduMapView.getBizType();
        }
        return "";
    }

    /**
     * Without the wrapper view the map counts as invalid, so no style is ever loaded.
     */
    private boolean isBaiduMapValid() {
        if (mCBaiduMapView != null) {
            return mCBaiduMapView.isBaiduMapValid();
        }
        return false;
    }
}
