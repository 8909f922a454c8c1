/*
 * Feed list data: holds the list of video entries on top of the shared list-data base class; the
 * list stays null until it is set.
 */
package ctrip.base.ui.videogoods.bean;

import java.util.List;

/**
 * 视频商品Feed流列表数据
 */
public class VideoGoodsViewListData extends VideoGoodsBaseListData{
    private List<VideoGoodsViewData> videoGoodsViewDataList; // 列表数据数组

    public List<VideoGoodsViewData> getVideoGoodsViewDataList() {
        return videoGoodsViewDataList;
    }

    public void setVideoGoodsViewDataList(List<VideoGoodsViewData> videoGoodsViewDataList) {
        this.videoGoodsViewDataList = videoGoodsViewDataList;
    }
}
