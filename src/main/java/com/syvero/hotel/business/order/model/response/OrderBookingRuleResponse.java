/*
 * Holds an order's booking guides and rule text links as two lists that the class neither copies
 * nor checks. Each getter and setter reads the static FlashChange hook once. If the hook is set,
 * the call goes to it under a key made of the method name and its JVM descriptor, and the field is
 * left untouched; otherwise the field is used directly.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.util.List;

public class OrderBookingRuleResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5918325432494159763L;
    private List<OrderGuidesResponse> guides;
    private List<TextLink> rules;

    public List<OrderGuidesResponse> getGuides() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The generic cast is unchecked, so elements returned by the hook are not verified
            // here; a wrong element type fails only when an element is read.
            return (List<OrderGuidesResponse>) change._access$dispatch("getGuides.()Ljava/util/List;", this);
        } else {
            return guides;
        }
    }

    public void setGuides(List<OrderGuidesResponse> guides) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGuides.(Ljava/util/List;)V", this, guides);
        } else {
            this.guides = guides;
        }
    }

    public List<TextLink> getRules() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<TextLink>) change._access$dispatch("getRules.()Ljava/util/List;", this);
        } else {
            return rules;
        }
    }

    public void setRules(List<TextLink> rules) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRules.(Ljava/util/List;)V", this, rules);
        } else {
            this.rules = rules;
        }
    }
}
