/*
 * Serializable merchant review with label strings, content and comment time. Its score is a
 * double, while the guest review's total grade is a float.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

//房东评价
public class OrderMerchantCommentModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1219443340753027806L;
    /**
     * 评分
     */
    public double score;
    /**
     * 标签列表
     */
    public List<String> labels;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论时间
     */
    public String commentTime;
}
