/*
 * Requests the houses for the stored ids and stay dates, then passes the result to the attached
 * view. setView, setHouseIds and setDates must come before loadData, because loadData reads those
 * fields when it builds the request. After destroy, both callbacks return without touching the
 * view, so a reply that arrives late reaches nothing.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.SimilarRequestParams;
import com.syvero.hotel.common.net.response.GetSimilarHousesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;

import java.lang.reflect.Type;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads the houses of a list of ids for the stay dates and hands them to the view; once destroyed,
 * late replies are dropped.
 */
public class SimilarHousePresenter {

    /** Told of the loaded houses (possibly none) or of the failure. */
    public interface SimilarHouseView {
        void onLoaded(List<unitBrief> unitBriefList);

        void onError(TJError error);
    }

    private final Context context;
    private SimilarHouseView view;
    private List<Long> houseIds;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Set by destroy and never cleared, so a destroyed presenter ignores every later reply,
     * including replies to later loadData calls.
     */
    private boolean destroyed;

    public SimilarHousePresenter(Context context) {
        this.context = context;
    }

    public void setView(SimilarHouseView view) {
        this.view = view;
    }

    public void setHouseIds(List<Long> houseIds) {
        this.houseIds = houseIds;
    }

    public void setDates(String checkInDate, String checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public void loadData() {
        SimilarRequestParams params = new SimilarRequestParams();
        params.parameter.houseIdList = houseIds;
        params.parameter.checkInDate = checkInDate;
        params.parameter.checkOutDate = checkOutDate;
        // The anonymous TypeToken subclass captures the response's full type so the parser knows
        // what to build.
        Type responseType = new TypeToken<GetSimilarHousesResponse>() {
        }.getType();
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(responseType)
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        // Checked when the reply arrives rather than when the request is sent,
                        // because destroy can run while the request is in flight.
                        if (destroyed || view == null) {
                            return;
                        }
                        // Any result that is not a Content, null included, is passed on as a null
                        // list, so onLoaded must accept null.
                        List<unitBrief> items = result instanceof GetSimilarHousesResponse.Content
                                ? ((GetSimilarHousesResponse.Content) result).items : null;
                        view.onLoaded(items);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (!destroyed && view != null) {
                            view.onError(error);
                        }
                    }
                });
    }

    public void destroy() {
        destroyed = true;
        // Clearing the view also drops the presenter's reference to the screen.
        view = null;
    }
}
