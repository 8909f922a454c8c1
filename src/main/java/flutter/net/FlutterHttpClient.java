/*
 * Performs HTTP requests on behalf of Flutter and answers the Flutter method-channel result with
 * the raw JSON body. request resolves a base URL from a host key, merges caller headers with the
 * app's main headers, and converts parameters through RequestParams and a Gson round trip into a
 * map. It then hands everything to the RequestConfig builder with peeling disabled. Success
 * replies with the body as a JSON string, and network errors reply with code "0" and may show a
 * toast. Each instance holds the Context used for headers, the request and toasts.
 */
package flutter.net;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import com.syvero.middleware.impl.model.FlutterResponseBase;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.RequestParams;
import unnamed.StringUtils2;

import unnamed.ToastUtils;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterHttpClient {
    private Context context;
    private String tag = FlutterHttpClient.class.getSimpleName();

    public FlutterHttpClient(Context context) {
        this.context = context;
    }

    public static FlutterHttpClient create2(Context context) {
        return new FlutterHttpClient(context);
    }

    /**
     * Starts from the app's main headers, which are returned as they are when the caller gives
     * none. Otherwise caller values are stringified with String.valueOf and the main headers are
     * put last, so on a clashing key the main header wins: caller {"token":"a","x":1} with main
     * {"token":"b"} yields {"token":"b","x":"1"}.
     */
    public HashMap<String, String> buildHeaders(Map<String, Object> headers) {
        HashMap<String, String> h = NetworkUtils.getMainHeaders(context);
        if (headers == null || headers.size() == 0) {
            return h;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : headers.keySet()) {
            map.put(key, String.valueOf(headers.get(key)));
        }
        map.putAll(h);
        return map;
    }

    /**
     * RequestParams shapes the parameters first; the result is serialized to JSON and read back
     * through createGson. As a result, the returned map's values are Gson JsonElement objects
     * rather than Java strings or numbers.
     */
    public Map<String, Object> buildParams(Map<String, Object> params) {
        Object requestParams = RequestParams.getRequestParams(params);
        String json = JsonUtils2.toJson(requestParams);
        return createGson().fromJson(json, HashMap.class);
    }

    public static Gson createGson() {
        Gson gson = new GsonBuilder().registerTypeAdapter(HashMap.class, new JsonDeserializer() //专门处理Hash的反序列化
        {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return deserializeMap(json, typeOfT, context);
            }

            // Copies each top-level member into the map without converting it. A JSON root that is
            // not an object makes getAsJsonObject throw.
            public HashMap<String, Object> deserializeMap(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                HashMap<String, Object> resultHashMap = new HashMap<>();

                JsonObject jsonObject = json.getAsJsonObject();

                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    resultHashMap.put(entry.getKey(), entry.getValue());
                }

                return resultHashMap;
            }
        }).create();
        return gson;
    }

    public void request(final MethodChannel.Result result, final String api, Map<String, Object> headers, Map<String, Object> params, String host) {

        String config;
        if (StringUtils2.isNotEmpty(host)) {
            config = HostConfig2.getHost(host);
        }else {
            config =null;
        }
        // An empty or unknown host key falls back to the CLIENT host. For example, host "" and api
        // "/a/b" give the CLIENT base followed directly by /a/b, with no separator added.
        config = StringUtils2.isEmpty(config) ? HostConfig2.getHost("CLIENT") : config;
        final String url = config + api;

        HashMap<String, String> reqParams = buildHeaders(headers);
        Map<String, Object> newMap = buildParams(params);

        Type type = new TypeToken<FlutterResponseBase>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(reqParams)
                .setUrl(url)
                .setParams(newMap)
                .setResponseType(type)
                .setDisablePeel(true)
                .create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object o1) {
                // Only a String body is parsed. A body that does not parse as a JSON object is
                // answered with error code "0".
                if (o instanceof String) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        replySuccess(result, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        replyError(result, "0");
                    }
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                replyError(result, "0");
                String errorToast = tjError.errorMessage;
                // The toast is skipped when the message is empty or the literal text "null".
                // Otherwise it shows the message followed by the error code in parentheses.
                if (StringUtils2.isNotEmpty(errorToast) && !"null".equalsIgnoreCase(errorToast)) {
                    ToastUtils.showToast(context, errorToast + "(" + tjError.errorCode + ")", Toast.LENGTH_LONG);
                }

            }
        });


    }

    private void replySuccess(MethodChannel.Result result, JSONObject data) {
        result.success(data.toString());
    }

    private void replyError(MethodChannel.Result result, String code) {
        if (result != null) {
            result.error(code, null, null);
        }
    }

    /**
     * Passes an empty host, which resolves to the CLIENT host.
     */
    public void request(MethodChannel.Result result, final String api, Map<String, Object> headers, Map<String, Object> params) {
        request(result, api, headers, params, "");
    }

}
