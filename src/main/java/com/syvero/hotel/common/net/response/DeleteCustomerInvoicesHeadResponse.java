/*
 * Response for an invoice-head delete that carries no content; getContent always returns null.
 */
package com.syvero.hotel.common.net.response;

public class DeleteCustomerInvoicesHeadResponse extends AbsSyveRoResponse {

    public static final long serialVersionUID = -5387973640298431900L;

    @Override
    public Object getContent() {
        return null;
    }
}
