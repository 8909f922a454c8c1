/*
 * Plain data holder for a price-save result: the saveStatus flag and popContent text, with no
 * behaviour of its own.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class SavePriceResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5534569825753434694L;
    public String popContent;
    public boolean saveStatus;
}
