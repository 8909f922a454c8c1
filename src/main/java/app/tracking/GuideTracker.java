/*
 * Logs two events, a picture click at position "2" and a skip at position "1". Each can be logged
 * from an activity or a fragment, and each pair differs only in the builder call that reads the
 * reference info.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

public class GuideTracker {
  public static void trackPictureClick(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("点击图片").buildActPos("2").build());
  }

  /**
   * Same label and position as trackPictureClick, so the two records differ only in the reference
   * info the fragment supplies.
   */
  public static void trackPictureClickFragment(BaseFragment fragment) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("点击图片").buildActPos("2").build());
  }

  public static void trackSkip(BaseActivity activity) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText("点击跳过").buildActPos("1").build());
  }

  public static void trackSkipFragment(BaseFragment fragment) {
    UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("点击跳过").buildActPos("1").build());
  }
}
