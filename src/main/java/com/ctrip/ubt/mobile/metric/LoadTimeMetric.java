package com.ctrip.ubt.mobile.metric;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.service.ConfigService;

/** Launch-time metrics of UBT; holds the visitor id persisted at first launch. */
public class LoadTimeMetric {
    private static final LoadTimeMetric INSTANCE = new LoadTimeMetric();

    public static LoadTimeMetric getInstance() {
        return INSTANCE;
    }

    /** The visitor id saved in the UBT settings (UUIDUtil.generateAndSaveUUID), "" before UBT is set up. */
    public String getPersistVid() {
        Context context = DispatcherContext.getInstance().getContext();
        return context == null ? "" : ConfigService.getSettings(context, "UBT_UUID", "");
    }
}
