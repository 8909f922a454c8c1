/*
 * Turns off AVIF decoding for the device after repeated AVIF decode failures. whenLoadFailUrl
 * counts only CtripFrescoAvifDecodeException errors. On the second one, the status becomes not
 * supported, is written to CTKVStorage and is reported once as a metric. isDeviceSupportAvifDecode
 * answers from the in-memory status and reads the stored value only while that status is still 0.
 */
package ctrip.business.imageloader.util;

import ctrip.business.imageloader.avif.CtripFrescoAvifDecodeException;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderDemotionUtil {

    private static final String SUPPORTED_AVIF_DOMAIN = "supported_avif_domain";
    private static final String SUPPORTED_AVIF_KEY = "supported_avif_key";
    private static final int DEFAULT_SUPPORTED_AVIF_VALUE = 0;
    private static final int SUPPORTED_AVIF_VALUE = 1;
    private static final int NOT_SUPPORTED_AVIF_VALUE = -1;

    /**
     * 0 means not yet read from storage, 1 means supported and -1 means not supported. The shown
     * code only ever stores -1, so once set the downgrade stays.
     */
    private static int currentDeviceSupportAvifStatus = DEFAULT_SUPPORTED_AVIF_VALUE;
    /**
     * Kept in memory only, so the two-failure count starts again with each process.
     */
    private static int avifDecodeFailCount = 0;

    public static void whenLoadFailUrl(Throwable error, String url) {

        if (isAvifDecodeFail(error)) {
           recordAvifDecodeFail(error, url);
        }

    }

    private static boolean isAvifDecodeFail(Throwable error) {
        if (error == null) return false;
        if (error instanceof CtripFrescoAvifDecodeException) {
            return true;
        }
        return false;
    }

    private static void recordAvifDecodeFail(Throwable error, String url) {
        avifDecodeFailCount += 1;
        // Trace: the first failure gives a count of 1 and nothing else happens. The second gives
        // 2, sets -1, stores it and logs it. Later failures fail the second test, so the metric is
        // sent only once.
        if (avifDecodeFailCount >= 2 && currentDeviceSupportAvifStatus != NOT_SUPPORTED_AVIF_VALUE) {
            currentDeviceSupportAvifStatus = NOT_SUPPORTED_AVIF_VALUE;
            CTKVStorage.getInstance().setInt(SUPPORTED_AVIF_DOMAIN, SUPPORTED_AVIF_KEY, currentDeviceSupportAvifStatus);

            Map<String, String> logMap = new HashMap<>();
            logMap.put("imageUrl", url);
            String errorMsg = null;
            if (error != null) {
                errorMsg = error.toString();
                Throwable cause = error.getCause();
                if (cause != null) {
                    errorMsg = errorMsg + ",cause:" + cause.toString();
                }
            }
            logMap.put("errorMsg", errorMsg);
            UBTLogUtil.logMetric("o_pic_image_util_avif_forbidden", (float) 0, logMap);
        }
    }
    public static boolean isDeviceSupportAvifDecode() {

        if (currentDeviceSupportAvifStatus == DEFAULT_SUPPORTED_AVIF_VALUE) {
            // A missing key returns the default 0. Like any value other than -1, it becomes 1, so
            // storage is not read again.
            currentDeviceSupportAvifStatus = CTKVStorage.getInstance().getInt(SUPPORTED_AVIF_DOMAIN, SUPPORTED_AVIF_KEY, DEFAULT_SUPPORTED_AVIF_VALUE);
            if (currentDeviceSupportAvifStatus != NOT_SUPPORTED_AVIF_VALUE) {
                currentDeviceSupportAvifStatus = SUPPORTED_AVIF_VALUE;
            }
        }

        return currentDeviceSupportAvifStatus != NOT_SUPPORTED_AVIF_VALUE;
    }
}
