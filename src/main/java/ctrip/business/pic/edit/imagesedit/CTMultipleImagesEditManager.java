/*
 * Starts the multi-image edit screen and keeps the result callbacks it will later call.
 * setupImagesMultiEdit requests storage permissions, stores the callback in a static map under an
 * id, and passes that id and the config to the activity in the intent; the controller later
 * fetches the callback with getCallbackByCallbackId.
 */
package ctrip.business.pic.edit.imagesedit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;

import java.util.HashMap;

public class CTMultipleImagesEditManager {
	public static final String MULTIPLE_EDIT_CONFIG_KEY = "multiple_edit_config";
	
	public static final String CALLBACK_ID_KEY = "Callback_id" ; 
	
	/**
	 * The default body does nothing, so subclasses override it only when they need the result.
	 */
	public static abstract class CTMultipleImagesEditCallback {
		public void onResultCallback(CTMultipleImagesEditResult result){};
	};
	
	/**
	 * Static, so callbacks outlive the launching activity; entries are added in
	 * setupImagesMultiEdit and read by id.
	 */
	private static HashMap<String,CTMultipleImagesEditCallback> callbacksMap = new HashMap<>();

	public static void setupImagesMultiEdit(final Activity activity,final CTMultipleImagesEditConfig config,final CTMultipleImagesEditCallback callback) {
		if (activity == null || activity.isFinishing() || config == null) {
			return;
		}

		// The screen opens only if both read and write storage permissions are granted when the
		// helper calls back; a denial or an empty result does nothing.
		String[] requestPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		CTPermissionHelper.requestPermissions(activity,requestPermission, true, new CTPermissionHelper.CTPermissionCallback() {
			@Override
			public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
				if (null != permissions && permissions.length > 0 && null != results && results.length > 0) {
					if (checkHasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE) && checkHasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						// Checked again because the activity may have finished while the
						// permission prompt was showing.
						if (activity==null||activity.isFinishing()){
							return;
						}
						Intent intent = new Intent();
						if (callback!=null) {
							// The id is the current time in milliseconds, so two launches in the
							// same millisecond share one id and the later callback replaces the
							// earlier one.
							String callBackID = System.currentTimeMillis()+"";
							callbacksMap.put(callBackID,callback);
							intent.putExtra(CALLBACK_ID_KEY,callBackID);
						}
						intent.putExtra(MULTIPLE_EDIT_CONFIG_KEY, config);
						intent.setClass(activity, CTMultipleImagesEditActivity.class);
						activity.startActivity(intent);
					}
				}
			}

			@Override
			public void onPermissionsError(String message, String[] errorResult, CTPermissionHelper.PermissionResult[] fullResult) {

			}
		});
	}

	/**
	 * Returns null for a null id or for an id that was never registered.
	 */
	public static CTMultipleImagesEditCallback getCallbackByCallbackId(String callBackId){
		if(callBackId!=null){
			return callbacksMap.get(callBackId);
		}
		return null;
	}

	private static boolean checkHasPermissions(Context context, String permission) {
		if (context == null) {
			return false;
		} else {
			int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;
		}
	}
}
