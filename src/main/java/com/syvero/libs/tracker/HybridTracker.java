package com.syvero.libs.tracker;

import android.util.Log;

import com.syvero.libs.tracker.bean.HybridTrackerModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Web page load tracking: a model is kept per url from page start until it is reported (on
 * finish or error), then dropped and written to the log.
 */
public class HybridTracker {
    private static final HybridTracker INSTANCE = new HybridTracker();
    private final Map<String, HybridTrackerModel> pending = new ConcurrentHashMap<>();

    public static HybridTracker getInstance() {
        return INSTANCE;
    }

    /** A second model for the same url replaces the first; a model without url is ignored. */
    public void addModel(HybridTrackerModel model) {
        if (model != null && model.url != null) {
            pending.put(model.url, model);
        }
    }

    public boolean hasModel(String url) {
        return url != null && pending.containsKey(url);
    }

    public HybridTrackerModel getModel(String url) {
        return url == null ? null : pending.get(url);
    }

    public void report(String pageName, HybridTrackerModel model) {
        if (model == null) {
            return;
        }
        if (model.url != null) {
            pending.remove(model.url);
        }
        Log.i(TJTracker.TAG, "hybrid page=" + pageName + " url=" + model.url + " loadTime=" + model.finishLoadTime
                + " bridgeInject=" + model.bridgeInject + " injectCount=" + model.injectCount
                + " errorCode=" + model.errorCode + " error=" + model.errorDescription);
    }
}
