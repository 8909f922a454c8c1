package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * The user-action events of the favourites screens (act page "collect"): the tabs, the city and
 * date filters with their dialogs, the house, article and theme rows, and the empty-state actions.
 * Each event carries the control's text and its position code.
 */
public class CityPickerLauncher {
    static final String ACT_PAGE = "collect";

    private static void send(BaseFragment fragment, String itemText, String position, String otherInfo) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
        if (fragment != null) {
            builder.buildRefInfoWithBaseFragment(fragment);
        }
        UserActionTracker.track(builder.buildActPage(ACT_PAGE).buildActItemText(itemText)
                .buildActPos(position).buildActItemOtherInfo(otherInfo).build());
    }

    private static void send(BaseActivity activity, String itemText, String position, String otherInfo) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
        if (activity != null) {
            builder.buildRefInfoWithBaseActivity(activity);
        }
        UserActionTracker.track(builder.buildActPage(ACT_PAGE).buildActItemText(itemText)
                .buildActPos(position).buildActItemOtherInfo(otherInfo).build());
    }

    /** The logged-out page's login button. */
    public static void track(BaseFragment fragment) {
        send(fragment, "登录", "0", null);
    }

    /** A tab of the favourites page (1-based position and its title). */
    public static void track(BaseFragment fragment, int position, String title) {
        send(fragment, title, "tab" + position, null);
    }

    public static void onArticleTabSelected(BaseFragment fragment) {
        send(fragment, "文章", "content1", null);
    }

    public static void onThemeTabSelected(BaseFragment fragment) {
        send(fragment, "主题", "content2", null);
    }

    /** The empty-state action ("去逛逛") of a list; source tells which list. */
    public static void launch(BaseFragment fragment, int source) {
        send(fragment, "去逛逛", "empty" + source, null);
    }

    /** The close button of the city dialog. */
    public static void launch(BaseActivity activity, int source) {
        send(activity, "关闭", "city" + source, null);
    }

    public static void openPicker(BaseFragment fragment, int source) {
        launch(fragment, source);
    }

    public static void trackEmptyClick(BaseFragment fragment, int source) {
        launch(fragment, source);
    }

    public static void trackEmptyAction(BaseFragment fragment, int source) {
        launch(fragment, source);
    }

    /** A theme row (1-based position). */
    public static void logClick(BaseFragment fragment, int position) {
        send(fragment, "主题", "theme" + position, null);
    }

    /** An article row: list, 1-based position, article id. */
    public static void trackClick(BaseFragment fragment, int list, int position, int articleId) {
        send(fragment, "文章", "article" + list + "_" + position, String.valueOf(articleId));
    }

    /** A house row opened (row index, house name and id). */
    public static void logHouseClick(BaseActivity activity, int index, String unitName, String unitId) {
        send(activity, unitName, "house" + index, unitId);
    }

    /** A house removed from or put back in the favourites from its row. */
    public static void logFavouriteAction(BaseActivity activity, int index, String unitName, String unitId) {
        send(activity, unitName, "collect" + index, unitId);
    }

    public static void trackCityOpen(BaseFragment fragment) {
        send(fragment, "城市", "city", null);
    }

    public static void trackCitySelected(BaseFragment fragment, String cityName, int source) {
        send(fragment, cityName, "city" + source, null);
    }

    public static void trackCityCancel(BaseActivity activity, int source) {
        send(activity, "全部城市", "city" + source, null);
    }

    public static void trackDateOpen(BaseFragment fragment) {
        send(fragment, "日期", "date", null);
    }

    public static void trackDateSelected(BaseFragment fragment, String dates, int source) {
        send(fragment, dates, "date" + source, null);
    }

    /** The date dialog's buttons: 1 confirm, 2 clear. */
    public static void onDateDialogAction(BaseActivity activity, int action) {
        send(activity, action == 1 ? "确定" : "清空", "date_dialog" + action, null);
    }
}
