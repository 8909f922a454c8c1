/*
 * Holds a serializable comment on an order: the ids of the comment and of the order, a total
 * score, the text and a modifiable flag, each exposed by a getter and setter pair. Every accessor
 * first checks the shared static FlashChange; when it is set, the call goes there and the field is
 * neither read nor written.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PmsOrderComment implements Serializable {
    /**
     * This field is shared by all instances; when it is not null, each accessor passes it a
     * JVM-style descriptor naming the method and its signature, plus the instance and any
     * arguments, and returns at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5635916357337051394L;

    private long commentId;
    private long pmsOrderId;
    private float totalScore;
    private String comment;
    /**
     * Until setCanModify is called, canModify stays at its default of false, as the numeric fields
     * stay at 0 and comment stays null.
     */
    private boolean canModify;


    public long getCommentId() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getCommentId.()J", this)).longValue();
        }
        return commentId;
    }

    public void setCommentId(long commentId) {
        if ($flashChange != null) {
            // The dispatch takes objects, so primitive arguments are boxed here, for example a
            // long 42 becomes Long 42.
            $flashChange._access$dispatch("setCommentId.(J)V", this, new Long(commentId));
            return;
        }
        this.commentId = commentId;
    }

    public long getPmsOrderId() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getPmsOrderId.()J", this)).longValue();
        }
        return pmsOrderId;
    }

    public void setPmsOrderId(long pmsOrderId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPmsOrderId.(J)V", this, new Long(pmsOrderId));
            return;
        }
        this.pmsOrderId = pmsOrderId;
    }

    public float getTotalScore() {
        if ($flashChange != null) {
            // The result comes back as an Object and is unboxed through Number, so any numeric
            // wrapper type is accepted.
            return ((Number) $flashChange._access$dispatch("getTotalScore.()F", this)).floatValue();
        }
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTotalScore.(F)V", this, new Float(totalScore));
            return;
        }
        this.totalScore = totalScore;
    }

    public String getComment() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getComment.()Ljava/lang/String;", this);
        }
        return comment;
    }

    public void setComment(String comment) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setComment.(Ljava/lang/String;)V", this, comment);
            return;
        }
        this.comment = comment;
    }

    public boolean isCanModify() {
        if ($flashChange != null) {
            // The cast to boolean unboxes the returned object, so a null result would throw
            // NullPointerException.
            return (boolean) $flashChange._access$dispatch("isCanModify.()Z", this);
        }
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCanModify.(Z)V", this, new Boolean(canModify));
            return;
        }
        this.canModify = canModify;
    }
}
