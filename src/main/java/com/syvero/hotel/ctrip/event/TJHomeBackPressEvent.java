/*
 * Signals that back was pressed on the home screen by posting {"homeBackPress":1} on the event
 * center. The payload never varies, so the event name carries the meaning. When $flashChange is
 * non-null, the call goes to it with the descriptor "()V" and nothing is posted.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br/>
 *
 * @类说明： 首页返回事件
 * <br/>
 */
public class TJHomeBackPressEvent {

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8072915269711385784L;

    /**************************************** Flash End **************************************/
    public static void onHomeBackPress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHomeBackPress.()V");
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("homeBackPress", 1);
            // The bus event name differs from the class name ("SyveRo" prefix); listeners match on
            // this string.
            CtripEventCenter.getInstance().sendMessage("SyveRoHomeBackPressEvent", eventParams);
            // This is logged only after sendMessage returns without throwing; a JSONException from
            // put skips both the send and this line.
            Logger.info("CRNEvent", "SyveRoHomeBackPressEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
