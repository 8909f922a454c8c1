/*
 * Builds a fixed-shape payload that marks one item as collected and posts it on the event center
 * under the name "SyveRoRNCollectEvent". The body runs only while $flashChange is null; otherwise
 * the call is handed off with the method's JVM descriptor and its single argument.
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
 * @类说明：收藏信息回调
 * <br/>
 */
public class SyveRoCRNCollectEvent {

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7112915952752075343L;

    /**************************************** Flash End **************************************/
    public static void sendCollectEvent(String targetId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendCollectEvent.(Ljava/lang/String;)V", targetId);
            return;
        }
        // For targetId "42" the payload is {"cmsId":"42","collectType":1}; collectType is fixed at
        // 1, so this sender always reports the collected state.
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("cmsId", targetId);
            eventParams.put("collectType", 1);    // 收藏状态：1 表示收藏

            CtripEventCenter.getInstance().sendMessage("SyveRoRNCollectEvent", eventParams);
            Logger.info("CRNEvent", "sendCollectEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
