/*
 * Comment entry that extends CommonCommentData with its id, the current like state and like count,
 * a commit time kept as a long, and whether the commenter is followed.
 */
package ctrip.base.ui.videogoods.bean;

public class VideoCommentData extends CommonCommentData {
    private String commentId;
    /**
     * The flag and likedCount are separate fields with independent setters, so changing the like
     * state means updating both.
     */
    private boolean isLiked;
    private int likedCount;
    /**
     * Stored as a raw long with no conversion here. It defaults to 0 until set.
     */
    private long commentCommitTime;
    private boolean isUserFollowed;


    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public long getCommentCommitTime() {
        return commentCommitTime;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setCommentCommitTime(long commentCommitTime) {
        this.commentCommitTime = commentCommitTime;
    }

    public boolean isUserFollowed() {
        return isUserFollowed;
    }

    public void setUserFollowed(boolean userFollowed) {
        isUserFollowed = userFollowed;
    }
}
