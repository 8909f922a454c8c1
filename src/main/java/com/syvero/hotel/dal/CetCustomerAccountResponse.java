/*
 * Extends the shared response type with a single content field typed CetCustomerAccountContent; it
 * declares no other instance members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CetCustomerAccountContent;

/**
 * Description:获取客户点数
 */
public class CetCustomerAccountResponse extends response {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3173670613620339312L;

    public CetCustomerAccountContent content;
}
