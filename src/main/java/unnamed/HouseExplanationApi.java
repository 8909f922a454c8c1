package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of a house's check-in rules on the CRM unit service. Each request is tagged with its
 * path, so one callback tells the replies apart.
 */
public class HouseExplanationApi {
    private static final String QUERY = "/merchant-web/bcunit/queryhouseexplanation";
    private static final String UPDATE = "/merchant-web/bcunit/updatehouseexplanation";
    private static final String SAVE = "/merchant-web/bcunit/savehouseexplanation";

    public static void queryHouseExplanation(Context context, NetCallback callback, String houseUnitId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("houseUnitId", houseUnitId);
        Type type = new TypeToken<SimpleResponse<ValnoTorInfoModel>>() {
        }.getType();
        send(context, callback, QUERY, param, type);
    }

    /** Saves the rules of a draft house. */
    public static void updateHouseExplanation(Context context, NetCallback callback, ValnoTorInfoModel info) {
        send(context, callback, UPDATE, info, new TypeToken<SimpleResponse<Object>>() {
        }.getType());
    }

    /** Saves the rules of a posted house. */
    public static void saveHouseExplanation(Context context, NetCallback callback, ValnoTorInfoModel info) {
        send(context, callback, SAVE, info, new TypeToken<SimpleResponse<Object>>() {
        }.getType());
    }

    private static void send(Context context, NetCallback callback, String path, Object param, Type type) {
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(param))
                .setResponseType(type).setTag(path)
                .setUrl(HostConfig2.getHost("CRM") + path).create(context, callback);
    }
}
