/*
 * Logs four click events on one activity screen. Each builds a UserActionModel from the activity's
 * reference info, a fixed label and a fixed position from 1 to 4, then hands it to
 * UserActionTracker.track.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

public class AccountTracker {
  /**
   * The four methods differ only in label and position, so a new event here needs a position not
   * yet taken; 1 to 4 are in use.
   */
  public static void trackCallFailed(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("电话获取失败").buildActPos("4").build());
  }

  public static void trackClose(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("关闭").buildActPos("3").build());
  }

  public static void trackGetCode(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("获取号码").buildActPos("2").build());
  }

  public static void trackModifyPassword(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("修改号码").buildActPos("1").build());
  }
}
