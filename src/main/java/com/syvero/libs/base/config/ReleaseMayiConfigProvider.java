/*
 * Gives the same behaviour as ReleaseConfigProvider under a separate IConfigProvider class, with
 * its own host table. obtainEnvironments parses the JSON constant into one Environment named RTW
 * with NAME set to PROD. That table differs from ReleaseConfigProvider's only in the PASSPORT and
 * CLIENT entries, which point at another domain. Without a patch, the stored-name lookup yields
 * null, saving reports false and the list save does nothing. Each method first forwards to the
 * static $flashChange hook when one is installed.
 */
package com.syvero.libs.base.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class ReleaseMayiConfigProvider implements IConfigProvider{

// Hot-patch hook: when set, calls are routed to it instead of the local body.
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 3958401979705245589L;

/**
 * A single array entry, so callers always get a one-element list. PASSPORT and CLIENT use a
 * different domain from the other hosts. TRACE_LOG, APP and APPW keep the other client host, so
 * edits to CLIENT do not carry over to them.
 */
public static final String releseEnvironmentValues = "[\n" + "    {\n" + "        \"name\": \"RTW\",\n" + "        \"value\": {\n"
		+ "            \"NAME\": \"PROD\",\n" + "            \"PASSPORT\": \"https://passport-api.lodge.example\",\n"
		+ "            \"PAY\": \"https://pay.stay.example\",\n" + "            \"IM\": \"https://im.stay.example\",\n"
		+ "            \"UPLOAD\": \"https://upload.stay.example\",\n" + "            \"PIC\": \"https://pic.stay.example\",\n"
		+ "            \"IOT\": \"https://iot.stay.example\",\n" + "            \"SERVER_LOG\": \"https://api.stay.example\",\n"
		+ "            \"TRACE_LOG\": \"https://client.stay.example\",\n" + "            \"CLIENT\": \"https://client.lodge.example\",\n"
		+ "            \"CONTENT\": \"https://content.stay.example\",\n" + "            \"WWW\": \"https://www.stay.example\",\n"
		+ "            \"MMAP\": \"http://mmap.stay.example\",\n" + "            \"APP\": \"https://client.stay.example\",\n"
		+ "            \"APPW\": \"https://client.stay.example\",\n" + "            \"M\": \"https://m.stay.example\",\n"
		+ "            \"TRAVEL\": \"https://travel.stay.example\",\n" + "            \"GO\": \"https://go.stay.example\",\n"
		+ "            \"P\": \"https://p.stay.example\",\n" + "            \"CSC\": \"https://cscmerchant.stay.example\",\n"
		+ "            \"MPMS\": \"https://mpms.stay.example\",\n" + "            \"VIP\": \"https://vip.stay.example\",\n"
		+ "            \"PMS\": \"https://bapi.stay.example\",\n" + "            \"CRM\": \"https://merchantcrm.stay.example\",\n"
		+ "            \"BOOKING\": \"https://booking.stay.example\",\n" + "            \"NMS\": \"https://nmstatic.stay.example\",\n"
		+ "            \"PWA\": \"https://pwa.stay.example\",\n" + "            \"CHAT_BOT\": \"https://chatbot.stay.example\",\n"
		+ "            \"NOVA_HOST\": \"https://novahost.stay.example\",\n" + "            \"AB_TEST\": \"https://abtest.stay.example\",\n"
		+ "            \"IRIS_IM_NAME\": \"IRIS-IM\",\n" + "            \"PUSH\": \"https://push.stay.example\",\n"
		+ "            \"IRIS\": \"https://iris.stay.example\",\n" + "            \"WHITEBASE\": \"https://whitebase.stay.example\"\n"
		+ "        }\n" + "    }\n" + "]";

@Override
public List<Environment> obtainEnvironments() {
	FlashChange change = $flashChange;
	if (change != null) {
		// The patch must return a List; its elements are not checked against Environment by this
		// cast.
		return (List) change._access$dispatch("obtainEnvironments.()Ljava/util/List;", this);
	}
	{
		// The TypeToken subclass exists only to keep the generic type List<Environment> at runtime
		// for the parser. Each unpatched call parses the string anew.
		return (List) JsonUtils2.fromJson(releseEnvironmentValues, new TypeToken<List<Environment>>() {
			public static transient volatile FlashChange $flashChange;
			// This field and the hook above it belong to the anonymous TypeToken class and play no
			// part in capturing the type.
			public static final long serialVersionUID = 1531393533347358980L;
		}.getType());
	}
}

@Override
public String obtainCurrentEnvironmentNameFromSP() {
	FlashChange change = $flashChange;
	if (change != null) {
		return (String) change._access$dispatch("obtainCurrentEnvironmentNameFromSP.()Ljava/lang/String;", this);
	}
	{
		// Always null when unpatched, since no stored environment name is ever read.
		return null;
	}
}

@Override
public boolean saveEnvironment(Environment environment) {
	FlashChange change = $flashChange;
	if (change != null) {
		return (Boolean) change._access$dispatch("saveEnvironment.(Lcom/syvero/libs/base/config/Environment;)Z", this, environment);
	}
	{
		// False for any environment, null included, because nothing is persisted.
		return false;
	}
}

@Override
public void saveEnironmentToSP(List<Environment> environments, Environment rtwEnvironment) {
	FlashChange change = $flashChange;
	if (change != null) {
		change._access$dispatch("saveEnironmentToSP.(Ljava/util/List;Lcom/syvero/libs/base/config/Environment;)V", this, environments, rtwEnvironment);
		// The unpatched body is empty, so both the list and the RTW environment are dropped.
		return;
	}
}
}
