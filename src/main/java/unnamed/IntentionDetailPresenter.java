/*
 * Sends three requests for one intention order through a shared send helper, each with the
 * standard request headers and tagged with this presenter. refresh passes the order, or a load
 * error, to the view. selectReply ignores its answer. cancelIntention tells the view on success
 * and shows a toast on failure. Every callback that uses the view checks for null first, so an
 * answer that arrives after the view is cleared is dropped.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.intention.model.IntentionOrder;
import com.syvero.hotel.common.net.request.GetIntentionOrderRequestParams;
import com.syvero.hotel.common.net.request.IntentionCancelRequestParams;
import com.syvero.hotel.common.net.request.IntentionReadHotelReplyRequestParams;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.response.IntentionCancelResponse;
import com.syvero.hotel.common.net.response.IntentionOrderResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;

import app.util.RequestHeaderBuilder;

/**
 * The intention order detail: loads the order with its hotels' replies (GetIntentionOrder),
 * reports a reply as read when the guest selects it (ReadHotelReply) and cancels the order
 * (CancelIntantionOrder).
 */
public class IntentionDetailPresenter extends BaseController {

    public interface IntentionDetailView {
        void refreshIntentionDetail(IntentionOrder order);

        void refreshErrorIntentionDetail();

        void cancelSuccees();
    }

    /**
     * The order's id is fixed for the life of this presenter and used by refresh and by
     * cancelIntention.
     */
    private final long mIntentionId;
    /**
     * May be null before setView is called or after it is set to null; callbacks check it when the
     * answer arrives.
     */
    private IntentionDetailView mView;

    public IntentionDetailPresenter(Context context, long intentionId) {
        super(context);
        this.mIntentionId = intentionId;
    }

    public void setView(IntentionDetailView view) {
        this.mView = view;
    }

    /** Loads the order and all its replies. */
    public void refresh() {
        GetIntentionOrderRequestParams params = new GetIntentionOrderRequestParams();
        params.parameter.id = mIntentionId;
        // Asks for the replies in the same response as the order.
        params.parameter.withReplyList = true;
        send(params, new TypeToken<IntentionOrderResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                if (mView == null) {
                    return;
                }
                // Any success whose content is not an IntentionOrder, null included, is shown as a
                // load error.
                if (content instanceof IntentionOrder) {
                    mView.refreshIntentionDetail((IntentionOrder) content);
                } else {
                    mView.refreshErrorIntentionDetail();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (mView != null) {
                    mView.refreshErrorIntentionDetail();
                }
            }
        });
    }

    /** Reports the reply as read; the answer is not needed. */
    public void selectReply(int replyId) {
        IntentionReadHotelReplyRequestParams params = new IntentionReadHotelReplyRequestParams();
        params.parameter.id = replyId;
        // The answer is parsed as a cancel response and then dropped.
        send(params, new TypeToken<IntentionCancelResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
            }

            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    public void cancelIntention() {
        IntentionCancelRequestParams params = new IntentionCancelRequestParams();
        params.parameter.id = mIntentionId;
        send(params, new TypeToken<IntentionCancelResponse>() {
        }.getType(), new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                // Without a view, a successful cancel has no visible effect here.
                if (mView != null) {
                    mView.cancelSuccees();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // Shows the server's message when the error carries one, and otherwise a fixed
                // fallback text. It needs only the context, so it appears even when no view is
                // set.
                ToastUtils.show(mContext, error != null && error.errorMessage != null ? error.errorMessage : "取消失败", android.widget.Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The endpoint comes from the params' own request type, so this one helper serves all three
     * calls. The type given here decides how the content passed to the callback is parsed.
     */
    private void send(AbsSyveRoRequestParams params, Type type, NetCallback callback) {
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(type)
                .setTag(this)
                .create(mContext, callback);
    }
}
