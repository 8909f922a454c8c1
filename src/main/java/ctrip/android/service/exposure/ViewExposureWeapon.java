/*
 * For each activity, addTargetView keeps a list of weakly held views and hooks one pre-draw
 * listener onto the decor view when the first view is added. Each pre-draw runs check, which
 * measures visibility and moves each target from unseen to started to exposed. changeToPage resets
 * those flags, so the same views are reported again for the new page. All state is guarded by the
 * instance lock, and activities are weak keys, so a list can be dropped once its activity is
 * collected.
 */
package ctrip.android.service.exposure;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks views marked with a test id: when at least half of one shows on screen the listener hears
 * onViewStartExposed, and once it stayed shown for EXPOSE_MILLIS, onViewExposed (once per page).
 */
public class ViewExposureWeapon {
    /**
     * Minimum continuous on-screen time, in elapsed-realtime milliseconds, between the start
     * callback and the exposed callback.
     */
    static final long EXPOSE_MILLIS = 500;
    private static final ViewExposureWeapon INSTANCE = new ViewExposureWeapon();

    public interface ViewExposureListener {
        void onViewExposed(ExposureViewInfo info);

        void onViewStartExposed(ExposureViewInfo info);
    }

    private static class Target {
        final WeakReference<View> view;
        final ExposureViewInfo info = new ExposureViewInfo();
        /**
         * started means the view is on screen now and being timed; exposed means onViewExposed was
         * already sent for the current page.
         */
        boolean started;
        boolean exposed;

        Target(View view) {
            this.view = new WeakReference<View>(view);
        }
    }

    private ViewExposureListener listener;
    private final WeakHashMap<Activity, List<Target>> targets = new WeakHashMap<Activity, List<Target>>();
    private final WeakHashMap<Activity, String> pageNames = new WeakHashMap<Activity, String>();

    public static ViewExposureWeapon INSTANCE() {
        return INSTANCE;
    }

    /**
     * Until a listener is set, check returns early and nothing is reported.
     */
    public void init(Application application, ViewExposureListener listener) {
        this.listener = listener;
    }

    /** Tracks view of activity under testId, with its page's info. */
    public synchronized void addTargetView(View view, final Activity activity, String testId, Map<String, String> pageInfo) {
        if (view == null || activity == null) {
            return;
        }
        Target target = new Target(view);
        target.info.testId = testId;
        target.info.pageInfo = pageInfo;
        // The name set by the last changeToPage for this activity, or null if none was set yet.
        target.info.pageName = pageNames.get(activity);
        List<Target> list = targets.get(activity);
        // Only the first view added per activity registers the pre-draw listener, so each activity
        // is checked once per frame however many views it tracks.
        if (list == null) {
            list = new ArrayList<Target>();
            targets.put(activity, list);
            // The listener holds the activity only weakly, so this reference does not keep the
            // activity or its map entry alive.
            final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
            activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Activity host = activityRef.get();
                    if (host != null) {
                        check(host);
                    }
                    // Returning true lets the frame draw; the check only observes.
                    return true;
                }
            });
        }
        list.add(target);
    }

    /** The activity shows another page: its views count as unseen again, under pageName. */
    public synchronized void changeToPage(Activity activity, String pageName) {
        if (activity == null) {
            return;
        }
        pageNames.put(activity, pageName);
        List<Target> list = targets.get(activity);
        if (list != null) {
            for (Target target : list) {
                // Clearing both flags makes the next visible check restart timing and fire both
                // callbacks again.
                target.started = false;
                target.exposed = false;
                target.info.pageName = pageName;
            }
        }
    }

    synchronized void check(Activity activity) {
        List<Target> list = targets.get(activity);
        if (list == null || listener == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Rect rect = new Rect();
        for (Iterator<Target> it = list.iterator(); it.hasNext(); ) {
            Target target = it.next();
            View view = target.view.get();
            if (view == null) {
                // Targets whose view was collected are dropped for good.
                it.remove();
                continue;
            }
            // Shown means at least half the view's area is visible. A 100x200 view (20000) with a
            // 100x100 visible rect gives 10000*2 = 20000 >= 20000, so it is shown; a 100x99 rect
            // gives 19800, so it is not. The long casts keep the products from overflowing int.
            boolean shown = view.isShown() && view.getGlobalVisibleRect(rect)
                    && (long) rect.width() * rect.height() * 2 >= (long) view.getWidth() * view.getHeight()
                    && view.getWidth() > 0 && view.getHeight() > 0;
            if (!shown) {
                // Leaving the screen resets the timing only. exposed stays set, so an exposed view
                // is not reported again until changeToPage.
                target.started = false;
                continue;
            }
            if (!target.started) {
                target.started = true;
                target.info.exposeStartTime = now;
                listener.onViewStartExposed(target.info);
            } else if (!target.exposed && now - target.info.exposeStartTime >= EXPOSE_MILLIS) {
                target.exposed = true;
                target.info.exposeDuration = now - target.info.exposeStartTime;
                listener.onViewExposed(target.info);
            }
        }
    }
}
