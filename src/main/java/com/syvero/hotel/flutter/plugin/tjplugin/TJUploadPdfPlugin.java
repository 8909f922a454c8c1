/*
 * Uploads PDF files named in a Flutter method call to an HTTP upload endpoint and streams each
 * file's status back to Dart over an event channel. onAttachedToEngine registers this object as
 * the handler for both a method channel and an event channel, and onListen stores the event sink
 * that all later status updates go through. onMethodCall resets pdfPathCacheMap, fills it with the
 * item maps keyed by local path, then starts one asynchronous multipart POST per item through
 * uploadImageImpl. Each request gets its own TJPhotoUploadProgressListener, which writes progress,
 * uploadState and, on success, pdfUrl into the shared item map and posts that map to the sink on
 * the main thread. Every method first checks its static $flashChange field and, when it is set,
 * passes the call to that object's _access$dispatch and runs nothing else.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadFileRequestBody;
import com.syvero.project.upload.UploadCallback;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传pdf文档
 */
public class TJUploadPdfPlugin implements FlutterPlugin, EventChannel.StreamHandler, MethodChannel.MethodCallHandler {

    /**
     * When non-null, each method of this class forwards its call here instead of running its own
     * body; the nested classes repeat the pattern with their own fields.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4155132062014621432L;

    /**
     * 上传pdf
     */
    public static final String METHOD_CHANNEL_TJ_UPLOAD_FILE = "tjupload_pdf";
    /**
     * 上传pdf event
     */
    private static final String EVENT_CHANNEL_TJ_UPLOAD_FILE_CHANNEL = "tjupload_pdf_event_channel";

    private static final String UPLOAD_FILE = "upload_pdf";
    /**
     * pdf本地地址
     */
    private static final String PHOTO_LOCATION_URL = "pdfLocationUrl";

    /**
     * Set only by onListen; the status callbacks use it without a null check, so onListen must
     * have run before any upload reports progress.
     */
    private EventChannel.EventSink uploadImageEventSink;
    /**
     * Maps each local path to the same map object Dart sent. Listener updates therefore mutate
     * those item maps and send them back whole. Two items with the same path share one entry, and
     * the later item's map wins.
     */
    private HashMap<String, Map<String, Object>> pdfPathCacheMap = new HashMap<>();
    /**
     * One client is shared by all uploads, with long limits (300 s to connect, 600 s for reads and
     * writes) so large PDFs on slow links are not cut off.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp calls back on its own threads, and Flutter event sinks must be used on the platform
     * thread, so every sink call is posted through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V",
                    this, flutterPluginBinding);
            return;
        }
        // Both channel names have to match the ones the Dart side opens, or calls and events never
        // arrive.
        final MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_CHANNEL_TJ_UPLOAD_FILE);
        TJUploadPdfPlugin _instance = this;
        methodChannel.setMethodCallHandler(_instance);
        final EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), EVENT_CHANNEL_TJ_UPLOAD_FILE_CHANNEL);
        eventChannel.setStreamHandler(_instance);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V",
                    this, call, result);
            return;
        }
        // Another method name, or a missing or empty item list below, ends the call silently. This
        // handler never replies through result, so outcomes reach Dart only as events.
        if (!call.method.equals(UPLOAD_FILE)) {
            return;
        }
        if (!call.hasArgument("parameters")) {
            return;
        }
        // Expected shape: a "parameters" map holding an "items" list of maps, each with a
        // "pdfLocationUrl" string, plus an optional top-level "subfolder" string.
        final Map<String, Object> parameters = call.argument("parameters");
        if (parameters == null || !parameters.containsKey("items")) {
            return;
        }
        final ArrayList<Map<String, Object>> items = (ArrayList<Map<String, Object>>) parameters.get("items");
        if (items == null || items.size() == 0) {
            return;
        }

        String subfolder = "";
        if (call.hasArgument("subfolder")) {
            subfolder = (String) call.argument("subfolder");
        }

        //缓存所有pdf
        pdfPathCacheMap.clear();
        // The map was just cleared, so listeners still running from an earlier batch find no entry
        // for their path and stop sending events. The whole batch is registered before any request
        // starts, so no early callback misses its entry.
        for (Map<String, Object> item : items) {
            final String pdfLocationUrl = (String) item.get(PHOTO_LOCATION_URL);
            pdfPathCacheMap.put(pdfLocationUrl, item);
        }

        // Each call only enqueues a request and returns, so the uploads in a batch run
        // concurrently and may finish in any order.
        for (Map<String, Object> item : items) {
            uploadImageImpl(item, subfolder);
        }
    }


    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onListen.(Ljava/lang/Object;Lio/flutter/plugin/common/EventChannel$EventSink;)V",
                    this, arguments, events);
            return;
        }
        // Every later status event goes to this sink; a new listen replaces the previous one.
        uploadImageEventSink = events;
    }


    /**
     * 上传pdf
     */
    private void uploadImageImpl(Map<String, Object> item, String subfolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "uploadImageImpl.(Ljava/util/Map;Ljava/lang/String;)V",
                    this, item, subfolder);
            return;
        }
        // An item with an empty or missing path, or whose file does not exist, is skipped without
        // any event, so its cached map keeps whatever state Dart gave it.
        final String path = (String) item.get(PHOTO_LOCATION_URL);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        boolean isWatermark = TextUtils.isEmpty(subfolder);

        final Map<String, String> params = new HashMap<>();
        // The name has the form house_pdf_<millis>.pdf and is used both as the file part's
        // filename and as the objectName field.
        String objectName = "house_pdf_" + System.currentTimeMillis() + ".pdf";
        params.put("objectName", objectName);
        // Needs a logged-in user, because the token is read from it without a check.
        params.put("ticket", AppInsntance.getInstance().getUser().userToken);
        // The code field depends only on whether the current environment's name is rtw, compared
        // without regard to case.
        if ("rtw".equalsIgnoreCase(EnvironmentProvider.getInstance().getCurrentEnvironment().name)) {
            params.put("code", "aG91c2VjaGVja2luX2FsbA==");
        } else {
            params.put("code", "dHVqaWFfaG91c2VjaGVja2lu");
        }


        //生成MediaType对象
        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // Builds a form-type multipart body holding the file part named object and one text part
        // each for objectName, ticket and code. The text parts follow HashMap iteration order.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //第一个参数是后台定的filepart的名字
        builder.addFormDataPart("object", objectName,
                RequestBody.create(MEDIA_TYPE, file));

        //其余参数和正常的RequestBody一样
        if (!params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.addFormDataPart(key, value);
            }
        }


        // Each file gets its own listener, bound to its path. It receives byte-progress callbacks
        // from the wrapping body and the final outcome from the OkHttp callback below.
        TJPhotoUploadProgressListener photoUploadProgressListener = new TJPhotoUploadProgressListener(path);

        //创建对象
        MultipartBody multipartBody = builder.build();

        //创建requestBody
        RequestBody requestBody = new UploadFileRequestBody(multipartBody, photoUploadProgressListener);

        // The endpoint is the host configured under UPLOAD with /hybridUpload appended.
        String url = HostConfig2.getHost("UPLOAD") + "/hybridUpload";
        //创建请求
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        //发起请求，异步
        okHttpClient.newCall(request).enqueue(new Callback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8048699733056029667L;

            @Override
            public void onFailure(Call call, IOException e) {
                final FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", this, call, e);
                } else {
                    // Network errors, timeouts and cancelled calls arrive here, and the listener
                    // maps them to the failed state.
                    photoUploadProgressListener.onFailure(call, e);
                }
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V", this, call, response);
                } else {
                    // A non-2xx status goes to the listener's onFailure with a null exception;
                    // only a 2xx body is read and passed on as text.
                    if (response.isSuccessful()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        InputStream inputStream = response.body().byteStream();


                        String line;//用来保存每行读取的内容
                        // Lines are joined without separators, so line breaks in the reply are
                        // dropped; for a JSON reply the content is unchanged.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        line = reader.readLine();//读取第一行
                        while (line != null) {//如果 line 为空说明读完了
                            stringBuilder.append(line);//将读到的内容添加到 buffer 中
                            line = reader.readLine();//读取下一行
                        }


                        //成功
                        photoUploadProgressListener.onResponse(call, stringBuilder.toString());
                    } else {
                        //失败
                        photoUploadProgressListener.onFailure(call, null);
                    }
                }
            }
        });
    }

    @Override
    public void onCancel(Object arguments) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onCancel.(Ljava/lang/Object;)V",
                    this, arguments);
            return;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V",
                    this, flutterPluginBinding);
            return;
        }
    }


    /**
     * Because this is an inner class, it writes into the plugin's pdfPathCacheMap and sink.
     * Updates for one path from different requests therefore land in the same map.
     */
    public class TJPhotoUploadProgressListener implements UploadCallback {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3822550407670062465L;
        private String path;

        public TJPhotoUploadProgressListener(String path) {
            this.path = path;
        }

        @Override
        public void onProgressUpdate(long currentBytes, long totalBytes, boolean done) {
            final FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onProgressUpdate.(JJZ)V", this, new Long(currentBytes), new Long(totalBytes), new Boolean(done));
            } else {
                // This is the fraction of body bytes written so far; for example, 512 of 2048
                // gives 0.25.
                double progess = currentBytes / (double) totalBytes;
                // Only paths still registered in the current batch are updated, and uploadState 2
                // is rewritten on every progress step.
                if (pdfPathCacheMap.containsKey(path) && pdfPathCacheMap.get(path) != null) {
                    pdfPathCacheMap.get(path).put("progress", progess);
                    pdfPathCacheMap.get(path).put("uploadState", 2);
                    // The posted lambda reads the map only when it runs, so it may already carry a
                    // later update than the one that scheduled it.
                    handler.post(() -> {
                        final FlashChange flashChange1 = $flashChange;
                        if (flashChange1 != null) {
                            flashChange1._access$dispatch("lambda$onProgressUpdate$0.()V", this);
                        } else {
                            uploadImageEventSink.success(pdfPathCacheMap.get(path));
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            final FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", this, call, e);
            } else {
                // uploadState 3 is the value written on every failure path, here and in onResponse
                // when the reply lacks a url or cannot be parsed.
                if (pdfPathCacheMap.containsKey(path) && pdfPathCacheMap.get(path) != null) {
                    pdfPathCacheMap.get(path).put("uploadState", 3);
                    handler.post(() -> {
                        final FlashChange flashChange1 = $flashChange;
                        if (flashChange1 != null) {
                            flashChange1._access$dispatch("lambda$onFailure$1.()V", this);
                        } else {
                            uploadImageEventSink.success(pdfPathCacheMap.get(path));
                        }
                    });

                    // Any exception thrown while reporting is caught and printed, so it never
                    // escapes the OkHttp callback thread.
                    try {
                        org.acra.a_2.b().b("TJUploadPdfPlugin-UploadProgressListener-onFailure", "errorMessage: " + e.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResponse(Call call, String responseText) {
            final FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onResponse.(Lokhttp3/Call;Ljava/lang/String;)V", this, call, responseText);
            } else {
                // An empty reply, or a path no longer in the map, produces no event at all, and
                // the item keeps its last progress state.
                if (pdfPathCacheMap.containsKey(path) && !TextUtils.isEmpty(responseText)) {
                    try {
                        // Gson fills the reply fields by their JSON names; only data.url decides
                        // the outcome.
                        PhotoEntity result = JsonUtils2.getGson().fromJson(responseText, PhotoEntity.class);

                        if (pdfPathCacheMap.get(path) != null) {
                            // Success requires a non-empty data.url; errcode and ret are not
                            // consulted.
                            if (result == null || result.data == null || result.data.url == null || TextUtils.isEmpty(result.data.url)) {
                                pdfPathCacheMap.get(path).put("uploadState", 3);
                            } else {
                                // On success progress is set to 1.0, pdfUrl gets the remote
                                // address and uploadState becomes 0.
                                pdfPathCacheMap.get(path).put("progress", 1d);
                                pdfPathCacheMap.get(path).put("pdfUrl", result.data.url);
                                pdfPathCacheMap.get(path).put("uploadState", 0);
                            }

                            handler.post(() -> {
                                final FlashChange flashChange1 = $flashChange;
                                if (flashChange1 != null) {
                                    flashChange1._access$dispatch("lambda$onResponse$2.()V", this);
                                } else {
                                    uploadImageEventSink.success(pdfPathCacheMap.get(path));
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a type mismatch in the reply lands here and marks the
                        // item failed, with the same event as any other failure.
                        if (pdfPathCacheMap.get(path) != null) {
                            pdfPathCacheMap.get(path).put("uploadState", 3);
                            handler.post(() -> {
                                final FlashChange flashChange1 = $flashChange;
                                if (flashChange1 != null) {
                                    flashChange1._access$dispatch("lambda$onResponse$3.()V", this);
                                } else {
                                    uploadImageEventSink.success(pdfPathCacheMap.get(path));
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the reply shape Gson parses after a 2xx upload. Of its fields, only data.url is read
     * by this plugin.
     */
    public class PhotoEntity implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2625906026909925836L;

        public long errcode;
        public boolean ret;
        public String ver;
        public DataEntity data;

        private PhotoEntity() {
        }

        /**
         * Describes the stored object; its url is copied into the item map as pdfUrl, and the
         * other fields are parsed but not used.
         */
        public class DataEntity {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -562118157965127225L;

            public int width;
            public int height;
            public long size;
            public String url;
            public String localName;
            public String previewUrl;
        }
    }

}
