/*
 * Loads a house's product list and its calendar days, and hands each result to a View. Set the
 * activity, view, unit id and dates before loading, because each request reads them when it is
 * built. Every request is tagged with this presenter, so detach cancels whatever is still running.
 * It also clears the view, which makes late replies do nothing. Only loadProducts shows the
 * loading state, so only its callbacks close it again.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.GetHouseCalendarRequestParams;
import com.syvero.hotel.common.net.request.ProductRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.HouseCalendarResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads what the product list of a house shows: the products of the chosen stay, and the days of
 * the house with their status for its calendar (1 bookable, with the night's price; else no room).
 */
public class UnitProductListPresenter {

    /** The product list screen. */
    public interface View {
        void onRefreshData(GetProductResponse.GetProductResponseContent productContent);

        void onRefreshDateStatus(List<Integer> statusList, List<String> statusStrList);

        void onNotDataResult(String reason);

        void onUILoadStart();

        void onUILoadComplete();
    }

    /**
     * Builds each request's headers and owns the requests; detach sets it to null, and after that
     * every load returns without sending anything.
     */
    private Activity activity;
    private View view;
    /**
     * Sent as is with the products; the calendar request narrows it to int.
     */
    private long unitId;
    private boolean fromPromotion;
    /**
     * Both dates go into the products request unchanged and stay null until setCheckDate is
     * called.
     */
    private String checkInDate;
    private String checkOutDate;

    public UnitProductListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setFromPromotion(boolean fromPromotion) {
        this.fromPromotion = fromPromotion;
    }

    /** The stay asked for, as yyyy-MM-dd; null leaves the choice to the server. */
    public void setCheckDate(String checkOutDate, String checkInDate) {
        this.checkOutDate = checkOutDate;
        this.checkInDate = checkInDate;
    }

    /** The first load, shown with the page's loading view. */
    public void loadProducts() {
        // A missing view still lets the request go out; its reply is dropped in the callback.
        if (view != null) {
            view.onUILoadStart();
        }
        // Passing true makes both callbacks call onUILoadComplete, which closes the onUILoadStart
        // above.
        requestProducts(true);
    }

    /** Loads the products again (other dates, or after a login). */
    public void refreshProducts() {
        // Passing false skips both the start and the complete calls, so a refresh updates the list
        // without showing the page's loading view.
        requestProducts(false);
    }

    private void requestProducts(final boolean firstLoad) {
        if (activity == null) {
            return;
        }
        ProductRequestParams params = new ProductRequestParams();
        params.parameter.unitId = unitId;
        params.parameter.checkInDate = checkInDate;
        params.parameter.checkOutDate = checkOutDate;
        // The tag is this presenter, which lets NetRequestCanceller.cancelAll(this) in detach
        // cancel the request.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(activity))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(new TypeToken<GetProductResponse>() {
                }.getType())
                .setTag(this)
                .create(activity, new NetCallback<GetProductResponse.GetProductResponseContent>() {
                    @Override
                    public void onNetSuccess(GetProductResponse.GetProductResponseContent content, Object tag) {
                        // The view is null after detach, so a reply that still arrives is ignored.
                        if (view == null) {
                            return;
                        }
                        if (firstLoad) {
                            view.onUILoadComplete();
                        }
                        // A null content, a null product list and an empty one all get the same
                        // no-products text, so onRefreshData only ever sees a non-empty list.
                        if (content == null || content.products == null || content.products.isEmpty()) {
                            view.onNotDataResult("暂无可预订的产品");
                        } else {
                            view.onRefreshData(content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) {
                            return;
                        }
                        if (firstLoad) {
                            view.onUILoadComplete();
                        }
                        // The server's error message is used when it has one; a null error or
                        // message falls back to the fixed network text.
                        view.onNotDataResult(error != null && error.getMessage() != null ? error.getMessage() : "网络异常，请稍后重试");
                    }
                });
    }

    /** The house's days for the calendar: a status and a text (price or no room) each. */
    public void loadDateStatus() {
        if (activity == null) {
            return;
        }
        GetHouseCalendarRequestParams params = new GetHouseCalendarRequestParams();
        params.parameter.unitId = (int) unitId;
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(activity))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getHouseCalendar))
                .setParams(params)
                .setResponseType(new TypeToken<HouseStatusCalendarDialog.CalendarReply>() {
                }.getType())
                .setTag(this)
                .create(activity, new NetCallback<List<HouseCalendarResponse.HouseCalendarData>>() {
                    @Override
                    public void onNetSuccess(List<HouseCalendarResponse.HouseCalendarData> days, Object tag) {
                        // A null list sends nothing, so the calendar keeps what it showed; an
                        // error instead sends empty lists.
                        if (view == null || days == null) {
                            return;
                        }
                        List<Integer> statusList = new ArrayList<>();
                        List<String> statusStrList = new ArrayList<>();
                        for (HouseCalendarResponse.HouseCalendarData day : days) {
                            // The two lists run in parallel: index i of each belongs to the i-th
                            // day of the reply.
                            statusList.add(day.canBooking);
                            // canBooking 1 with price "288" gives "¥288", 1 with a null or empty
                            // price gives "", and any other value, such as 0, gives the no-room
                            // text.
                            statusStrList.add(day.canBooking == 1 && day.price != null && day.price.length() > 0 ? "¥" + day.price : day.canBooking == 1 ? "" : "无房");
                        }
                        view.onRefreshDateStatus(statusList, statusStrList);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            // Empty lists let the view clear its day status after a failed load.
                            view.onRefreshDateStatus(new ArrayList<Integer>(), new ArrayList<String>());
                        }
                    }
                });
    }

    /** Drops the requests still in flight and lets the screen go. */
    public void detach() {
        // Cancel first, then clear the fields; a callback that still arrives finds a null view and
        // returns.
        NetRequestCanceller.cancelAll(this);
        view = null;
        activity = null;
    }
}
