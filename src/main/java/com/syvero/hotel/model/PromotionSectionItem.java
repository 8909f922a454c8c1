package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * One promotion section with a title, a description, and a list of unitBrief entries.
 */
public class PromotionSectionItem {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -6000050068336105435L;
    public String desc;
    public List<unitBrief> list;
    public String title;
}
