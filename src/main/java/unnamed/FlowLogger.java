package unnamed;

import com.syvero.base.stats.StatsReporter;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.Date;

/**
 * Steps of a multi-screen flow (such as publishing a house): each step is one user action naming
 * the flow, the action and its stage, with the unit it concerns.
 */
public class FlowLogger {

    public static UserActionModel build(String unitGuid, String flow, String action, String stage) {
        return new UserActionModel.UserActionBuilder().buildActTime(new Date()).buildActPage(flow)
                .buildActPos(action).buildActItemText(stage).buildActItemOtherInfo(unitGuid).build();
    }

    public static void log(UserActionModel step) {
        StatsReporter.report(step);
    }
}
