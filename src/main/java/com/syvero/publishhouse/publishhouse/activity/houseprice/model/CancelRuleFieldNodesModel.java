package com.syvero.publishhouse.publishhouse.activity.houseprice.model;

import java.io.Serializable;
import java.util.List;

/**
 * The choices the cancellation rule offers for its deadline.
 */
public class CancelRuleFieldNodesModel implements Serializable {
    private List<CancelRuleDayModel> enumList;

    public List<CancelRuleDayModel> getEnumList() {
        return enumList;
    }
}
