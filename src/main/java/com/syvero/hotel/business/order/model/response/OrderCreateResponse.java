/*
 * Carries the result of creating an order (an order number, a status and an action entity) inside
 * a content object attached to the shared response base class. Getters and setters go to the
 * static $flashChange dispatch when it is set and to the fields otherwise.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class OrderCreateResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7639473153419935095L;
    /**
     * Built together with the response, so content is non-null until someone reassigns this public
     * field.
     */
    public OrderCreateContent content = new OrderCreateContent();

    public class OrderCreateContent {
        /**
         * Separate from the outer class's hook: setting one does not reroute the other's
         * accessors.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3691211698926702703L;
        /**
         * Public with no accessor, so reads and writes of action never go through dispatch.
         */
        public OrderFormModel.ActionEntity action;
        private long orderNo;
        private int orderStatus;

        public OrderCreateContent() {
        }

        public long getOrderNo() {
            FlashChange flashChange = $flashChange;
            // The long result is unboxed via Number.longValue. The J in the descriptor marks the
            // long return, and a null result would throw on unboxing.
            return flashChange != null ? ((Number) flashChange._access$dispatch("getOrderNo.()J", this)).longValue() : this.orderNo;
        }

        public void setOrderNo(long orderNo) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // The order number is boxed into a Long to fit the Object arguments of dispatch.
                // orderNo is left unchanged on this branch.
                flashChange._access$dispatch("setOrderNo.(J)V", this, new Long(orderNo));
            } else {
                this.orderNo = orderNo;
            }
        }

        public int getOrderStatus() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? ((Number) flashChange._access$dispatch("getOrderStatus.()I", this)).intValue() : this.orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("setOrderStatus.(I)V", this, new Integer(orderStatus));
            } else {
                this.orderStatus = orderStatus;
            }
        }
    }

    public Object getContent() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? flashChange._access$dispatch("getContent.()Ljava/lang/Object;", this) : this.content;
    }
}
