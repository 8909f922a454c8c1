/*
 * Receives every activity's lifecycle once registered on the application. Create times are keyed
 * by activity instance and consumed at the first resume, so only that resume reports page timing.
 * A count of started activities detects returns from the background, but warm starts are armed
 * only after the cold start has been reported. FrameMonitor is sampled at each resume and each
 * pause, and only the pause sample is reported.
 */
package pagemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.syvero.libs.page.tracker.PageIdentity;
import com.syvero.libs.page.tracker.PageTrackerPlugin;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;

import framemonitor.FrameMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Times each activity from create to its first resume (presentDuration) and to its first drawn
 * layout (loadDuration), samples its frame rate from resume to pause, and times the app's start up
 * to the page the identity names: a cold start once a process, a warm start each time the app
 * comes back from the background. Everything goes to the plugin's listener.
 */
public class PageMonitor implements Application.ActivityLifecycleCallbacks {
    private final PageIdentity identity;
    private final PageTrackerPlugin.PerfListener listener;
    /**
     * Holds activity references until their first resume or their destroy; unregister clears
     * whatever remains.
     */
    private final Map<Activity, Long> createTimes = new HashMap<>();
    private boolean coldStartReported;
    private int startedCount;
    private long foregroundTime;
    private boolean warmStartPending;

    public PageMonitor(PageIdentity identity, PageTrackerPlugin.PerfListener listener) {
        this.identity = identity;
        this.listener = listener;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Application app) {
        app.unregisterActivityLifecycleCallbacks(this);
        createTimes.clear();
    }

    private boolean isIdentityPage(Activity activity) {
        String name = activity.getClass().getSimpleName();
        return name.equals(identity.getPageName()) || identity.matchesAlias(name);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createTimes.put(activity, SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count goes from 0 to 1 when an activity starts after all were stopped. Before the
        // cold start is reported this only counts, so the launch itself is never taken as a warm
        // start.
        if (startedCount++ == 0 && coldStartReported) {
            foregroundTime = SystemClock.elapsedRealtime();
            warmStartPending = true;
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        final String pageName = activity.getClass().getSimpleName();
        // remove means a later resume of the same instance finds null and reports no page timing.
        final Long created = createTimes.remove(activity);
        final long now = SystemClock.elapsedRealtime();
        // The returned sample is ignored here; the sample taken at pause is the one reported.
        FrameMonitor.getInstance().takeSample();
        if (created != null) {
            final PageTrackerModel page = new PageTrackerModel();
            page.presentDuration = now - created;
            // The runnable runs after the work already queued on the decor view. For example,
            // created at 1000, resumed at 1300 and run at 1450 gives presentDuration 300 and
            // loadDuration 450.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    page.loadDuration = SystemClock.elapsedRealtime() - created;
                    listener.reportPageTrack(pageName, page);
                }
            });
        }
        if (!isIdentityPage(activity)) {
            return;
        }
        // The first resume of the identity page in the process is the cold start, measured from
        // the listener's attach and onCreate-end times.
        if (!coldStartReported) {
            coldStartReported = true;
            AppTrackerModel app = new AppTrackerModel();
            app.firstStartup = true;
            app.initTime = listener.getInitTime2();
            app.buildTime = listener.getBuildTime2();
            app.appLoadTime = now - listener.getAttachTime();
            app.firstActivityLoadTime = now - listener.getOnCreateEndTime2();
            // created is null when the identity page resumes again without being recreated, and 0
            // is reported then.
            app.activityLoadTime = created == null ? 0 : now - created;
            listener.reportAppTrack(pageName, app);
        } else if (warmStartPending) {
            warmStartPending = false;
            AppTrackerModel app = new AppTrackerModel();
            app.isWarm = true;
            app.hotLoadTime = now - foregroundTime;
            app.activityLoadTime = created == null ? 0 : now - created;
            listener.reportAppTrack(pageName, app);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FPSTrackerModel fps = FrameMonitor.getInstance().takeSample();
        if (fps != null) {
            listener.reportFpsTrack(activity.getClass().getSimpleName(), fps);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when stops outnumber the starts seen, such as for
        // activities started before register.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the time of an activity destroyed before it ever resumed, so its entry does not
        // stay in the map.
        createTimes.remove(activity);
    }
}
