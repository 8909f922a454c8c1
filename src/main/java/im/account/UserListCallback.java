/*
 * Receives either the loaded user list or a failure from a UserInfoRequester.
 */
package im.account;

import com.syvero.messagemodule.im.model.IMUserInfo;

import java.util.List;

public abstract interface UserListCallback {
	public abstract void onUsersLoaded(List<IMUserInfo> userList);

	public abstract void onFailure();
}
