/*
 * Carries a product filter's introduction text, a people-count range with the current count, and
 * an accept rule, in public serializable fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ProductFilterModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 4395887194546455578L;
    public String introduction;
    public int maxPeopleCount;
    public int minPeopleCount;
    public int currentPeopleCount;
    public AcceptRuleModel acceptRule;
}
