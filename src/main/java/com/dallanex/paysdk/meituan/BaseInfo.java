/*
 * Holds the session id, token and status strings; OrderInfo extends it, so every order carries
 * these fields too.
 */
package com.dallanex.paysdk.meituan;

public class BaseInfo {
	private String sessionId;
	private String status;
	private String token;

	public final String getSessionId() {
		return sessionId;
	}

	public final String getToken() {
		return token;
	}

	public final void setSessionId(String item) {
		sessionId = item;
	}

	public final void setToken(String item) {
		token = item;
	}

	public final void setStatus(String item) {
		status = item;
	}
}
