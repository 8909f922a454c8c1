package unnamed;

import com.syvero.hotel.base.BaseFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * User-action logging of the villa theme list, the overseas search result and filter screens,
 * and the house publishing check-in page. Each click is logged with the page's ref info, the
 * item text and its position ("group-index" where the page has several groups).
 */
public class TrackingHelper {

    // ---- villa channel ----

    public static void trackThemeClick(BaseFragment fragment, String themeName, String themeId, int position) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment)
                .buildActItemText(themeName).buildActItemLink(themeId).buildActPos(String.valueOf(position + 1)).build());
    }

    // ---- overseas search result ----

    public static void trackUnitClick(BaseActivity activity, String unitName, long unitId, int position) {
        track(activity, unitName, "3-" + (position + 1), String.valueOf(unitId));
    }

    public static void trackBackClick(BaseActivity activity) {
        track(activity, "返回", "1", null);
    }

    public static void trackSearchClick(BaseActivity activity) {
        track(activity, "搜索", "2", null);
    }

    public static void trackHotFilterClick(BaseActivity activity, int position, String label) {
        track(activity, label, "4-" + (position + 1), null);
    }

    // ---- overseas filters ----

    public static void trackSearchBarClick(BaseActivity activity) {
        track(activity, "搜索框", "5-1", null);
    }

    public static void trackSearchCancelClick(BaseActivity activity) {
        track(activity, "取消", "5-2", null);
    }

    public static void trackResetClick(BaseActivity activity) {
        track(activity, "重置", "5-3", null);
    }

    public static void trackSearchResultClick(BaseActivity activity, int position, String label) {
        track(activity, label, "5-4-" + (position + 1), null);
    }

    /** A row of the 1st, 2nd or 3rd area column; the deeper indexes are -1 when that column was not reached. */
    public static void trackAreaItemClick(BaseActivity activity, int first, int second, int third, String label) {
        StringBuilder pos = new StringBuilder("6-").append(first + 1);
        if (second >= 0) {
            pos.append('-').append(second + 1);
        }
        if (third >= 0) {
            pos.append('-').append(third + 1);
        }
        track(activity, label, pos.toString(), null);
    }

    public static void trackSortClick(BaseActivity activity, int sortIndex, String label) {
        track(activity, label, "7-" + sortIndex, null);
    }

    // ---- house publishing: check-in page ----

    /** The page is the publishing screen (any BaseActivity); others are logged without ref info. */
    public static void trackBack(Object page) {
        track(page instanceof BaseActivity ? (BaseActivity) page : null, "返回", "1", null);
    }

    public static void trackSave(BaseActivity activity) {
        track(activity, "保存", "2", null);
    }

    public static void trackGuestRequire(BaseActivity activity) {
        track(activity, "入住要求", "3", null);
    }

    public static void trackAdditionalRequest(BaseActivity activity) {
        track(activity, "额外要求", "4", null);
    }

    public static void trackPublish(BaseActivity activity) {
        track(activity, "发布", "5", null);
    }

    public static void trackCheckinMode(BaseActivity activity) {
        track(activity, "入住方式", "6", null);
    }

    /** The house's place in the merchant's tree: store, tavern, unit and group ids. */
    public static void logPosition(String storeGuid, String tavernGuid, String unitGuid, String groupGuid) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPage("house_position")
                .buildActItemOtherInfo(storeGuid + "|" + tavernGuid + "|" + unitGuid + "|" + groupGuid).build());
    }

    private static void track(BaseActivity activity, String text, String pos, String link) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder();
        if (activity != null) {
            builder.buildRefInfoWithBaseActivity(activity);
        }
        UserActionTracker.track(builder.buildActItemText(text).buildActPos(pos).buildActItemLink(link).build());
    }
}
