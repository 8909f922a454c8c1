/*
 * A set of story cards plus a totalCount that is stored apart from the list, so it need not equal
 * cards.size().
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class DiscoveryStoryContent implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 5017302727139367693L;

    public int totalCount;
    public List<DiscoveryCardInfo> cards;
}
