/*
 * Builds click and exposure analytics payloads for article screens and hands each one to
 * TAVOpenApi.manualStatistics against the given view. Every method fills a fresh JSONObject with
 * key, module_name and event_name, adds optional fields only when they carry data, and reads the
 * current store info from AppConfig to attach a hotel id. The five methods that take `from` choose
 * a numeric service code from the entry type and app ID. The exposure and item-click methods
 * instead read a stored user type and send "b" or "c". Each method prints and swallows any
 * exception, so a failed payload drops only that event; no state is kept between calls.
 */
package com.syvero.hotel.find.v.view;

import android.text.TextUtils;
import android.view.View;

import app.util.PrefUtils;

import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 一些公共的统计行为
 */

public class ArticleStatistics {
    /**
     * Sends with a fixed key. Unlike the isStart variants, this method never adds a value list.
     */
    public static void trackArticleClick(View view, int from, String moduleId, String moduleName,String eventname) {
        try{
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bnb_inn_article_app");
            jsonObject.put("module_id",moduleId);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventname);
            // The hotelid field is left out entirely when there is no store info or its id is zero
            // or negative.
            if(store!=null&&store.hotelId>0){
                jsonObject.put("hotelid",store.hotelId);
            }
            // The merchant-manager entry always reports service 3, whatever the app ID. Otherwise
            // the app ID decides: 1 for APP_SYVERO and 2 for any other app.
            if (from == FindPublishSourceEnum.merchantManager.getFromType()) {
                jsonObject.put("service", 3);
            } else {
                jsonObject.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        }catch(Exception e){
            // Any exception, such as a JSONException from put or a runtime failure while reading
            // store or app info, is printed here, and the event is not sent.
            e.printStackTrace();
        }
    }

    /**
     *  攻略事件点击
     *
     *
     * @param from        入口
     * @param elementinfo 文章个模块的信息
     */
    public static void trackArticleEvent(View view, int from, boolean isStart, String elementinfo, String moduleName, String value, ArrayList<String> key) {

        try {
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            // isStart picks the content key; false falls back to the general article key used by
            // trackArticleClick.
            jsonObject.put("key", isStart ? "c_bnb_inn_article_content_app" : "c_bnb_inn_article_app");
            jsonObject.put("module_id", elementinfo);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", value);
            // A null or empty list leaves the "value" field out, rather than sending an empty
            // array.
            if (key != null && key.size() > 0) {
                jsonObject.put("value", key);
            }
            if (store != null && store.hotelId > 0) {
                jsonObject.put("hotelid", store.hotelId);
            }
            // Same service rule as trackArticleClick: the merchant-manager entry gives 3,
            // otherwise APP_SYVERO gives 1 and any other app gives 2.
            if (from == FindPublishSourceEnum.merchantManager.getFromType()) {
                jsonObject.put("service", 3);
            } else {
                jsonObject.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * For the same arguments this builds exactly the same payload as trackArticleEvent, field for
     * field, and sends it as a click.
     */
    public static void trackArticleListEvent(View view, int from, boolean isStart, String elementinfo, String moduleName, String value, ArrayList<String> key) {
        try {
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", isStart ? "c_bnb_inn_article_content_app" : "c_bnb_inn_article_app");
            jsonObject.put("module_id", elementinfo);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", value);
            if (key != null && key.size() > 0) {
                jsonObject.put("value", key);
            }
            if (store != null && store.hotelId > 0) {
                jsonObject.put("hotelid",store.hotelId);
            }


            if (from == FindPublishSourceEnum.merchantManager.getFromType()) {
                jsonObject.put("service", 3);
            } else {
                jsonObject.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            TAVOpenApi.manualStatistics(view, "click", jsonObject);

        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Takes single strings rather than a list. customName goes under "value", cityId under
     * "cityid" and customName2 under "group"; TextUtils.isEmpty treats null and "" alike, so
     * either one omits the field.
     */
    public static void trackArticleDetail(View view, int from, boolean isStart, String keyName, String moduleName, String eventName, String customName, String cityId, String customName2) {
        try {
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", isStart ? "c_bnb_inn_article_content_app" : "c_bnb_inn_article_app");
            jsonObject.put("module_id", keyName);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventName);
            if (!TextUtils.isEmpty(customName)) {
                jsonObject.put("value", customName);
            }

            if (!TextUtils.isEmpty(cityId)) {
                jsonObject.put("cityid", cityId);
            }
            if (!TextUtils.isEmpty(customName2)) {
                jsonObject.put("group", customName2);
            }

            if (store != null && store.hotelId > 0) {
                jsonObject.put("hotelid",store.hotelId);
            }

            if (from == FindPublishSourceEnum.merchantManager.getFromType()) {
                jsonObject.put("service", 3);
            } else {
                jsonObject.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * @param eleId     moduleid
     */
    public static void trackArticleTagged(View view, int from, String eleId, String moduleName, String eventName, String tagName, ArrayList<String> articlesId, boolean isVideo) {
        // Passes a null code, so the payload built by trackArticleTypedEvent never carries a
        // "code" field.
        trackArticleTypedEvent(view, from, eleId, moduleName, eventName, tagName, articlesId, isVideo, null);
    }

    /**
     * The key is always the content key here, with no isStart choice. customName is sent as "text"
     * rather than "value", because "value" is used for the article id list.
     */
    public static void trackArticleTypedEvent(View view, int from, String keyName, String moduleName, String eventName, String customName, ArrayList<String> articleids, boolean isvideo, String code) {
        try {
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bnb_inn_article_content_app");
            jsonObject.put("module_id", keyName);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("event_name", eventName);
            // The media type is sent as a fixed label string, chosen only by isvideo.
            jsonObject.put("type", isvideo ? "视频" : "图片");
            if (!TextUtils.isEmpty(customName)) {
                jsonObject.put("text", customName);
            }
            if (store != null && store.hotelId > 0) {
                jsonObject.put("hotelid", store.hotelId);
            }
            if (articleids != null && articleids.size() > 0) {
                jsonObject.put("value", articleids);
            }

            if (from == FindPublishSourceEnum.merchantManager.getFromType()) {
                jsonObject.put("service", 3);
            } else {
                jsonObject.put("service", AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? 1 : 2);
            }
            // The "code" field is added only for a non-empty string.
            if (code != null && !TextUtils.isEmpty(code)) {
                jsonObject.put("code", code);
            }
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Article 内容区域曝光日志埋点
     *
     * @param view        : 埋点的view
     * */
    public static void trackArticleExposure(View view, String elementId, String moduleName, String pagename, String code, int articleId){
        try{
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            // The caller's elementId becomes the payload key itself, instead of one of the fixed
            // article keys.
            jsonObject.put("key", elementId);
            jsonObject.put("module_name",moduleName);
            jsonObject.put("event_name", pagename);
            // Unlike the click methods, hotelid is always present, set to an empty string when no
            // positive hotel id is available.
            if(store!=null&&store.hotelId>0){//hotelid
                jsonObject.put("hotelid",store.hotelId);
            }else{
                jsonObject.put("hotelid","");
            }
            //用户身份
           int userType= PrefUtils.getInt2("config_common_type","user_status_type",0);
            // The user type comes from preferences and defaults to 0. Only 1 maps to "b"; 0 and
            // every other value map to "c".
            if (userType==1) {
                jsonObject.put("service", "b");
            } else {
                //默认用户的身份
                jsonObject.put("service", "c");
            }
            // The code is sent under the field name "hostname".
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put("hostname", code);
            }
            // An articleId of 0 or below is treated as absent and left out.
            if(articleId>0){
                jsonObject.put("articleid", articleId);
            }

            // Reported as an "exposure" event rather than a "click".
            TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Article 内容区域点击日志埋点
     *
     * @param view        : 埋点的view
     * @param articleId     文章id
     * */
    public static void trackArticleItemClick(View view,String keyName, String customName, String cityId, String code, int articleId){
        try{
            StoreHomeInfo store= AppConfig.getStoreHomeInfo();
            JSONObject jsonObject = new JSONObject();
            // Parameters are mapped by position, not by name: keyName becomes the key, customName
            // the module_name, and cityId the event_name.
            jsonObject.put("key", keyName);
            jsonObject.put("module_name",customName);
            jsonObject.put("event_name", cityId);
            if(store!=null&&store.hotelId>0){//hotelid
                jsonObject.put("hotelid",store.hotelId);
            }else{
                jsonObject.put("hotelid","");
            }
            // Same user-type rule as trackArticleExposure: 1 gives "b", anything else gives "c".
            int userType= PrefUtils.getInt2("config_common_type","user_status_type",0);
            if (userType==1) {
                jsonObject.put("service", "b");
            } else {
                //默认用户的身份
                jsonObject.put("service", "c");
            }
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put("hostname", code);
            }
            if(articleId>0){
                jsonObject.put("articleid", articleId);
            }

            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
