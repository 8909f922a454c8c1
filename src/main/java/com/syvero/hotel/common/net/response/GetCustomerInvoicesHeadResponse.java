/*
 * Invoice-head lookup response that extends the base raw, so getContent narrows to
 * GetCustomerInvoicesHeadContent only through a covariant override.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.profile.model.GetCustomerInvoicesHeadContent;

public class GetCustomerInvoicesHeadResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -4151293688333053637L;

    public GetCustomerInvoicesHeadContent content;

    @Override
    public GetCustomerInvoicesHeadContent getContent() {
        return content;
    }
}
