/*
 * Like-button state for one recommended item. It adds the item's id and its list position to the
 * checked flag and count inherited from VideoGoodsOperationButtonStatus.
 */
package ctrip.base.ui.videogoods.bean;

public class VideoGoodsMoreRecommendItemLikeButtonStatus extends VideoGoodsOperationButtonStatus {

    private String recommendItemId;
    /**
     * An int index that defaults to 0 until set.
     */
    private int position;

    public String getRecommendItemId() {
        return recommendItemId;
    }

    public void setRecommendItemId(String recommendItemId) {
        this.recommendItemId = recommendItemId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
