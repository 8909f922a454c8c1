package ctrip.base.ui.videogoods.bean;

/** One page of a paged list: which page it is and how many pages there are. */
public class VideoGoodsBaseListData {

    private int pageIndex;
    private int totalPageCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
