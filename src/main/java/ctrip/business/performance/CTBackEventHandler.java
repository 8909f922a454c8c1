package ctrip.business.performance;

import android.app.Activity;

import java.util.Map;

/**
 * What CTBackEventMonitor hands a back press, a page finish and a cancel to.
 */
public interface CTBackEventHandler {
    void onBackPressed(Activity activity, String finishFrom, Map<String, String> ext);

    void onPageFinish(Activity activity, String from);

    void cancel();
}
