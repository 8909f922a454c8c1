package app.tracking;

import androidx.fragment.app.Fragment;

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

    /** UE-logs a tap on a home tab: its position in the tab bar (from 1) and its title. */
    public void logTabSelected(Fragment fragment, int position, String title) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().getWindow() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("module", "tab");
            data.put("position", position);
            data.put("title", title);
        } catch (JSONException e) {
            return;
        }
        TAVOpenApi.manualStatistics(fragment.getActivity().getWindow().getDecorView(), "click", data);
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
