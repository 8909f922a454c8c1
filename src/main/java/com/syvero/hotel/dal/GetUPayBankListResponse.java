/*
 * Extends the shared response type with a single content field typed UPayBankListContent; it
 * declares nothing else.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.UPayBankListContent;

/**
 * Description: 获取支持的银行
 */
public class GetUPayBankListResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4387088261359154488L;


    public UPayBankListContent content;
}
