/*
 * Gathers device, app, session and user identifiers into one Serializable object. Field
 * initializers and the constructor read them once, from SyveRoApplication state, Build, Locale and
 * AppInsntance, so later changes to those sources are not reflected in an existing instance.
 */
package com.syvero.hotel.useraction.model;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.Locale;

import unnamed.PreferenceHelper;
import unnamed.StringUtils2;
import com.syvero.project.AppIDEnum;

public class UserActionCommonParams implements Serializable
{
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 2191876540232258425L;
	public String uID = SyveRoApplication.mDeviceID;
	public String devModel = Build.MODEL;
	public String devToken;

	public String screenInfo = "";
	/**
	 * Language and country joined by a hyphen, for example "en-US"; an empty country gives "en-".
	 */
	public String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();	public String appVersion = "254_254";
	public String usid;
	public String psid;
	public String userID;
	public String devType = "2";	public String channelCode = SyveRoApplication.mChannelCode;	public String net;
    public String osVersion = Build.VERSION.RELEASE;
	public String appFP = "";
	public String flutterPkgId = "";
	public String appId;


	public UserActionCommonParams() {
		new StringBuilder();
		// If the application holds no push token, the stored preference value is used instead.
		devToken = SyveRoApplication.getPushToken();
		if (StringUtils2.isEmpty(devToken)) {
			devToken = PreferenceHelper.getString("push_token_type", "push_token_key");
		}

		AppInsntance.getInstance().getAppIDEnum();
		AppIDEnum syveroAppId = AppIDEnum.APP_SYVERO;
		appId = "com.syvero.hotel";

		// usid and psid stay null when the application's value is null; otherwise their string
		// form is stored.
		if (SyveRoApplication.getInstance().usid != null) {
			usid = SyveRoApplication.getInstance().usid.toString();
		}
		if (SyveRoApplication.getInstance().psid != null) {
			psid = SyveRoApplication.getInstance().psid.toString();
		}
		userID = SyveRoApplication.getInstance().getCurrentUserId();
		net = SyveRoApplication.mNet;
		appFP = AppInsntance.getInstance().getAppFP();
		flutterPkgId = AppInsntance.getInstance().getFlutterPkgId();
	}
}
