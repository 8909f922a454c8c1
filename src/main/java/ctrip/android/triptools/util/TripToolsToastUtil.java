/*
 * Shows a toast from any thread by posting the display call to the UI thread, so background
 * callers need not switch threads themselves.
 */
package ctrip.android.triptools.util;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

@ProguardKeep
public final class TripToolsToastUtil {

    public static final TripToolsToastUtil INSTANCE = new TripToolsToastUtil();

    private TripToolsToastUtil() {}

    public static void showToast(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showToast(message);
            }
        });
    }


}
