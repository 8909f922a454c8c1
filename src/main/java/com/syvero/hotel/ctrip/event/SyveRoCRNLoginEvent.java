/*
 * Posts the current login state as {"isLogin": true or false} under the event name
 * "SyveRoRNLoginEvent". If $flashChange is set, the call is handed to it instead and nothing is
 * posted.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class SyveRoCRNLoginEvent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1843776590011273960L;

    public static void sendLoginEvent(boolean isLogin) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch takes Objects, so the primitive flag is boxed; the Z in the descriptor
            // marks the boolean parameter.
            change._access$dispatch("sendLoginEvent.(Z)V", new Boolean(isLogin));
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("isLogin", isLogin);
            CtripEventCenter.getInstance().sendMessage("SyveRoRNLoginEvent", eventParams);
            Logger.info("CRNEvent", "sendLoginEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
