/*
 * Builds one analytics event as JSON and sends it through TAVOpenApi as either a click or an
 * exposure.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

/**
 * 数据上报工具类
 */

public class StatisticsReporter {

    /**
     * Optional text fields are added only when non-empty. url falls back to "-1", source is added
     * only when positive (so 0 or a negative value is left out), and user_type is always "C".
     */
    public static void reportStatistic(View moduleView, String key, String module_name, int source, String title, String content,
                                       String button_text, String url, String send_time, Boolean isClick) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            if (!TextUtils.isEmpty(title)) {
                jsonObject.put("title", title);
            }
            if (!TextUtils.isEmpty(module_name)) {
                jsonObject.put("module_name", module_name);
            }
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("content", content);
            }
            if (!TextUtils.isEmpty(button_text)) {
                jsonObject.put("button_text", button_text);
            }
            if (!TextUtils.isEmpty(send_time)) {
                jsonObject.put("send_time", send_time);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObject.put("url", url);
            } else {
                jsonObject.put("url", "-1");
            }
            if (source > 0) {
                jsonObject.put("source", source);
            }
            jsonObject.put("user_type", "C");
            TAVOpenApi.manualStatistics(moduleView, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
