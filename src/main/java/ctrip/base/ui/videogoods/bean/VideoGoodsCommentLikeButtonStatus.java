package ctrip.base.ui.videogoods.bean;

import java.io.Serializable;

/**
 * The like button of one comment as handed to the operation listener: which comment, where in the
 * list, and its like state and count (the listener writes back the new ones).
 */
public class VideoGoodsCommentLikeButtonStatus implements Serializable {
    private String commentId;
    private int position = -1;
    private boolean checked;
    private int checkedCount;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }
}
