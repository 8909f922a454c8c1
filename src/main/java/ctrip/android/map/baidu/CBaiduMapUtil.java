/*
 * Static helpers for the Baidu map SDK: one-time SDK setup with the app context, plus lazily
 * cached lookups of the SDK cid and of the API key declared in the app's manifest meta-data.
 */
package ctrip.android.map.baidu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mapapi.OpenLogUtil;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.OverlayUtil;
import com.baidu.mapsdkplatform.comapi.util.SyncSysInfo;

import ctrip.foundation.FoundationContextHolder;

public class CBaiduMapUtil {

    private static String cuid;
    private static String baiduAPIKey;

    /**
     * Native log analysis is turned off before initialize, and overlay upgrade after it; any
     * exception is only printed, so callers are not told of failure.
     */
    public static void initBaiduSdk() {
        try {
            OpenLogUtil.setNativeLogAnalysisEnable(false);
            SDKInitializer.initialize(FoundationContextHolder.getContext());
            OverlayUtil.setOverlayUpgrade(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String getCuid() {
        try {
            // Cached after the first non-null result; a null or throwing lookup yields null and is
            // tried again on the next call.
            if (cuid == null) {
                cuid = SyncSysInfo.getCid();
            }
        } catch (Throwable e) {
        }
        return cuid;
    }

    static String getBaiduAPIKey() {
        // Reread while null or empty; missing metaData or a missing key leaves null, and the next
        // call tries again.
        if (TextUtils.isEmpty(baiduAPIKey)) {
            try {
                ApplicationInfo appInfo = FoundationContextHolder.getContext().getPackageManager()
                        .getApplicationInfo(FoundationContextHolder.getContext().getPackageName(),
                                PackageManager.GET_META_DATA);
                baiduAPIKey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baiduAPIKey;
    }
}
