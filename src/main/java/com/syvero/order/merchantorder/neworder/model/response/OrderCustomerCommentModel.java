/*
 * Serializable guest review: a float total grade, per-item grades stored as fee detail rows,
 * content and comment time, audit text, and the merchant's reply with its own audit text and time.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

//客户评价
public class OrderCustomerCommentModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1970327218647110162L;
    /**
     * 总分
     */
    public float totalGrade;
    /**
     * 评分描述
     */
    public List<AddPeopleFeesAndOrderUnitFeesInfo> grades;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论时间
     */
    public String commentTime;

    /**
     * 内容审核
     */
    public String contentAudit;

    /**
     * 回复客户点评
     */
    public String replyContent;

    /**
     * 回复内容审核
     */
    public String replyContentAudit;

    /**
     * 回复时间
     */
    public String replyTime;
}
