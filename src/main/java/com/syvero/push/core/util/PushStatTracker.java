package com.syvero.push.core.util;

import com.syvero.hotel.task.AppStartLogManager;
import com.syvero.libs.tracker.bean.AppStartTrackerModel;

/** Records push receive/open timings in the app-start log. */
public class PushStatTracker {

    public static void track(AppStartTrackerModel.AppStartLogItem item) {
        AppStartLogManager.getInstance().writeLog(item);
    }
}
