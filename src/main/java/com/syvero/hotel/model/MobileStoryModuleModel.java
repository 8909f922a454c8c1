/*
 * Groups the story cards of one module. The constructor starts the list empty and mutable, so a
 * new instance can take add calls without a null check.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileStoryModuleModel implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 9115379957444104189L;
    public List<MobileStoryCard> cards;

    public MobileStoryModuleModel() {
        // The field is public, so a caller can still replace this list later, including with null.
        this.cards = new ArrayList<>();
    }
}
