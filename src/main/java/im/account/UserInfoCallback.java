/*
 * Callback contract reporting either a loaded IM user or a failure.
 */
package im.account;

import com.syvero.messagemodule.im.model.IMUserInfo;

public abstract interface UserInfoCallback {
	public abstract void onUserLoaded(IMUserInfo userInfo);

	public abstract void onFailure();
}
