/*
 * Reads video player switches from the "platform" mobile config category, parsed as JSON, into
 * static fields that act as a lazy cache. Getters trigger a parse when their field still holds its
 * sentinel (-1 or null) or when hasInit is false, and fall back to fixed defaults when the key is
 * missing. The ping, mutex-observer and load-error switches skip the cache and re-read the config
 * on every call.
 */
package ctrip.base.ui.videoplayer.player.util;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;

public class CTVideoPlayerMCDConfig {

    /**
     * Set to true only after a full parse succeeds, so a missing config, null JSON or a parse
     * exception leaves it false and lets a later getter retry.
     */
    private static boolean hasInit;
    private static long preloadStartSpaceTimestamp = -1;
    private static double videoEdgeAdaptRatio = -1;
    private static Boolean videoCacheNotSupportPause;
    private static Boolean videoCacheReadSourceAsyncTest;

    private static int diskCacheLength;
    private static int diskCacheCount;
    private static Boolean isCachePreviousAndNext;

    private static float preloadSize;
    private static JSONObject preloadSizeHDMap;

    public static void initPlayerConfigModel() {
        if (hasInit) {
            return;
        }
        try {
            // If the config model or its JSON is missing, the method returns early and keeps
            // hasInit false, so fields keep their sentinels and getters use their defaults.
            CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("platform");
            if (configModel == null) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(configModel.configContent);
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.containsKey("preloadStartTimeSpace")) {
                // The int cast applies before the multiply, so fractional seconds are dropped: 2.5
                // becomes 2, then 2000 ms.
                preloadStartSpaceTimestamp = (int) jsonObject.getDouble("preloadStartTimeSpace").doubleValue() * 1000;
            }
            if (jsonObject.containsKey("A_videoEdgeAdaptRatio")) {
                videoEdgeAdaptRatio = jsonObject.getDouble("A_videoEdgeAdaptRatio");
            }
            if (jsonObject.containsKey("videoCacheNotSupportPause")) {
                videoCacheNotSupportPause = jsonObject.getBoolean("videoCacheNotSupportPause");
            }
            if (jsonObject.containsKey("videoCacheReadSourceAsyncTest")) {
                videoCacheReadSourceAsyncTest = jsonObject.getBoolean("videoCacheReadSourceAsyncTest");
            }
            if (jsonObject.containsKey("diskCacheLength")) {
                diskCacheLength = jsonObject.getIntValue("diskCacheLength");
            }
            if (jsonObject.containsKey("diskCacheCount")) {
                diskCacheCount = jsonObject.getIntValue("diskCacheCount");
            }
            // Read without a containsKey check. fastjson's getFloatValue yields 0 for a missing
            // key, so preloadSize is 0 when unset.
            preloadSize = jsonObject.getFloatValue("preloadSize");
            if (jsonObject.containsKey("preloadSizeHDMap")) {
                preloadSizeHDMap = jsonObject.getJSONObject("preloadSizeHDMap");
            }
            if (jsonObject.containsKey("isCachePreviousAndNext")) {
                isCachePreviousAndNext = jsonObject.getBoolean("isCachePreviousAndNext");
            }
            hasInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            hasInit = false;
        }
    }

    /**
     * 预加载间隔
     *
     * @return
     */
    public static long getPreloadStartTimeSpace() {
        // A negative value means the key has not been read yet. Clearing hasInit forces a re-parse
        // even after an earlier success, and the result falls back to 3000 ms if the value is
        // still unset.
        if (preloadStartSpaceTimestamp < 0) {
            hasInit = false;
            initPlayerConfigModel();
        }
        if (CTVideoPlayerMCDConfig.preloadStartSpaceTimestamp >= 0) {
            return preloadStartSpaceTimestamp;
        }
        return 3000;
    }

    /**
     * 视频边缘适配比例
     *
     * @return
     */
    public static double getAVideoEdgeAdaptRatio() {
        // Only values above 0 are used. A configured 0 is not negative, so it causes no re-parse
        // and still returns the default 0.8.
        if (videoEdgeAdaptRatio < 0) {
            hasInit = false;
            initPlayerConfigModel();
        }
        if (videoEdgeAdaptRatio > 0) {
            return videoEdgeAdaptRatio;
        }
        return 0.8;
    }

    /**
     * 视频缓存是否不支持暂停
     *
     * @return
     */
    public static boolean isVideoCacheNotSupportPause() {
        // A null value forces a re-parse on each call while the key stays absent, and then returns
        // false.
        if (videoCacheNotSupportPause == null) {
            hasInit = false;
            initPlayerConfigModel();
        }
        if (videoCacheNotSupportPause == null) {
            return false;
        }
        return videoCacheNotSupportPause;
    }

    /**
     * This getter never triggers a parse. It returns true until an earlier initPlayerConfigModel
     * has read the key.
     */
    public static boolean isVideoCacheReadSourceAsyncTest() {
        if (videoCacheReadSourceAsyncTest == null) {
            return true;
        }
        return videoCacheReadSourceAsyncTest;
    }

    /**
     * 是否开启前后2个视频预加载
     *
     * @return
     */
    public static boolean isCachePreviousAndNext() {
        if (isCachePreviousAndNext == null) {
            return true;
        }
        return isCachePreviousAndNext;
    }


    /**
     * Parses the config again on every call. If the key holds null, unboxing throws, the catch
     * handles it, and the method returns false.
     */
    public static boolean isPingEveryTime() {
        try {
            CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("platform");
            if (configModel != null && configModel.configContent != null) {
                JSONObject jsonObject = JSONObject.parseObject(configModel.configContent);
                if (jsonObject.containsKey("isPingEveryTime")) {
                    return jsonObject.getBoolean("isPingEveryTime");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMCDCloseMutexObserver() {
        try {
            CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("platform");
            if (configModel != null && configModel.configContent != null) {
                JSONObject jsonObject = JSONObject.parseObject(configModel.configContent);
                if (jsonObject.containsKey("closeMutexObserver")) {
                    return jsonObject.getBoolean("closeMutexObserver");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the two switches above, this one defaults to true when the config or key is missing.
     */
    public static boolean isLoadErrorHandDefault() {
        try {
            CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("platform");
            if (configModel != null && configModel.configContent != null) {
                JSONObject jsonObject = JSONObject.parseObject(configModel.configContent);
                if (jsonObject.containsKey("isLoadErrorHandDefault")) {
                    return jsonObject.getBoolean("isLoadErrorHandDefault");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * These getters parse only while hasInit is false. When the key is absent they return 0 (or
     * null for preloadSizeHDMap).
     */
    public static int getDiskCacheLength() {
        if(!hasInit){
            initPlayerConfigModel();
        }
        return diskCacheLength;
    }

    public static int getDiskCacheCount() {
        if(!hasInit){
            initPlayerConfigModel();
        }
        return diskCacheCount;
    }

    public static float getPreloadSize() {
        if(!hasInit){
            initPlayerConfigModel();
        }
        return preloadSize;
    }

    public static JSONObject getPreloadSizeHDMap() {
        if(!hasInit){
            initPlayerConfigModel();
        }
        return preloadSizeHDMap;
    }
}
