/*
 * Reports whether an active network exists and is available, reading it from ConnectivityManager.
 * Any exception while getting the service, including a null context, is printed and treated as no
 * network, so isNetworkAvailable returns false.
 */
package com.syvero.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil2 {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null && networkInfo.isAvailable();
	}

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		NetworkInfo activeNetworkInfo = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				activeNetworkInfo = cm.getActiveNetworkInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activeNetworkInfo;
	}
}
