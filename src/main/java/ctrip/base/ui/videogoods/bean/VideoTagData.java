/*
 * Tag model holding the display text and the address of the page the tag jumps to; both are plain
 * strings that stay null until set.
 */
package ctrip.base.ui.videogoods.bean;

/**
 * 视频商品Tag数据模型
 */
public class VideoTagData {
    private String tagContent; // Tag内容
    private String tagJumpUrl; // Tag跳转页面地址

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getTagJumpUrl() {
        return tagJumpUrl;
    }

    public void setTagJumpUrl(String tagJumpUrl) {
        this.tagJumpUrl = tagJumpUrl;
    }
}
