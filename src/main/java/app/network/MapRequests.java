/*
 * Sends two map-related requests through RequestConfig.Builder, and both deliver a Gson-parsed
 * response to the callback. The first is a nearby-place search, built as a plain GET URL to an
 * external place search service with no app headers. The second looks up house ways for a unit ID
 * through the app's own API, with app request headers.
 */
package app.network;

import android.app.Activity;
import android.net.Uri;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.common.net.request.GetHouseWaysParams;
import com.syvero.hotel.common.net.response.HouseAllWaysResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.MapSurrounding;

import java.lang.reflect.Type;

public class MapRequests {

    /**
     * The name is percent-encoded and placed at the start of the query.
     * Example: name "hotel", 39.9, 116.4, radius 1000 gives query
     * "hotel&page_size=10&page_num=0&scope=1&location=39.9,116.4&radius=1000".
     */
    public static void searchSurroundings(Activity context, String name, double latitude, double longitude, int radius, NetCallback callback) {
        String key = "YOUR_BAIDU_MAP_AK";
        // Only the name is encoded, so the pairs joined after it become separate URL parameters
        // rather than part of the search text; coordinates use Java's double-to-string form.
        String query = Uri.encode(name) + "&page_size=10&page_num=0&scope=1&location=" + latitude + "," + longitude + "&radius=" + radius;
        String url = "http://api.map.baidu.com/place/v2/search?ak=" + key + "&output=json&query=" + query;
        Type responseType = new TypeToken<MapSurrounding>() {}.getType();
        // The name doubles as the request tag, so a pending search can be cancelled by that name.
        new RequestConfig.Builder<>().setResponseType(responseType).setTag(name).setUrl(url).create(context, callback);
    }

    public static void fetchHouseWays(Activity context, long unitId, NetCallback callback) {
        GetHouseWaysParams params = new GetHouseWaysParams();
        // Relies on the GetHouseWaysParams constructor creating parameter; otherwise this line
        // throws NullPointerException.
        params.parameter.unitId = unitId;

        Type responseType = new TypeToken<HouseAllWaysResponse>() {}.getType();
        String houseWaysurl = ApiHelper.getFunctionUrl(EnumRequestType.gethousewaysbyunitid);
        // No tag is set here, so this request cannot be cancelled by tag like the search above.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(responseType).setUrl(houseWaysurl).create(context, callback);
    }
}
