/*
 * Holds the app's identity (app id, channel, user id, client id and version) in static fields
 * backed by a private SharedPreferences file. It also drives registration and log upload. init
 * must run first, because it sets the context, preferences and database the other methods use.
 * CheckRegister asks the server for a client id when none is stored. uploadLog packs stored
 * records up to a cutoff and clears them only after the server replies with RESPONSE_OK.
 * AnalyDBHelper reads these statics directly when it builds a batch.
 */
package com.syvero.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.stats.model.RequestReg;

import org.json.JSONException;
import org.json.JSONObject;

class AppHelper {
	
	public final static String PREF_FILE_APP			= "stats_info_app";
	
	public final static String PREF_APP_REGINFO			= "reginfo";
	public final static String PREF_APP_CID				= "cid";
	public final static String PREF_APP_UPGRADE			= "upgrade";
	
	public final static String PREF_APP_ID				= "aid";
	public final static String PREF_APP_CH				= "ch";
	public final static String PREF_APP_UID				= "uid";
	
	public final static String PREF_APP_FIRST_RUN_TIME 	= "first_run_time";
	public final static String PREF_APP_IS_FIRST_RUN 	= "is_first_run";

	/**
	 * These are the static copies that generalPack reads. init fills them, and a successful
	 * registration also sets cid.
	 */
	public static String cid;
	public static String ver;
	public static int AppId;
	public static String Channel;
	public static String uid;
	
	private Context _context;
	private SharedPreferences _pref;
	private AnalyDBHelper _db;
	
	public static AppHelper singleInstance = null;  
	
	public static AppHelper getInstance(){
		if(singleInstance == null){
			singleInstance = new AppHelper();
		}
		return singleInstance;
	}
	
	private AppHelper(){
		
	}
	
	/**
	 * Stored values win over the arguments, and an argument is used and saved only when the store
	 * holds the default. For example, with no stored app id and appid 12, 12 is saved. A later
	 * init with appid 15 still uses 12.
	 */
	public AppHelper init(Context context, int appid, String channel, String userid) {
		_context = context;
		_db = AnalyDBHelper.getInstance(context);
		_pref = context.getSharedPreferences(PREF_FILE_APP, Context.MODE_PRIVATE);
		AppHelper.Channel = _pref.getString(PREF_APP_CH, "");
		if("" == AppHelper.Channel) {
			AppHelper.Channel = channel;
			_pref.edit().putString(PREF_APP_CH, channel).commit();
		}
		AppHelper.AppId = _pref.getInt(PREF_APP_ID, 0);
		if(AppHelper.AppId == 0) {
			AppHelper.AppId = appid;
			_pref.edit().putInt(PREF_APP_ID, appid).commit();
		}
		AppHelper.uid = _pref.getString(PREF_APP_UID, "");
		if("" == AppHelper.uid) {
			AppHelper.uid = userid;
			_pref.edit().putString(PREF_APP_UID, AppHelper.uid).commit();
		}
		cid = _pref.getString(PREF_APP_CID, "");
		// ver is never saved. It is read from the package on every init.
		ver = CommonUtil.getVersionName(context);
		
		return this;
	}
	
	/**
	 * Does nothing once a cid is stored. Otherwise it saves the registration info as JSON before
	 * sending it, whatever the outcome of the request.
	 */
	void CheckRegister() {
		if(CommonUtil.isEmpty(cid)){
			final RequestReg rq = GetRegisterItem();
			_pref.edit().putString(PREF_APP_REGINFO, rq.getJSONObject().toString()).commit();

			APIHelper.getInstance().Regist(rq, new NetHelper.INetResponseHandler() {
				@Override
				public void onComplete(int resultCode, String data, String response) {
					if (resultCode == 200) {
						try {
							JSONObject json = new JSONObject(response);
							int errCode = json.optInt("errorCode");
							
							if (errCode == APIHelper.RESPONSE_OK) {
								LogUtil.i("Reg", "Success!");
								// optString gives "" when the field is absent. The saved cid then
								// stays empty, so a later CheckRegister registers again.
								AppHelper.cid = json.optString("cid");
								_pref.edit().putString(PREF_APP_CID, AppHelper.cid).commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// cid stays empty here, so the next CheckRegister call retries the
						// registration.
						LogUtil.i("Reg", "Failed:" + data);
					}
				}
			});
		}
	}
	
	RequestReg GetRegisterItem(){
		RequestReg item = new RequestReg();
		item.aid 	= AppId;
		item.ch		= Channel;
		item.mod	= android.os.Build.MODEL;
		item.osv	= android.os.Build.VERSION.RELEASE;
		item.ost	= 2;
		item.loc	= CommonUtil.getLocale();
		item.uid	= uid;
		item.ver	= CommonUtil.getVersionName(_context);
		item.man	= android.os.Build.MANUFACTURER;
		item.scr	= CommonUtil.getScreenResolution(_context);
		item.top	= CommonUtil.getProvider(_context);
		
		return item;
	}
	
	/**
	 * A ts of 0 or less means "now".
	 */
	public void uploadLog(final long ts) {
		long curtime = ts;
		if(ts <= 0) {
			// rows are stamped with System.currentTimeMillis() on insert
			curtime = System.currentTimeMillis();
		}
		// The callback captures this final copy, so clearLog deletes with exactly the cutoff that
		// the batch was built from.
		final long packTime = curtime;
		
		String jsonpack = _db.generalPack(curtime);
		
		// generalPack returns "" when no rows qualify, and in that case no request is sent.
		if(""!= jsonpack) {
			APIHelper.getInstance().uploadLog(jsonpack, new NetHelper.INetResponseHandler() {
				@Override
				public void onComplete(int resultCode, String data, String response) {
					if (resultCode == 200) {
						try {
							JSONObject json = new JSONObject(response);
							int errCode = json.optInt("errorCode");
							
							if (errCode == APIHelper.RESPONSE_OK) {
								LogUtil.i("Upload", "Success!");
								// Rows are cleared only on RESPONSE_OK. On any other reply they
								// remain and are packed again on the next upload.
								_db.clearLog(packTime);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						LogUtil.i("Upload", "Failed:" + data);
					}
				}
			});
		}
	}
}
