/*
 * Response wrapper typed to UserInfo that keeps its own content field; getContent returns that
 * field, or the hook's result when the static $flashChange hook is set.
 */
package com.syvero.hotel.business.merchant.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.lib.model.UserInfo;

public class UserInfoResponse extends AbsSyveRoResponse<UserInfo> {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5986102677786677648L;
	private UserInfo content;

	@Override
	public UserInfo getContent() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (UserInfo) change._access$dispatch("getContent.()Lcom/syvero/hotel/model/UserInfo;", this);
		}
		return content;
	}
}
