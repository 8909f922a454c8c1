/*
 * Customer card info response; getContent returns the public CustomerCardInfo field, typed through
 * the generic argument so callers avoid a cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CustomerCardInfo;

public class GetCustomerCardInfoResponse extends AbsSyveRoResponse<CustomerCardInfo> {

    public static final long serialVersionUID = 1041185651235659639L;

    public CustomerCardInfo content;

    @Override
    public CustomerCardInfo getContent() {
        return content;
    }
}
