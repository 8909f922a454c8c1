package ctrip.business.imageloader.util;

import ctrip.foundation.util.LogUtil;

/** Debug log of the image loader, written through the framework log. */
public class LogDelegateUtil {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
