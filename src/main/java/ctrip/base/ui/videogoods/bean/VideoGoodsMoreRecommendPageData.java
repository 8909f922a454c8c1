/*
 * Page model for more recommendations. It extends VideoGoodsBaseListData with a title and the
 * recommended items.
 */
package ctrip.base.ui.videogoods.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoGoodsMoreRecommendPageData extends VideoGoodsBaseListData {

    private String pageTitle;
    /**
     * Null on a plain new instance. The setter stores the given list itself.
     */
    private List<VideoGoodsRecommendGoodsItemData> recommendGoodsItemDataList;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<VideoGoodsRecommendGoodsItemData> getRecommendGoodsItemDataList() {
        return recommendGoodsItemDataList;
    }

    public void setRecommendGoodsItemDataList(List<VideoGoodsRecommendGoodsItemData> recommendGoodsItemDataList) {
        this.recommendGoodsItemDataList = recommendGoodsItemDataList;
    }

    /**
     * Gives a fresh empty ArrayList, so callers can iterate or append without a null check. The
     * title stays null.
     */
    public static VideoGoodsMoreRecommendPageData getEmpty() {
        VideoGoodsMoreRecommendPageData data = new VideoGoodsMoreRecommendPageData();
        data.setRecommendGoodsItemDataList(new ArrayList<>());
        return data;
    }
}
