/*
 * A plain holder of four strings, each read and written through its own getter and setter with no
 * checks, so any field left unset reads as null.
 */
package ctrip.base.ui.videogoods.bean;

/** What every comment-like item (comment, barrage, bubble) shows: who wrote it, their tag icon, and the text. */
public class CommonCommentData {

    /**
     * The setters store whatever they get, including null or empty text, so code that shows these
     * values must handle both.
     */
    private String userName;
    private String userAvatarUrl;
    private String tagIconUrl;
    private String commentContent;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getTagIconUrl() {
        return tagIconUrl;
    }

    public void setTagIconUrl(String tagIconUrl) {
        this.tagIconUrl = tagIconUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
