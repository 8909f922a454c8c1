/*
 * For a logged-in user, reads one footmark id from the local city database and posts it as houseId
 * to the footmark API. It uses the app's shared request headers and a URL looked up from the
 * params' enum type. It returns early for a guest or when there is no footmark, and it ignores the
 * server's answer either way.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.UserFootParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.util.List;

import app.util.RequestHeaderBuilder;
import database.CityDatabaseService;

/**
 * Sends the house the user looked at last (the newest footmark) to the server, so the browsing
 * history follows a logged-in user to other devices. Nothing is sent for a guest.
 */
public final class HistoryRecorder {

    private HistoryRecorder() {
    }

    public static void record(Context context) {
        if (!SyveRoApplication.getInstance().isLogin()) {
            return;
        }
        // Asks the database for a single id; an empty list means nothing to send.
        List<Long> newest = CityDatabaseService.getInstance(context).getFootMarkIds(1, 1);
        if (newest.isEmpty()) {
            return;
        }
        UserFootParams params = new UserFootParams();
        params.parameter.houseId = newest.get(0);
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(new TypeToken<SyveRoResponse<Object>>() {
                }.getType())
                .create(context, new NetCallback<Object>() {
                    // Both callbacks are empty, so success and failure alike are dropped, with no
                    // retry and no message to the user.
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }
}
