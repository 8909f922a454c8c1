package unnamed;

import app.tracking.ActionTracker;

/** User-action logging of the image viewers: each page change is logged with the screen's reference info. */
public class HouseCancelNavigator {

    public static void track(String logId, String refer, String actPage, String refPage) {
        ActionTracker.SourceTracker.trackSourceAction(null, refer, logId, refPage, actPage, null, null);
    }
}
