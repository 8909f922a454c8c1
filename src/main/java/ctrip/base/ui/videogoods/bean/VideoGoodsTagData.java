/*
 * Mutable holder pairing a tag type with the text shown for that tag; both fields start null and
 * change only through the setters, which do no checks.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品，标签数据
 */
public class VideoGoodsTagData {
    private VideoGoodsTagType videoGoodsTagType; // 标签类型
    private String tagContent;  // 标签文字内容

    public VideoGoodsTagType getVideoGoodsTagType() {
        return videoGoodsTagType;
    }

    public void setVideoGoodsTagType(VideoGoodsTagType videoGoodsTagType) {
        this.videoGoodsTagType = videoGoodsTagType;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }
}
