package unnamed;

import com.syvero.lib.model.SyveroServiceEventBus;

/** Asks the profile screen, through the service bus, to reload the user's summary (its counts). */
public class ProfileDataUtils {

    public static void refresh() {
        SyveroServiceEventBus event = new SyveroServiceEventBus();
        event.setGetUserSummaryInfo(true);
        EventBusHelper.post(event);
    }
}
