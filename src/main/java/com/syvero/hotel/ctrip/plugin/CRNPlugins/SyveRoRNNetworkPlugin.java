/*
 * Exposes a React Native plugin named "Network" with three entry points: a JSON request through
 * the app's request layer, and two image uploads. `fetch` builds the target URL, then either
 * answers the JavaScript callback directly or hands the result to `CRNNetWorkSenderThread` under a
 * generated sender key, depending on `CRNCreateSenderUtils`. Both uploads first re-encode the
 * picked image on `FixedThreadPoolExecutor`. The plain upload posts it with Apache HttpClient and
 * answers once. The progress upload posts it with the shared OkHttp client and also broadcasts
 * progress events through `CtripEventCenter`.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cache.GeoCache;

import app.util.FixedThreadPoolExecutor;
import com.syvero.hy.utils.ImageUtils;
import app.util.RequestHeaderBuilder;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.BaseResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.ctrip.CRNCreateSenderUtils;
import com.syvero.hotel.ctrip.CRNNetWorkSenderThread;
import com.syvero.hotel.ctrip.plugin.model.CRNResponseBase;
import com.syvero.hotel.ctrip.plugin.model.TJCRNRequestParams;
import com.syvero.hotel.ctrip.plugin.model.TJRNCommentUploadImageBean;
import com.syvero.hotel.ctrip.plugin.model.TJRNNetBean;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.upload.UploadFileRequestBody;
import unnamed.StringUtils2;
import com.syvero.tav.uelog.TAVLog;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SyveRoRNNetworkPlugin implements CRNPlugin {
    public String TAG = SyveRoRNNetworkPlugin.class.getSimpleName();

    /**
     * Supplies the random suffix that keeps sender keys built in fetch distinct when two requests
     * share a path and millisecond.
     */
    public Random random = new Random();
    /**
     * Bound to the main looper so sender registration in fetch runs on the main thread whatever
     * thread calls fetch.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every instance and used only by uploadImageWithProgress; the long read and write
     * timeouts leave room for slow image uploads.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Output pattern for the EXIF capture time; formatImage is the matching colon-separated input
     * pattern read from EXIF.
     */
    public SimpleDateFormat format;
    public SimpleDateFormat formatImage;

    static {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS).build();
    }

    /**
     * Both formatters are per instance and are used only by getUploadImageLog to turn the EXIF
     * date form into the dash form.
     */
    public SyveRoRNNetworkPlugin() {
        format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        formatImage = new SimpleDateFormat(
                "yyyy:MM:dd HH:mm:ss");
    }

    @Override
    public String getPluginName() {
        return "Network";
    }

    /**
     * Returns nothing; any result or failure reaches JavaScript later through the callback or the
     * sender queue.
     */
    @CRNPluginMethod("fetch")
    public void fetch(final Activity activity,
                      final String method,
                      final ReadableMap params,
                      final Callback callback) {
        // A bean without a path, or with neither host nor domain, fails at once with the fixed
        // failure message.
        TJRNNetBean netBean = ReactNativeJson.convertToPOJO(params, TJRNNetBean.class);
        if (netBean == null || (TextUtils.isEmpty(netBean.host) && TextUtils.isEmpty(netBean.domain)) || TextUtils.isEmpty(netBean.path)) {
            sendFailedCallback(callback, method, -1, null);
            return;
        }
        String realHost = "";
        // Host resolution order: a domain key looked up in HostConfig2 wins, then the literal
        // host, then the "CLIENT" host. A looked-up host gets a trailing slash so that host + path
        // joins cleanly; a literal host is used exactly as given.
        if (!TextUtils.isEmpty(netBean.domain)) {
            realHost = HostConfig2.getHost(netBean.domain);
            if (!TextUtils.isEmpty(realHost) && !realHost.endsWith("/")) {
                realHost = realHost + "/";
            }
        }
        if (TextUtils.isEmpty(realHost) && !TextUtils.isEmpty(netBean.host)) {
            realHost = netBean.host;
        }

        if (TextUtils.isEmpty(realHost)) {
            realHost = HostConfig2.getHost("CLIENT");
        }
        // The path is appended with no separator handling beyond the slash added above, so a path
        // that starts with "/" after a looked-up host yields a double slash.
        String realUrl = realHost + netBean.path;
        if (!RequestHeaderBuilder.isValidUrl(realUrl)) {
            sendFailedCallback(callback, method, -1, null);
            return;
        }
        // In sender mode the result is keyed by a string such as path + "_" + millis + "_" +
        // random number below 1000000, not delivered through this call's callback directly.
        final String senderMethod;
        boolean isCreate = CRNCreateSenderUtils.getInstance().getIsCreateSender();
        if (isCreate) {
            int radomNumber = random.nextInt(1000000);
            senderMethod = netBean.path + "_" + System.currentTimeMillis() + "_" + radomNumber;
            // Only the registration is posted to the main thread; the request below is started
            // immediately on the calling thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //在主线程执行
                    CRNNetWorkSenderThread.getInstance().setSender(senderMethod, callback, method);
                }
            });
            sendCustomRequest(activity, senderMethod, realUrl, netBean.crnVersion, netBean.parameters, netBean.headers);
        } else {
            // Direct mode: the callback is passed through and invoked from the network callbacks.
            sendCustomRequest(activity, method, callback, realUrl, netBean.crnVersion, netBean.parameters, netBean.headers);
        }
    }

    /**
     * Builds a new Gson whose HashMap adapter copies each top-level member as a raw JsonElement,
     * so numbers are not widened to Double and nested objects are not turned into maps. The input
     * must be a JSON object, or getAsJsonObject throws.
     */
    public static Gson getGson() {
        return new GsonBuilder().registerTypeAdapter(HashMap.class, new JsonDeserializer<HashMap>() {
            public static final long serialVersionUID = -5046750690374747200L;


            @Override
            public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                       JsonDeserializationContext context)
                    throws JsonParseException {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    hashMap.put(entry.getKey(), (Object) entry.getValue());
                }
                return hashMap;
            }
        }).create();
    }

    /**
     * Merges the serialized fields of a fresh TJCRNRequestParams, carrying crnVersion in its
     * client part, into params. On equal keys the generated fields overwrite the caller's, and an
     * empty or null params is replaced by the generated map itself.
     */
    public Map<String, Object> appendParams(Map<String, Object> params, String crnVersion) {
        TJCRNRequestParams requestParams = new TJCRNRequestParams();
        requestParams.client.crnVersion = crnVersion;
        String json = JsonUtils2.toJson(requestParams);
        Gson gson = getGson();
        // Round-trips through JSON so the request bean becomes top-level key/value pairs that can
        // sit beside "parameter".
        Map<String, Object> map = gson.fromJson(json, HashMap.class);
        if (params == null || params.size() == 0) {
            params = map;
        } else if (map != null && map.size() != 0) {
            params.putAll(map);
        }
        return params;
    }


    /**
     * Callback form: the request body is {"parameter": parameters} plus the appendParams fields,
     * with default headers from RequestHeaderBuilder overlaid by the caller's headers.
     */
    public void sendCustomRequest(final Activity activity,
                                  final String method,
                                  final Callback callback,
                                  String url,
                                  String crnVersion,
                                  Map<String, Object> parameters,
                                  HashMap<String, String> requestHeaders) {
        //添加头信息
        HashMap<String, String> requestHeaderBuild = RequestHeaderBuilder.build(activity);
        // The caller's non-empty headers replace defaults of the same name.
        HashMap<String, String> headers = jointHeader(requestHeaderBuild, requestHeaders);
        Map<String, Object> realParams = new HashMap<String, Object>();
        realParams.put("parameter", parameters);
        realParams = appendParams(realParams, crnVersion);

        Type type = new TypeToken<CRNResponseBase>() {
            public static final long serialVersionUID = -9096523367705104799L;
        }.getType();
        new RequestConfig.Builder<CRNResponseBase>()
                .addHeader(headers)
                .setUrl(url)
                .setParams(realParams)
                .setResponseType(type)
                .setDisablePeel(true)
                .create(activity, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object param) {
                        // Only String content is forwarded; any other type counts as failure.
                        if (content == null || !(content instanceof String)) {
                            sendFailedCallback(callback, method, -1, null);
                        } else {
                            sendSuccessCallback(callback, method, (String) content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object param) {
                        // A server error that still carries a BaseResponse is forwarded to
                        // JavaScript as a success holding that response as JSON text, so the
                        // script can read the server's own code and message.
                        try {
                            if (error.baseResponse == null) {
                                sendFailedCallback(callback, method, -1, null);
                                return;
                            }
                            BaseResponse responseObj = error.baseResponse;
                            if (responseObj != null) {
                                // JSONObject requires the serialized response to be a JSON object;
                                // anything else throws and ends in the failure path below.
                                JSONObject obj = new JSONObject(JsonUtils2.getGson().toJson(responseObj));
                                String msg = obj.toString();
                                sendSuccessCallback(callback, method, msg);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when serialization throws.
                        sendFailedCallback(callback, method, -1, null);
                    }
                });
    }

    /**
     * Sender form of the same request: identical body and headers, but results go to
     * CRNNetWorkSenderThread under the key in method instead of a callback.
     */
    public void sendCustomRequest(final Activity activity,
                                  final String method,
                                  String url,
                                  String crnVersion,
                                  Map<String, Object> parameters,
                                  HashMap<String, String> requestHeaders) {
        //添加头信息
        HashMap<String, String> requestHeaderBuild = RequestHeaderBuilder.build(activity);
        HashMap<String, String> headers = jointHeader(requestHeaderBuild, requestHeaders);
        Map<String, Object> realParams = new HashMap<String, Object>();
        realParams.put("parameter", parameters);
        realParams = appendParams(realParams, crnVersion);

        Type type = new TypeToken<CRNResponseBase>() {
            public static final long serialVersionUID = 1357262203231951210L;
        }.getType();
        new RequestConfig.Builder<CRNResponseBase>()
                .addHeader(headers)
                .setUrl(url)
                .setParams(realParams)
                .setResponseType(type)
                .setDisablePeel(true)
                .create(activity, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object param) {
                        if (content == null || !(content instanceof String)) {
                            // The sender-form failure path below always passes code -1, which
                            // reports the entry as not successful.
                            sendFailedCallback(method, -1, null);
                        } else {
                            sendSuccessCallback(method, (String) content);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object param) {
                        try {
                            if (error.baseResponse == null) {
                                sendFailedCallback(method, -1, null);
                                return;
                            }
                            // Same forwarding rule as the callback form: a server error body is
                            // reported as success data under the sender key.
                            BaseResponse responseObj = error.baseResponse;
                            if (responseObj != null) {
                                JSONObject obj = new JSONObject(JsonUtils2.getGson().toJson(responseObj));
                                String msg = obj.toString();
                                sendSuccessCallback(method, msg);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendFailedCallback(method, -1, null);
                    }
                });
    }

    /**
     * Mutates and returns headers1, overlaying every entry of headers2 whose key and value are
     * both non-empty. If headers1 is null, headers2 is returned as is, even when it is null.
     */
    private HashMap<String, String> jointHeader(HashMap<String, String> headers1, HashMap<String, String> headers2) {
        if (headers1 == null)
            return headers2;
        // Nothing to merge, so the defaults are returned untouched.
        if (headers2 == null || headers2.size() <= 0)
            return headers1;
        for (Map.Entry<String, String> header : headers2.entrySet()) {
            if (StringUtils2.isNotEmpty(header.getKey()) && StringUtils2.isNotEmpty(header.getValue())) {
                headers1.put(header.getKey(), header.getValue());
            }
        }
        return headers1;
    }

    /**
     * Empty or null data is downgraded to a failure so JavaScript never receives a blank success.
     */
    public void sendSuccessCallback(Callback callback, String method, String data) {
        if (data != null && !TextUtils.isEmpty(data))
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(method), data);
        else
            sendFailedCallback(callback, method, -1, null);
    }

    /**
     * The code and msg arguments do not reach JavaScript; every failure through this method
     * carries the text "Request Failed".
     */
    public void sendFailedCallback(Callback callback, String method, int code, String msg) {
        msg = "Request Failed";
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
    }


    /**
     * Stores the result under the sender key, then asks CRNNetWorkSenderThread to deliver it;
     * setResult must come before send so the delivered entry has data.
     */
    public void sendSuccessCallback(String sender, String data) {
        if (data != null && !TextUtils.isEmpty(data)) {
            CRNNetWorkSenderThread.getInstance().setResult(sender, true, data, "success");
            CRNNetWorkSenderThread.getInstance().send(sender);
        } else {
            sendFailedCallback(sender, -1, null);
        }
    }

    public void sendFailedCallback(String sender, int code, String msg) {
        // The success flag is code > -1; every call in this file passes -1, so these entries are
        // all marked unsuccessful and carry msg, which is null here.
        CRNNetWorkSenderThread.getInstance().setResult(sender, code > -1 ? true : false, null, msg);
        CRNNetWorkSenderThread.getInstance().send(sender);
    }

    /**
     * Fire-and-forget upload: the callback is answered from a pool thread after the image is
     * re-encoded and posted.
     */
    @CRNPluginMethod("uploadImage")
    public void uploadImage(final Activity activity,
                            final String method,
                            final ReadableMap params,
                            final Callback callback) {
        try {
            // A null bean throws here, and the catch at the end reports failure; that catch covers
            // only the work done before the task is queued.
            final TJRNCommentUploadImageBean netBean = ReactNativeJson.convertToPOJO(params, TJRNCommentUploadImageBean.class);
            if (TextUtils.isEmpty(netBean.filePath) || TextUtils.isEmpty(netBean.fileName)) {
                return;
            }
            // Uploads go to the "comment" subfolder unless the caller names another.
            String folder = "comment";
            if (!TextUtils.isEmpty(netBean.folder)) {
                folder = netBean.folder;
            }
            // Form fields sent beside the file part; userId is added only when positive and
            // userToken only when non-empty, and both only for a logged-in user.
            final Map<String, String> params1 = new HashMap<String, String>();
            String fileName = "teststestsr.jpg";
            params1.put("Filename", fileName);
            params1.put("subfolder", folder);
            params1.put("thumbs", "s,40,30,Cut|m,500,340,Cut");
            params1.put("Upload", "Submit Query");
            if (AppInsntance.getInstance().isLogin()) {
                if (AppInsntance.getInstance().getUser().userID > 0) {
                    params1.put("userId", AppInsntance.getInstance().getUser().userID + "");
                }
                if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                    params1.put("userToken", AppInsntance.getInstance().getUser().userToken);
                }
            }
            FixedThreadPoolExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Decodes within a 4896 by 4896 bound; a null bitmap ends the task without any
                    // callback.
                    Bitmap bit = ImageUtils.decodeScaledBitmap(netBean.filePath, 4896f, 4896f);
                    if (bit != null) {
                        float rate = 1f;
                        try {
                            // A missing, unparsable, zero, negative or above-one ratio falls back
                            // to 1. For example, "0.5" gives Math.round(0.5 * 20480) = 10240 as
                            // the size argument to saveBitmap.
                            rate = TextUtils.isEmpty(netBean.compressionRatio) ? 1f : Float.parseFloat(netBean.compressionRatio);
                            if (rate <= 0 || rate > 1) {
                                rate = 1f;
                            }
                        } catch (NumberFormatException e) {
                            rate = 1f;
                        }
                        int maxSize = 20480;//20 * 1024byte

                        maxSize = Math.round(rate * maxSize);
                        // The re-encoded copy from saveBitmap, not the original file, is what gets
                        // uploaded.
                        String fileName = ImageUtils.saveBitmap(activity, bit, 100, maxSize);
                        // Runs on the pool thread; doUploadPhoto blocks until the HTTP exchange
                        // finishes.
                        String result = doUploadPhoto(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx", params1, new File(fileName));
                        // A null result from doUploadPhoto means the request threw and is reported
                        // as failure. Anything else, including the empty string it gives on a
                        // non-200 status, is reported as success.
                        if (result == null) {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, "Request Failed"));
                            return;
                        }
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(method), result);
                    }
                }
            });

        } catch (Exception e) {
            // Reports setup failures such as a missing parameter map; errors inside the queued
            // task are not routed here.
            String msg = "Request Failed";
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
        }
    }

    /**
     * Returns the response body joined without line breaks. A non-200 status yields an empty
     * string and any exception yields null. The file part is added only when the file exists.
     */
    private String doUploadPhoto(String url, Map<String, String> params, File file) {
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = new DefaultHttpClient();
        MultipartEntity entity = new MultipartEntity();
        StringBuilder sb = new StringBuilder();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    entity.addPart(
                            entry.getKey(),
                            new StringBody(entry
                                    .getValue()));
                }
            }
            // Without an existing file, the request carries only the form fields.
            if (file != null && file.exists()) {
                entity.addPart("Filedata", new FileBody(file));
            }
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int res = httpResponse.getStatusLine().getStatusCode();
            if (res == 200) {
                HttpEntity entity1 = httpResponse.getEntity();
                if (entity1 != null) {
                    InputStream inputStream = null;
                    inputStream = entity1.getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            httpPost.abort();
            return null;
        }
        // Releases the connection after the body has been read into sb.
        httpPost.abort();
        return sb.toString();
    }


    /**
     * Reads GPS and capture time from a photo's EXIF into a GeoPoint2; any value that is missing
     * or unreadable stays at its default.
     */
    private GeoCache.GeoPoint2 getUploadImageLog(String filePath) {
        GeoCache.GeoPoint2 log = new GeoCache.GeoPoint2();
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String locStr = exifInterface
                    .getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            if (!TextUtils.isEmpty(locStr)) {
                log.longitude = score2dimensionality(locStr);
            }
            locStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            if (!TextUtils.isEmpty(locStr)) {
                log.latitude = score2dimensionality(locStr);
            }

            // EXIF stores date-time with colons in the date part; formatImage parses that, and
            // format rewrites it with dashes into name.
            locStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(locStr)) {
                // parse with a ParsePosition returns null instead of throwing on a mismatch;
                // format(null) then throws, and the catch leaves name unset.
                Date d = formatImage.parse(locStr,
                        new ParsePosition(0));
                locStr = format.format(d);
                log.name = locStr;
            }
        } catch (Exception e) {
            // unreadable EXIF data leaves the remaining values unset
        }
        return log;
    }

    /**
     * Converts an EXIF rational triple "deg/1,min/1,sec/100" to decimal degrees, dividing term i
     * by 60^i. For example, "30/1,15/1,0/1" gives 30 + 15/60 + 0/3600 = 30.25. A null input
     * returns 0.
     */
    private double score2dimensionality(String string) {
        double dimensionality = 0.0;
        if (null == string)
            return dimensionality;
        String[] sArray = string.split(",");
        for (int i = 0; i < sArray.length; i++) {
            String[] sArray2 = sArray[i].split("/");
            // Each term must be "numerator/denominator"; a term without a slash throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException,
            // neither caught here.
            double tempDouble = Double.parseDouble(sArray2[0])
                    / Double.parseDouble(sArray2[1]);
            dimensionality += tempDouble / java.lang.Math.pow(60, i);
        }
        return dimensionality;
    }

    /**
     * Returns {width, height} read from the file header only, without allocating pixel memory.
     */
    private int[] getWidthAndHeight(String path) {
        int[] ret = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ret[0] = options.outWidth;
        ret[1] = options.outHeight;
        return ret;
    }


    /**
     * Upload that reports through two channels: a single callback answer, plus
     * "SyveRoCRNUploadImageFile" events carrying filePath, key and progress. Progress is 0 to 100
     * while sending, -1 on failure, and 101 with "response" on completion.
     */
    @CRNPluginMethod("uploadImageWithProgress")
    public void uploadImageWithProgress(final Activity activity,
                                        final String method,
                                        final ReadableMap params,
                                        final Callback callback) {
        // Unlike uploadImage, missing parameters get an explicit failure; a null bean still throws
        // here, on the calling thread.
        final TJRNCommentUploadImageBean netBean = ReactNativeJson.convertToPOJO(params, TJRNCommentUploadImageBean.class);
        if (TextUtils.isEmpty(netBean.filePath) || TextUtils.isEmpty(netBean.fileName)) {
            String msg = "Parameters is invalid";
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
            return;
        }
        // Taken before queueing, so the slow-upload threshold below also counts pool wait,
        // decoding and compression.
        final long uploadStartTime = System.currentTimeMillis();
        FixedThreadPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bit = ImageUtils.decodeScaledBitmap(netBean.filePath, 4896f, 4896f);
                // One-element array so the anonymous listener can update the last reported
                // percentage.
                final int[] progressRecord = {0};
                if (bit != null) {
                    String folder = "comment";
                    if (!TextUtils.isEmpty(netBean.folder)) {
                        folder = netBean.folder;
                    }
                    float rate = 1f;
                    try {
                        // Same ratio rule as in uploadImage: only values in (0, 1] are kept, and
                        // anything else becomes 1.
                        rate = TextUtils.isEmpty(netBean.compressionRatio) ? 1f : Float.parseFloat(netBean.compressionRatio);
                        if (rate <= 0 || rate > 1) {
                            rate = 1f;
                        }
                    } catch (NumberFormatException e) {
                        rate = 1f;
                    }

                    int maxSize = 20480;//20 * 1024byte

                    maxSize = Math.round(rate * maxSize);
                    String filePath = ImageUtils.saveBitmap(activity, bit, 100, maxSize);
                    final Map<String, String> params1 = new HashMap<String, String>();
                    // A timestamped name for the multipart file part; netBean.fileName is used
                    // only in the slow-upload log.
                    String fileName = "house_img_" + System.currentTimeMillis() + ".jpg";
                    params1.put("Filename", fileName);
                    params1.put("subfolder", folder);
                    params1.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
                    params1.put("Upload", "Submit Query");
                    params1.put("nowatermark", "1");
                    params1.put("needCaptureTime", "true");
                    // The caller's capture time is passed as createDate only when it is present.
                    if (StringUtils2.isNotEmpty(netBean.captureTime)) {
                        params1.put("createDate", netBean.captureTime);
                    }
                    if (AppInsntance.getInstance().isLogin()) {
                        if (AppInsntance.getInstance().getUser().userID > 0) {
                            params1.put("userId", AppInsntance.getInstance().getUser().userID + "");
                        }
                        if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                            params1.put("userToken", AppInsntance.getInstance().getUser().userToken);
                        }
                    }

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // The re-encoded file is sent as raw octet-stream, followed by each form
                    // field; HashMap iteration order decides the order of the fields.
                    builder.addFormDataPart("Filedata", fileName,
                            RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)));
                    if (!params1.isEmpty()) {
                        for (String key : params1.keySet()) {
                            builder.addFormDataPart(key, params1.get(key));
                        }
                    }
                    // Shared sink for both upload progress and the OkHttp outcome;
                    // UploadFileRequestBody receives it together with the multipart body.
                    final UploadCallback progressListener = new UploadCallback() {
                        @Override
                        public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("filePath", netBean.filePath);
                                // Percent of bytes sent; for example, 350 of 1000 bytes gives
                                // (int)(0.35 * 100) = 35.
                                int progress = (int) (bytesRead / (float) contentLength * 100);
                                // Throttles events: a value is sent only when it is at least 10
                                // points above the last one sent, or is exactly 100. With a last
                                // value of 35, 40 is dropped and 45 is sent.
                                if (progress - progressRecord[0] < 10 && progress != 100) {
                                    return;
                                }
                                progressRecord[0] = progress;
                                obj.put("progress", progress);
                                obj.put("key", netBean.key);
                                CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadImageFile", obj);
                            } catch (Exception e) {
                                String msg = "Request Failed";
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The callback is answered before the -1 event; a JSON error here
                            // would answer the same callback a second time.
                            String msg = "Request Failed";
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("filePath", netBean.filePath);
                                obj.put("progress", -1);
                                obj.put("key", netBean.key);
                                CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadImageFile", obj);
                            } catch (Exception ee) {
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
                            }
                        }

                        @Override
                        public void onResponse(Call call, String data) {
                            // Uploads taking longer than 3000 ms are written to TAVLog with their
                            // duration, file name and response.
                            long uploadCostTime = System.currentTimeMillis() - uploadStartTime;
                            if (uploadCostTime > 3000) {
                                recordTAVStartLog(uploadCostTime + "-" + netBean.fileName + "-" + data);
                            }
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(method), data);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("filePath", netBean.filePath);
                                // 101 marks completion as distinct from 100, which only means the
                                // bytes were sent.
                                obj.put("progress", 101);
                                obj.put("key", netBean.key);
                                obj.put("response", data);
                                CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadImageFile", obj);
                            } catch (Exception e) {
                                String msg = "Request Failed";
                                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
                            }
                        }

                    };
                    MultipartBody body = builder.build();
                    Request.Builder request = new Request.Builder()
                            .url(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                            .post(new UploadFileRequestBody(body, progressListener));
                    // Asynchronous on OkHttp's dispatcher, so the pool thread is released as soon
                    // as the call is queued.
                    okHttpClient.newCall(request.build()).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            progressListener.onFailure(call, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx status is treated as failure with a null exception; only
                            // the listener's own fields are read, so the null is not dereferenced.
                            if (!response.isSuccessful()) {
                                progressListener.onFailure(call, null);
                                return;
                            }

                            // Joins the body line by line without line breaks, the same way
                            // doUploadPhoto does.
                            StringBuilder sb = new StringBuilder();
                            InputStream inputStream = null;
                            inputStream = response.body().byteStream();
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            progressListener.onResponse(call, sb.toString());
                        }
                    });
                } else {
                    String msg = "Cant read image";
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, msg));
                }
            }
        });

    }

    /**
     * Swallows every exception so that logging can never change the upload outcome already sent to
     * JavaScript.
     */
    private void recordTAVStartLog(String data) {
        try {
            String log = System.currentTimeMillis() + "*set*SyveRoAPP-UploadImage-(" + System.currentTimeMillis() + ")-(data=" + data + ") ";
            // The log line embeds the current millis twice and the caller's data verbatim.
            TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(log);
        } catch (Exception e) {
        }
    }

    public static final long serialVersionUID = 695660974007000325L;
}
