package com.syvero.hotel.paylibrary.model;

/**
 * Body of the WeChat app authorization (CashierApi.authorizeWx): the query's fields plus the code
 * WeChat returned.
 */
public class AuthorizeRequestBean extends QueryAuthorizeRequestBean {
    public String wxCode;

    public void init(String serialNo, String token, String wxCode, PaymentParam param) {
        init(serialNo, token, param);
        this.wxCode = wxCode;
    }
}
