/*
 * Display settings for a business-travel offer on orders: a show flag, an icon, titles, button
 * texts and a URL, a rule title and URL, order-header text and a context string.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class PMSOrderBusinessTravelVo {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5864470316815323196L;

    public boolean show;

    public String iconUrl;
    public String ruleTitle;

    public String title1;
    public String title2;

    public String btnDesc1;
    public String btnDesc2;
    public String btnUrl1;

    public String orderHeadTitle;
    public String orderBtnDesc;
    public String ruleUrl;
    public String context;
}
