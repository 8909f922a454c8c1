/*
 * Uploads a video file to the UPLOAD host in one of two ways: a multipart POST through a shared
 * OkHttpClient, or RustVideoUploadManager when a "code" parameter is present and AppInsntance
 * reports the rust service as on. The two public entry points assemble form fields and pass them
 * to uploadFile. uploadFile builds an UploadCallback that turns progress, responses and failures
 * into UploadVideoCallback calls and into UploadResultLogRequest entries written through
 * FileUploaderLogNetwork. reportUploadLog separately stores start, success and failure summaries
 * as ACRA custom data.
 */
package com.syvero.project.upload;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.base.core.BaseApplication;
import com.syvero.hotel.rust.upload.FileUploaderLogNetwork;
import com.syvero.hotel.rust.upload.RustVideoUploadManager;
import com.syvero.hotel.rust.upload.UploadResultLogRequest;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploader {
    public static final long serialVersionUID = 3646896572323147478L;

    /**
     * Every multipart upload shares this client. Timeouts of five to ten minutes leave room for
     * large files over slow links.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(600, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(600, TimeUnit.SECONDS)//设置写的超时时间
            .build();


    /**
     * A non-null extra map is written into directly, so the caller's map gains the account,
     * needCompress and needFirstImage keys, plus attribute if one is given. These values replace
     * the same keys already in extra, and an empty account falls back to a fixed name.
     */
    public static void uploadVideoWithAccount(File file, String name, String attribute, String account, Map<String, String> extra, UploadVideoCallback callback) {
        Map<String, String> formDatas;
        if (extra == null) {
            formDatas = new HashMap<>();
        } else {
            formDatas = extra;
        }
        if (!TextUtils.isEmpty(account)) {
            formDatas.put("account", account);
        } else {
            formDatas.put("account", "unittruth");
        }
        formDatas.put("needCompress", "true");
        formDatas.put("needFirstImage", "true");
        if (!TextUtils.isEmpty(attribute)) {
            formDatas.put("attribute", attribute);
        }
        uploadFile(file, name, formDatas, callback);
    }

    /**
     * Works the other way round from uploadVideoWithAccount: the fixed fields go into a new map
     * first, and extra is merged afterwards, so caller values override the defaults, including
     * account. Attribute is stored even when it is null.
     */
    public static void uploadVideo(File file, String name, String attribute, Map<String, String> extra, UploadVideoCallback callback) {
        Map<String, String> formDatas = new HashMap<>();
        formDatas.put("account", "landlordunit");
        formDatas.put("needCompress", "true");
        formDatas.put("needFirstImage", "true");
        formDatas.put("needDynImage", "false");
        formDatas.put("attribute", attribute);
        if (extra != null && extra.size() > 0) {
            formDatas.putAll(extra);
        }
        uploadFile(file, name, formDatas, callback);
    }

    /**
     * When the file is missing or empty, this returns without calling the callback. Otherwise it
     * either hands off to the rust path or enqueues an asynchronous OkHttp call, whose results
     * reach the listener below on OkHttp's threads.
     */
    private static void uploadFile(final File file, final String name, Map<String, String> params, final UploadVideoCallback callback) {
        final UploadResultLogRequest log = new UploadResultLogRequest();
        // Defaults to the OkHttp path; it is set to 1 only when the rust branch is taken.
        log.setRust(0);
        final long startTime = System.currentTimeMillis();
        // 通知调用者上传进度
        final UploadCallback listener = new UploadCallback() {
            @Override
            public void onProgressUpdate(long currentLength, long totalLength, boolean done) {
                if (callback != null) {
                    // Float division turns the byte counts into a fraction, so 250 of 1000 bytes
                    // reports 0.25. A zero total cannot reach this point, because empty files are
                    // rejected before any upload starts.
                    callback.onProgressCallback((currentLength * 1.0f) / (totalLength * 1.0f));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // All failure handling, including the result log, sits inside this check, so
                // without a callback nothing is written to the log.
                if (callback != null) {
                    // e 可能为 null（非 200 响应或异常时）
                    String failureMessage = e != null ? e.getMessage() : null;
                    callback.onFailureCallback(null, failureMessage);
                    if (log != null) {
                        String errorMsg = failureMessage;
                        // A "Stream Closed" message gets a prefix noting that the app was likely
                        // moved to the background, which helps tell those failures apart in the
                        // log.
                        if (errorMsg != null && errorMsg.contains("Stream Closed")) {
                            errorMsg = "疑似切换后台，" + failureMessage;
                        }
                        // The code -2 marks a transport or HTTP failure, as distinct from an
                        // errcode returned by the server.
                        log.setRspCode(-2);
                        log.setRspMsg(errorMsg);
                        log.setState("fail");
                        long usedTime = System.currentTimeMillis() - startTime;
                        log.setUsedTime(usedTime);
                        FileUploaderLogNetwork.writeUploadLog(BaseApplication.getContext(), log);
                    }
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                if (callback != null) {
                    UploadVideoModel entity = JsonUtils2.fromJson(response, UploadVideoModel.class);
                    // Success needs four things: a parsed entity, errcode 0, non-null data and a
                    // non-empty url. Anything else counts as a failure and passes the raw response
                    // back.
                    if (entity != null && entity.errcode == 0 && entity.data != null && StringUtils2.isNotEmpty(entity.data.url)) {
                        callback.onSuccessCallback(entity);
                        if (log != null) {
                            log.setRspCode(entity.errcode);
                            log.setRspMsg("");
                            log.setState("success");
                            log.setFileUrl(entity.data.url);
                            long usedTime = System.currentTimeMillis() - startTime;
                            log.setUsedTime(usedTime);
                            FileUploaderLogNetwork.writeUploadLog(BaseApplication.getContext(), log);
                        }
                    } else {
                        String errorMsg = "";
                        // A result log entry is written only when the server's errmsg is
                        // non-empty. Otherwise the callback gets an empty message and no entry is
                        // logged.
                        if (entity != null && StringUtils2.isNotEmpty(entity.errmsg)) {
                            errorMsg = entity.errmsg;
                            if (log != null) {
                                log.setRspCode(entity.errcode);
                                log.setRspMsg(errorMsg);
                                log.setState("fail");
                                long usedTime = System.currentTimeMillis() - startTime;
                                log.setUsedTime(usedTime);
                                FileUploaderLogNetwork.writeUploadLog(BaseApplication.getContext(), log);
                            }
                        }
                        callback.onFailureCallback(response, errorMsg);
                    }
                }
            }


        };

        try {
            if (!file.exists()) {
                return;
            } else {
                long inputStreamLength = file.length();
                if (inputStreamLength <= 0) {
                    return;
                }

                String account = "default";
                if (params.containsKey("account")) {
                    account = params.get("account");
                }

                // Stays -1 when houseId is absent or not a valid long, because the parse error is
                // swallowed.
                long houseId = -1;
                if (params.containsKey("houseId")) {
                    try {
                        houseId = Long.parseLong(params.get("houseId"));
                    } catch (NumberFormatException ex) {
                    }
                }
                // 记录日志信息
                log.setFileSize(inputStreamLength);
                log.setAccount(account);
                log.setHouseId(houseId);
                String rustCode = "";
                // The rust path needs both a "code" parameter and the service switch to be on. The
                // prepared result log goes to uploadWithRust, and this method stops there.
                if (params.containsKey("code") && AppInsntance.getInstance().isOnRustUploadService()) {
                    rustCode = params.get("code");

                    /** rust 视频上传 */
                    log.setRust(1);
                    log.setCode(rustCode);
                    uploadWithRust(file, params, callback, log);
                    return;
                } else {
                    // 这里记录一条开始上传
                    reportUploadLog(account, "start", "", inputStreamLength, 0);

                    // Opened here and read by InputStreamRequestBody while OkHttp writes the
                    // request.
                    FileInputStream inputStream = new FileInputStream(file);
                    // 构建请求
                    RequestBody requestBody = new InputStreamRequestBody(MediaType.parse("application/octet-stream"), inputStream);
                    // 自定义带进度的包装类
                    final long finalInputStreamLength = inputStreamLength;
                    final String finalAccount = account;
                    // The file length is passed in explicitly, so the progress wrapper marks done
                    // when the bytes written equal the file size.
                    UploadLargeFileRequestBody uploadLargeFileRequestBody = new UploadLargeFileRequestBody(requestBody, finalInputStreamLength, listener);
                    // 添加要上传的文件（注意key是fileData）
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // The file part goes under the key fileData. Every parameter, including
                    // account and houseId, then follows as a plain text field.
                    builder.addFormDataPart("fileData", name, uploadLargeFileRequestBody);
                    if (params != null && !params.isEmpty()) {
                        for (Map.Entry<String, String> item : params.entrySet()) {
                            String key = item.getKey();
                            builder.addFormDataPart(key, params.get(key));
                        }
                    }
                    MultipartBody multipartBody = builder.build();

                    log.setUrl(HostConfig2.getHost("UPLOAD") + "/uploadVideo");
                    // 构建请求
                    Request request = new Request.Builder()
                            .url(HostConfig2.getHost("UPLOAD") + "/uploadVideo")
                            .post(multipartBody)
                            .build();
                    // Asynchronous, so uploadFile returns before any progress, response or failure
                    // is delivered.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            long usedTime = System.currentTimeMillis() - startTime;
                            reportUploadLog(finalAccount, "failure", e.getMessage(), finalInputStreamLength, usedTime);
                            listener.onFailure(call, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            long usedTime = System.currentTimeMillis() - startTime;
                            StringBuilder resultBuilder = new StringBuilder();
                            // A response outside the 2xx range is reported as a failure with a
                            // null exception, which the listener turns into a null message and
                            // code -2.
                            if (response.isSuccessful()) {
                                InputStream stream = response.body().byteStream();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                                String line;
                                // The lines are joined without separators, and the JSON parser
                                // reads the joined string.
                                while ((line = reader.readLine()) != null) {
                                    resultBuilder.append(line);
                                }
                                Log.d("FileUploader", "onResponse=====>" + resultBuilder.toString());
                                reportUploadLog(finalAccount, "success", "", finalInputStreamLength, usedTime);
                                listener.onResponse(call, resultBuilder.toString());
                            } else {
                                reportUploadLog(finalAccount, "failure", "Error code is not 200", finalInputStreamLength, usedTime);
                                listener.onFailure(call, null);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception during setup, such as failing to open the file stream, reaches the
            // callback as a null message. The ACRA summary is filed under the account name "Error"
            // with zero size and time.
            listener.onFailure(null, null);
            String errMessage = e.getMessage();
            reportUploadLog("Error", "failure", errMessage, 0, 0);
        }
    }

    /**
     * 用rust 视频上传
     */
    private static void uploadWithRust(File file, Map<String, String> params, final UploadVideoCallback callback, UploadResultLogRequest resultLog) {
        // A new manager is created for every upload, pointed at the same UPLOAD host as the
        // multipart path.
        RustVideoUploadManager rustVideoUploadManager = RustVideoUploadManager.newInstance(BaseApplication.getContext(), HostConfig2.getHost("UPLOAD"));
        // An upload starts only when params has entries. Code is passed through as is, and a
        // missing attribute is sent as an empty string.
        if (params != null && !params.isEmpty()) {
            String code = params.get("code");
            String attribute = "";
            if (params.containsKey("attribute")) {
                attribute = params.get("attribute");
            }
            if (callback != null) {
                rustVideoUploadManager.setUploadCallback(callback);
            }
            rustVideoUploadManager.startUpload(file, code, attribute, resultLog);
        }
    }


    /**
     * 上报上传日志
     *
     * @param state        状态
     * @param account      账户名称
     * @param errorMessage 信息
     */
    public static void reportUploadLog(String account, String state, String errorMessage, long fileSize, long usedTime) {
        // Blank state or account values become "unknown", and a blank message becomes empty. A
        // file size or time of zero or less is left out of the JSON.
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(state)) {
                state = "unknown";
            }
            if (TextUtils.isEmpty(account)) {
                account = "unknown";
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "";
            }
            jsonObject.put("state", state);
            jsonObject.put("account", account);
            jsonObject.put("errorMessage", errorMessage);
            if (fileSize > 0) {
                jsonObject.put("fileSize", fileSize);
            }
            if (usedTime > 0) {
                jsonObject.put("usedTime", usedTime);
            }
            // The key joins account and state, for example FileUploadReporter-landlordunit-start.
            ACRA.getErrorReporter().putCustomData("FileUploadReporter-" + account + "-" + state, jsonObject.toString());
        } catch (JSONException e) {
        }
    }
}
