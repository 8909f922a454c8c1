/*
 * Contract for fetching user infos for a request list, answering through a UserListCallback.
 */
package im.account;

import com.syvero.messagemodule.im.model.SyveRoIMUserReqVo;

import java.util.List;

public abstract interface UserInfoRequester {
	public abstract void request(List<SyveRoIMUserReqVo> requestList,
			UserListCallback callback);
}
