package com.syvero.publishhouse.basedata;

import java.io.Serializable;
import java.util.List;

/**
 * A house's cancellation rule. A custom rule sets the deadline in days before check-in (its
 * options come with the rule in fieldNodes, under "deadDays") and the percentages refunded before
 * and after the deadline and for a shortened stay.
 */
public class CancleRule implements Serializable {
    public EnumCancleRuleType type;
    public int deadDays;
    public int cancleDiscountBefore;
    public int cancleDiscountAfter;
    public int underStayDiscount;
    public List<FieldNode> fieldNodes;
}
