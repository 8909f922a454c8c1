/*
 * Registers the messaging module's route names with Routers when map is called, pairing each name
 * with an Activity class and an ExtraTypes describing its parameters. Each block builds a fresh
 * ExtraTypes, sets an optional name-to-key transfer map and lists of parameter names by type, then
 * passes it to one or two Routers.map calls.
 */
package com.github.mzule.activityrouter.router;

import com.syvero.messagemodule.business.ui.activity.IMReplayActivity;
import com.syvero.hotel.im.ui.MessageCenterActivity;
import com.syvero.messagemodule.im.ui.activity.CallCustomerActivity;
import com.syvero.messagemodule.im.ui.activity.ChoiceHousePositionActivity;
import com.syvero.messagemodule.im.ui.activity.HouseGuideActivity;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.messagemodule.im.ui.activity.RecommendActivity;
import com.syvero.messagemodule.im.ui.activity.SendMyPositionActivity;

import java.util.HashMap;
import java.util.Map;

public final class RouterMapping_im {
  public static final void map() {
    ExtraTypes extraTypes;
    
    // A new instance per route keeps one route's settings off the object already handed over for
    // the previous route.
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("imAutoReplyManage", IMReplayActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("MessageCenter", MessageCenterActivity.class, null, extraTypes);
    // Both names receive the same Activity and the same ExtraTypes instance.
    Routers.map("msgcenter_list", MessageCenterActivity.class, null, extraTypes);
    
    // Maps incoming parameter names to extra keys, for example id to EXTRA_ACCOUNT; all five
    // entries go in through setTransfer.
    Map<String, String> callCustomerTransfer = new HashMap<String, String>();
    callCustomerTransfer.put("id", "EXTRA_ACCOUNT");
    callCustomerTransfer.put("touristNumber", "EXTRA_TOURIST_NUMBER");
    callCustomerTransfer.put("orderNo", "EXTRA_ORDER_NUMBER");
    callCustomerTransfer.put("conversationId", "EXTRA_CONVERSATION_ID");
    callCustomerTransfer.put("unitId", "EXTRA_UNIT_ID");
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(callCustomerTransfer);
    // Splitting a string with no comma returns a one-element array, here just conversationId.
    String[] callCustomerLongExtra = "conversationId".split(",");
    extraTypes.setLongExtra(callCustomerLongExtra);
    Routers.map("callCustomer", CallCustomerActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("im/PostHousePosition", ChoiceHousePositionActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] HouseGuideActivityLongExtra = "hotelId".split(",");
    extraTypes.setLongExtra(HouseGuideActivityLongExtra);
    Routers.map("im/PostCheckInGuid", HouseGuideActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Splits into five names; hotelID and hotelId are both listed because Java string comparison
    // is case-sensitive.
    String[] immessage1IntExtra = "hotelID,chatSessionType,type,hotelId,userType".split(",");
    extraTypes.setIntExtra(immessage1IntExtra);
    String[] immessage1LongExtra = "unitID,conversationId,sequenceId".split(",");
    extraTypes.setLongExtra(immessage1LongExtra);
    String[] immessage1BooleanExtra = "isFromH5Order,isShowQuestionCard".split(",");
    extraTypes.setBooleanExtra(immessage1BooleanExtra);
    Routers.map("immessage1", MessageActivity.class, null, extraTypes);
    // chat1 shares immessage1's Activity and its int, long and boolean name lists.
    Routers.map("chat1", MessageActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("im/PostHouseRecommend", RecommendActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("house/sendHouse", SendMyPositionActivity.class, null, extraTypes);
    
  }
}
