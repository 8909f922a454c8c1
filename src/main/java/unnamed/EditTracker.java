package unnamed;

import com.syvero.base.stats.StatsReporter;
import com.syvero.project.useraction.model.UserActionModel;

/**
 * Logs the start and the saved end of a house edit page, as the publishing steps log theirs: item
 * text "&lt;action&gt;start" at position 999 and "&lt;action&gt;end" at 1000, linked to the house.
 */
public class EditTracker {

    public static void start(EditTrackable page) {
        report(page, "start", "999");
    }

    public static void finish(EditTrackable page) {
        report(page, "end", "1000");
    }

    private static void report(EditTrackable page, String suffix, String pos) {
        StatsReporter.report(new UserActionModel.UserActionBuilder().buildActPage(page.getPageName())
                .buildActItemText(page.getActionName() + suffix).buildActItemLink(page.getUid())
                .buildActPos(pos).build());
    }
}
