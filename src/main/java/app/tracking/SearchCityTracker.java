/*
 * Records city-search events, each tagged with the page "search_city" and with reference info from
 * the activity passed to the constructor. Positions group the screen into sections with a numbered
 * prefix. Methods that receive a zero-based index add one before formatting, so the first row is
 * 1. Link fields are built with ActItemLink, either from a suggestion object or from
 * application-wide location values read at call time. Each method first hands the call to the
 * static $flashChange field when it is set and then returns without tracking.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.useraction.model.ActItemLink;
import com.syvero.project.useraction.model.UserActionModel;

public class SearchCityTracker {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4230914998394443296L;
    /**
     * Set only by the constructor; every method reads it for the reference info.
     */
    private BaseActivity activity;

    public SearchCityTracker(BaseActivity context) {
        activity = context;
    }

    // 选择城市点击打点
    public void trackCitySelected(String clickItem) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, clickItem);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(clickItem)
                .buildActPos("4-6")
                .buildActPage("search_city").build());
    }

    // 查询城市列表里的item点击打点
    public void trackSuggestClick(String districtType, String districtName, KeywordSearchSuggest suggest, int locationZeroIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggest;I)V", this, districtType, districtName, suggest, new Integer(locationZeroIndex));
            return;
        }
        // The index is shifted to one-based, so locationZeroIndex 0 gives "3-1" and 4 gives "3-5".
        // The district type goes into other info, and the suggestion becomes the link through
        // ActItemLink.toString().
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText
                (districtName).buildActPos(String.format("3-%d", locationZeroIndex + 1)).buildActPage("search_city").
                buildActItemLink(new ActItemLink(suggest).toString()).buildActItemOtherInfo(districtType).build());
    }

    // 查询城市列表里的item子item点击打点
    public void trackSuggestSubClick(String districtType, String districtName, KeywordSearchSuggest suggest, int locationZeroIndex, int locationOneIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggest;II)V", this, districtType, districtName, suggest, new Integer(locationZeroIndex), new Integer(locationOneIndex));
            return;
        }
        // Both indexes are shifted by one, so row 0, child 2 gives "3-1-3"; this keeps sub-items
        // under the same "3" prefix as trackSuggestClick.
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText
                (districtName).buildActPage("search_city").buildActPos(String.format("3-%d-%d", locationZeroIndex + 1, locationOneIndex + 1)).
                buildActItemLink(new ActItemLink(suggest).toString()).buildActItemOtherInfo(districtType).build());
    }

    // 国内列表第一个定位，点击打点
    public void trackDomesticCityLocate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        // The link is built from static application state at the moment of the click: the local
        // city id, the SyveRo suggestion type, the LOCATION label type and the lat/lon
        // description. Whatever values are held there at that time are recorded.
        ActItemLink actItemLink = new ActItemLink(
                SyveRoApplication.mLocalCityID,
                KeywordSearchSuggest.EnumKeywordSuggestType.SyveRo.value,
                EnumSearchLabelType.LOCATION.getValue(),
                SyveRoApplication.getLatLonDesc());
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("国内").buildActPage("search_city").buildActItemLink(actItemLink.toString()).buildActPos("4-1").build());
    }

    // 国内列表第一个定位，列表请求点击打点
    public void trackDomesticCityNearby() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Same link and label as trackDomesticCityLocate; only the position, "4-2" instead of
        // "4-1", tells the two events apart.
        ActItemLink actItemLink = new ActItemLink(
                SyveRoApplication.mLocalCityID,
                KeywordSearchSuggest.EnumKeywordSuggestType.SyveRo.value,
                EnumSearchLabelType.LOCATION.getValue(),
                SyveRoApplication.getLatLonDesc());
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("国内").
                        buildActItemLink(actItemLink.toString()).buildActPage("search_city").buildActPos("4-2").build());
    }

    // 列表历史记录item点击打点
    public void trackHistoryItem(String text, int pos) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;I)V", this, text, new Integer(pos));
            return;
        }
        // pos is zero-based, so the third history row, pos 2, becomes "4-3-3".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActItemText(text)
                .buildActPage("search_city").buildActPos(String.format("4-3-%d", pos + 1)).build());
    }

    // 国内头处点击打点
    public void trackDomesticTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("国内").buildActPos("4-4").buildActPage("search_city").build());
    }

    // 国内点击打点
    public void trackHotItem(String districtName, int locationZeroIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/lang/String;I)V", this, districtName, new Integer(locationZeroIndex));
            return;
        }
        // locationZeroIndex 0 becomes "4-5-1", placing these rows under the same "4" prefix as the
        // domestic tab at "4-4".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(districtName).buildActPos(String.format("4-5-%d", locationZeroIndex + 1))
                .buildActPage("search_city").build());
    }

    // 国外点击打点
    public void trackPopularItem(String districtName, int locationZeroIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Ljava/lang/String;I)V", this, districtName, new Integer(locationZeroIndex));
            return;
        }
        // This uses the "5" prefix shared with trackOverseasTab and trackOverseasItem, not the "4"
        // prefix; index 2 gives "5-3-3".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(districtName).buildActPos(String.format("5-3-%d", locationZeroIndex + 1))
                .buildActPage("search_city").build());
    }

    public void trackOverseasTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        // The tab event has no index and the fixed position "5-4"; the overseas rows below follow
        // as "5-5-n".
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("海外").buildActPos("5-4")
                .buildActPage("search_city").build());
    }

    public void trackOverseasItem(String overseasCityName, int zeroIndexLocation) {
        FlashChange flashChange = $flashChange;
        // Keys in this class pair the letters a to d with different signatures, so d.()V belongs
        // to trackOverseasTab and d.(Ljava/lang/String;I)V to this method.
        if (flashChange != null) {
            flashChange._access$dispatch("d.(Ljava/lang/String;I)V", this, overseasCityName, new Integer(zeroIndexLocation));
            return;
        }
        // zeroIndexLocation 0 gives "5-5-1"; the city name goes into the item text unchanged.
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(overseasCityName).buildActPos(String.format("5-5-%d", zeroIndexLocation + 1))
                .buildActPage("search_city").build());
    }

}
