/*
 * Sends one user-action event for each splash ad action. Each event carries the activity's
 * reference info, a fixed item text and a position: 1 for skipping the ad, 2 for opening it.
 */
package unnamed;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

/** User actions of the splash ad: skip it, or open its link. */
public class SplashTracker {
  public static void trackSkip(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("点击跳过").buildActPos("1").build());
  }

  public static void trackJump(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("点击进入广告").buildActPos("2").build());
  }
}
