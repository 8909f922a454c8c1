/*
 * Builds small JSON payloads for analytics events and hands them to the TAV reporting library. Two
 * methods report through TAVOpenApi.manualStatistics, attached to a view. Their boolean picks the
 * event type, "click" or "exposure". The login variant also tags the login-flow module and the
 * device ID. The third method does not use a view. It formats a log line through ManualStatsUtil
 * and writes it straight into the TAV log. Every method catches every exception and prints its
 * stack trace, so a failed report never reaches the caller.
 */
package login;

import android.text.TextUtils;
import android.view.View;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.TAV;
import com.syvero.tav.manualstats.ManualStatsUtil;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

public class LoginStatistics {
    public static final long serialVersionUID = 6337112698182969605L;

    /**
     * 上报埋点
     */
    public static void reportEvent(View view, String key, String value, boolean isClicked) {
        try {
            JSONObject manualTraffic = new JSONObject();
            manualTraffic.put("key", key);
            manualTraffic.put("event_name", value);
            // The view passed in is where the library records the event; key and event_name are
            // the only payload fields here.
            TAVOpenApi.manualStatistics(view, isClicked ? "click" : "exposure", manualTraffic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as reportEvent, plus a fixed module name and the device ID sent as "uid", so login-flow
     * events can be grouped per device.
     */
    public static void reportLoginEvent(View view, String key, String value, boolean isClicked) {
        try {
            JSONObject manualTraffic = new JSONObject();
            manualTraffic.put("key", key);
            manualTraffic.put("module_name", "登陆流程");
            manualTraffic.put("event_name", value);
            manualTraffic.put("uid", AppInsntance.getInstance().getDeviceID());

            TAVOpenApi.manualStatistics(view, isClicked ? "click" : "exposure", manualTraffic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录校验结果写入 TAV 日志
     */
    public static void logAuthResult(String resultCode, String desc) {
        try {
            JSONObject manualTraffic = new JSONObject();
            manualTraffic.put("key", "o_bb_LoginAuth_app");
            manualTraffic.put("resultCode", resultCode);
            manualTraffic.put("desc", desc);
            // Page name and class are always "NewHomeMenuActivity", whichever screen calls this;
            // only the page path comes from the current page.
            String logStr = ManualStatsUtil.setup("exposure", "NewHomeMenuActivity", ManualStatsUtil.getCurrentPagePath(), manualTraffic.toString(), "NewHomeMenuActivity", ManualStatsUtil.timestamp());
            // An empty or null formatted line writes nothing to the log.
            if (!TextUtils.isEmpty(logStr)) {
                TAVLog.getInstance(TAV.getContext()).writeLog(logStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
