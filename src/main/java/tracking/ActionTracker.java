package tracking;

import com.syvero.base.stats.StatsReporter;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.Date;

/** Statistics of the discovery screens: a favourite added (article, topic or house). */
public class ActionTracker {

    public static void track() {
        StatsReporter.report(new UserActionModel.UserActionBuilder().buildActTime(new Date()).buildActItemText("收藏").build());
    }
}
