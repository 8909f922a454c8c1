/*
 * Builds a plain-text share from the model the data source returns and opens the system chooser
 * for it. It then logs the outcome with the business code and reports it to the result listener.
 * Only the system share type exists, so doCustomShare always asks the source for that type.
 * Success means only that the chooser opened, not that anything was sent.
 */
package ctrip.business.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares what the caller's data source gives through the system share sheet (title as subject; message, page URL and
 * image URL as text) and tells the result listener whether the sheet could be opened.
 */
public class CTShare {

    public enum CTShareType {
        CTShareTypeSystem
    }

    public enum CTShareResult {
        CTShareResultSuccess, CTShareResultFail
    }

    public interface CTShareDataSourceListener {
        CTShareModel getShareModel(CTShareType shareType);
    }

    public interface CTShareResultListener {
        void onShareResultBlock(CTShareResult shareResult, CTShareType shareType, String message);
    }

    private final Activity activity;
    private final String businessCode;

    public CTShare(Activity activity, String businessCode) {
        this.activity = activity;
        this.businessCode = businessCode;
    }

    public void doCustomShare(CTShareDataSourceListener dataSourceListener, CTShareResultListener resultListener) {
        CTShareType type = CTShareType.CTShareTypeSystem;
        // A missing data source is treated like a source that returns no model, so it leads to the
        // failure branch.
        CTShareModel model = dataSourceListener == null ? null : dataSourceListener.getShareModel(type);
        CTShareResult result;
        String message;
        if (activity == null || model == null) {
            result = CTShareResult.CTShareResultFail;
            message = "no share data";
        } else {
            StringBuilder text = new StringBuilder();
            // Empty or null parts are skipped and the rest are joined with newlines. For example,
            // message "Hi", no page URL and image "u" give "Hi\nu".
            for (String part : new String[]{model.getMessage(), model.getWebpageUrl(), model.getImageUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                activity.startActivity(Intent.createChooser(intent, model.getTitle()));
                result = CTShareResult.CTShareResultSuccess;
                message = "";
            } catch (ActivityNotFoundException e) {
                result = CTShareResult.CTShareResultFail;
                // The failure message is the exception's own message, which may be null.
                message = e.getMessage();
            }
        }
        // The dev trace is sent for both outcomes and before the listener runs, so it fires even
        // when no listener is given.
        Map<String, Object> log = new HashMap<>();
        log.put("businessCode", businessCode);
        log.put("result", result.name());
        UBTLogUtil.logDevTrace("o_share_result", log);
        if (resultListener != null) {
            resultListener.onShareResultBlock(result, type, message);
        }
    }
}
