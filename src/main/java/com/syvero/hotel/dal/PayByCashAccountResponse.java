/*
 * Extends the shared response type with a single content field typed PayByCashAccountContent; it
 * declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PayByCashAccountContent;

/**
 * Description:点数支付
 */
public class PayByCashAccountResponse extends response {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -911251233929011454L;

    public PayByCashAccountContent content;
}
