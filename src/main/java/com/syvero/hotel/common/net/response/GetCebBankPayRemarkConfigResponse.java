/*
 * Response carrying the Ceb bank pay-remark configuration; getContent returns the public content
 * field typed as GetCebBankPayRemarkConfigResponseContent, matching the generic argument.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.GetCebBankPayRemarkConfigResponseContent;

public class GetCebBankPayRemarkConfigResponse extends AbsSyveRoResponse<GetCebBankPayRemarkConfigResponseContent> {

    public static final long serialVersionUID = -8146147165616514352L;

    public GetCebBankPayRemarkConfigResponseContent content;

    @Override
    public GetCebBankPayRemarkConfigResponseContent getContent() {
        return this.content;
    }

}
