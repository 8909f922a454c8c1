/*
 * Reply whose getContent returns content unchanged; the saved addresses live inside
 * GetCustomerInvoicesContent, and content is null until the reply fills it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;

/** Reply to EnumRequestType.getCustomerInvoices: the saved delivery addresses. */
public class GetCustomerInvoicesResponse extends AbsSyveRoResponse<GetCustomerInvoicesContent> {
    public GetCustomerInvoicesContent content;

    @Override
    public GetCustomerInvoicesContent getContent() {
        return content;
    }
}
