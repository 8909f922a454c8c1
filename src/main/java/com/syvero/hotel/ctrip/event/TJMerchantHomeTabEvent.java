/*
 * Maps a merchant home tab number string to a tab name and posts {"tabIndex": name} under
 * "TJMerchantHomeTabEvent". The numbering differs from the client tabs: here "2" is message, and
 * the fallback is me rather than home. A non-null $flashChange receives the call instead and the
 * body is skipped.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TJMerchantHomeTabEvent {

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7037848366195110729L;

    /**************************************** Flash End **************************************/
    public static void onMerchantHomeTabEvent(String pageNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMerchantHomeTabEvent.(Ljava/lang/String;)V", pageNo);
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            // Literal-first equals keeps a null pageNo from throwing; null, "3" or any other
            // unlisted value reaches the final else and becomes "me". For example, "0" yields
            // {"tabIndex":"order"}.
            if ("4".equals(pageNo)) {
                eventParams.put("tabIndex", "calendar");
            } else if ("1".equals(pageNo)) {
                eventParams.put("tabIndex", "house");
            } else if ("0".equals(pageNo)) {
                eventParams.put("tabIndex", "order");
            } else if ("2".equals(pageNo)) {
                eventParams.put("tabIndex", "message");
            } else if ("5".equals(pageNo)) {
                eventParams.put("tabIndex", "merchantTask");
            } else {
                eventParams.put("tabIndex", "me");
            }
            CtripEventCenter.getInstance().sendMessage("TJMerchantHomeTabEvent", eventParams);
            // Unlike the client tab sender, this logs only the event name, not the chosen tab.
            Logger.info("CRNEvent", "TJMerchantHomeTabEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
