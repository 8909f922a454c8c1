package app.tracking;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONException;
import org.json.JSONObject;

/** UE-log clicks on the start popup: a tap on its content, or its close button. */
public class PageLogger {

    public static void logPopupClick(BaseActivity activity) {
        log(activity, "click");
    }

    public static void logPopupClose(BaseActivity activity) {
        log(activity, "close");
    }

    private static void log(BaseActivity activity, String action) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("module", "popup");
            data.put("action", action);
        } catch (JSONException e) {
            return;
        }
        TAVOpenApi.manualStatistics(activity.getWindow().getDecorView(), "click", data);
    }
}
