/*
 * Serializable comment section of the order detail. It joins the guest's review and the merchant's
 * review with a title, a tip and a list of action buttons.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

//评论
public class OrderCommentModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3409097897793591072L;
    /**
     * 按钮列表
     */
    public List<ButtonsModel> buttons;
    /**
     * 客人评论
     */
    public OrderCustomerCommentModel customerComment;
    /**
     * 房东评论
     */
    public OrderMerchantCommentModel merchantComment;

    /**
     * 评论头
     */
    public String title;

    /**
     * 评论提示
     */
    public String tip;
}
