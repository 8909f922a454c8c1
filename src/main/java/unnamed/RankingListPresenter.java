/*
 * Requests the rankings of the city given at construction and forwards the result or failure to
 * the attached view. Each loadData call builds and sends its own request. A callback arriving
 * while no view is attached is dropped.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.RankingListRequestParams;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.hotel.dal.ApiHelper;

import app.util.RequestHeaderBuilder;

/** Loads the rankings of a city (GetLeaderboardByAddr) for the ranking list screen. */
public class RankingListPresenter {

    /** The screen told of each load: the city's rankings (null: none), or a failed request. */
    public interface RefreshCallback {
        void onSuccueedRefresh(RankingListResponse.RenkingListResponseContent content);

        void onFailureRefresh();
    }

    private final Context context;
    /**
     * Fixed at construction, so every loadData asks for the same city.
     */
    private final int cityId;
    private RefreshCallback view;

    public RankingListPresenter(Context context, int cityId) {
        this.context = context;
        this.cityId = cityId;
    }

    /**
     * Can be replaced at any time. Null detaches the view, so later results are ignored.
     */
    public void attachView(RefreshCallback view) {
        this.view = view;
    }

    public void loadData() {
        RankingListRequestParams params = new RankingListRequestParams();
        // The city id goes into the request's parameter object. The endpoint URL comes from the
        // params' own request type.
        params.parameter.cityID = cityId;
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(new TypeToken<RankingListResponse>() {
                }.getType())
                .create(context, new NetCallback<RankingListResponse.RenkingListResponseContent>() {
                    @Override
                    public void onNetSuccess(RankingListResponse.RenkingListResponseContent content, Object tag) {
                        // Both callbacks check for a view, so a response after detaching does
                        // nothing.
                        if (view != null) {
                            view.onSuccueedRefresh(content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.onFailureRefresh();
                        }
                    }
                });
    }
}
