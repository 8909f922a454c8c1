/*
 * Told by IMHandler.notifyLoginResult whether an IM login succeeded or failed.
 */
package com.syvero.novasdk.net;

public interface LoginListener {
	
	public void onLoginSuccess();

	public void onLoginFailure();

}
