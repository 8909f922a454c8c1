/*
 * Reports five click events on a fragment screen. Each builds a record from the fragment's
 * reference info, a fixed label and a position, then passes it to StatsReporter.report. Positions
 * 1 to 4 are fixed, and the fifth event, for article cards, carries an index.
 */
package app.tracking;

import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

/**
 * This reports through stats.StatsReporter with the com.syvero.project builder and the libs view fragment type,
 * not the analytics.UserActionTracker path used by the other trackers.
 */
public class HostPublishTracker {
  /**
   * The position is "5-" plus the card position unchanged, so position 0 gives "5-0" and position
   * 3 gives "5-3". Whether the count starts at zero or one is up to the caller.
   */
  public static void trackArticleCard(BaseFragment fragment, int position) {
    com.syvero.base.stats.StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("文章卡片").buildActPos("5-" + position).build());
  }

  public static void trackDrafts(BaseFragment fragment) {
    com.syvero.base.stats.StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("草稿箱").buildActPos("4").build());
  }

  public static void trackGoLook(BaseFragment fragment) {
    com.syvero.base.stats.StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("去看看").buildActPos("3").build());
  }

  public static void trackGoPublish(BaseFragment fragment) {
    com.syvero.base.stats.StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("去发布").buildActPos("2").build());
  }

  public static void trackReturn(BaseFragment fragment) {
    com.syvero.base.stats.StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment).buildActItemText("返回").buildActPos("1").build());
  }
}
