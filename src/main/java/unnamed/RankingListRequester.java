/*
 * A static, one-shot form of the city ranking request. It builds the same request as
 * RankingListPresenter but hands the caller's callback straight to the network layer, with no
 * presenter or view state. The callback is a raw NetCallback, so its content type is not checked.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.common.net.request.RankingListRequestParams;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

import app.util.RequestHeaderBuilder;

/** Loads the ranking lists of a city; the callback gets the list content. */
public final class RankingListRequester {

    /**
     * A private constructor, so the class is only used through its static method.
     */
    private RankingListRequester() {
    }

    public static void requestRankingList(Context context, int cityId, NetCallback callback) {
        RankingListRequestParams params = new RankingListRequestParams();
        params.parameter.cityID = cityId;
        // The anonymous TypeToken subclass keeps the full response type, which Gson needs to parse
        // it.
        Type responseType = new TypeToken<RankingListResponse>() {
        }.getType();
        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(context)).setParams(params).setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetLeaderboardByAddr)).create(context, callback);
    }
}
