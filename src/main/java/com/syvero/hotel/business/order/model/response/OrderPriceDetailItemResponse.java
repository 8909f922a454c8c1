/*
 * Describes one line of an order's price breakdown: a named and typed summary with a total, a
 * remark, a display flag, a sort value, its cost entries and an optional description block. Each
 * accessor first consults the static $flashChange hook. When the hook is set, the call is
 * forwarded under a key of method name plus JVM descriptor and the field is skipped.
 * orderCostDetailDesc is a public field with no accessor, so its reads and writes never reach the
 * hook.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class OrderPriceDetailItemResponse implements Serializable {
    // hot-patch hook: when set, accessor calls are dispatched to it
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1084636188926392494L;

    private String costSummaryName;
    private double totalAmount;
    private int costSummaryType;
    private String remark;
    private boolean showMore;
    /**
     * Only stored and returned here; nothing in this class sorts by it.
     */
    private int order;
    private List<OrderCostDetailResponse> costItems;
    public OrderCostDetailDescVo orderCostDetailDesc;

    public String getCostSummaryName() {
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getCostSummaryName.()Ljava/lang/String;", this);
        return costSummaryName;
    }

    public void setCostSummaryName(String costSummaryName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCostSummaryName.(Ljava/lang/String;)V", this, costSummaryName);
            return;
        }
        this.costSummaryName = costSummaryName;
    }

    public double getTotalAmount() {
        // Any Number reply works, since doubleValue() converts an Integer or Float too; a null
        // reply throws NullPointerException on unboxing.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getTotalAmount.()D", this)).doubleValue();
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        if ($flashChange != null) {
            // In the key, D marks the double parameter and V the void return; the early return
            // keeps totalAmount at its old value.
            $flashChange._access$dispatch("setTotalAmount.(D)V", this, new Double(totalAmount));
            return;
        }
        this.totalAmount = totalAmount;
    }

    public int getCostSummaryType() {
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getCostSummaryType.()I", this)).intValue();
        return costSummaryType;
    }

    public void setCostSummaryType(int costSummaryType) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCostSummaryType.(I)V", this, new Integer(costSummaryType));
            return;
        }
        this.costSummaryType = costSummaryType;
    }

    public String getRemark() {
        if ($flashChange != null) return (String)$flashChange._access$dispatch("getRemark.()Ljava/lang/String;", this);
        return remark;
    }

    public void setRemark(String remark) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRemark.(Ljava/lang/String;)V", this, remark);
            return;
        }
        this.remark = remark;
    }

    public boolean isShowMore() {
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isShowMore.()Z", this)).booleanValue();
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setShowMore.(Z)V", this, new Boolean(showMore));
            return;
        }
        this.showMore = showMore;
    }

    public int getOrder() {
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getOrder.()I", this)).intValue();
        return order;
    }

    public void setOrder(int order) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOrder.(I)V", this, new Integer(order));
            return;
        }
        this.order = order;
    }

    public List<OrderCostDetailResponse> getCostItems() {
        // The raw List cast is unchecked, so a reply holding other element types fails only later,
        // with ClassCastException, when an element is used as OrderCostDetailResponse.
        if ($flashChange != null) return (List)$flashChange._access$dispatch("getCostItems.()Ljava/util/List;", this);
        return costItems;
    }

    public void setCostItems(List<OrderCostDetailResponse> costItems) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCostItems.(Ljava/util/List;)V", this, costItems);
            return;
        }
        // Stores the caller's list reference, so later changes to that list show through
        // getCostItems().
        this.costItems = costItems;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing item. Its
     * fields are public and have no accessors, so its own $flashChange field is never checked in
     * this class.
     */
    public static class OrderCostDetailDescVo implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -8594100865580768855L;
        public String fontColor;
        public String title;
        public List<String> descSummeries;

    }
}
