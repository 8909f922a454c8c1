/*
 * Builds user-action events for the search result and filter screens and sends them through
 * UserActionTracker, each tagged with the wrapped activity's reference info. Page names switch
 * between haiwai_unit_list and unit_list on the overseas flag. Positions follow codes such as 7-n
 * and 10-n-1. Ranking clicks also attach a summary of the current search, read from the
 * SearchConditionHolder singleton. trackFilterSelection maps filter names to fixed indexes before
 * delegating to trackFilterClick.
 */
package app.tracking;

import android.text.TextUtils;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;
import app.search.SearchConditionHolder;

public class SearchTracker {

    /**
     * Supplies the reference info for every event and is held for the tracker's lifetime.
     */
    private BaseActivity activity;

    public SearchTracker(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 搜索结果页页面点击
     */
    public void trackItemClick(String abtest, String searchCondition, boolean overseas) {
        // searchCondition goes straight into the position field and abtest into the item text.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage(overseas ? "haiwai_unit_list" : "unit_list")
                .buildActItemText(abtest)
                .buildActPos(searchCondition)
                .build());
    }

    /**
     * 搜索 - 搜索结果 - 榜单 - 点击
     *
     * @param rankingName 榜单名称
     * @param index       排序项索引
     * @param overseas    是否是海外页面
     */
    public void trackRankingClick(String rankingName, int index, int linkIndex, boolean overseas) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage(overseas ? "haiwai_unit_list" : "unit_list")
                .buildActItemText("榜单:" + rankingName)
                .buildActPos(String.format("10-%d-1", index + 1))
                .buildActItemLink("榜单" + linkIndex)
                .buildActItemOtherInfo(getSearchConditionText())
                .build());
    }

    /**
     * A keyword selection wins and yields desName:label. Otherwise city and destination are
     * joined: a city with a destination label gives name:label, a city alone gives name:, and
     * neither gives an empty string.
     */
    public String getSearchConditionText() {
        StringBuilder search = new StringBuilder();

        SearchConditionHolder filter = SearchConditionHolder.getInstance();

        // Reads the shared holder state at call time, so the text reflects the current search
        // rather than the search when the tracker was built.
        KeywordSearchItem keywordItem = filter.getKeywordSearchItem();
        if (keywordItem != null) {
            String desName = keywordItem.desName;
            String label = keywordItem.label;
            search.append(desName).
                    append(":").
                    append(label);
        } else {
            SearchUnitSelection desItem = filter.getSearchUnitSelection();
            CityModel city = filter.getCity();
            if (city != null) {
                search.append(city.getName());
                search.append(":");
            }
            if (desItem != null) {
                search.append(desItem.label);
            }
        }
        return search.toString();
    }

    /**
     * 搜索 - 搜索结果 - 筛选项
     *
     * @param condition 筛选条件
     * @param index     筛选条件索引
     * @param overseas  是否是海外页面
     */
    public void trackFilterClick(String condition, String abtest, int index, boolean overseas) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage(overseas ? "haiwai_unit_list" : "unit_list")
                .buildActItemText(condition + "-" + abtest)
                .buildActPos(String.format("7-%d", index + 1))
                .build());
    }

    /**
     * 筛选
     */
    public void trackFilterSelection(String condition, String abtest, int index, int fromPage, boolean overseas) {
        // 按筛选条件名称修正位置索引
        if (!TextUtils.isEmpty(condition)) {
            // The first matching keyword wins, so the order of these checks matters. For example,
            // a condition containing 级 sets index 13, which trackFilterClick reports as 7-14.
            // Unmatched names keep the caller's index.
            if (condition.contains("户型")) {
                index = 5;
            } else if (condition.contains("配套")) {
                index = 9;
            } else if (condition.contains("房型")) {
                index = 10;
            } else if (condition.contains("级")) {
                index = 13;
            } else if (condition.contains("推荐")) {
                index = 14;
            } else if (condition.contains("特色")) {
                index = 15;
            } else if (condition.contains("优惠")) {
                index = 16;
            }
        }
        trackFilterClick(condition, abtest, index, overseas);
    }

    /**
     * 7-2：搜索：清空条件
     */
    public void trackClearConditions() {
        // The clear, confirm, price and distance events set no page name, only a fixed position.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("清空条件")
                .buildActPos("7-2")
                .build());
    }

    /**
     * 7-3：搜索：确认查看
     */
    public void trackConfirmView() {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("确认查看")
                .buildActPos("7-3")
                .build());
    }

    /**
     * 7-4：搜索：价格区间选择
     */
    public void trackPriceRangeSelect(String abtest) {
        // abtest is appended to the label text rather than sent as its own field.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("价格区间选择：" + abtest)
                .buildActPos("7-4")
                .build());
    }

    /**
     * 7-11：搜索 - 筛选 - 距离
     */
    public void trackDistanceSelect(String abtest) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("距离：" + abtest)
                .buildActPos("7-11")
                .build());
    }

    /**
     * 分页的点击
     */
    public void trackPageItemClick(String title, String pos, boolean overseas) {
        // pos is passed through unchanged, unlike the formatted positions above.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage(overseas ? "haiwai_unit_list" : "unit_list")
                .buildActItemText(title)
                .buildActPos(pos)
                .build());
    }

}
