/*
 * Reports the end of a post page as a user action through StatsReporter. It takes the reference
 * info from a PageStatsInfo and the page name and link from the caller, rather than from a
 * BaseHousePostFragment as UserActionLogger.logPostEnd does. It writes nothing to the local log.
 */
package app.statistics;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.publishhouse.R;

import app.pagestats.PageStatsInfo;
import com.syvero.base.stats.StatsReporter;
import app.utils.AndroidUtils2;

import java.util.Locale;

public class PostNavLogger {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9113420590542983409L;
    private static final String postNavLabel = AndroidUtils2.getString(R.string.stats_house_page_post_nav);

    public static void logPostNavEnd(PageStatsInfo pageStatsInfo, String pageName, String itemLink, boolean completed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lel/d;Ljava/lang/String;Ljava/lang/String;Z)V", pageStatsInfo, pageName, itemLink, new Boolean(completed));
        } else {
            // Item text is the page name followed by "end", e.g. "photo" gives "photoend". Other
            // info is "1" or "0" from completed, and the position is "1000", matching
            // UserActionLogger.logPostEnd.
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(pageStatsInfo).buildActItemText(String.format(Locale.getDefault(), "%send", pageName)).buildActItemLink(itemLink).buildActItemOtherInfo("" + (completed ? 1 : 0)).buildActPos("1000").build());
        }
    }
}
