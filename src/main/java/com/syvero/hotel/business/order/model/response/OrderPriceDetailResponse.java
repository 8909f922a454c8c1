/*
 * Carries an order's price summary: a total, the amount to pay, extra fees, tip strings and a list
 * of per-line breakdown items. Only totalAmount, needPayAmount and items are private behind
 * accessors, and those defer to the static $flashChange hook when it is set. All other fields are
 * public and are read and written directly, bypassing the hook.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPriceDetailResponse implements Serializable {
    // hot-patch hook: when set, accessor calls are dispatched to it
    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5965907995697126713L;
    public String preferTip;//优惠信息
    private float totalAmount;
    private float needPayAmount;//实付款
//    需要支付的金额

    public String depositTip;    //预付信息
    private List<OrderPriceDetailItemResponse> items;


    public float shippingAmount;//运费
    public float serviceAmount;//服务费
    public float invoiceAmount;//发票费

    public ExclusiveTip exclusiveTipItems;//专享优惠文字列表
    public String exclusiveTip;    //专享优惠

    public float getTotalAmount() {
        // The reply is narrowed with floatValue(), so a Double reply is rounded to the nearest
        // float; null throws NullPointerException.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getTotalAmount.()F", this)).floatValue();
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTotalAmount.(F)V", this, new Float(totalAmount));
            return;
        }
        this.totalAmount = totalAmount;
    }

    public float getNeedPayAmount() {
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getNeedPayAmount.()F", this)).floatValue();
        return needPayAmount;
    }

    /**
     * Takes an int, which Java widens to float on assignment, so this setter only stores whole
     * amounts, e.g. 128 becomes 128.0f. The dispatch key's (I)V descriptor matches the int
     * parameter, not the float field.
     */
    public void setNeedPayAmount(int needPayAmount) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setNeedPayAmount.(I)V", this, new Integer(needPayAmount));
            return;
        }
        this.needPayAmount = needPayAmount;
    }

    public List<OrderPriceDetailItemResponse> getItems() {
        if ($flashChange != null) return (List)$flashChange._access$dispatch("getItems.()Ljava/util/List;", this);
        // Unchecked raw cast: a reply list holding other element types fails only when an element
        // is used as OrderPriceDetailItemResponse.
        return items;
    }

    public void setItems(List<OrderPriceDetailItemResponse> items) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setItems.(Ljava/util/List;)V", this, items);
            return;
        }
        // Keeps the caller's list reference, so later edits to that list show through getItems().
        this.items = items;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing OrderPriceDetailResponse
     * and, when serialized, writes that outer object along with it.
     */
    public class ExclusiveTip implements Serializable {

        public transient static volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5771581570706821432L;
        public String title;//标题
        public ArrayList<String> tipText;//提示内容

    }
}
