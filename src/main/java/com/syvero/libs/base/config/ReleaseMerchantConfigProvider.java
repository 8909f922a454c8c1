/*
 * Supplies a fixed list of environments parsed from an embedded JSON string, while the
 * stored-environment operations do nothing of their own: the stored name comes back null,
 * saveEnironmentToSP has no body past its check, and saveEnvironment reports false. Every method
 * first checks the static $flashChange. When it is set, the call and its arguments go to its
 * _access$dispatch under a method key, and that result is returned in place of the local body.
 */
package com.syvero.libs.base.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class ReleaseMerchantConfigProvider implements IConfigProvider {

    /**
     * Shared by all instances: null means each method runs its own body, and non-null routes every
     * call through it. Being volatile, a value set on one thread is seen by calls made on others.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3252519222783222295L;


    /**
     * A JSON array holding one environment, with its name under "name" and a "value" object that
     * maps each service key to a base URL, plus a few plain name entries such as NAME and
     * IRIS_IM_NAME.
     */
    public static final String releseEnvironmentValues = "[\n" +
            "    {\n" +
            "        \"name\": \"RTW\",\n" +
            "        \"value\": {\n" +
            "            \"NAME\": \"PROD\",\n" +
            "            \"PASSPORT\": \"https://passport-api.rental.example\",\n" +
            "            \"PAY\": \"https://pay.rental.example\",\n" +
            "            \"IM\": \"https://im.rental.example\",\n" +
            "            \"UPLOAD\": \"https://upload.rental.example\",\n" +
            "            \"PIC\": \"https://pic.rental.example\",\n" +
            "            \"IOT\": \"https://iot.rental.example\",\n" +
            "            \"SERVER_LOG\": \"https://api.rental.example\",\n" +
            "            \"TRACE_LOG\": \"https://client.rental.example\",\n" +
            "            \"CLIENT\": \"https://client.rental.example\",\n" +
            "            \"CONTENT\": \"https://content.rental.example\",\n" +
            "            \"WWW\": \"https://www.rental.example\",\n" +
            "            \"MMAP\": \"http://mmap.rental.example\",\n" +
            "            \"APP\": \"https://client.rental.example\",\n" +
            "            \"APPW\": \"https://client.rental.example\",\n" +
            "            \"M\": \"https://m.rental.example\",\n" +
            "            \"TRAVEL\": \"https://travel.rental.example\",\n" +
            "            \"GO\": \"https://go.rental.example\",\n" +
            "            \"P\": \"https://p.rental.example\",\n" +
            "            \"CSC\": \"https://cscmerchant.rental.example\",\n" +
            "            \"MPMS\": \"https://mpms.rental.example\",\n" +
            "            \"VIP\": \"https://vip.rental.example\",\n" +
            "            \"PMS\": \"https://bapiintl.rental.example\",\n" +
            "            \"CRM\": \"https://merchantcrmintl.rental.example\",\n" +
            "            \"BOOKING\": \"https://booking.rental.example\",\n" +
            "            \"NMS\": \"https://nmstatic.rental.example\",\n" +
            "            \"PWA\": \"https://pwaovs.rental.example\",\n" +
            "            \"CHAT_BOT\": \"https://chatbot.rental.example\",\n" +
            "            \"NOVA_HOST\": \"https://novahost.rental.example\",\n" +
            "            \"AB_TEST\": \"https://abtest.rental.example\",\n" +
            "            \"IRIS_IM_NAME\": \"IRIS-IM\",\n" +
            "            \"PUSH\": \"https://push.rental.example\",\n" +
            "            \"IRIS\": \"https://iris.rental.example\",\n" +
            "            \"WHITEBASE\": \"https://whitebase.rental.example\"\n" +
            "        }\n" +
            "    }\n" +
            "]";

    @Override
    public List<Environment> obtainEnvironments() {
        if ($flashChange != null) {
			return (List<Environment>)$flashChange._access$dispatch("obtainEnvironments.()Ljava/util/List;",this);
		}
        // The anonymous TypeToken subclass keeps the generic type List<Environment>, so the parser
        // can build Environment elements instead of generic maps. The string is parsed again on
        // every call; nothing is cached here.
        return (List<Environment>) JsonUtils2.fromJson(releseEnvironmentValues,
                new TypeToken<List<Environment>>() { public static final long serialVersionUID = 261104677703415466L;
				}.getType());
    }

    @Override
    public String obtainCurrentEnvironmentNameFromSP() {
        if ($flashChange != null) {
			return (String)$flashChange._access$dispatch("obtainCurrentEnvironmentNameFromSP.()Ljava/lang/String;",this);
		}
        // Without a dispatcher no stored selection is read, so the result is always null.
        return null;
    }

    @Override
    public void saveEnironmentToSP(List<Environment> environmentList, Environment environment) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("saveEnironmentToSP.(Ljava/util/List;Lcom/syvero/libs/base/config/Environment;)V",this,environmentList,environment);
			return;
		}
    }

    @Override
    public boolean saveEnvironment(Environment environment) {
        if ($flashChange != null) {
			return (Boolean)$flashChange._access$dispatch("saveEnvironment.(Lcom/syvero/libs/base/config/Environment;)Z",this,environment);
		}
        // Nothing is persisted without a dispatcher, and false tells the caller the environment
        // was not saved.
        return false;
    }
}
