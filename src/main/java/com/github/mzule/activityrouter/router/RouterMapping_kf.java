/*
 * Registers the route "msg/kf" with the router so it opens ChatActivity, passing extra types whose
 * transfer map pairs the key "helper" with "HelperMsg".
 */
package com.github.mzule.activityrouter.router;

import com.m7.imkfsdk.chat.ChatActivity;

import java.util.HashMap;
import java.util.Map;

public final class RouterMapping_kf {
    public static final void map(){
        ExtraTypes extraTypes;
        Map<String, String> transfer;

        transfer = new HashMap<>();
        transfer.put("helper", "HelperMsg");
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("msg/kf", ChatActivity.class, null, extraTypes);
    }
}
