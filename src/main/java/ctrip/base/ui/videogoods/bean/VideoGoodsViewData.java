/*
 * Bean for one feed video whose fields are set and read through paired accessors with no logic
 * between them. Objects and lists start null and numbers zero until set. The lists are stored and
 * returned as the same references, so a caller that edits a returned list changes this object's
 * data.
 */
package ctrip.base.ui.videogoods.bean;

import java.util.List;

/** One video of the video-goods feed: the video, its host, the goods shown with it, and its like/collect/comment state. */
public class VideoGoodsViewData {

    private String videoId;
    private String videoUrl;
    private String coverImgUrl;
    private String videoDescription;
    private String recommendTitle;
    /**
     * Host, position and bubble data are nested objects held by reference, and each stays null
     * when never set.
     */
    private HostData hostData;
    private PositionData positionData;
    private BubbleData bubbleData;
    /**
     * Either list may be null rather than empty when never set, so a null-and-empty check such as
     * VideoGoodsCommonUtil.isListEmpty covers both cases.
     */
    private List<BarrageData> barrageDataList;
    private List<VideoGoodsData> videoGoodsList;
    /**
     * Kept apart from videoGoodsList and not worked out from its size, so the two may differ, for
     * example 12 here with 3 goods in the list.
     */
    private int allGoodsCount;
    /**
     * Each flag and its count are set separately and no setter adjusts the other, so a like must
     * update both, for example liked to true and likedCount from 10 to 11.
     */
    private boolean liked;
    private int likedCount;
    private boolean collected;
    private int collectedCount;
    /**
     * Counts are plain ints with no lower bound check; VideoGoodsCommonUtil.formatOperationCount
     * shows 12345 as 1.2w.
     */
    private int commentCount;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public HostData getHostData() {
        return hostData;
    }

    public void setHostData(HostData hostData) {
        this.hostData = hostData;
    }

    public PositionData getPositionData() {
        return positionData;
    }

    public void setPositionData(PositionData positionData) {
        this.positionData = positionData;
    }

    public BubbleData getBubbleData() {
        return bubbleData;
    }

    public void setBubbleData(BubbleData bubbleData) {
        this.bubbleData = bubbleData;
    }

    public List<BarrageData> getBarrageDataList() {
        return barrageDataList;
    }

    public void setBarrageDataList(List<BarrageData> barrageDataList) {
        this.barrageDataList = barrageDataList;
    }

    public List<VideoGoodsData> getVideoGoodsList() {
        return videoGoodsList;
    }

    public void setVideoGoodsList(List<VideoGoodsData> videoGoodsList) {
        this.videoGoodsList = videoGoodsList;
    }

    public int getAllGoodsCount() {
        return allGoodsCount;
    }

    public void setAllGoodsCount(int allGoodsCount) {
        this.allGoodsCount = allGoodsCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCollectedCount() {
        return collectedCount;
    }

    public void setCollectedCount(int collectedCount) {
        this.collectedCount = collectedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
