/*
 * Model for one recommended goods card: id, picture address with its width and height, title, jump
 * address, the recommending user's name and avatar, like state and count, and a notice text with
 * an icon address. Every field is plain mutable state behind a getter and setter with no checks.
 */
package ctrip.base.ui.videogoods.bean;

public class VideoGoodsRecommendGoodsItemData {
    private String goodsId;
    private String recommendGoodsPicUrl;
    /**
     * Width and height form a pair from which the picture's proportion can be derived. For
     * example, width 200 and height 300 give a height-to-width ratio of 1.5. Both default to 0,
     * and in float arithmetic dividing by an unset width yields Infinity or NaN.
     */
    private float recommendGoodsPicWidth;
    private float recommendGoodsPicHeight;
    private String recommendGoodsTitle;

    private String jumpUrl;

    private String recommendUserName;
    private String recommendUserAvatar;

    /**
     * The flag and likedCount have independent setters, so changing the like state means updating
     * both.
     */
    private boolean isLiked;
    private int likedCount;
    /**
     * The icon address and the notice text are separate fields and are set independently.
     */
    private String noticeIconUrl;
    private String notice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRecommendGoodsPicUrl() {
        return recommendGoodsPicUrl;
    }

    public void setRecommendGoodsPicUrl(String recommendGoodsPicUrl) {
        this.recommendGoodsPicUrl = recommendGoodsPicUrl;
    }

    public String getRecommendGoodsTitle() {
        return recommendGoodsTitle;
    }

    public void setRecommendGoodsTitle(String recommendGoodsTitle) {
        this.recommendGoodsTitle = recommendGoodsTitle;
    }

    public String getRecommendUserName() {
        return recommendUserName;
    }

    public void setRecommendUserName(String recommendUserName) {
        this.recommendUserName = recommendUserName;
    }

    public String getRecommendUserAvatar() {
        return recommendUserAvatar;
    }

    public void setRecommendUserAvatar(String recommendUserAvatar) {
        this.recommendUserAvatar = recommendUserAvatar;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public String getNoticeIconUrl() {
        return noticeIconUrl;
    }

    public void setNoticeIconUrl(String noticeIconUrl) {
        this.noticeIconUrl = noticeIconUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getRecommendGoodsPicWidth() {
        return recommendGoodsPicWidth;
    }

    public void setRecommendGoodsPicWidth(float recommendGoodsPicWidth) {
        this.recommendGoodsPicWidth = recommendGoodsPicWidth;
    }

    public float getRecommendGoodsPicHeight() {
        return recommendGoodsPicHeight;
    }

    public void setRecommendGoodsPicHeight(float recommendGoodsPicHeight) {
        this.recommendGoodsPicHeight = recommendGoodsPicHeight;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
