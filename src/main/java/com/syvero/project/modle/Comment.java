package com.syvero.project.modle;

import java.io.Serializable;
import java.util.List;

/**
 * A guest's review of a stay as the merchant sees it: the grades, the text and pictures, the
 * merchant's reply to it and the merchant's own rating of the guest.
 */
public class Comment implements Serializable {
    public int id;
    public long orderId;
    public long orderID;
    public String orderNumber;
    public String userName;
    public String unitTypeName;
    public String source;
    public String time;
    public String content;
    public String commentFaildReason;
    public float grade;
    public float gradeHealth;
    public float gradeService;
    public float gradeTraffic;
    public float gradeFixture;
    public List<String> imageThumbnailUrls;
    public List<String> imageUrls;
    /** An EnumCommentStatus value. */
    public int commentStatus;
    /** An EnumReplyStatus value. */
    public int replyStatus;
    /** An EnumCommentFlag value. */
    public int commentFlag;
    public Reply reply;
    public MerchantComment merchantComment;

    /** The merchant's answer to the review. */
    public static class Reply implements Serializable {
        public int commentId;
        public boolean canReply;
        public boolean canModify;
        /** The text being sent. */
        public String content;
        /** The text the server holds. */
        public String commentReplyContent;
        /** Shown in place of the reply when there is none. */
        public String replyText;
        public String replyFaildReason;
    }

    /** The merchant's rating of the guest. */
    public static class MerchantComment implements Serializable {
        public int commentId;
        public boolean canModify;
        public boolean isExpired;
        public int score;
        /** The text being sent. */
        public String content;
        /** The text the server holds. */
        public String merchantCommentContent;
        /** Shown in place of the rating when there is none. */
        public String replyText;
        public String faildReason;
    }
}
