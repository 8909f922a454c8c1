/*
 * Posts a constant payload on the event center under "SyveRoVideoFeedPressEvent" on each call,
 * then logs the event name. As elsewhere in this package, a non-null $flashChange gets the call
 * with descriptor "()V", and the payload is neither built nor sent.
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
 * @类说明： 视频feed流
 * <br/>
 */
public class TJVideoFeedPressEvent {

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4716089234148023384L;

    /**************************************** Flash End **************************************/
    public static void onVideoFeedPress() {
        // Copying the volatile field to a local means a concurrent reset between the null check
        // and the dispatch cannot cause a NullPointerException.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onVideoFeedPress.()V");
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            // The flag is always 1; listeners identify the event by the name
            // "SyveRoVideoFeedPressEvent".
            eventParams.put("videoFeedPress", 1);
            CtripEventCenter.getInstance().sendMessage("SyveRoVideoFeedPressEvent", eventParams);
            // This is reached only if put and sendMessage both complete; a JSONException skips the
            // send and the log.
            Logger.info("CRNEvent", "SyveRoVideoFeedPressEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
