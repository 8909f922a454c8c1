/*
 * Comment-list page data: a title plus the list of comment entries, on top of the shared list-data
 * base class. getEmpty yields a page whose list is non-null, so callers can iterate it without a
 * null check.
 */
package ctrip.base.ui.videogoods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频商品，评论弹窗列表，数据
 */
public class VideoGoodsVideoCommentPageData extends VideoGoodsBaseListData {
    private String pageTitle; // 列表标题
    private List<VideoCommentData> videoCommentDataList; // 评论对象列表

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<VideoCommentData> getVideoCommentDataList() {
        return videoCommentDataList;
    }

    public void setVideoCommentDataList(List<VideoCommentData> videoCommentDataList) {
        this.videoCommentDataList = videoCommentDataList;
    }

    /**
     * 空数据项
     */
    public static VideoGoodsVideoCommentPageData getEmpty() {
        // Builds a fresh instance on each call; the title stays null and only the list is set up,
        // so the result holds zero comments rather than a null list.
        VideoGoodsVideoCommentPageData data = new VideoGoodsVideoCommentPageData();
        data.setVideoCommentDataList(new ArrayList<VideoCommentData>());
        return data;
    }
}
