package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.syvero.base.stats.StatsReporter;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.statistics.UserActionLogger;

/**
 * Page statistics: which pages are open (by class name, with the time each was entered), how long
 * the current page stays in front, and the page views and clicks of the house publishing pages.
 */
public class PageTracker {
    public static final PageTracker INSTANCE = new PageTracker();

    private final Map<String, Long> openPages = new LinkedHashMap<String, Long>();
    private long resumedAt;

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    /** The current page came to the front: its stay time counts from now. */
    public void onPageResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    /** The current page left the front: logs how long it stayed. */
    public void onPagePause() {
        if (resumedAt > 0) {
            LogUtil.d("PageTracker", "stay " + (SystemClock.elapsedRealtime() - resumedAt) + "ms");
            resumedAt = 0;
        }
    }

    /** A page came to the front: it is recorded as open and reported to the statistics session. */
    public static void onResume(Context page) {
        synchronized (INSTANCE.openPages) {
            if (!INSTANCE.openPages.containsKey(page.getClass().getName())) {
                INSTANCE.openPages.put(page.getClass().getName(), System.currentTimeMillis());
            }
        }
        INSTANCE.onPageResume();
        StatsReporter.onPageResume(page, new HashMap<String, Object>());
    }

    /** The page of this class name closed. */
    public void removePage(String pageName) {
        synchronized (openPages) {
            openPages.remove(pageName);
        }
    }

    /** The house list's "publish a house" button was tapped. */
    public static void trackPostClick(BaseFragment fragment) {
        UserActionLogger.logFragmentEvent(fragment, "1", "发布房屋");
    }

    /** The house list's "drafts" button was tapped. */
    public static void trackDraftClick(BaseFragment fragment) {
        UserActionLogger.logFragmentEvent(fragment, "2", "草稿箱");
    }

    /** A publishing page was viewed for a house (unit id, empty when new), and whether it is complete. */
    public static void trackPage(BaseActivity activity, String pageName, String houseUnitId, boolean completed) {
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemOtherInfo(houseUnitId + "," + completed).buildActItemText("").buildActPos("2").build();
        StatsReporter.report(model);
    }
}
