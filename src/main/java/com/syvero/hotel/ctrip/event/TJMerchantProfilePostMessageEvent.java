/*
 * Posts a single summed count under "SyveRoMerchantProfilePostEvent" and writes no log line. When
 * $flashChange is set, all four ints are boxed and handed to it instead.
 */
package com.syvero.hotel.ctrip.event;

import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br/>
 *
 * @类说明： 商家个人主页-postMessage-通知还没刷新的按钮和订单待确认的按钮
 * <br/>
 */
public class TJMerchantProfilePostMessageEvent {

    /**************************************** Flash Start **************************************/
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7620113685715129945L;

    /**************************************** Flash End **************************************/
    public static void refreshSwitchButton(int toBeAddCode, int toBeOpCode, int toBeRenewCode, int orderConfirmCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshSwitchButton.(IIII)V", new Integer(toBeAddCode), new Integer(toBeOpCode),
                    new Integer(toBeRenewCode), new Integer(orderConfirmCode));
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // The count is toBeAddCode plus toBeOpCode: 2 and 3 give {"count":5}. The sum is plain
            // int arithmetic, so values near Integer.MAX_VALUE wrap to a negative count.
            data.put("count", toBeAddCode + toBeOpCode);
            CtripEventCenter.getInstance().sendMessage("SyveRoMerchantProfilePostEvent", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
