/*
 * Builds UserActionModel records for activities, fragments, page info and house post pages, and
 * sends each one to StatsReporter. Most methods also write the model's toString to LogUtil2 under
 * tag "LogU" with a fixed prefix; logPostStart and logPostEnd report without logging. Methods
 * differ in the reference object given to the builder, the position code and the item text, link
 * and other-info fields. When the static FlashChange hook is set, every method forwards its
 * arguments to it instead.
 */
package app.statistics;

import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import com.syvero.house.publish.post.view.fragment.HouseStatisticsProvider;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import app.pagestats.PageStatsInfo;
import com.syvero.base.stats.StatsReporter;

import java.util.Locale;

public class UserActionLogger {
    public static transient volatile FlashChange $flashChange;
    /**
     * Used only by logProjectFragmentEvent, as the fixed act page.
     */
    private static String pageName = "landlord_calendar";
    public static final long serialVersionUID = -2976173506319712527L;

    /**
     * Position "3" with empty item text and the caller's other info. logActivityInfo builds the
     * same fields with position "2".
     */
    public static void logActivityDetail(BaseActivity baseActivity, String otherInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;)V", baseActivity, otherInfo);
            return;
        }
        // Item text is set to "" rather than left unset.
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActItemOtherInfo(otherInfo).buildActItemText("").buildActPos("3").build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * The caller picks both the position and the item text; no other info or page is set.
     */
    public static <TI> void logActivityEvent(BaseActivity baseActivity, String actPos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, actPos, itemText);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActItemText(itemText).buildActPos(actPos).build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * Position "2"; otherwise built like logActivityDetail.
     */
    public static void logActivityInfo(BaseActivity baseActivity, String otherInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;)V", baseActivity, otherInfo);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActItemOtherInfo(otherInfo).buildActItemText("").buildActPos("2").build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * The only activity variant that sets the act page explicitly. It reports before writing the
     * local log line, the reverse of the other methods.
     */
    public static void logActivityPage(BaseActivity baseActivity, String actPage, String actPos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", baseActivity, actPage, actPos, itemText);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseActivity).buildActPage(actPage).buildActItemText(itemText).buildActPos(actPos).build();
        StatsReporter.report(model);
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
    }

    /**
     * Splits at the last dash: "12-save" gives position "12" and text "save", "a-b-c" gives "a-b"
     * and "c", and "x-" gives "x" and "". Null or dash-free input uses the whole value for both.
     */
    public static void logFragmentAction(BaseFragment baseFragment, String action) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Ljava/lang/String;)V", baseFragment, action);
        } else if (action == null || !action.contains("-")) {
            // A null action reaches here too and is passed on as null for both position and text.
            logFragmentEvent(baseFragment, action, action);
        } else {
            // "pos-text": the part after the last dash is the item text
            logFragmentEvent(baseFragment, action.substring(0, action.lastIndexOf("-")), action.substring(action.lastIndexOf("-") + 1, action.length()));
        }
    }

    /**
     * The fragment is passed to the same buildRefInfoWithBaseActivity call the activity methods
     * use.
     */
    public static void logFragmentEvent(BaseFragment baseFragment, String actPos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Ljava/lang/String;Ljava/lang/String;)V", baseFragment, actPos, itemText);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseFragment).buildActItemText(itemText).buildActPos(actPos).build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * Fragment view record: position "3" with empty item text, like logActivityDetail but without
     * other info.
     */
    public static void logFragmentView(BaseFragment baseFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;)V", baseFragment);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(baseFragment).buildActItemText("").buildActPos("3").build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * The item link is the provider's statistics house id; the position is "2".
     */
    public static void logHouseClick(HouseStatisticsProvider houseStatisticsProvider) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/fragment/b;)V", houseStatisticsProvider);
            return;
        }
        // The provider serves as both the reference source and the link source.
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(houseStatisticsProvider).buildActItemLink(houseStatisticsProvider.getStatisticsHouseId()).buildActItemText("").buildActPos("2").build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * Same as logFragmentEvent, but the reference info comes from a PageStatsInfo.
     */
    public static void logPageEvent(PageStatsInfo pageStatsInfo, String actPos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lel/d;Ljava/lang/String;Ljava/lang/String;)V", pageStatsInfo, actPos, itemText);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(pageStatsInfo).buildActItemText(itemText).buildActPos(actPos).build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * The model is built from the fixed pageName with no reference info call, so only the page,
     * item text and position are set.
     */
    public static <TI> void logProjectFragmentEvent(com.syvero.project.BaseFragment baseFragment, String actPos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseFragment;Ljava/lang/String;Ljava/lang/String;)V", baseFragment, actPos, itemText);
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildActPage(pageName).buildActItemText(itemText).buildActPos(actPos).build();
        LogUtil2.log("LogU", String.format("我真的埋点啦，%s", model.toString()));
        StatsReporter.report(model);
    }

    /**
     * Paired with logPostStart. Item text is the post page name plus "end" and the position is
     * "1000"; the link and completed flag are read from the fragment.
     */
    public static void logPostEnd(BaseHousePostFragment baseHousePostFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/fragment/BaseHousePostFragment;)V", baseHousePostFragment);
        } else {
            // Completed is sent as "1" or "0", e.g. isCompleted() true gives "1".
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(baseHousePostFragment).buildActItemText(String.format(Locale.getDefault(), "%send", baseHousePostFragment.getPostPageName())).buildActItemLink(baseHousePostFragment.getHouseUnitId()).buildActItemOtherInfo("" + (baseHousePostFragment.isCompleted() ? 1 : 0)).buildActPos("1000").build());
        }
    }

    /**
     * Start record: position "999" and item text of the page name plus "start", e.g. "photo" gives
     * "photostart". Link and completed flag are read as in logPostEnd.
     */
    public static void logPostStart(BaseHousePostFragment baseHousePostFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/fragment/BaseHousePostFragment;)V", baseHousePostFragment);
        } else {
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(baseHousePostFragment).buildActItemText(String.format(Locale.getDefault(), "%sstart", baseHousePostFragment.getPostPageName())).buildActItemLink(baseHousePostFragment.getHouseUnitId()).buildActItemOtherInfo("" + (baseHousePostFragment.isCompleted() ? 1 : 0)).buildActPos("999").build());
        }
    }
}
