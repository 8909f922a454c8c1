/*
 * Sends chat analytics through TAVOpenApi.manualStatistics and writes chat log lines to LogUtil2
 * and TAVLog. Most tracking methods build a JSONObject from the key, the conversation id and the
 * static hotelId. They fill userid and landlordid from the passed id and the current user, with
 * the two roles swapped according to UserInfoLoader.isReady(), add optional fields only when they
 * are non-empty or positive, and report the result as a click or an exposure. hotelId is
 * process-wide and stays 0 until setHotelId runs, so it should be set before events for a hotel
 * are sent. Each tracking method catches exceptions thrown while building or sending, so none
 * reach the caller.
 */
package app.fenvatra;

import android.text.TextUtils;
import android.view.View;

import unnamed.LogUtil2;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tav.uelog.TAVOpenApi;

import im.account.UserInfoLoader;

import org.json.JSONObject;

public class ImTracker {
    public static final long serialVersionUID = 8998973587673169316L;
    /**
     * Read by every call that writes "hotelid", and also by trackMessageEvent.
     * trackMessageExposure and trackChatService take the hotel id from AppConfig instead.
     */
    private static long hotelId;

    public static void setHotelId(long hotelId) {
        ImTracker.hotelId = hotelId;
    }

    /**
     * Always logs to LogUtil2 under the tag "Nova". The TAVLog copy is written only once
     * AppInsntance holds an Application, so messages logged before that reach LogUtil2 alone.
     */
    public static void logMessage(String message) {
        LogUtil2.log("Nova", message);
        if (AppInsntance.getInstance().getApplication() != null) {
            long timestamp = System.currentTimeMillis();
            // The timestamp prefix and the "*set*SyveRoIM-IMLib-" tag are part of the written line,
            // so a message "sent" becomes something like "1700000000000*set*SyveRoIM-IMLib-sent".
            String tavMessageWrite = timestamp + "*set*SyveRoIM-IMLib-" + message;
            TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(tavMessageWrite);
        }
    }

    public static long getHotelId() {
        return hotelId;
    }


    /**
     * 曝光埋点
     *
     * @param view           控件
     * @param key            渠道
     * @param conversationId 会话id
     * @param userId         用户ID
     * @param duration       停留时间
     */
    public static void trackExposure(View view, String key, String conversationId, String userId, long duration, String from) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            property.put("conversationid", conversationId);
            property.put("hotelid", hotelId);
            // When UserInfoLoader reports ready, the passed userId is recorded as landlordid and
            // the current user as userid; otherwise the roles swap. A null or empty userId is sent
            // as "-1". For example, userId "" with isReady false gives userid "-1" and landlordid
            // set to the current user's id.
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }
            // A duration of 0 or less is left out rather than sent.
            if (duration > 0) {
                property.put("duration", duration);
            }
            property.put("category",from);
            // Always reported as an exposure. Any exception is swallowed without a trace, while
            // the other trackers print the stack trace.
            TAVOpenApi.manualStatistics(view, "exposure", property);
        } catch (Exception e) {

        }
    }

    /**
     * 业务卡片 -点击
     *
     * @param view           控件
     * @param key            渠道
     * @param conversationId 会话id
     * @param userId         用户ID
     * @param cardType       卡片类型
     * @param cardTitle      卡片title
     */
    public static void trackCardEvent(View view, String key, String moduleId, String conversationId, String userId, boolean isclick
            , String moduleName
            , String url
            , String cardType
            , String cardTitle
            , String cardDescribe
    ) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            property.put("conversationid", conversationId);
            property.put("hotelid", hotelId);
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }

            // Each optional string is added only when it is non-empty, so null and "" produce no
            // key at all rather than an empty value.
            if (!TextUtils.isEmpty(moduleName)) {//模块名
                property.put("module_name", moduleName);

            }
            if (!TextUtils.isEmpty(cardType)) {//卡片类型
                property.put("card_type", cardType);

            }
            if (!TextUtils.isEmpty(cardTitle)) {//卡片标题
                property.put("card_title", cardTitle);

            }
            if (!TextUtils.isEmpty(cardDescribe)) {//卡片描述
                property.put("card_describe", cardDescribe);

            }
            if (!TextUtils.isEmpty(url)) {
                property.put("url", url);

            }
            if (!TextUtils.isEmpty(moduleId)) {
                property.put("module_id", moduleId);
            }

            // isclick picks the event name: true sends "click" and false sends "exposure", with
            // the same properties either way.
            TAVOpenApi.manualStatistics(view, isclick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用点击埋点
     *
     * @param view           控件
     * @param key            渠道
     * @param conversationId 会话id
     * @param userId         用户ID
     * @param moduleId       模块id
     * @param moduleName     模块名称
     * @param eventName      事件名称
     * @param url            链接
     * @param source         来源
     * @param type           类型
     * @param houseId        关联房源
     */
    public static void trackEvent(View view, String key, String conversationId, String userId, String moduleId, int source, int type, long houseId, String value, boolean isclick, String moduleName, String eventName, String url) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            property.put("conversationid", conversationId);
            property.put("hotelid", hotelId);
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }

            if (!TextUtils.isEmpty(moduleId)) {
                property.put("module_id", moduleId);

            }
            if (!TextUtils.isEmpty(moduleName)) {//模块名
                property.put("module_name", moduleName);

            }
            if (!TextUtils.isEmpty(eventName)) {//事件名
                property.put("event_name", eventName);

            }

            if (!TextUtils.isEmpty(url)) {//链接地址
                property.put("url", url);

            }
            // Numeric fields treat 0 or less as unset: source, type and houseId are sent only when
            // positive, so houseId 0 leaves out "houseid".
            if (source > 0) {
                property.put("source", source);
            }
            if (type > 0) {
                property.put("type", type);
            }
            if (houseId > 0) {
                property.put("houseid", houseId);
            }
            if (!TextUtils.isEmpty(value)){
                property.put("value", value);
            }
            TAVOpenApi.manualStatistics(view, isclick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用点击埋点(订单)
     *
     * @param view           控件
     * @param key            渠道
     * @param conversationId 会话id
     * @param userId         用户ID
     * @param isclick        点击或者曝光
     * @param moduleName     模块名称
     * @param eventName      事件名称
     * @param orderStatus    订单状态
     */
    public static void trackOrderEvent(View view, String key, String conversationId, String userId, boolean isclick, String moduleName, String eventName, int orderStatus) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            property.put("conversationid", conversationId);
            property.put("hotelid", hotelId);
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }

            if (!TextUtils.isEmpty(moduleName)) {//模块名
                property.put("module_name", moduleName);

            }
            if (!TextUtils.isEmpty(eventName)) {//事件名
                property.put("event_name", eventName);

            }
            // Unlike the optional fields, orderstatus is always sent, including a status of 0.
            property.put("orderstatus", orderStatus);

            TAVOpenApi.manualStatistics(view, isclick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息相关埋点
     *
     * @param view           view
     * @param conversationId 会话id
     * @param key            key
     */
    public static void trackMessageEvent(View view, String conversationId,
                                         String key, String content, String sucessOrfail, long msgId) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            // This method uses snake_case keys (conversation_id, hotel_id, user_id) instead of the
            // conversationid/hotelid/userid spelling of the role-based trackers, so the two kinds
            // of event do not share field names.
            property.put("conversation_id", conversationId);
            property.put("hotel_id", hotelId);
            // user_id comes from the AppInsntance user object rather than getUserId(), and it is
            // omitted when no user is present.
            if (AppInsntance.getInstance().getUser() != null) {
                property.put("user_id", AppInsntance.getInstance().getUser().userID);
            }
            if (!TextUtils.isEmpty(content)) {
                property.put("content", content);
            }
            if (!TextUtils.isEmpty(sucessOrfail)) {
                property.put("reason", sucessOrfail);
            }
            // msg_id is added only for positive ids. create_time is the device clock at the moment
            // of the call.
            if (msgId > 0) {
                property.put("msg_id", msgId);
            }
            property.put("create_time", System.currentTimeMillis());
            // Always sent as a click, whatever the key.
            TAVOpenApi.manualStatistics(view, "click", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息相关埋点
     *
     * @param view view
     * @param key  key
     */
    public static void trackMessageExposure(View view, String key) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            // The module and event names are fixed. hotel_id comes from AppConfig's hotel info
            // rather than the static hotelId, and it is omitted when that info is null.
            property.put("module_name", "消息");
            property.put("event_name", "消息");
            if (AppConfig.getHotelInfo() != null) {
                property.put("hotel_id", AppConfig.getHotelInfo().hotelId);
            }
            TAVOpenApi.manualStatistics(view, "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 通用点击埋点
     *
     * @param view           控件
     * @param key            渠道
     * @param conversationId 会话id
     * @param userId         用户ID
     * @param isclick        点击或者曝光
     * @param moduleName     模块名称
     * @param eventName      事件名称
     * @param value          值
     */
    public static void trackEventValue(View view, String key, String conversationId, String userId, boolean isclick, String moduleName, String eventName, String value) {
        try {
            JSONObject property = new JSONObject();
            property.put("key", key);
            property.put("conversationid", conversationId);
            property.put("hotelid", hotelId);
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }
            if (!TextUtils.isEmpty(moduleName)) {//模块名
                property.put("module_name", moduleName);

            }
            if (!TextUtils.isEmpty(eventName)) {//事件名
                property.put("event_name", eventName);

            }
            if (!TextUtils.isEmpty(value)) {
                property.put("value", value);

            }
            TAVOpenApi.manualStatistics(view, isclick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 房东电话点击
     *
     * @param view        控件
     * @param unitId      房源id
     * @param orderStatus 订单状态
     */
    public static void trackLandlordPhoneClick(View view, long unitId, int orderStatus, long orderId) {
        try {
            JSONObject property = new JSONObject();
            // Uses a fixed event key and carries none of the conversation or role fields; orderid
            // and orderstatus are sent even when they are 0.
            property.put("key", "c_bnb_inn_im_landlord_phone");
            property.put("userid", AppInsntance.getInstance().getUserId());
            property.put("unitid", unitId);
            property.put("orderid", orderId);
            property.put("orderstatus", orderStatus);
            TAVOpenApi.manualStatistics(view, "click", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在线客服埋点
     */
    public static void trackChatService(View view, String key, String moduleName, String moduleId, boolean isclick, int type, long conversationId) {

        try {
            JSONObject property = new JSONObject();
            property.put("key", key);

            property.put("module_name", moduleName);
            property.put("module_id", moduleId);
            property.put("event_name", "在线客服");
            // type and conversationId are added only when positive, and the id goes out as a
            // string under "conversationID", so 12345 becomes "12345".
            if (type > 0) {
                property.put("type", type);
            }
            if (conversationId > 0) {
                property.put("conversationID", String.valueOf(conversationId));
            }

            // As in trackMessageExposure, hotel_id comes from AppConfig and is skipped when no
            // hotel info is set.
            if (AppConfig.getHotelInfo() != null) {
                property.put("hotel_id", AppConfig.getHotelInfo().hotelId);
            }


            TAVOpenApi.manualStatistics(view, isclick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 房东故事文章卡片埋点
     *
     * @param view
     */
    public static void trackArticleCard(View view, boolean isClick, String conversationId, String from, String articleUrl) {
        try {
            JSONObject property = new JSONObject();
            // The key depends on isClick. The from argument plays the role userId plays in the
            // other trackers: it becomes landlordid when UserInfoLoader is ready and userid
            // otherwise, with "-1" when it is empty.
            property.put("key", isClick ? "c_bnb_inn_IM_ops_app" : "o_bnb_inn_IM_module_app");
            property.put("module_name", "聊天框");
            property.put("event_name", "房东故事卡片");
            property.put("hotelid", hotelId);
            if (UserInfoLoader.getInstance().isReady()) {
                property.put("landlordid", TextUtils.isEmpty(from) ? "-1" : from);
                property.put("userid", AppInsntance.getInstance().getUserId());
            } else {
                property.put("userid", TextUtils.isEmpty(from) ? "-1" : from);
                property.put("landlordid", AppInsntance.getInstance().getUserId());
            }
            property.put("article_url", articleUrl);
            // String.valueOf turns a null conversationId into the text "null" instead of leaving
            // the key out.
            property.put("conversationid", String.valueOf(conversationId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在线客服埋点
     *
     * @param view    控件
     * @param key     渠道
     * @param isclick 是否点击
     * @param type    类型
     */
    public static void trackChatServiceSimple(View view, String key,String moduleName, String moduleId, boolean isclick, int type) {
        // Passes conversationId 0, which trackChatService treats as absent, so no conversationID
        // key is sent.
        trackChatService(view, key,moduleName,moduleId, isclick, type, 0);
    }

}
