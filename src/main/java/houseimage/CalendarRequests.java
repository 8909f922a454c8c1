package houseimage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

/**
 * The calendar tab's requests to the PMS host.
 */
public class CalendarRequests {

    /**
     * Loads one page of the merchant's houses with their calendar cards; houseIds, when not
     * empty, limits the list to those houses. The callback receives a HouseCalendarInfo.
     */
    public static void requestHouseList(Context context, int pageIndex, String houseIds, NetCallback callback) {
        HouseListParams params = new HouseListParams();
        params.pageIndex = pageIndex;
        params.houseIds = houseIds;
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(params))
                .setResponseType(new TypeToken<SimpleResponse<HouseCalendarInfo>>() {
                }.getType())
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/getcalendarhouselist")
                .create(context, callback);
    }

    static class HouseListParams {
        public int pageIndex;
        public String houseIds;
    }
}
