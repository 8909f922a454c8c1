package com.syvero.tav.uelog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.syvero.tav.TAV;
import com.syvero.tav.exposure.model.TAVUnitDetailInfo;
import com.syvero.tav.manualstats.ManualStatsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What screens tell the UE log: names of pages, keys and texts of views, exposure payloads that
 * are recorded once their view is seen, and events recorded at once. Every event is one line of
 * TAVLog; nothing is recorded in visit mode.
 */
public class TAVOpenApi {
    private static final Map<View, ViewMarks> marks = new WeakHashMap<>();

    /** What a view carries: its keys and text, and the exposure payload not yet recorded. */
    private static class ViewMarks {
        String customKey;
        String fixedKey;
        String customText;
        JSONObject exposure;
        boolean exposed;
        ViewTreeObserver.OnScrollChangedListener scrollListener;
    }

    private static synchronized ViewMarks marksOf(View view) {
        ViewMarks m = marks.get(view);
        if (m == null) {
            m = new ViewMarks();
            marks.put(view, m);
        }
        return m;
    }

    public static void setPageName(Activity activity, String pageName) {
        ManualStatsUtil.setPageName(activity, pageName);
    }

    public static void setCustomKey(View view, String key) {
        marksOf(view).customKey = key;
    }

    public static void setFixedKey(View view, String key) {
        marksOf(view).fixedKey = key;
    }

    public static void setCustomText(View view, String text) {
        marksOf(view).customText = text;
    }

    /** Records an event of the given type ("click", "exposure", ...) on the view now. */
    public static void manualStatistics(View view, String type, JSONObject data) {
        record(view, type, data, null);
    }

    /** Records the exposure of the item at position now. */
    public static void uploadExposureText(View view, JSONObject data, int position) {
        JSONObject extra = new JSONObject();
        put(extra, "position", position);
        record(view, "exposure", data, extra);
    }

    /** Records a custom event under key now. */
    public static void uploadCustomText(View view, JSONObject data, String key) {
        JSONObject extra = new JSONObject();
        put(extra, "customKey", key);
        record(view, "custom", data, extra);
    }

    /** The view's exposure, recorded the first time the view is seen on screen. */
    public static void setExposureText(View view, JSONObject data) {
        watchExposure(view, data);
    }

    public static void setExposureText(View view, TAVUnitDetailInfo info) {
        JSONObject data = new JSONObject();
        put(data, "houseId", info.houseId);
        put(data, "commentNum", info.commentNum);
        put(data, "commentScore", (double) info.commentScore);
        put(data, "comment", info.comment);
        put(data, "oriPrice", (double) info.oriPrice);
        put(data, "salePrice", (double) info.salePrice);
        watchExposure(view, data);
    }

    /** The exposure of a view inside a scrolling parent, recorded once it is scrolled into sight. */
    public static void setScrollViewExposure(View view, JSONObject data) {
        watchExposure(view, data);
    }

    private static void watchExposure(final View view, JSONObject data) {
        final ViewMarks m = marksOf(view);
        m.exposure = data;
        m.exposed = false;
        if (m.scrollListener == null) {
            final WeakReference<View> viewRef = new WeakReference<>(view);
            m.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View v = viewRef.get();
                    if (v != null) {
                        checkExposure(v);
                    }
                }
            };
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnScrollChangedListener(m.scrollListener);
                    checkExposure(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(m.scrollListener);
                }
            });
            if (view.isAttachedToWindow()) {
                view.getViewTreeObserver().addOnScrollChangedListener(m.scrollListener);
            }
        }
        checkExposure(view);
    }

    /** Records the view's pending exposure if any part of it is on screen. */
    static void checkExposure(View view) {
        ViewMarks m;
        synchronized (TAVOpenApi.class) {
            m = marks.get(view);
        }
        if (m == null || m.exposure == null || m.exposed || !view.isAttachedToWindow() || !view.isShown()
                || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        m.exposed = true;
        record(view, "exposure", m.exposure, null);
    }

    /** Records the pending exposures of the views under root that are on screen. */
    public static void checkExposures(View root) {
        checkExposure(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkExposures(group.getChildAt(i));
            }
        }
    }

    private static void record(View view, String type, JSONObject data, JSONObject extra) {
        if (TAV.isVisitMode() || view == null) {
            return;
        }
        JSONObject event;
        try {
            event = data == null ? new JSONObject() : new JSONObject(data.toString());
            if (extra != null) {
                for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                    String key = it.next();
                    event.put(key, extra.get(key));
                }
            }
            ViewMarks m;
            synchronized (TAVOpenApi.class) {
                m = marks.get(view);
            }
            if (m != null) {
                if (m.customKey != null && !event.has("customKey")) {
                    event.put("customKey", m.customKey);
                }
                event.putOpt("fixedKey", m.fixedKey);
                event.putOpt("customText", m.customText);
            }
        } catch (JSONException e) {
            return;
        }
        Context context = view.getContext();
        Object page = ManualStatsUtil.pageOf(context);
        String line = ManualStatsUtil.setup(type, page == null ? "" : page.getClass().getSimpleName(),
                ManualStatsUtil.getCurrentPagePath(), event.toString(), ManualStatsUtil.getPageName(page),
                ManualStatsUtil.timestamp());
        if (line != null) {
            TAVLog.getInstance(context).writeLog(line);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // keys are never null here
        }
    }
}
