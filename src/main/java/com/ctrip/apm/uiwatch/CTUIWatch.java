/*
 * Pages are tracked by integer keys, the host object's hashCode, in the Watch registry, which
 * holds one current WatchEntry per key. The lifecycle callbacks registered in init drive plain
 * pages: creation starts an entry, resume stamps its resume time, stop ends an unfinished entry as
 * a leave, and destruction drops it. begin registers the entry and hooks a pre-draw listener that
 * scans the content view each frame until content appears. finish stamps the end once, removes the
 * entry and hands it to the callback. No watch starts until init has set the config.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Measures how long pages take to show content. A watch starts when a page is created (or when a
 * script page asks), and ends at the first frame in which the page's content view holds visible
 * content (text, an image, or a view counted as content), or when the page reports its render
 * itself (custom watch). Each ended watch goes to the WatchCallback.
 */
public class CTUIWatch {

    /**
     * Built only through CTUIWatchConfigBuilder; the class set is the builder's own set, not a
     * copy, so later addCrnBaseClass calls on that builder still change it.
     */
    public static class CTUIWatchConfig {
        final Set<Class<?>> crnBaseClasses;
        final boolean debug;

        CTUIWatchConfig(Set<Class<?>> crnBaseClasses, boolean debug) {
            this.crnBaseClasses = crnBaseClasses;
            this.debug = debug;
        }
    }

    public static class CTUIWatchConfigBuilder {
        private final Set<Class<?>> crnBaseClasses = new HashSet<>();
        private boolean debug;

        /** Pages of this class start their watch from script, not when created. */
        public CTUIWatchConfigBuilder addCrnBaseClass(Class<?> activityClass) {
            crnBaseClasses.add(activityClass);
            return this;
        }

        public CTUIWatchConfigBuilder setDEBUG(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CTUIWatchConfig build() {
            return new CTUIWatchConfig(crnBaseClasses, debug);
        }
    }

    private static final CTUIWatch INSTANCE = new CTUIWatch();

    /**
     * Null until init; isWatchOpen treats its presence as the switch that lets watches start.
     */
    private CTUIWatchConfig mConfig;
    private WatchCallback mCallback;
    /**
     * Every read and write synchronizes on the set itself.
     */
    private final Set<Integer> mDisabledPages = new HashSet<>();
    private final List<String> mTextWordBlackList = new ArrayList<>();

    public static CTUIWatch getInstance() {
        return INSTANCE;
    }

    public void init(Application application, CTUIWatchConfig config, WatchCallback callback) {
        mConfig = config;
        mCallback = callback;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Script pages are skipped at creation because they call startWatch themselves;
                // the other callbacks run for every activity and do nothing when no entry exists
                // under its key.
                if (!isScriptPage(activity)) {
                    onHostCreated(activity, activity, activity.getClass().getName(), false, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onHostResume(activity, activity, activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onHostStop(activity, activity, activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onHostDestory(activity, activity, activity.getClass().getName());
            }
        });
    }

    public boolean isWatchOpen() {
        return mConfig != null;
    }

    public WatchEntry getWatchEntry(Activity activity) {
        // Looks up by the activity's hashCode, so it does not find a fragment's entry stored under
        // the fragment's own key.
        return activity == null ? null : Watch.getInstance().getCurrentEntry(activity.hashCode());
    }

    /** Turns watching of a page off (or back on); turning it off drops its running watch. */
    public void enableWatch(Activity activity, boolean enable) {
        if (activity == null) {
            return;
        }
        synchronized (mDisabledPages) {
            if (enable) {
                mDisabledPages.remove(activity.hashCode());
            } else {
                mDisabledPages.add(activity.hashCode());
            }
        }
        // Cancelling after marking the page disabled means the next pre-draw pass finds no current
        // entry and removes its listener.
        if (!enable) {
            cancelWatch(activity);
        }
    }

    /**
     * Starts (or restarts) the watch of a page. customWatch: the page reports its render with
     * customWatchEnd; startTime: when the page began, 0 for now.
     */
    public void startWatch(Activity activity, boolean customWatch, long startTime, float edgeIgnoreTop,
                           float edgeIgnoreBottom, String targetPageRef, Map<String, String> extParams) {
        // A disabled page stays unwatched until enableWatch(activity, true).
        if (!isWatchOpen() || activity == null || isDisabled(activity.hashCode())) {
            return;
        }
        WatchEntry entry = newEntry(activity, activity.getClass().getName());
        // startTime is what the entry records as its beginning; 0 or less means the current time.
        entry.setStartTime(startTime > 0 ? startTime : System.currentTimeMillis());
        entry.setCustomWatch(customWatch);
        entry.setEdgeIgnoreTop(edgeIgnoreTop);
        entry.setEdgeIgnoreBottom(edgeIgnoreBottom);
        entry.setTargetPageRef(targetPageRef);
        if (extParams != null) {
            // Copied, so later changes to the caller's map do not reach the entry, and
            // setExtPageUserInfo can add to it.
            entry.setExtParams(new HashMap<>(extParams));
        }
        // Replaces any entry under the same key; the old entry's listener then sees it is no
        // longer current and detaches.
        begin(activity, activity.hashCode(), entry);
    }

    /** As above, with no target page. */
    public void startWatch(Activity activity, boolean customWatch, long startTime, float edgeIgnoreTop,
                           float edgeIgnoreBottom, Map<String, String> extParams) {
        startWatch(activity, customWatch, startTime, edgeIgnoreTop, edgeIgnoreBottom, null, extParams);
    }

    public void setPageID(Activity activity, String pageID) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry != null) {
            entry.setPageId(pageID);
        }
    }

    public void setPageName(Activity activity, String pageName) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry != null) {
            entry.setPageName(pageName);
        }
    }

    public void setExtPageUserInfo(Activity activity, Map<String, String> info) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry != null && info != null) {
            // With no params yet a new map is made; otherwise the entry's own map is changed in
            // place.
            Map<String, String> ext = entry.getExtParams() == null ? new HashMap<String, String>() : entry.getExtParams();
            ext.putAll(info);
            entry.setExtParams(ext);
        }
    }

    /** Drops the page's running watch without a result. */
    public void cancelWatch(Activity activity) {
        if (activity != null) {
            Watch.getInstance().removeEntry(activity.hashCode());
        }
    }

    /** Stops the automatic check; the page will report its render with customWatchEnd. */
    public void customWatchStop(Activity activity, Map<String, String> info) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry != null) {
            // Only switches the frame scan off; the entry stays registered so customWatchEnd can
            // still finish it.
            entry.setCustomWatch(true);
            setExtPageUserInfo(activity, info);
        }
    }

    /** The page reports its render: shown (success) or failed. */
    public void customWatchEnd(Activity activity, boolean success, Map<String, String> info) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry == null) {
            return;
        }
        setExtPageUserInfo(activity, info);
        // An error type already on the entry is kept; custom_fail fills only an empty one, and a
        // success leaves it as it is.
        if (!success && TextUtils.isEmpty(entry.getErrorType())) {
            entry.setErrorType("custom_fail");
        }
        // Keyed by the activity, so this ends only an entry stored under the activity's hashCode.
        finish(activity.hashCode(), entry);
    }

    /** What a web page's own render check needs to know of its watch; null when there is none. */
    public JSONObject getH5Options(Activity activity) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry == null) {
            return null;
        }
        try {
            JSONObject options = new JSONObject();
            options.put("startTime", entry.getStartTime());
            options.put("edgeIgnoreTop", entry.getEdgeIgnoreTop());
            options.put("edgeIgnoreBottom", entry.getEdgeIgnoreBottom());
            options.put("pageId", entry.getPageId());
            return options;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Texts that do not count as content (e.g. "loading"); none unless configured. */
    public List<String> getTextWordBlackList() {
        return mTextWordBlackList;
    }

    /**
     * A page or fragment was created. A fragment is watched only when its activity lets fragments
     * be watched, under the activity's key when it covers the activity's own watch.
     */
    public void onHostCreated(Activity activity, Object host, String className, boolean isFragment, boolean autoWatch) {
        if (!isWatchOpen() || activity == null || host == null || isSkipped(host)) {
            return;
        }
        // Plain pages and uncovered fragments use their own hashCode; a covering fragment takes
        // the activity's key and so replaces the activity's entry in begin.
        int key = host.hashCode();
        if (isFragment) {
            // The activity must implement CTUIWatchFragmentConfig and allow fragment watching;
            // otherwise a fragment is not watched.
            if (!(activity instanceof CTUIWatchFragmentConfig) || !((CTUIWatchFragmentConfig) activity).enableFragmentWatch()) {
                return;
            }
            if (((CTUIWatchFragmentConfig) activity).coverWatchingFragment()) {
                key = activity.hashCode();
            }
        }
        // Checked after the key is chosen, so a covering fragment obeys the activity's disabled
        // state.
        if (isDisabled(key)) {
            return;
        }
        WatchEntry entry = newEntry(activity, className);
        entry.setStartTime(System.currentTimeMillis());
        // autoWatch false makes the entry wait for customWatchEnd instead of the frame scan.
        entry.setCustomWatch(!autoWatch);
        begin(activity, key, entry);
    }

    public void onHostResume(Activity activity, Object host, String className) {
        WatchEntry entry = host == null ? null : Watch.getInstance().getCurrentEntry(host.hashCode());
        // Only the first resume is recorded; a page coming back from the background keeps its
        // first time.
        if (entry != null && entry.getResumedTime() == 0) {
            entry.setResumedTime(System.currentTimeMillis());
        }
    }

    /** A page left before showing content: its watch ends as "leave". */
    public void onHostStop(Activity activity, Object host, String className) {
        WatchEntry entry = host == null ? null : Watch.getInstance().getCurrentEntry(host.hashCode());
        // Leaving ends the watch with error type "leave"; after a finish there is nothing left to
        // do here, because finish removes the entry.
        if (entry != null && entry.getFinishTime() == 0) {
            entry.setErrorType("leave");
            finish(host.hashCode(), entry);
        }
    }

    public void onHostDestory(Activity activity, Object host, String className) {
        if (host != null) {
            // Both the entry and the disabled flag are dropped, so nothing under this key outlives
            // the page.
            Watch.getInstance().removeEntry(host.hashCode());
            synchronized (mDisabledPages) {
                mDisabledPages.remove(host.hashCode());
            }
        }
    }

    private boolean isScriptPage(Activity activity) {
        // Reads mConfig without a null check, which relies on init setting the config before it
        // registers the callbacks.
        for (Class<?> crnClass : mConfig.crnBaseClasses) {
            if (crnClass.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSkipped(Object host) {
        // Hosts opt out by implementing CTUIWatchSkipInterface or by carrying the UIWatchIgnore
        // annotation on their class.
        return host instanceof CTUIWatchSkipInterface || host.getClass().isAnnotationPresent(UIWatchIgnore.class);
    }

    private boolean isDisabled(int key) {
        synchronized (mDisabledPages) {
            return mDisabledPages.contains(key);
        }
    }

    private WatchEntry newEntry(Activity activity, String className) {
        WatchEntry entry = new WatchEntry();
        entry.setClassName(className);
        // The page name is the activity's simple class name even for a fragment, while className
        // names the host; setPageName can change it later.
        entry.setPageName(activity.getClass().getSimpleName());
        return entry;
    }

    private void begin(final Activity activity, final int key, final WatchEntry entry) {
        // Registration comes first so the listener's current-entry check passes on the first
        // frame.
        Watch.getInstance().putEntry(key, entry);
        if (mCallback != null) {
            // startCheck is called for every watch begun, custom or not.
            mCallback.startCheck();
        }
        // An activity implementing CTUIWatchScanContentConfig may name a narrower view to scan;
        // when it returns null, the whole decor view is scanned.
        final View content = activity instanceof CTUIWatchScanContentConfig && ((CTUIWatchScanContentConfig) activity).getScanContentView() != null
                ? ((CTUIWatchScanContentConfig) activity).getScanContentView()
                : activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Detaches once the entry has been replaced, removed or finished, so a stale
                // listener never reports.
                if (Watch.getInstance().getCurrentEntry(key) != entry || entry.getFinishTime() != 0) {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                } else if (!entry.isCustomWatch()) {
                    // checkTimes counts the frames scanned: content found on the third pre-draw
                    // gives 3.
                    entry.setCheckTimes(entry.getCheckTimes() + 1);
                    if (hasContent(content)) {
                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                        finish(key, entry);
                    }
                }
                // Returning true never holds back the frame being drawn.
                return true;
            }
        });
    }

    private void finish(int key, WatchEntry entry) {
        // A non-zero finishTime marks an entry as reported, so each entry reaches the callback at
        // most once.
        if (entry.getFinishTime() != 0) {
            return;
        }
        entry.setFinishTime(System.currentTimeMillis());
        Watch.getInstance().removeEntry(key);
        if (mCallback != null) {
            mCallback.callback(entry);
        }
    }

    private boolean hasContent(View view) {
        // A view that is not visible or has a zero size, and so its whole subtree, never counts.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        // Views that Watch.isDirectShowView accepts count as soon as they are visible and sized,
        // before any type check.
        if (Watch.isDirectShowView(view)) {
            return true;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text counts unless it is empty or equals a blacklisted word in full, so "loading..."
            // is not caught by "loading".
            return !TextUtils.isEmpty(text) && !mTextWordBlackList.contains(text.toString());
        }
        if (view instanceof ImageView) {
            // An image counts once it holds any drawable.
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first; the first child with content ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasContent(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
