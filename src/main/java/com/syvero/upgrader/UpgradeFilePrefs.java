/*
 * Saves and reads back an upgrade file path in the private "upgrade_file_path" SharedPreferences.
 */
package com.syvero.upgrader;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.StringUtils2;

import java.io.File;

public class UpgradeFilePrefs {

	public static void saveUpgradeFilePath(Context context, String filePath) {
		SharedPreferences prefs = context.getSharedPreferences("upgrade_file_path", Context.MODE_PRIVATE);
		// commit writes synchronously before returning.
		prefs.edit().putString("file_path", filePath).commit();
	}

	public static File getUpgradeFilePath(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("upgrade_file_path", Context.MODE_PRIVATE);
		String path = prefs.getString("file_path", "");
		// An unset or empty path yields null. A non-empty path becomes a File without checking
		// that it exists.
		if (StringUtils2.isNotEmpty(path))
			return new File(path);
		else
			return null;
	}
}
