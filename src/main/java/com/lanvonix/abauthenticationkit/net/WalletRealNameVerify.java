/*
 * Builds and sends a real-name verification request and reduces the reply to an Outcome that is
 * delivered on the main thread. request assembles a multipart form and passes it to
 * IdentityVerifyRequestHelper, which adds the common fields and headers; enqueue sends it on the
 * given OkHttpClient. A reply takes one of two shapes: a content object carrying isSuccess, or a
 * top-level ret flag with a data object. Transport failures, HTTP errors and parse failures each
 * end in a deliver call, just as parsed replies do.
 */
package com.lanvonix.abauthenticationkit.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class WalletRealNameVerify {

    /**
     * Appended to the "CLIENT" host to form the request URL.
     */
    public static final String PATH = "/bingo/app/member/realname/verify";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WalletRealNameVerify() {
    }

    /**
     * Immutable result. At most one of success, networkError and httpError is true. When all three
     * are false, the failure is a business one that carries a message and possibly popInfo and
     * errorCode.
     */
    public static final class Outcome {
        public final boolean success;
        public final boolean networkError;
        public final boolean httpError;
        public final String requestNo;
        public final String message;
        public final HousePriceChangePopInfo popInfo;
        public final int errorCode;

        private Outcome(boolean success, boolean networkError, boolean httpError,
                        String requestNo, String message,
                        HousePriceChangePopInfo popInfo, int errorCode) {
            this.success = success;
            this.networkError = networkError;
            this.httpError = httpError;
            this.requestNo = requestNo;
            this.message = message;
            this.popInfo = popInfo;
            this.errorCode = errorCode;
        }

        static Outcome success(String requestNo) {
            return new Outcome(true, false, false, requestNo, null, null, 0);
        }

        static Outcome network() {
            return new Outcome(false, true, false, null, null, null, 0);
        }

        static Outcome http() {
            return new Outcome(false, false, true, null, null, null, 0);
        }

        static Outcome business(String message) {
            return new Outcome(false, false, false, null, message, null, 0);
        }

        /**
         * No default text is applied here, so message can be "" when the reply gave none.
         */
        static Outcome dialog(HousePriceChangePopInfo popInfo, int errorCode, String message) {
            return new Outcome(false, false, false, null, message, popInfo, errorCode);
        }
    }

    /**
     * Called on the main thread once per enqueue, unless the listener passed in is null.
     */
    public interface Listener {
        void onResult(Outcome outcome);
    }

    public static Request request(String verifyType, String idCardName, String idCardNo,
                                  byte[] facialImageBytes) {
        // Null names and numbers become empty strings, so these parts are always sent; the login
        // token is read from the current user.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("loginToken", AppInsntance.getInstance().getUser().userToken)
                .addFormDataPart("verifyType", verifyType)
                .addFormDataPart("idCardName", idCardName == null ? "" : idCardName)
                .addFormDataPart("idCardNo", idCardNo == null ? "" : idCardNo);
        // The face part is added only when bytes are given, sent as face.jpg with type image/jpeg.
        if (facialImageBytes != null) {
            builder.addFormDataPart("facialImage", "face.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), facialImageBytes));
        }
        String url = HostConfig2.getHost("CLIENT") + PATH;
        return IdentityVerifyRequestHelper.build(url, builder);
    }

    public static void enqueue(OkHttpClient client, Request request, final Listener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // IOExceptions such as connect failures, timeouts or cancellation count as a
                // network outcome.
                deliver(listener, Outcome.network());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful means a 2xx status; any other status, or a missing body, gives
                    // an http outcome.
                    if (response.isSuccessful() && response.body() != null) {
                        Outcome outcome = parse(response.body().string());
                        deliver(listener, outcome);
                    } else {
                        deliver(listener, Outcome.http());
                    }
                } catch (Exception e) {
                    // Failures while reading or parsing, such as malformed JSON, are also reported
                    // as http rather than network.
                    deliver(listener, Outcome.http());
                } finally {
                    // Closed in every branch so the connection is released.
                    response.close();
                }
            }
        });
    }

    /**
     * Results for a null listener are dropped; otherwise they are posted to the main looper.
     */
    private static void deliver(final Listener listener, final Outcome outcome) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(outcome);
            }
        });
    }

    private static Outcome parse(String raw) throws Exception {
        JSONObject root = new JSONObject(raw);
        JSONObject content = root.optJSONObject("content");
        // A content object that has an isSuccess key, even one set to false, selects parseFlag. A
        // missing content object or a missing key falls through to parseMember.
        if (content != null && content.has("isSuccess")) {
            return parseFlag(content, root);
        }
        return parseMember(root);
    }

    private static Outcome parseFlag(JSONObject content, JSONObject root) {
        HousePriceChangePopInfo popInfo = popOf(content);
        // optInt returns 0 when errorCode is absent.
        int errorCode = content.optInt("errorCode");
        if (!content.optBoolean("isSuccess")) {
            // Looks first at content.errorMessage, then root.errorMessage, then root.errmsg; the
            // first non-empty value wins, otherwise the result is "".
            String message = firstText(content, "errorMessage", root, "errorMessage", root, "errmsg");
            // When popInfo is present it takes precedence, whatever the message.
            if (popInfo != null) {
                return Outcome.dialog(popInfo, errorCode, message);
            }
            return Outcome.business(TextUtils.isEmpty(message) ? "认证失败" : message);
        }
        // requestNo is "" when authRequestNo is absent or null.
        return Outcome.success(text(content, "authRequestNo"));
    }

    private static Outcome parseMember(JSONObject root) {
        JSONObject data = root.optJSONObject("data");
        // A missing ret counts as false. Example:
        // {"ret":true,"data":{"isSuccess":true,"authRequestNo":"A1"}} gives success("A1"), while
        // {"ret":true} without data gives the default failure text.
        if (!root.optBoolean("ret")) {
            String message = text(root, "errmsg");
            return Outcome.business(TextUtils.isEmpty(message) ? "认证失败" : message);
        }
        if (data != null && data.optBoolean("isSuccess")) {
            return Outcome.success(text(data, "authRequestNo"));
        }
        String message = text(data, "errorMessage");
        return Outcome.business(TextUtils.isEmpty(message) ? "认证失败" : message);
    }

    private static String firstText(JSONObject a, String key1,
                                    JSONObject b, String key2,
                                    JSONObject c, String key3) {
        String value = text(a, key1);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        value = text(b, key2);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return text(c, key3);
    }

    /**
     * A null object, a missing key and a JSON null all give "". The isNull check stops a JSON null
     * from coming back as text, and a non-string value such as 123 comes back as "123".
     */
    private static String text(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * Returns null when popInfo is absent, JSON null or not an object, such as a string. Otherwise
     * it converts the object with the shared JSON converter.
     */
    private static HousePriceChangePopInfo popOf(JSONObject content) {
        if (content == null || !content.has("popInfo") || content.isNull("popInfo")) {
            return null;
        }
        JSONObject popInfo = content.optJSONObject("popInfo");
        if (popInfo == null) {
            return null;
        }
        return JsonUtils2.getConverter().fromJson(popInfo.toString(), HousePriceChangePopInfo.class);
    }
}
