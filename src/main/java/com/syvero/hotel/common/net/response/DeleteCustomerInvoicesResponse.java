/*
 * Response for deleting invoices; it has no content, so getContent returns null.
 */
package com.syvero.hotel.common.net.response;

/**
 * 删除发票信息的响应
 */
public class DeleteCustomerInvoicesResponse extends AbsSyveRoResponse {

	@Override
	public Object getContent() {
		return null;
	}
}
