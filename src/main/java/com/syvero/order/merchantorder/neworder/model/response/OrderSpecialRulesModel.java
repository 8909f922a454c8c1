/*
 * Serializable special-rules block with a title and the rules detail, both plain strings.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderSpecialRulesModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6057156685988636721L;
    /**
     * 特殊规则
     */
    public String title;
    /**
     * 特殊规则 详情
     */
    public String rules;
}
