package ctrip.base.ui.videoplayer.widget.gallery;

import java.io.Serializable;

/**
 * The author shown over a gallery video (avatar, badge, name, text and its colours as "#RRGGBB" or
 * "#AARRGGBB", profile link, follow button title) and its praise
 * state: 0 hides the praise button, 2 liked, else not liked; the count is shown as given.
 */
public class GalleryUserInformation implements Serializable {
    private String avatarUrl;
    private String vFlagUrl;
    private String name;
    private String content;
    private String avatarJumpUrl;
    private String contentColor;
    private String contentBgColor;
    private String attentionTitle;
    private int praise;
    private String priseCount;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getVFlagUrl() {
        return vFlagUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarJumpUrl() {
        return avatarJumpUrl;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getContentBgColor() {
        return contentBgColor;
    }

    public String getAttentionTitle() {
        return attentionTitle;
    }

    public void setAttentionTitle(String attentionTitle) {
        this.attentionTitle = attentionTitle;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getPriseCount() {
        return priseCount;
    }

    public void setPriseCount(String priseCount) {
        this.priseCount = priseCount;
    }
}
