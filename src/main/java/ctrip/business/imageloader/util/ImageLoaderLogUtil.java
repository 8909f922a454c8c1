/*
 * Reports an image decode error as the metric o_pic_unknown_decode_error, with the error class,
 * message plus cause, stack trace, image format and source.
 */
package ctrip.business.imageloader.util;

import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderLogUtil {

    public static void logImageDecodeError(Throwable error, String imageFormatName, String sourceFrom) {

        String tClass = null;
        String errorMsg = null;
        String stackTraceString = null;

        // A null error still sends the metric, with the class, message and stack trace entries set
        // to null.
        if (error != null) {
            tClass = error.getClass().getName();
            errorMsg = error.toString();
            Throwable cause = error.getCause();
            if (cause != null) {
                // Only the immediate cause is added after ",cause:"; deeper causes in the chain
                // are not walked.
                errorMsg = errorMsg + ",cause:" + cause.toString();
            }
            stackTraceString = ThreadUtils.getStackTraceString(error.getStackTrace());
        }

        Map<String, String> logMap = new HashMap<>();
        logMap.put("errorMsg", errorMsg);
        logMap.put("imageFormatName", imageFormatName);
        logMap.put("stackTraceString", stackTraceString);
        logMap.put("sourceFrom", sourceFrom);
        logMap.put("tClass", tClass);
        UBTLogUtil.logMetric("o_pic_unknown_decode_error", (float) 0, logMap);
    }

}
