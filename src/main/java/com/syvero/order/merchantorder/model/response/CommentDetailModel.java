/*
 * Serializable view of one guest comment as the merchant sees it: overall and per-aspect grades,
 * images, stay and order details. It also nests the merchant's own comment, the label choices and
 * the reply, each with its own status and text.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class CommentDetailModel
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2428135172370366982L;
    public long id;
    public int commentStatus;
    public String commentFaildReason;
    public float grade;
    public String headImageUrl;
    /**
     * Thumbnails and full-size URLs are two separate lists; no code here ties their length or
     * order together.
     */
    public List<String> imageThumbnailUrls;
    public List<String> imageUrls;
    public String checkInAndOutDay;
    public long orderId;
    public String orderNumber;
    public int peopleCount;
    public MerchantCommentModel merchantComment;
    public MerchantLabelModel merchantLabel;
    public ReplyModel reply;
    public String unitTypeName;
    public String userName;
    public String time;
    public float gradeTraffic;
    public float gradeHealth;
    public float gradeService;
    public float gradeFixture;
    public String source;
    public String content;
}
