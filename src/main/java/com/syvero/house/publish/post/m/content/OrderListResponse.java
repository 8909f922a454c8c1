/*
 * Response wrapper whose payload is an OrderListContent holding the order items; getContent is
 * declared to return Object, so callers must cast the result to OrderListContent to reach
 * orderList.
 */
package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse extends BaseResponse implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9039859858257036681L;
    public OrderListContent content;

    @Override
    public Object getContent()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        return this.content;
    }

    /**
     * Nested serializable holder whose orderList stays null until assigned.
     */
    public static class OrderListContent
        implements Serializable
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1736878683484937186L;
        public List<OrderDataItem> orderList;
    }
}
