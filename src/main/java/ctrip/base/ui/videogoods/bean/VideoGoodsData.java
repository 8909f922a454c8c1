/*
 * Model for one goods card: item type, display texts, picture and jump addresses, notice text with
 * its background colour, original and current prices with texts placed before and after the
 * current price, score and sales texts, a tag list, and a start and end time pair. Every field is
 * plain mutable state behind an unchecked setter.
 */
package ctrip.base.ui.videogoods.bean;

import androidx.annotation.ColorInt;

import java.util.List;

public class VideoGoodsData {
    /**
     * Null until set. VideoGoodsItemType.fromValue maps a string to one of its constants and
     * throws for any unknown string.
     */
    private VideoGoodsItemType videoGoodsItemType;
    private String goodsLabel; // eg: 新货推荐
    private String goodsTitle; // 商品标题
    private String goodsSubTitle; // 商品子标题
    private String goodsPictureUrl; // 商品主图
    private String goodsCardNoticeText; // 商品卡片提示，eg: 直播下单更优惠！

    private String goodsNoticeText; // 商品提示文字, eg: “专为你播至15:00”
    /**
     * A packed ARGB colour value, not a resource id. The default of 0 is fully transparent.
     */
    @ColorInt
    private int goodsNoticeBackgroundColor; // 商品提示背景色
    /**
     * Both prices are doubles that default to 0.0. Values such as 0.1 are not exact in binary, so
     * formatting or rounding must happen wherever they are displayed.
     */
    private double goodsOriginalPrice; // 商品原价
    private double goodsCurrentPrice; // 商品现价
    private String startFromText; // 现价前描述，eg: 低价
    private String priceUnit; // 现价后描述, eg: 起

    private String scoreText; // 商品评分, eg: 评分 4.6
    private String salesText; // 商品销量，eg: 已售 128

    private String goodsJumpUrl;
    /**
     * Null unless set. The setter keeps the caller's list itself.
     */
    private List<VideoGoodsTagData> videoGoodsTagDataList; // 视频商品标签
    /**
     * Both times default to 0, and nothing here requires the start to come before the end.
     */
    private long goodsListShowStartTime; // 商品列表展现指定的凸层后的开始时间（毫秒）
    private long goodsListShowEndTime; // 商品列表展现指定凸层后的结束时间（毫秒）

    public VideoGoodsItemType getVideoGoodsItemType() {
        return videoGoodsItemType;
    }

    public void setVideoGoodsItemType(VideoGoodsItemType videoGoodsItemType) {
        this.videoGoodsItemType = videoGoodsItemType;
    }

    public String getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(String goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsSubTitle() {
        return goodsSubTitle;
    }

    public void setGoodsSubTitle(String goodsSubTitle) {
        this.goodsSubTitle = goodsSubTitle;
    }

    public String getGoodsPictureUrl() {
        return goodsPictureUrl;
    }

    public void setGoodsPictureUrl(String goodsPictureUrl) {
        this.goodsPictureUrl = goodsPictureUrl;
    }

    public String getGoodsCardNoticeText() {
        return goodsCardNoticeText;
    }

    public void setGoodsCardNoticeText(String goodsCardNoticeText) {
        this.goodsCardNoticeText = goodsCardNoticeText;
    }

    public String getGoodsNoticeText() {
        return goodsNoticeText;
    }

    public void setGoodsNoticeText(String goodsNoticeText) {
        this.goodsNoticeText = goodsNoticeText;
    }

    public int getGoodsNoticeBackgroundColor() {
        return goodsNoticeBackgroundColor;
    }

    public void setGoodsNoticeBackgroundColor(@ColorInt int goodsNoticeBackgroundColor) {
        this.goodsNoticeBackgroundColor = goodsNoticeBackgroundColor;
    }

    public double getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public void setGoodsOriginalPrice(double goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public double getGoodsCurrentPrice() {
        return goodsCurrentPrice;
    }

    public void setGoodsCurrentPrice(double goodsCurrentPrice) {
        this.goodsCurrentPrice = goodsCurrentPrice;
    }

    public String getStartFromText() {
        return startFromText;
    }

    public void setStartFromText(String startFromText) {
        this.startFromText = startFromText;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getScoreText() {
        return scoreText;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public String getSalesText() {
        return salesText;
    }

    public void setSalesText(String salesText) {
        this.salesText = salesText;
    }

    public String getGoodsJumpUrl() {
        return goodsJumpUrl;
    }

    public void setGoodsJumpUrl(String goodsJumpUrl) {
        this.goodsJumpUrl = goodsJumpUrl;
    }

    public List<VideoGoodsTagData> getVideoGoodsTagDataList() {
        return videoGoodsTagDataList;
    }

    public void setVideoGoodsTagDataList(List<VideoGoodsTagData> videoGoodsTagDataList) {
        this.videoGoodsTagDataList = videoGoodsTagDataList;
    }

    public long getGoodsListShowStartTime() {
        return goodsListShowStartTime;
    }

    public void setGoodsListShowStartTime(long goodsListShowStartTime) {
        this.goodsListShowStartTime = goodsListShowStartTime;
    }

    public long getGoodsListShowEndTime() {
        return goodsListShowEndTime;
    }

    public void setGoodsListShowEndTime(long goodsListShowEndTime) {
        this.goodsListShowEndTime = goodsListShowEndTime;
    }
}
