package app.tracking;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.project.useraction.model.UserActionModel;

/**
 * Reports how the home search page returned: with the keyword item picked (its value as other
 * info, none when nothing was picked) or without a result.
 */
public class ResultTracker {
    public static void trackResult(BaseActivity activity, KeywordSearchItem item) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("搜索成功").buildActItemOtherInfo(item == null ? "" : item.value).buildActPos("1").build());
    }

    public static void trackResult(BaseActivity activity) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("搜索失败").buildActPos("2").build());
    }
}
