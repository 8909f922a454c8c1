package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Wraps a promotion detail in a single field named cms.
 */
public class PromotionDetailContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -327725973631960254L;
    public PromotionDetail cms;
}
