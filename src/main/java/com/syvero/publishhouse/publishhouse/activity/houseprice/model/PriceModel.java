/*
 * Holds a listing's price section and counts how many of its two items are filled: a positive base
 * price and a set cancellation rule.
 */
package com.syvero.publishhouse.publishhouse.activity.houseprice.model;

import com.syvero.house.publish.m.model.BaseHouseInfo;

/**
 * Price section of a listing: the base price and the cancellation rule.
 */
public class PriceModel extends BaseHouseInfo {

    /** Base price and cancellation rule. */
    public static int HOUSE_PRICE_ITEM_NUM = 2;

    private String unitGuid;
    private boolean isDraft;
    private int basePrice;
    private CancelRuleModel cancelRule;

    public String getUnitGuid() {
        return unitGuid;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public CancelRuleModel getCancelRule() {
        return cancelRule;
    }

    @Override
    public int getCompleteNum() {
        // Each item counts once: basePrice 0 with a cancellation rule gives 1 of 2, and a negative
        // price also counts as unfilled.
        return (basePrice > 0 ? 1 : 0) + (cancelRule != null ? 1 : 0);
    }

    @Override
    public int getTotalNum() {
        return HOUSE_PRICE_ITEM_NUM;
    }
}
