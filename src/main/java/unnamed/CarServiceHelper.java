package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.common.net.request.GetCarServicePriceParameter;
import com.syvero.hotel.common.net.response.GetCarServicePriceResponse;
import com.syvero.hotel.dal.ApiHelper;

import app.util.RequestHeaderBuilder;

import java.util.Date;

/**
 * Asks the server for the price of the airport car service of a looked-up flight and the stay
 * dates; the callback gets the CarServicePriceData.
 */
public class CarServiceHelper {

    public static void requestPrice(Context context, FlightForCarServiceData flightData, Date startDate, Date endDate,
                                    NetCallback callback) {
        GetCarServicePriceParameter params = new GetCarServicePriceParameter();
        params.parameter.setData(flightData, startDate, endDate);
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(new TypeToken<GetCarServicePriceResponse>() {
                }.getType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }
}
