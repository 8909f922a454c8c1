/*
 * Keeps the user's stay-demand orders in mOrders and reports them to the view after every reply. A
 * full load replaces the list and sets mLoaded. A refresh sends the ids of the non-history orders
 * and copies each returned order onto the stored one with the same id. It falls back to a full
 * load when nothing is loaded yet or no order is active. Both kinds of reply go through send and
 * onOrders, which sorts the list and passes the view a copy; onPause cancels requests still under
 * way.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.intention.model.IntentionOrder;
import com.syvero.hotel.common.net.request.GetIntentionOrdersParams;
import com.syvero.hotel.common.net.request.RefreshIntentionOrdersParams;
import com.syvero.hotel.common.net.response.GetIntentionOrdersResponse;
import com.syvero.hotel.common.net.response.RefreshIntentionOrdersResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads the user's stay-demand orders (active ones first) and refreshes the replies of the active ones. The first
 * resume loads the list; later resumes and {@link #refresh()} ask only for the active orders and merge them in.
 */
public class IntentionOrderListController extends BaseController {
    /**
     * The tag, kept in the callback, tells onOrders whether a reply replaces the list or merges
     * into it.
     */
    private static final String TAG_LOAD = "load";
    private static final String TAG_REFRESH = "refresh";

    private IntentionOrderListView mView;
    private final List<IntentionOrder> mOrders = new ArrayList<>();
    /**
     * Set by the first successful load; it decides whether onResume and refresh load the whole
     * list or merge.
     */
    private boolean mLoaded;

    public IntentionOrderListController(Context context) {
        super(context);
    }

    public void setView(IntentionOrderListView view) {
        this.mView = view;
    }

    public void onResume() {
        if (mLoaded) {
            refresh();
        } else {
            loadOrders();
        }
    }

    public void onPause() {
        cancelRequests();
    }

    public void loadOrders() {
        Type type = new TypeToken<GetIntentionOrdersResponse>() {
        }.getType();
        send(EnumRequestType.GetIntentionOrders, new GetIntentionOrdersParams(), type, TAG_LOAD);
    }

    /** Asks again for the active orders and merges their new state; with none loaded yet the whole list is loaded. */
    public void refresh() {
        List<Long> ids = new ArrayList<>();
        for (IntentionOrder order : mOrders) {
            if (!order.isHistoryOrder()) {
                ids.add(order.getId());
            }
        }
        // mLoaded false means no load has succeeded yet. An empty id list means every stored order
        // is history or there are none, so the full list is fetched instead of a refresh.
        if (!mLoaded || ids.isEmpty()) {
            loadOrders();
            return;
        }
        Type type = new TypeToken<RefreshIntentionOrdersResponse>() {
        }.getType();
        send(EnumRequestType.RefreshIntentionOrders, new RefreshIntentionOrdersParams(ids), type, TAG_REFRESH);
    }

    private void send(EnumRequestType requestType, Object params, Type type, final String tag) {
        // The request is tagged with the controller itself, while the load/refresh tag string
        // travels only in the callback closure.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(requestType))
                .setParams(params)
                .setResponseType(type)
                .setTag(this)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object ignored) {
                        // The content is cast unchecked to a list of orders.
                        onOrders(tag, (List<IntentionOrder>) content);
                    }

                    @Override
                    public void onNetError(TJError error, Object ignored) {
                        if (mView != null) {
                            mView.onError(IntentionErrorType.NetError);
                        }
                    }
                });
    }

    private void onOrders(String tag, List<IntentionOrder> orders) {
        if (TAG_LOAD.equals(tag)) {
            mLoaded = true;
            // A load replaces the whole list; a null reply leaves it empty but still marks it
            // loaded.
            mOrders.clear();
            if (orders != null) {
                mOrders.addAll(orders);
            }
        } else if (orders != null) {
            // Merges by id: each returned order updates every stored order with the same id.
            // Returned ids not in the list are dropped, and stored orders missing from the reply
            // keep their old state.
            for (IntentionOrder fresh : orders) {
                for (IntentionOrder order : mOrders) {
                    if (order.getId() == fresh.getId()) {
                        order.updateFrom(fresh);
                    }
                }
            }
        }
        // Sorted by IntentionOrder's natural ordering after both kinds of reply.
        Collections.sort(mOrders);
        if (mView != null) {
            // The view gets its own list, so later clearing or adding to mOrders does not touch
            // it; the order objects themselves are shared.
            mView.onOrderListBack(new ArrayList<>(mOrders));
        }
    }
}
