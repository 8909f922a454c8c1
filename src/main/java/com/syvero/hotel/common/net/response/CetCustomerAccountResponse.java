package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CetCustomerAccountContent;

/**
 * Raw AbsSyveRoResponse subclass, so getContent narrows the return type by covariant override.
 */
public class CetCustomerAccountResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -7014235204032077491L;

    public CetCustomerAccountContent content;

    @Override
    public CetCustomerAccountContent getContent() {
        return content;
    }
}
