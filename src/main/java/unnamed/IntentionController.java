/*
 * For a logged-in user, requests the stay-demand summary and passes its total and unread counts to
 * one listener. For a logged-out user, it cancels the pending requests and tells the listener to
 * clear. onResume just runs refresh, so every resume sends a new request. A failed request is
 * ignored, so the counts shown last stay on screen.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.intention.model.IntentionSummaryContent;
import com.syvero.hotel.common.net.request.GetIntentionSummaryRequest;
import com.syvero.hotel.common.net.response.GetIntentionSummaryResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import app.util.RequestHeaderBuilder;

/**
 * Keeps the profile's stay-demand badge current: each refresh (and resume) asks for the summary of the user's
 * orders and reports the total and unread counts; a logged-out user gets the counts cleared instead.
 */
public class IntentionController extends BaseController {

    /**
     * Only one listener is kept; setting another replaces it, and null silences every callback.
     */
    private IntentionListener mListener;

    public IntentionController(Context context) {
        super(context);
    }

    public void setIntentionListener(IntentionListener listener) {
        this.mListener = listener;
    }

    public void onResume() {
        refresh();
    }

    public void refresh() {
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            // This runs before the listener is told to clear, and the request below is tagged with
            // this controller.
            cancelRequests();
            if (mListener != null) {
                mListener.onIntentionsCleared();
            }
            return;
        }
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetIntentionSummary))
                .setParams(new GetIntentionSummaryRequest())
                .setResponseType(new TypeToken<GetIntentionSummaryResponse>() {
                }.getType())
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object ignored) {
                        IntentionSummaryContent summary = (IntentionSummaryContent) content;
                        // A missing listener or a null summary leaves the counts as they were.
                        if (mListener != null && summary != null) {
                            mListener.onUnreadCountChanged(summary.totalCount, summary.unreadCount);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object ignored) {
                    }
                });
    }
}
