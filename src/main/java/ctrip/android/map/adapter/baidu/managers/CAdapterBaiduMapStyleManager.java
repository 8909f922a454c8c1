/*
 * Applies a custom Baidu map style to the Baidu view the adapter holds and records a metric for
 * each attempt. setMapCustomStyle starts at retry count 0. The inner method resolves a local style
 * file from the product package, or falls back to a style id. It then enables custom styling, logs
 * a start metric and passes the options with a callback to the map view. A load failure calls
 * retry, which reschedules the inner method on the UI thread until the count passes
 * MAX_RETRY_COUNT, and only then logs a failure. mLastStyleOptions is the state a call shares with
 * its delayed retries.
 */
package ctrip.android.map.adapter.baidu.managers;

import android.text.TextUtils;

import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;

import ctrip.android.map.adapter.baidu.CAdapterBaiduMapView;
import ctrip.android.map.adapter.externalapi.CAdapterMapLogApiProvider;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CAdapterBaiduMapStyleManager {
    private final CAdapterBaiduMapView mCAdapterBaiduMapView;
    private final MapView mBaiduMapView;
    private final TextureMapView mTextureMapView;
    /**
     * The latest options that passed the null and validity checks. Retries read this field, so a
     * newer setMapCustomStyle call replaces what any pending retry applies.
     */
    private CMapStyleOptions mLastStyleOptions;
    /**
     * Retries are numbered 1 to 5 after the first attempt at 0, so at most six loads are tried per
     * call.
     */
    private static final int MAX_RETRY_COUNT = 5;

    public CAdapterBaiduMapStyleManager(CAdapterBaiduMapView mapView,
            MapView mBaiduMapView,
            TextureMapView textureMapView) {
        this.mCAdapterBaiduMapView = mapView;
        this.mBaiduMapView = mBaiduMapView;
        this.mTextureMapView = textureMapView;
    }

    public void setMapCustomStyle(CMapStyleOptions mapStyleOptions) {
        setMapCustomStyleInner(mapStyleOptions, 0);
    }

    private void setMapCustomStyleInner(CMapStyleOptions mapStyleOptions, final int currentRetryCount) {
        if (mapStyleOptions == null) {
            return;
        }
        // An invalid map returns here before mLastStyleOptions is updated, and a scheduled retry
        // that lands here ends without logging anything.
        if (!isBaiduMapValid()) {
            return;
        }
        mLastStyleOptions = mapStyleOptions;
        String customMapStyleId = mapStyleOptions.getBaiduStyle();
        // This is null unless both the product name and the file name are non-empty; resolving it
        // also triggers the product package install in getStyleFilePath.
        String customMapStylePath = getStyleFilePath(mapStyleOptions.getProductName(), mapStyleOptions.getBaiduStyleFileName());
        // With neither source there is nothing to load, so a failure is logged with the current
        // count and no retry is scheduled.
        if (TextUtils.isEmpty(customMapStyleId) && TextUtils.isEmpty(customMapStylePath)) {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("message", "styleId and stylePath isEmpty");
            logMapCustomStyleResult(false, customMapStyleId, null, extraParams, currentRetryCount);
            return;
        }
        // Custom styling is switched on for both views before the options are applied.
        setMapCustomStyleEnable(true);
        final MapCustomStyleOptions customStyleOptions = new MapCustomStyleOptions();
        // A local file path wins over a style id when both are present; only one of them is set on
        // the options.
        if (!TextUtils.isEmpty(customMapStylePath)) {
            customStyleOptions.localCustomStylePath(customMapStylePath);
        } else {
            customStyleOptions.customStyleId(customMapStyleId);
        }
        logMapCustomStyleStart(customStyleOptions.getCustomMapStyleId(), customStyleOptions.getLocalCustomStyleFilePath());
        try {
            // When both views exist only mBaiduMapView gets the style; mTextureMapView is used
            // only when the MapView is null.
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyle(customStyleOptions, new CustomMapStyleCallBack() {
                    @Override
                    public boolean onPreLoadLastCustomMapStyle(String s) {
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadSuccess(boolean b, String s) {
                        // Success is logged with the count of the attempt that succeeded, e.g. 2
                        // after two failed loads, and with the callback's string as the result
                        // path.
                        logMapCustomStyleResult(true, customStyleOptions.getCustomMapStyleId(), s, null, currentRetryCount);
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadFailed(int i, String s, String s1) {
                        // The next attempt is numbered currentRetryCount + 1. A failure is logged
                        // only when retry refuses that number, which happens when the attempt at
                        // count 5 fails, and that log reports count 5.
                        if (!retry(currentRetryCount + 1)) {
                            Map<String, Object> extraParams = new HashMap<>();
                            extraParams.put("status", String.valueOf(i));
                            extraParams.put("message", s);
                            logMapCustomStyleResult(false,
                                    customStyleOptions.getCustomMapStyleId(),
                                    s1, extraParams, currentRetryCount);
                        }
                        return false;
                    }
                });
            } else if (mTextureMapView != null) {

                mTextureMapView.setMapCustomStyle(customStyleOptions, new CustomMapStyleCallBack() {
                    @Override
                    public boolean onPreLoadLastCustomMapStyle(String s) {
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadSuccess(boolean b, String s) {
                        logMapCustomStyleResult(true, customStyleOptions.getCustomMapStyleId(), s, null, currentRetryCount);
                        return false;
                    }

                    @Override
                    public boolean onCustomMapStyleLoadFailed(int i, String s, String s1) {
                        // Same retry and logging rule as the MapView callback above.
                        if (!retry(currentRetryCount + 1)) {
                            Map<String, Object> extraParams = new HashMap<>();
                            extraParams.put("status", String.valueOf(i));
                            extraParams.put("message", s);
                            logMapCustomStyleResult(false, customStyleOptions.getCustomMapStyleId(), s1, extraParams, currentRetryCount);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            // An exception from the SDK call is only printed; it neither retries nor logs a
            // metric.
            e.printStackTrace();
        }

    }

    /**
     * 执行重试
     *
     * @param currentRetryCount 重试次数
     * @return when true: 可以继续执行重试
     */
    private boolean retry(final int currentRetryCount) {
        // Counts 1-3 wait 50 ms and counts 4-5 wait 300 ms. A call that keeps failing therefore
        // waits 50, 50, 50, 300 and 300 ms across its six attempts, and count 6 is refused.
        if (currentRetryCount > MAX_RETRY_COUNT) return false;
        int delayMillis;
        if (currentRetryCount > 3) {
            delayMillis = 300;
        } else {
            delayMillis = 50;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This reads the field when it runs, not the options of the failed attempt, so the
                // newest stored style is the one retried.
                setMapCustomStyleInner(mLastStyleOptions, currentRetryCount);
            }
        }, delayMillis);
        return true;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        try {
            // Both views are toggled independently, and either may be null.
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

    private boolean isBaiduMapValid() {
        // Without the adapter view the map counts as invalid, so no style is applied.
        if (mCAdapterBaiduMapView != null) {
            return mCAdapterBaiduMapView.isMapValid();
        }
        return false;
    }

    /**
     * setMapCustomStyle 结果记录
     *
     * @param success           是否成功
     * @param customMapStyleId  customMapStyleId
     * @param customMapStylePath customMapStylePath
     * @param extra             额外信息
     * @param retryCount        重试次数
     */
    private void logMapCustomStyleResult(
            boolean success,
            String customMapStyleId,
            String customMapStylePath,
            Map<String, Object> extra,
            int retryCount) {
        // The metric value is 1 on success and 0 on failure. Caller extras are merged last, so
        // they overwrite any base entry with the same key.
        Map<String, Object> extraInfo = mCAdapterBaiduMapView.createBaseLogMap();
        extraInfo.put("result", success ? "success" : "fail");
        extraInfo.put("customMapStyleID", customMapStyleId);
        extraInfo.put("resultStylePath", customMapStylePath);
        extraInfo.put("retryCount", retryCount);
        extraInfo.put("useTextureMapView", this.mTextureMapView != null ? "1" : "0");
        if (extra != null) {
            extraInfo.putAll(extra);
        }
        CAdapterMapLogApiProvider.logMetric("o_map_customlayer_load", success ? 1 : 0, extraInfo);
    }

    private void logMapCustomStyleStart(
            String customMapStyleId,
            String customMapStylePath) {
        Map<String, Object> extraInfo = mCAdapterBaiduMapView.createBaseLogMap();
        extraInfo.put("customMapStyleID", customMapStyleId);
        // The path, and whether that file exists on disk, are logged only when a local file path
        // was set.
        if (!TextUtils.isEmpty(customMapStylePath)) {
            extraInfo.put("customMapStylePath", customMapStylePath);
            File e = new File(customMapStylePath);
            extraInfo.put("customMapStyleFileExists", e.exists());
        }
        extraInfo.put("useTextureMapView", this.mTextureMapView != null ? "1" : "0");
        CAdapterMapLogApiProvider.logMetric("o_map_customlayer_load_start", 0, extraInfo);
    }

    private String getStyleFilePath(String productName, String fileName) {
        // Both names are required; a null result makes the caller fall back to the style id.
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(fileName)) {
            PackageInstallManager.installPackageForProduct(productName);
            File file = PackageUtil.getWebappWorkDirByModule(productName);
            // The path is the module work directory, then the product name, then the file; e.g.
            // product "p" and file "s.sty" give "<workdir>/p/s.sty".
            return file.getAbsolutePath() + File.separator + productName + File.separator + fileName;
        }
        return null;
    }

}
