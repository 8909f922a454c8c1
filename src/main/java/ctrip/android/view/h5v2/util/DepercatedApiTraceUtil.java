package ctrip.android.view.h5v2.util;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** Logs pages that still load the deprecated hybrid bridge script (lizard), with the page URL. */
public class DepercatedApiTraceUtil {

    public static void devJsTrace(String resourceUrl, String pageUrl) {
        if (resourceUrl == null || !resourceUrl.endsWith(".js") || !resourceUrl.toLowerCase().contains("lizard")) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("jsUrl", resourceUrl);
        params.put("pageUrl", pageUrl);
        UBTLogUtil.logDevTrace("o_h5_deprecated_js", params);
    }
}
