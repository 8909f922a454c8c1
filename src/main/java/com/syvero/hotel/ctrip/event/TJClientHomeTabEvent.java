/*
 * Translates a client home tab number, passed as a string, into a named tab and posts it under
 * "TJClientHomeTabEvent". Each branch puts exactly one tabIndex value and logs it before the
 * single send at the end, so listeners always get one key. As in the sibling senders, a non-null
 * $flashChange takes the call and the body is skipped.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TJClientHomeTabEvent {

    public TJClientHomeTabEvent() {
    }

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4539008031459886775L;

    /**************************************** Flash End **************************************/
    public static void onClientHomeTabEvent(String pageNo) {
        // Read once so that the check and the dispatch see the same object.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClientHomeTabEvent.(Ljava/lang/String;)V", pageNo);
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            // Comparing from the literal side keeps a null pageNo from throwing; null falls
            // through to the home branch like any unlisted number.
            if ("7".equals(pageNo)) {
                // 进入「消息」列表
                eventParams.put("tabIndex", "message");
                Logger.info("CRNEvent", "TJClientHomeTabEvent ==> message");
            } else if ("4".equals(pageNo)) {
                // 进入「我的」列表
                eventParams.put("tabIndex", "me");
                Logger.info("CRNEvent", "TJClientHomeTabEvent ==> me");
            } else if ("3".equals(pageNo)) {
                // 进入「发现」列表
                eventParams.put("tabIndex", "discovery");
                Logger.info("CRNEvent", "TJClientHomeTabEvent ==> discovery");
            } else if ("6".equals(pageNo)) {
                // 进入「收藏」列表
                eventParams.put("tabIndex", "favorite");
                Logger.info("CRNEvent", "TJClientHomeTabEvent ==> favorite");
            } else {
                // 其余情况
                // 进入「首页」列表
                eventParams.put("tabIndex", "home");
                Logger.info("CRNEvent", "TJClientHomeTabEvent ==> home");
            }
            CtripEventCenter.getInstance().sendMessage("TJClientHomeTabEvent", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
