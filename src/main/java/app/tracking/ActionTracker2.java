/*
 * Reports one user action to StatsReporter, built from the activity's reference info, the item
 * text and the position string; ActionSender offers only this static send method.
 */
package app.tracking;

import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import com.syvero.base.stats.StatsReporter;

/**
 * 文件描述：埋点工具类
 */
public final class ActionTracker2 {

    /**
     * 只提供发送方法
     */
    public static final class ActionSender {

        public static void trackAction(BaseActivity activity, String pos, String text) {
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(activity)
                    .buildActItemText(text)
                    .buildActPos(pos)
                    .build());
        }
    }

}
