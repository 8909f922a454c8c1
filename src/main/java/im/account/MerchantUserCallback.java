/*
 * Callback contract reporting either a loaded merchant user or a failure.
 */
package im.account;

import com.syvero.messagemodule.im.model.MerchantUserVo;

public abstract interface MerchantUserCallback {
	public abstract void onMerchantLoaded(MerchantUserVo merchantUser);

	public abstract void onFailure();
}
