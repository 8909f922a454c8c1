/*
 * Page model for the full goods list. It extends VideoGoodsBaseListData with a title, the goods
 * entries, and settings for the layout used when no goods are mentioned. getEmpty returns an
 * instance whose list is a new empty ArrayList rather than null, so callers can iterate or add to
 * it at once. Every other field keeps its default.
 */
package ctrip.base.ui.videogoods.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoGoodsAllGoodsPageData extends VideoGoodsBaseListData {
    private String pageTitle;

    /**
     * Null on a plain new instance and non-null only via getEmpty or the setter. The setter stores
     * the caller's list as given.
     */
    private List<VideoGoodsData> videoGoodsDataList;

    // 视频提及商品相关配置
    private boolean noMentionedGoods;
    private String noMentionGoodsLayoutDescription; // 无提及描述
    private String noMentionGoodsLayoutSubTitle; // 无提及子标题

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<VideoGoodsData> getVideoGoodsDataList() {
        return videoGoodsDataList;
    }

    public void setVideoGoodsDataList(List<VideoGoodsData> videoGoodsDataList) {
        this.videoGoodsDataList = videoGoodsDataList;
    }


    public boolean isNoMentionedGoods() {
        return noMentionedGoods;
    }

    public void setNoMentionedGoods(boolean noMentionedGoods) {
        this.noMentionedGoods = noMentionedGoods;
    }

    public String getNoMentionGoodsLayoutDescription() {
        return noMentionGoodsLayoutDescription;
    }

    public void setNoMentionGoodsLayoutDescription(String noMentionGoodsLayoutDescription) {
        this.noMentionGoodsLayoutDescription = noMentionGoodsLayoutDescription;
    }

    public String getNoMentionGoodsLayoutSubTitle() {
        return noMentionGoodsLayoutSubTitle;
    }

    public void setNoMentionGoodsLayoutSubTitle(String noMentionGoodsLayoutSubTitle) {
        this.noMentionGoodsLayoutSubTitle = noMentionGoodsLayoutSubTitle;
    }

    /**
     * Only the goods list is filled. The title and the no-mention settings stay null and false.
     */
    public static VideoGoodsAllGoodsPageData getEmpty() {
        VideoGoodsAllGoodsPageData data = new VideoGoodsAllGoodsPageData();
        data.setVideoGoodsDataList(new ArrayList<>());
        return data;
    }
}
