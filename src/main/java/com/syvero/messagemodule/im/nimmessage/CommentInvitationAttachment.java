/*
 * Holds the data of a comment invitation message: order number and id, check-in and check-out
 * dates, unit name, image URL, separate user and merchant comment titles, and a comment entity id.
 * The constructor passes the type code to SyveroAttachment and sets a fixed default title. The
 * caller fills the fields through the setters, and toJson then serialises the whole object through
 * StringUtils.toJson. Dates are kept as plain strings, and nothing here parses or checks them.
 */
package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils;

public class CommentInvitationAttachment extends SyveroAttachment
{
    private String title;

    private String orderNumber;
    private String checkinDate;
    private String checkoutDate;
    private String unitName;
    private String imageUrl;

    private String userCommentTitle;
    private String merchantCommentTitle;

    private int commentEntityId;
    /**
     * The numeric order id is kept separately from the string orderNumber, and the two are not
     * checked against each other.
     */
    private long orderId;

    public CommentInvitationAttachment()
    {
        // Type code passed to SyveroAttachment. It must stay the same for this message kind to be
        // recognised.
        super(11);
        // This default title is set in the constructor and returned by getTitle.
        this.title = "你收到一条新消息";
    }

    @Override
    public String toJson(boolean send)
    {
        // The send flag is ignored, so outgoing and other uses produce the same JSON.
        return StringUtils.toJson(this);
    }

    public String getUserCommentTitle()
    {
        return userCommentTitle;
    }

    public void setUserCommentTitle(String userCommentTitle)
    {
        this.userCommentTitle = userCommentTitle;
    }

    public String getMerchantCommentTitle()
    {
        return merchantCommentTitle;
    }

    public void setMerchantCommentTitle(String merchantCommentTitle)
    {
        this.merchantCommentTitle = merchantCommentTitle;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public int getCommentEntityId()
    {
        return commentEntityId;
    }

    public void setCommentEntityId(int commentEntityId)
    {
        this.commentEntityId = commentEntityId;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getCheckinDate()
    {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate)
    {
        this.checkinDate = checkinDate;
    }

    public String getCheckoutDate()
    {
        return checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate)
    {
        this.checkoutDate = checkoutDate;
    }

    public String getTitle()
    {
        return title;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }
}
