/*
 * Wraps DeviceProfileClient registration and token lookup behind a static flag: register2 ignores
 * a null context or empty appId, otherwise registers and sets registered, and getToken2 returns ""
 * until then or when the lookup throws.
 */
package com.syvero.tools;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.device.DeviceProfileClient;

public class DeviceRegistry {

	public static boolean registered = false;

	public static void register2(Context context, String appId) {
		if (context == null || TextUtils.isEmpty(appId)) {
			return;
		}

		DeviceProfileClient.Instance().register(context, appId);
		registered = true;
	}

	public static String getToken2() {
		if (!registered) {
			return "";
		}
		String token;
		try {
			token = DeviceProfileClient.Instance().getToken();
		} catch (Exception e) {
			token = "";
		}
		return token;
	}

}
