/*
 * CRN plugin that lets the JS side pick a PDF through a Flutter page and upload a local PDF to the
 * upload host. select stores the callback and activity in fields, registers on the event bus and
 * starts FlutterPdfActivity; onEvent then takes code 190, resolves the picked Uri to a file path
 * on a background task, replies with the name and path, and clears the fields and the
 * registration. upload sends the file as a multipart form on an OkHttp call and never answers its
 * callback. TJPDFUploadProgressListener turns progress, failure and the server reply into
 * "SyveRoCRNUploadPDFFile" messages.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.EventBusHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.base.util.JsonUtils2;
import com.syvero.base.util.TaskExecutor;
import com.syvero.hotel.ctrip.plugin.model.PdfItem;
import com.syvero.hotel.flutter.FlutterPdfActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadFileRequestBody;
import com.syvero.project.upload.UploadCallback;
import com.syvero.project.utils.UriFileUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Only one select can be pending per instance, because a second call overwrites mCallback and
 * activity before the first is answered.
 */
public class TJManagerPdfPlugin implements CRNPlugin {

    /**
     * 上传文件请求
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .build();
    /**
     * Set by registerCallback and cleared once the picked PDF is returned; while it is null,
     * onEvent drops code 190 events.
     */
    private com.facebook.react.bridge.Callback mCallback = null;
    /**
     * Context for turning the picked Uri into a file path; cleared together with mCallback.
     */
    private Activity activity = null;

    @CRNPluginMethod("select")
    public void select(Activity activity, String methodName, ReadableMap map, Callback callback) {
        int selectCount = map.getInt("count");
        // Both values go to the Flutter page unchanged, as the extras selectCount and
        // maxPdfMegabytes.
        int maxPdfMegabytes = map.getInt("maxPdfMegabytes");
        registerCallback(callback, activity);
        // The check stops repeated select calls from registering this instance twice;
        // onTaskSuccess removes the registration.
        if(!EventBusHelper.getBus().isRegistered(this)){
            EventBusHelper.register(this);
        }
        Intent intent = new Intent(activity, FlutterPdfActivity.class);
        intent.putExtra("selectCount", selectCount);
        intent.putExtra("maxPdfMegabytes", maxPdfMegabytes);
        // The chosen file comes back as a bus event with code 190, which onEvent handles.
        activity.startActivityForResult(intent, 1);
    }

    public void registerCallback(com.facebook.react.bridge.Callback callback, Activity activity) {
        this.mCallback = callback;
        this.activity = activity;
    }

    /**
     * Handles only code 190; any other code leaves the switch with no effect. The event also needs
     * a bundle and a pending callback, or it is ignored.
     */
    public void onEvent(EventBusHelper.BusEvent event) {

        switch (event.getCode()) {
            // Flutter 页面选择 PDF 后回传的事件
            case 190:
                if (event.getBundle() == null) {
                    return;
                }
                Bundle bundle = event.getBundle();
                if (bundle == null) {
                    return;
                }
                if (this.mCallback == null) {
                    return;
                }
                try {
                    // The "pdf" entry is a HashMap with the name under pdfName and the Uri under
                    // uri; a missing entry or a wrong type throws, the catch below prints it, and
                    // no reply is sent.
                    HashMap pdf = (HashMap) bundle.getSerializable("pdf");
                    ArrayList<Uri> lsit = new ArrayList<Uri>();
                    String pdfName = (String) pdf.get("pdfName");
                    Uri uri = (Uri) pdf.get("uri");
                    // The list holds one Uri, so the loop queues one background task and the
                    // callback is answered at most once.
                    ArrayList<Uri> list = new ArrayList<>();
                    list.add(uri);
                    for(Uri itemUri : list){
                        TaskExecutor.getInstance().execute(() -> {
                            // this.activity is read when the task runs, not when it is queued.
                            return UriFileUtil.getFilePathFromUri(this.activity, itemUri);
                        }, new TaskExecutor.TaskCallback<String>() {
                            @Override
                            public void onTaskSuccess(String path, Bundle paramBundle, Object extroArg) {
                                super.onTaskSuccess(path, paramBundle, extroArg);
                                List<PdfItem> items = new ArrayList<PdfItem>();
                                items.add(new PdfItem(pdfName, path));
                                WritableNativeMap writableNativeMap = new WritableNativeMap();
                                writableNativeMap.putString("items", JsonUtils2.toJson(items));
                                CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(), writableNativeMap);
                                mCallback = null;
                                activity = null;
                                EventBusHelper.unregister(TJManagerPdfPlugin.this);
                            }

                            @Override
                            public void onTaskFailure(Throwable t, Bundle paramBundle) {
                                super.onTaskFailure(t, paramBundle);
                            }
                        }, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @CRNPluginMethod("upload")
    public void uploadPdfFile(Activity activity, String methodName, ReadableMap map, Callback callback) {
        // An empty localPath or a path with no file makes uploadImageImpl return without sending
        // any event.
        String path = map.getString("localPath");
        // No reply is ever sent through the callback; outcome and progress go only to the
        // "SyveRoCRNUploadPDFFile" event.
        uploadImageImpl(path);
    }

    /**
     * 上传图片/pdf
     *
     * @param path 文件/pdf本地路径
     */
    private void uploadImageImpl(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Timestamped object name: for currentTimeMillis 1234567890123 it is
        // house_pdf_1234567890123.pdf. It is used as the objectName field and as the file name of
        // the file part.
        String objectName = "house_pdf_" + System.currentTimeMillis() + ".pdf";
        params.put("objectName", objectName);
        // ticket carries the signed-in user's token.
        params.put("ticket", AppInsntance.getInstance().getUser().userToken);
        // The name of the current environment is compared with rtw, ignoring case, and that picks
        // which of the two code values is sent; both are sent as they stand.
        if ("rtw".equalsIgnoreCase(EnvironmentProvider.getInstance().getCurrentEnvironment().name)) {
            params.put("code", "aG91c2VjaGVja2luX2FsbA==");
        } else {
            params.put("code", "dHVqaWFfaG91c2VjaGVja2lu");
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        // The file goes as application/octet-stream under the field name object, followed by one
        // text part per params entry, in HashMap iteration order.
        requestBodyBuilder.addFormDataPart("object", objectName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestBodyBuilder.addFormDataPart(entry.getKey(), params.get(entry.getKey()));
            }
        }
        // One listener per upload, shared by the request body wrapper and by the enqueue callback,
        // so progress and outcome go through the same instance.
        TJPDFUploadProgressListener photoUploadProgressListener = new TJPDFUploadProgressListener(path);
        MultipartBody requestBody = requestBodyBuilder.build();
        // Posts to the UPLOAD host's /hybridUpload path, with the multipart body wrapped together
        // with the listener.
        Request request = new Request.Builder()
                .url(HostConfig2.getHost("UPLOAD") + "/hybridUpload")
                .post(new UploadFileRequestBody(requestBody, photoUploadProgressListener))
                .build();

        //发送请求获取响应
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // enqueue runs the call asynchronously, so both OkHttp callbacks run on a worker
            // thread, not the UI thread.
            @Override
            public void onFailure(Call call, IOException e) {
                photoUploadProgressListener.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 2xx reply is read line by line into one string, with the line breaks dropped.
                // Any other status is reported as a failure with a null exception.
                if (response.isSuccessful()) {

                    // 处理来自服务器的成功响应 response
                    StringBuilder sb = new StringBuilder();
                    InputStream is = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    photoUploadProgressListener.onResponse(call, sb.toString());
                } else {
                    // 请求失败
                    photoUploadProgressListener.onFailure(call, null);
                }
            }
        });
    }

    /**
     * Turns upload events into "SyveRoCRNUploadPDFFile" messages. uploadState: 2 = in progress, 0 =
     * done with pdfUrl, 3 = failed.
     */
    public class TJPDFUploadProgressListener implements UploadCallback {
        private String path;

        public TJPDFUploadProgressListener(String path) {
            this.path = path;
        }

        @Override
        public void onProgressUpdate(long writtenBytesCount, long totalBytesCount, boolean done) {
            // The fraction of bytes written: 512000 of 2048000 gives 0.25. With a total of 0 the
            // division gives NaN or infinity, JSONObject.put rejects it, and the catch prints the
            // error without sending a message.
            double progress = (double) writtenBytesCount / (double) totalBytesCount;
            try {
                JSONObject json = new JSONObject();
                json.put("progress", progress);
                json.put("uploadState", 2);
                CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadPDFFile", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            try {
                JSONObject json = new JSONObject();
                json.put("uploadState", 3);
                CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadPDFFile", json);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call call, String response) {
            try {
                PhotoEntity photoEntity = null;
                photoEntity = JsonUtils2.getGson().fromJson(response, TJManagerPdfPlugin.PhotoEntity.class);
                JSONObject json = new JSONObject();
                if (photoEntity != null && photoEntity.data != null && photoEntity.data.url != null && !TextUtils.isEmpty(photoEntity.data.url)) {
                    double progress = 1.0;
                    json.put("progress", progress);
                    json.put("pdfUrl", photoEntity.data.url);
                    json.put("uploadState", 0);
                } else {
                    json.put("uploadState", 3);
                }
                try {

                    CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadPDFFile", json);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("uploadState", 3);
                    CtripEventCenter.getInstance().sendMessage("SyveRoCRNUploadPDFFile", json);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson target for the upload reply; of its fields, this plugin reads only data.url.
     */
    public class PhotoEntity implements Serializable {
        public long errcode;
        public String ver;
        public boolean ret;
        public PhotoEntity.DataEntity data;

        private PhotoEntity() {}

        public class DataEntity {
            /**
             * 图片大小
             */
            public long size;
            /**
             * 本地保存的名字
             */
            public String localName;
            /**
             * Address of the uploaded file, sent to JS as pdfUrl.
             */
            public String url;
            /**
             * 宽
             */
            public int width;
            /**
             * 高
             */
            public int height;
            /**
             * 预览url
             */
            public String previewUrl;
        }
    }

    /**
     * The name JS uses to reach select and upload.
     */
    @Override
    public String getPluginName() {
        return "TJPDFManager";
    }
}
