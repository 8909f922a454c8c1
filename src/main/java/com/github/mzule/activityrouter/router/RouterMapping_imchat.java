/*
 * Registers the route "chatservice/customerservice" to open IMChatActivity. It attaches a transfer
 * table pairing sessionId with business_code and ext with ext_info. The route exists only after
 * map() has been called.
 */
package com.github.mzule.activityrouter.router;

import com.syvero.ochatsdk.ui.activity.IMChatActivity;

import java.util.HashMap;
import java.util.Map;

public final class RouterMapping_imchat {

  public final static void map() {

    Map<String, String> imchat_customerservice_transfer = new HashMap<String, String>();
    imchat_customerservice_transfer.put("sessionId", "business_code");
    imchat_customerservice_transfer.put("ext", "ext_info");

    ExtraTypes ext_imchat_customerservice = new ExtraTypes();
    ext_imchat_customerservice.setTransfer(imchat_customerservice_transfer);
    Routers.map("chatservice/customerservice", IMChatActivity.class,null,ext_imchat_customerservice);
  }
}
