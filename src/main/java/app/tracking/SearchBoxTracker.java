/*
 * Records search-box events for one page. The constructor fixes the activity and a page name, and
 * every method tags its event with both before adding label text, a position and, for some
 * methods, a link or extra info. Positions encode which control was used; history and suggestion
 * rows append list indexes to a prefix. As in the other trackers, a non-null static $flashChange
 * takes the call and tracking is skipped.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

public class SearchBoxTracker {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -773115765239637791L;
    private BaseActivity activity;
    private String pageName;

    public SearchBoxTracker(BaseActivity context, boolean isKeyword) {
        activity = context;
        // The flag only picks the page tag: true gives "search_keyword" and false gives
        // "search_unit_list"; it is not stored otherwise.
        pageName = isKeyword ? "search_keyword" : "search_unit_list";
    }

    public void trackSearchBoxClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText("搜索框点击").buildActPos("1").build());
    }

    public void trackSearchCancel(String _cityId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Cancel and clear share one shape and differ only in label and in position, "2-1"
            // versus "2-2"; the city id goes into the other-info field as given.
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, _cityId);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText("取消").buildActItemOtherInfo(_cityId).buildActPos("2-1").build());
    }

    public void trackSearchClear(String _cityId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, _cityId);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText("清空").buildActItemOtherInfo(_cityId).buildActPos("2-2").build());
    }

    /**
     * All four values come from the caller unchanged, so here the position format is up to the
     * caller, unlike the history and suggestion methods, which build it themselves.
     */
    public void trackSearchResultClick(String text, String link, String pos, String otherInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, text, link, pos, otherInfo);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText(text).buildActItemLink(link).buildActPos(pos).buildActItemOtherInfo(otherInfo).build());
    }

    public void trackSearchHistoryItem(int pos, String text, String link) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)V", this, new Integer(pos), text, link);
            return;
        }
        // pos is appended as it is, not shifted to one-based: pos 2 gives "4-2" and pos 0 gives
        // "4-0".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText(text).buildActItemLink(link).buildActPos("4-" + String.valueOf(pos)).build());
    }

    public void trackClearHistory() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Within this class every dispatch key differs by letter or by parameter signature, as
            // with b.()V here beside b.(Ljava/lang/String;)V in trackSearchClear.
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText("搜索历史清除按钮").buildActPos("5").build());
    }

    public void trackSearchSuggestItem(int pos, int subPos, String text, String link) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(IILjava/lang/String;Ljava/lang/String;)V", this, new Integer(pos), new Integer(subPos), text, link);
            return;
        }
        // The two indexes are joined with dashes, again unshifted: pos 1 with subPos 3 gives
        // "6-1-3".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage(pageName).buildActItemText(text).buildActItemLink(link).buildActPos("6-" + String.valueOf(pos) + "-" + String.valueOf(subPos)).build());
    }

}
