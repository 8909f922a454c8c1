/*
 * Forwards any event name and JSON payload to the shared event center singleton, then logs both.
 * If $flashChange is non-null, the call goes to it instead and nothing is sent here.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONObject;

public class SyveRoCRNBaseMessageEvent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5535323043183185566L;

    public static void sendCRNMessageEvent(String eventType, JSONObject eventParams) {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same object, even if another thread replaces the field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendCRNMessageEvent.(Ljava/lang/String;Lorg/json/JSONObject;)V", eventType, eventParams);
            return;
        }
        try {
            CtripEventCenter.getInstance().sendMessage(eventType, eventParams);
            // If sendMessage returns, a null eventParams makes this log line throw; the catch
            // below prints that, so exceptions from either call do not reach the caller.
            Logger.info("CRNEvent", "CRNEvent==>sendImMessageEvent:" + eventType + "\n" + ",params:" + eventParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
