/*
 * Builds, sends and decodes JSON API requests on top of TJRequest and Volley. The Builder collects
 * settings, validates them in check, creates a RequestConfig, reports a requestStart stat and
 * queues the request through TJNetworkManager. Its listeners report requestEnd and forward the
 * result to the NetCallback. parseNetworkResponse decrypts the body when an X-TJ-SID header is
 * present, parses it into a BaseResponse using the type from setResponseType, and posts a
 * StatsBundleHolder on EventBus for selected error codes. On success it returns either the content
 * or the whole JSON. createNetParams builds the stat map that both the start and end reports use.
 */
package com.syvero.base.net;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.base.stats.StatsReporter;
import com.syvero.base.util.JsonUtils;
import unnamed.StringUtils;
import com.syvero.tools.Logger;

import app.secure.SecureCellCodec;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.acra.a_2;
import org.acra.d_2;

/**
 * <p>
 * <strong>网络请求配置类</strong>
 * <p><p>
 * </p>
 *
 * @param <T> 响应数据类型
 * @see BaseResponse
 */
public class RequestConfig<T> extends TJRequest<T> {
    /**
     * The constant GET.
     */
    public static final int GET = 0;
    /**
     * The constant POST.
     */
    public static final int POST = 1;
    public static final String TAG = "RequestConfig";
    private static int NO_URI = -1024;

    /**
     * Type handed to the JSON helper when parsing. It must describe a BaseResponse subtype,
     * because the parse result is cast to BaseResponse. It stays null until setResponseType is
     * called.
     */
    private Type mType;
    private boolean disablePeel = false; // 不剥皮，即不取data。为true时返回原始json。
    private TJBusinessHeader businessHeaderCallback = null;

    /**
     * 构造请求。
     *
     * @param method Request method : {@link #GET}, {@link #POST}
     * @param url    The URL of the resource.
     * @param ae     ae An error listener
     */
    public RequestConfig(int method, String url, Response.ErrorListener ae) {
        super(method, url, ae);
    }

    /**
     * 构造请求。
     *
     * @param method Request method : {@link #GET}, {@link #POST}
     * @param url    The URL of the resource.
     * @param ae     ae An error listener
     * @param le     le Process the response
     */
    public RequestConfig(int method, String url, Response.Listener<T> le,
                         Response.ErrorListener ae) {
        super(method, url, le, ae);

    }

    /**
     * After TJRequest's own init, only POST requests get the JSON content type here; GET requests
     * keep whatever the superclass set.
     */
    @Override
    public void init() {
        super.init();
        int method = getMethod();
        if (method == POST) {
            contentType("application/json;charset=utf-8");
        }
    }

    /**
     * result starts empty so the JSON error handler can tell whether any body was decoded. Every
     * path returns a Response: exceptions caught below become a TJAPIError rather than
     * propagating.
     */
    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        String result = "";
        try {

            boolean isDyna = false;
            String dynaKey = null;

            // 响应头带 X-TJ-SID 时，响应body为加密数据，需先解密
            if (response.headers.containsKey("X-TJ-SID")) {
                // The headers map lookup is by exact key, so both the spelled form and the
                // lowercase form are tried. An empty value counts as no key, because of the
                // isNotEmpty check below.
                dynaKey = response.headers.get("X-TJ-SID");
            } else if (response.headers.containsKey("X-TJ-SID"
                    .toLowerCase())) {
                dynaKey = response.headers.get("X-TJ-SID".toLowerCase());
            }

            if (StringUtils.isNotEmpty(dynaKey)) {
                isDyna = true;
            }

            byte[] data = response.data;
            // 先把返回值变成String再转成实体
            result = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

            if (isDyna) {
                // The URL is passed to the decrypter with the bytes. The response is then rebuilt
                // around the decrypted bytes, so the cache headers and any TJAPIError below carry
                // the plaintext body.
                byte[] decryptBytes = SecureCellCodec.decryptBytes(data, getUrl());
                result = new String(decryptBytes, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));

                NetworkResponse networkResponse = new NetworkResponse(response.statusCode, decryptBytes, response.headers, response.notModified, response.networkTimeMs);//构造新的networkResponse
                response = networkResponse;
            }

            TJNetworkManager.getInstence();
            // If mType is not a BaseResponse subtype, the cast throws ClassCastException, which
            // the final catch turns into an error response.
            BaseResponse baseResp = (BaseResponse) TJNetworkManager.getJsonHelper().fromJson(result, mType);
            if (baseResp == null) {
                throw new TJError(-1, "Incorrect response date");
            }

            // Each special code below posts a StatsBundleHolder with its own holder code and
            // extras, then returns early. Because they return early, none of them reaches the
            // business_inner_error report further down.
            if (baseResp.errorCode == -10000) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(1024);
                Bundle bundle = new Bundle();
                bundle.putString("url", getUrl());
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            if (baseResp.errorCode == -103001) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(20281);
                Bundle bundle = new Bundle();
                bundle.putString("url", getUrl());
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            // Unlike the two branches above, the extras carry baseResp.target instead of the
            // request URL.
            if (baseResp.errorCode == -107706) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(20282);
                Bundle bundle = new Bundle();
                bundle.putString("target", baseResp.target);
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            // Both codes share one branch. The holder code is the API error code itself, with no
            // extras. The same code is also recorded through the a_2 requester under need_login.
            if (baseResp.errorCode == 55004 || baseResp.errorCode == 60012) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(baseResp.errorCode);
                EventBus.getDefault().post(holder);
                d_2 requester = a_2.b();
                requester.a("url", getUrl());
                requester.a("errorCode", String.valueOf(baseResp.errorCode));
                requester.a("errorMessage", TextUtils.isEmpty(baseResp.errorMessage) ? "" : baseResp.errorMessage);
                requester.b("need_login", "{}");
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            // Skipped for an empty URL or one ending in /breath. For example, code 170001 from
            // ".../breath" falls through to the generic report and error return below. The holder
            // carries the current heartbeat salt.
            if (baseResp.errorCode == 170001 && StringUtils.isNotEmpty(getUrl()) && !getUrl().endsWith("/breath")) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(11123);
                Bundle bundle = new Bundle();
                bundle.putString("salt", HeartbeatInstance.getInstance().getSalt());
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            // The extras hold the response host and the code itself under monitorcode, and the
            // requester records a show_captcha entry.
            if (baseResp.errorCode == 999) {
                StatsBundleHolder holder = new StatsBundleHolder();
                holder.setCode(256);
                Bundle bundle = new Bundle();
                bundle.putString("host", baseResp.host);
                bundle.putInt("monitorcode", baseResp.errorCode);
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
                d_2 requester = a_2.b();
                requester.a("url", getUrl());
                requester.a("errorCode", String.valueOf(baseResp.errorCode));
                requester.b("show_captcha", "{}");
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

            // Any other nonzero code is reported once under business_inner_error and then returned
            // as an error by the else branch below.
            if (baseResp.errorCode != 0) {
                d_2 requester = a_2.b();
                requester.a("url", getUrl());
                requester.a("errorCode", String.valueOf(baseResp.errorCode));
                requester.a("errorMessage", TextUtils.isEmpty(baseResp.errorMessage) ? "" : baseResp.errorMessage);
                requester.b("business_inner_error", "{}");
            }

            if (baseResp.errorCode == 0) {
                // The raw JSON string is cast to T without a check. Because of erasure, a caller
                // that enables this but declares T as something other than String only fails where
                // it uses the value.
                if (disablePeel) {
                    return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
                }
                // Otherwise the unwrapped content is returned. The cache entry is parsed from the
                // response headers, which come from the decrypted response when there was one.
                T val = (T) baseResp.getContent();
                return Response.success(val, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new TJAPIError(baseResp.errorCode,
                        baseResp.errorMessage, response));
            }

        } catch (JsonSyntaxException e) {
            // Records the URL, the parser message, the SID header if present and at most the first
            // 1000 chars of the body. For example, a 2500-char body logs chars 0–999, and an empty
            // one logs a placeholder text.
            d_2 requester = a_2.b();
            requester.a("url", getUrl());
            requester.a("errorMessage", e.getMessage());
            if (response.headers.containsKey("X-TJ-SID")) {
                requester.a("responseHeader", response.headers.get("X-TJ-SID"));
            } else if (response.headers.containsKey("X-TJ-SID".toLowerCase())) {
                requester.a("responseHeader", response.headers.get("X-TJ-SID".toLowerCase()));
            }
            if (!TextUtils.isEmpty(result)) {
                if (result.length() > 1000) {
                    requester.a("json", result.substring(0, 1000));
                } else {
                    requester.a("json", result);
                }
            } else {
                requester.a("json", "json is empty");
            }
            requester.b("json_parse_error", "{}");
            return Response.error(new TJAPIError(e));
        } catch (UnsupportedEncodingException e) {
            Logger.error("message", e.getMessage());
            return Response.error(new TJAPIError(e));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return Response.error(new TJAPIError(e));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new TJAPIError(e));
        }
    }

    /**
     * 设置返回数据类型。
     *
     * @param cls 返回数据类型
     */
    public void setResponseType(Type cls) {
        mType = cls;
    }

    /**
     * 不剥皮，即不取data。
     *
     * @param disablePeel the disable peel
     */
/*
      为true时返回原始json。
     */
    private void setDisablePeel(boolean disablePeel) {
        this.disablePeel = disablePeel;
    }

    /**
     * 终止所有请求。
     */
    public static void cancelAll() {
        TJNetworkManager.getInstence().cancelAll();
    }

    /**
     * 根据相应TAG终止请求。
     *
     * @param tag 请求Tag
     */
    public static void cancelAll(final Object tag) {
        TJNetworkManager.getInstence().cancelAll(tag);
    }

    /**
     * <p>
     * <strong>网络请求构造者</strong>
     * <p><p>
     * </p>
     *
     * @param <T> the type parameter
     */
    public static class Builder<T> {
        /**
         * Sentinel that create replaces with a random UUID. Once replaced, the id is kept, so a
         * reused Builder sends the same id unless setRequestId is called.
         */
        private static final String INIT_REQUEST_ID = "-1";
        private NetCallback callback;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;
        private Type responseType;
        /**
         * With no setters called, requests are POST with a JSON content type.
         */
        private int method = POST;
        private String url = "";
        private String contentType = "application/json;charset=utf-8"; // default
        private Object params;
        private String stringParam;
        private Object tag;
        private boolean disablePeel;
        /**
         * A ConcurrentHashMap rejects null keys and values, which is why addHeader filters nulls
         * before putting. When non-empty, this map replaces the business header entirely in
         * create.
         */
        private ConcurrentHashMap<String, String> headerMap = new ConcurrentHashMap<String, String>();
        /**
         * Set in create just before the request is built. The listeners subtract it from
         * elapsedRealtime to report the duration in milliseconds.
         */
        private long startTime;
        private Context mContext;
        private String requestId = INIT_REQUEST_ID;
        private String requestUrl;

        /**
         * Sets context.
         *
         * @param ctx the ctx
         * @return the builder
         */
        public Builder setContext(Context ctx) {
            mContext = ctx;
            return this;
        }

        /**
         * Sets string param.
         *
         * @param str the str
         * @return the builder
         */
        public Builder setStringParam(String str) {
            stringParam = str;
            return this;
        }

        /**
         * Sets params.
         *
         * @param params the params
         * @return the builder
         */
        public Builder setParams(Object params) {
            this.params = params;
            return this;
        }

        /**
         * Sets tag.
         *
         * @param tag the tag
         * @return the builder
         */
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Sets method.
         *
         * @param method the method
         * @return the builder
         */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * Sets url.
         *
         * @param url the url
         * @return the builder
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets content type.
         *
         * @param contentType the content type
         * @return the builder
         */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Add header builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder addHeader(String key, String value) {
            if (key != null && value != null) {
                headerMap.put(key, value);
            }
            return this;
        }

        /**
         * Add header builder.
         *
         * @param headerMap the header map
         * @return the builder
         */
        public Builder addHeader(HashMap<String, String> headerMap) {
            // A null or empty map is ignored. Each entry goes through the single-pair addHeader,
            // so entries with a null key or value are dropped.
            if (headerMap != null && !headerMap.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    addHeader(entry);
                }
            }
            return this;
        }

        private Builder addHeader(Map.Entry<String, String> entry) {
            if (entry != null) {
                addHeader(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Sets response type.
         *
         * @param type the type
         * @return the builder
         */
        public Builder setResponseType(Type type) {
            responseType = type;
            return this;
        }

        public Builder setDisablePeel(boolean disablePeel) {
            this.disablePeel = disablePeel;
            return this;
        }

        /**
         * Sets requestId.
         *
         * @param requestId the requestId
         * @return the builder
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Create request config.
         *
         * @param callback the callback
         * @return the request config
         */
        public RequestConfig<T> create(final NetCallback callback) {
            this.callback = callback;
            // The response object is re-serialized, so the reported length is that of the JSON
            // helper's output, not the raw body. The tag set on the Builder is passed back to the
            // callback.
            listener = new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    String json = TJNetworkManager.getJsonHelper().toJson(response);
                    StatsReporter.report(mContext, "network", "requestEnd", RequestConfig.createNetParams(requestId, requestUrl, 0, 0, json.length(), SystemClock.elapsedRealtime() - startTime));
                    callback.onNetSuccess(response, tag);
                }
            };

            // The Volley error is wrapped in a TJError built with the response type. Its errorCode
            // goes into the end report with a content length of 0.
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    TJError error = new TJError(e, responseType);
                    StatsReporter.report(mContext, "network", "requestEnd", RequestConfig.createNetParams(requestId, requestUrl, 0, error.errorCode, 0, SystemClock.elapsedRealtime() - startTime));
                    callback.onNetError(error, tag);
                }
            };
            // This runs after callback is assigned above, so the callback check sees it. On
            // failure the error is printed and null is returned, so nothing is queued or reported
            // and callers must handle null.
            try {
                check();
            } catch (TJError error) {
                error.printStackTrace();
                return null;
            }

            startTime = SystemClock.elapsedRealtime();
            RequestConfig<T> rc = new RequestConfig<T>(method, url, listener, errorListener);
            rc.contentType(contentType);
            // Custom headers replace the business header rather than merging with it. For example,
            // after addHeader("a", "b"), the request carries only header a.
            if (headerMap != null && headerMap.size() > 0) {
                rc.headers(headerMap);
            } else {
                rc.headers(TJBusinessHeader.getInstance().getBusinessHeader());
            }
            rc.setResponseType(responseType);
            rc.setDisablePeel(disablePeel);
            rc.setTag(tag);

            String loggerStr = null;
            int requestBodyLength = 0;
            // stringParam is used only when params is null and the string is non-empty; otherwise
            // params are serialized even if stringParam was set. The body length is counted in
            // chars, not bytes.
            if (params == null && !TextUtils.isEmpty(stringParam)) {
                loggerStr = stringParam;
                requestBodyLength = loggerStr.length();
                rc.send(stringParam);
            } else {
                loggerStr = JsonUtils.toJson(params);
                requestBodyLength = loggerStr.length();
                rc.send(loggerStr);
            }

            // The id is fixed before the request is queued. The listeners read the field when they
            // run, so the start and end reports share it.
            if (requestId.equals(INIT_REQUEST_ID)) {
                requestId = UUID.randomUUID().toString();
            }
            // The URL is copied into requestUrl at create time, and the end reports read this
            // copy.
            requestUrl = url;
            StatsReporter.report(mContext, "network", "requestStart", RequestConfig.createNetParams(requestId, requestUrl, requestBodyLength, 0, 0, 0));
            // Queuing comes last, so the start report is issued before the request can complete.
            TJNetworkManager.getInstence().add(rc);
            return rc;
        }

        /**
         * Create request config.
         *
         * @param context  the context
         * @param callback the callback
         * @return the request config
         */
        public RequestConfig<T> create(Context context, NetCallback callback) {
            mContext = context;
            return create(callback);
        }

        /**
         * Checks run in this order (context, callback, URL, type), and the first failure is the
         * one thrown.
         */
        private void check() throws TJError {
            if (mContext == null) {
                throw new TJError("Context can not be null");
            }
            if (callback == null) {
                throw new TJError("NetCallback can not be null");
            }
            if (TextUtils.isEmpty(url)) {
                throw new TJError("Url can not be empty");
            }
            if (responseType == null) {
                throw new TJError("ResponseType can not be null");
            }
        }
    }

    /**
     * Create net params hash map.
     *
     * @param requestId    the request id
     * @param url          the url
     * @param method       the request body length
     * @param responseCode the response code
     * @param length       the response content length
     * @param startTime    the request time
     * @return the hash map
     */
    public static HashMap<String, Object> createNetParams(String requestId, String url, long method, int responseCode, int length, long startTime) {
        // The parameter named method holds the request body length and is stored as a boxed long.
        // The parameter named startTime holds an elapsed duration. The lengths and time are stored
        // as strings, while responseCode stays an int. For example, createNetParams(id, url, 42,
        // 0, 0, 0) gives requestBodyLength 42L, responseContentLength "0" and requestTime "0".
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("requestID", requestId);
        params.put("requestUrl", url);
        params.put("requestBodyLength", method);
        params.put("responseCode", responseCode);
        params.put("responseContentLength", String.valueOf(length));
        params.put("requestTime", String.valueOf(startTime));
        return params;
    }
}
