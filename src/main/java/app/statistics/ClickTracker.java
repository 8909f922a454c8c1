/*
 * Reports house-page user actions to StatsReporter. Both methods build a UserActionModel from the
 * provider's referring page info, use its house id as the item link, and add the item text and
 * position name.
 */
package app.statistics;

import com.syvero.base.stats.StatsReporter;

import com.syvero.house.publish.post.view.fragment.HouseStatisticsProvider;
import com.syvero.project.useraction.model.UserActionModel;

import java.text.SimpleDateFormat;

public class ClickTracker {
    public static final long serialVersionUID = -5752803234437486914L;
    /**
     * Shared formatters for 24-hour timestamps; exifDateFormat uses colons between the date parts.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * o must be non-null, since its house id is read directly.
     */
    public static void logClick(HouseStatisticsProvider o, String posName, String itemName) {
        StatsReporter.report(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(o)
                .buildActItemLink(o.getStatisticsHouseId())
                .buildActItemText(itemName)
                .buildActPos(posName)
                .build());
    }

    /**
     * Builds the same fields as logClick, so only the posName and itemName passed in differ
     * between the two kinds of record.
     */
    public static void logExposure(HouseStatisticsProvider o, String posName, String itemName) {
        StatsReporter.report(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(o)
                .buildActItemLink(o.getStatisticsHouseId())
                .buildActItemText(itemName)
                .buildActPos(posName)
                .build());
    }
}
