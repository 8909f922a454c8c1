/*
 * Serializable pair of string lists, held in the fields five and second, that hold the merchant's
 * label choices.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MerchantLabelModel
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9070626646679394522L;
    public List<String> five;
    public List<String> second;
}
