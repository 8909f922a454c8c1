/*
 * Builds and sends signed JSON POST requests through Volley for a Flutter method channel, and
 * reports each outcome back on the channel's Result. sendCustomRequest picks a host and builds the
 * header map through getHeaders and appendHeader. It turns the params into JSON text through
 * appendParams. addSignatureHeaders then adds headers signed over the URL and that exact text, and
 * the same text is sent as the body. Every method first checks the static $flashChange field and,
 * when it is set, hands the call to it instead of running its own body.
 */
package com.syvero.hotel.ctrip;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.gundam.Gundam;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import com.syvero.libs.base.config.HostConfig;
import unnamed.PreferenceUtils;
import app.util.StringUtils2;
import unnamed.AppLogger2;
import com.android.volley.AuthFailureError;

/**
 * 使用volley的网络请求类
 *
 */
@NBSInstrumented
public class SyveRoCRNNetWork {

    /**
     * When non-null, each method below passes its name, signature and arguments to this object and
     * returns whatever it yields, skipping the local code entirely.
     */
    public static transient volatile FlashChange $flashChange;

    private static SyveRoCRNNetWork instance;

    public static final long serialVersionUID = 4734080718819527331L;

    private String TAG = SyveRoCRNNetWork.class.getSimpleName();

    private Context context;

    public SyveRoCRNNetWork(Context context) {
        this.context = context;
    }

    /**
     * Returns a new SyveRoCRNNetWork on every call; nothing is cached, so the static instance field is
     * never assigned here.
     */
    public static SyveRoCRNNetWork getInstance(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SyveRoCRNNetWork) change._access$dispatch("getInstance.(Landroid/content/Context;)Ldot;", context);
        }

        return new SyveRoCRNNetWork(context);
    }

    public static Gson getGson() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Gson) change._access$dispatch("getGson.()Lcom/google/gson/Gson;");
        }
        // The custom HashMap deserializer keeps each value as its raw JsonElement, so Gson does
        // not apply its default conversion of values in untyped maps.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(HashMap.class, new JsonDeserializer<HashMap>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2903840197367361300L;

                    @Override
                    public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            return (HashMap) change._access$dispatch("deserialize.(Lcom/google/gson/JsonElement;Ljava/lang/reflect/Type;Lcom/google/gson/JsonDeserializationContext;)Ljava/util/HashMap;",
                                    this, json, typeOfT, context);
                        }

                        HashMap<String, Object> map = new HashMap<>();
                        // getAsJsonObject throws IllegalStateException when the element is not a
                        // JSON object, for example an array or JSON null.
                        JsonObject jsonObject = json.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            // Only top-level keys are copied. For {"a":1,"b":{"c":2}} the map
                            // holds a -> JsonPrimitive 1 and b -> a JsonObject, which is not
                            // flattened.
                            map.put(entry.getKey(), entry.getValue());
                        }
                        return map;
                    }
                })
                .create();
        return gson;
    }


    public HashMap<String, String> getHeaders() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap<String, String>) change._access$dispatch("getHeaders.()Ljava/util/HashMap;", this);
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        // The stored int flag is turned into text, defaulting to 0 when unset; a stored 1 becomes
        // the header value "1".
        headers.put("ab", PreferenceUtils.getInt("client_login", "ab_flag", 0) + "");
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        headers.put("User-Agent", AppInsntance.getInstance().getUserAgent());
        return headers;
    }

    public HashMap<String, String> appendHeader(Map<String, Object> header) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap<String, String>) change._access$dispatch("appendHeader.(Ljava/util/Map;)Ljava/util/HashMap;", this, header);
        }
        HashMap<String, String> result = getHeaders();
        // A null or empty caller map returns the base headers untouched.
        if (header != null && header.size() != 0) {
            HashMap<String, String> appendHeader = new HashMap<>();
            for (String key : header.keySet()) {
                // String.valueOf turns a null value into the text "null" and a number such as 3
                // into "3".
                appendHeader.put(key, String.valueOf(header.get(key)));
            }
            // The base headers are put last, so they win on a duplicate key. A caller's
            // Content-Type of text/plain is replaced by application/json.
            appendHeader.putAll(result);
            return appendHeader;
        }
        return result;
    }

    public Map<String, Object> appendParams(Map<String, Object> param) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, Object>) change._access$dispatch("appendParams.(Ljava/util/Map;)Ljava/util/Map;", this, param);
        }
        // The params are enriched by RequestParams, serialised, then parsed back with the custom
        // Gson, so the returned map holds JsonElement values.
        String paramsJson = JsonUtils.toJson(RequestParams.getRequestParams(param));
        Gson gson = getGson();

        return NBSGsonInstrumentation.fromJson(gson, paramsJson, HashMap.class);
    }

    public void sendCustomRequest(final MethodChannel.Result result, String action, Map<String, Object> headerParam, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendCustomRequest.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)V",
                    this, result, action, headerParam, params);
            return;
        }
        String url = HostConfig.getHost("CLIENT") + action;
        // A stored user_status_type of exactly 1 routes the call to the CRM host; any other value,
        // including the default 0, keeps the CLIENT host.
        if (PreferenceUtils.getInt("config_common_type", "user_status_type", 0) == 1) {
            url = HostConfig.getHost("CRM") + action;
        }
        final HashMap<String, String> header = appendHeader(headerParam);
        // This string is both the signed payload and the body that getBody sends, so the two
        // always match byte for byte.
        String json = JsonUtils.toJson(appendParams(params));

        // This call fills the header map in place. It has to run before the request is built,
        // because the anonymous request's getHeaders returns this same map.
        addSignatureHeaders(url, json, header);
        JSONObject jsonObject = null;

        // If parsing fails, jsonObject stays null. Volley's JsonObjectRequest then picks GET
        // instead of POST for this constructor.
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonObject, object -> {
            FlashChange change1 = $flashChange;
            if (change1 != null) {
                change1._access$dispatch("lambda$sendCustomRequest$0.(Lio/flutter/plugin/common/MethodChannel$Result;Lorg/json/JSONObject;)V",
                        this, result, object);
                return;
            }
            AppLogger2.d(TAG, "[TJFluuter] result = " + object);
            try {
                // errorCode 0 passes the whole response text to success. Any other code is
                // reported as error(code, null, errorMessage): {"errorCode":5,"errorMessage":"x"}
                // gives error("5", null, "x").
                if (object.has("errorCode")) {
                    int ret = object.getInt("errorCode");
                    if (ret == 0) {
                        result.success(NBSJSONObjectInstrumentation.toString(object));
                    } else {
                        String errorMsg = "";
                        if (object.has("errorMessage")) {
                            errorMsg = object.getString("errorMessage");
                        }
                        result.error(String.valueOf(ret), null, errorMsg);
                    }
                    // The return skips the fallback below, which is reached only when errorCode is
                    // absent or reading it throws.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A response without errorCode, or one that fails to parse, is reported with code "0".
            result.error("0", null, null);
        }, error -> {
            FlashChange change1 = $flashChange;
            if (change1 != null) {
                change1._access$dispatch("lambda$sendCustomRequest$1.(Lio/flutter/plugin/common/MethodChannel$Result;Laax;)V",
                        this, result, error);
                return;
            }
            AppLogger2.d(TAG, "[TJFluuter] volleyError");
            // Any Volley failure is reported with the same code "0" as a malformed response, so
            // the Flutter side receives the same error code for both.
            result.error("0", null, null);
        }) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8164895952281319756L;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    return (Map<String, String>) change1._access$dispatch("getHeaders.()Ljava/util/Map;", this);
                }
                // Replaces Volley's default headers with the map built by appendHeader and
                // addSignatureHeaders.
                return header;
            }

            @Override
            public byte[] getBody() {
                // Sends the exact text that was signed, not a re-serialised copy of jsonObject.
                return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
            }
        };
        AppLogger2.d(TAG, "[TJFlutter] url = " + url);
        TJNetworkManager.getInstence().add(jsonObjectRequest);
    }

    /**
     * Adds the timestamp, signature and session headers for the request.
     */
    private void addSignatureHeaders(String url, String json, HashMap<String, String> headers) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", this, url, json, headers);
            return;
        }
        try {
            // The same timestamp is signed and sent in X-TJTS, so the header matches the value
            // used in the signature.
            long ts = HeartbeatInstance.getInstance().getRequestClientTimestamp();
            if (StringUtils2.isEmpty(json)) {
                json = "";
            }
            String userAgentString = TJNetworkManager.getInstence().getUserAgent();
            // The signature covers the URL, the network manager's user agent, an empty string, the
            // body, its UTF-8 byte length and the timestamp. The length counts bytes, not chars,
            // so "é" counts as 2.
            String sig = Gundam.sign(url, userAgentString, "", json, json.getBytes(StandardCharsets.UTF_8).length, ts);
            headers.put("X-TJTS", String.valueOf(ts));
            headers.put("X-TJP", 11 + "");
            headers.put("X-TJH", sig);


            // Session values are copied from the heartbeat state as they are, with no fallback
            // here.
            headers.put("G-TJS", HeartbeatInstance.getInstance().getSalt());
            headers.put("G-TJAP", HeartbeatInstance.getInstance().getApi_level());
            headers.put("G-TJU", HeartbeatInstance.getInstance().getUid());
            headers.put("G-TJSE", HeartbeatInstance.getInstance().getSessionId());
            headers.put("G-TJP", HeartbeatInstance.getInstance().getPlatform());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
