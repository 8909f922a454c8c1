package ctrip.android.map.adapter.baidu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mapapi.OpenLogUtil;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.OverlayUtil;
import com.baidu.mapsdkplatform.comapi.util.SyncSysInfo;

import ctrip.foundation.FoundationContextHolder;

class CAdapterBaiduMapSDKUtil {

    private static String cuid;
    private static String baiduAPIKey;
    /**
     * Volatile so a success set on one thread is seen by others; the check and set are not atomic,
     * so two threads may both initialize.
     */
    private static volatile boolean initBaiduSdkSuccess = false; //Initialize successfully

    static void initBaiduMapSdk() {
        // After a failed attempt the flag stays false, so the next call retries the whole
        // sequence.
        if (!initBaiduSdkSuccess) {
            try {
                //Close Baidu Map Log Reporting
                OpenLogUtil.setNativeLogAnalysisEnable(false);
                //Initialize sdk
                SDKInitializer.initialize(
                        FoundationContextHolder.getContext());
                //Turn off overlay upgrade
                OverlayUtil.setOverlayUpgrade(false);
                //Set Success Mark
                initBaiduSdkSuccess = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the current Baidu Map SDK user cuid
     * @return Baidu Map SDK user cuid
     */
    static String getBaiduMapCuid() {
        try {
            // The cuid is cached only once it is non-empty; an empty or failed lookup is retried
            // on every call and may return null.
            if (TextUtils.isEmpty(cuid)) {
                cuid = SyncSysInfo.getCid();
            }
        } catch (Throwable e) {
            //Baidu map opening exception
        }
        return cuid;
    }

    /**
     * Get Baidu Map API KEY
     */
    static String getBaiduAPIKey() {
        // The key is read from the application meta-data once and cached; on any exception, or
        // when absent, null is returned and the next call tries again.
        if (TextUtils.isEmpty(baiduAPIKey)) {
            try { // Key is currently placed in meta-data
                ApplicationInfo appInfo =
                        FoundationContextHolder.getContext().getPackageManager()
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
