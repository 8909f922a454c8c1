/*
 * Connects a Flutter method channel and event channel to a native video uploader. A "videofile"
 * call turns its arguments into a model by a JSON round-trip and starts one upload. The upload
 * callbacks change that model and send a map snapshot of it to Dart through the event sink,
 * writing a log entry along the way. The event sink exists only after Dart listens on the event
 * channel; until then, updates are logged but not delivered. Each new call replaces the model
 * field, but each upload's callbacks keep their own local reference to the model they started
 * with.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.flutter.plugin.tjplugin.bean.UploadVideoPluginModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.VideoUploader;
import com.syvero.project.upload.UploadVideoCallback;
import unnamed.StringUtils2;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.tav.uelog.TAVLog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TJUploadVideoPlugin implements FlutterPlugin, EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    public static final String METHOD_CHANNEL_TJ_UPLOAD_FILE = "upload_video";
    private static final String EVENT_CHANNEL_TJ_UPLOAD_FILE_CHANNEL = "upload_video_channel";
    private static final String UPLOAD_VIDEO = "videofile";
    /**
     * Set by onListen. While it is null, updateState skips sending the event.
     */
    private EventChannel.EventSink uploadImageEventSink;
    private UploadVideoPluginModel model;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the first three characters of the last progress string that was checked. It throttles
     * progress logging: after "0.12", later values starting with "0.1" (such as "0.15") are not
     * logged, while "0.2" is. Because it is an instance field, it carries over from one upload to
     * the next.
     */
    public String progressStr = "";

    public TJUploadVideoPlugin() {
    }

    /**
     * Builds a separate instance and binds both channel names to it, like onAttachedToEngine does.
     * It returns the instance so the caller can keep it.
     */
    public static TJUploadVideoPlugin registerWith(BinaryMessenger messenger) {
        TJUploadVideoPlugin uploadVideoPlugin = new TJUploadVideoPlugin();
        new MethodChannel(messenger, METHOD_CHANNEL_TJ_UPLOAD_FILE).setMethodCallHandler(uploadVideoPlugin);
        new EventChannel(messenger, EVENT_CHANNEL_TJ_UPLOAD_FILE_CHANNEL).setStreamHandler(uploadVideoPlugin);
        return uploadVideoPlugin;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        new MethodChannel(messenger, METHOD_CHANNEL_TJ_UPLOAD_FILE).setMethodCallHandler(this);
        new EventChannel(messenger, EVENT_CHANNEL_TJ_UPLOAD_FILE_CHANNEL).setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Result is never replied to, for this method or any other. Progress and outcome reach
        // Dart only as event-channel events.
        if (!call.method.equals(UPLOAD_VIDEO)) {
            return;
        }

        // Serializing the raw arguments and parsing them back maps the Dart map onto the model's
        // fields. If parsing yields null, no upload starts.
        model = JsonUtils2.fromJson(JsonUtils2.toJson(call.arguments), UploadVideoPluginModel.class);
        if (model == null) {
            return;
        }

        uploadVideo();
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        uploadImageEventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
    }

    /**
     * Numeric duration and captureTime are sent as strings through concatenation, so an unset
     * value arrives as its default, such as "0".
     */
    private void updateState(UploadVideoPluginModel model) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("type", model.type);
        result.put("index", model.index);
        result.put("videoUrl", model.videoUrl);
        result.put("videoFileUrl", model.videoFileUrl);
        result.put("frontCoverUrl", model.frontCoverUrl);
        result.put("uploadState", model.uploadState);
        result.put("progress", model.progress);
        result.put("subfolder", model.subfolder);
        result.put("duration", "" + model.duration);
        result.put("captureTime", "" + model.captureTime);
        result.put("errorMsg", model.errorMsg);

        // State 1 means in progress, and only these updates are throttled. States 0 (success) and
        // 2 (failure) are always logged.
        if (model.uploadState == 1) {
            if (model.progress.length() >= 3) {
                if (!model.progress.startsWith(progressStr)) {
                    reportLog(JsonUtils2.toJson(result));
                }
                progressStr = model.progress.substring(0, 3);
            }else {
                reportLog(JsonUtils2.toJson(result));
            }
        } else {
            reportLog(JsonUtils2.toJson(result));
        }

        if (uploadImageEventSink != null)
            handler.post(() -> {
                uploadImageEventSink.success(result);
            });
    }

    /**
     * Each entry is prefixed with the current time in milliseconds and the SyveRoShoot-data tag.
     */
    public static void reportLog(String data) {
        String logInfo = System.currentTimeMillis() + "*set*SyveRoShoot-data=" + data;
        TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(logInfo);
    }

    private void uploadVideo() {
        final UploadVideoPluginModel model = this.model;
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        final boolean[] uploadFailed = {false};

        String fileName = "house_video_" + System.currentTimeMillis() + ".mp4";

        Map<String, String> params = new HashMap<>();
        String code = "";
        String houseId = "";
        if (model != null) {
            code = model.code;
        }
        if (model != null) {
            houseId = model.house_id;
        }
        // Code and house id go into the request parameters only when they are non-empty.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (!TextUtils.isEmpty(houseId)) {
            params.put("houseId", houseId);
        }

        VideoUploader.uploadVideoWithAccount(new File(model.videoFileUrl),
                fileName, model.attribute, model.subfolder, params, new UploadVideoCallback() {
            @Override
            public void onProgressCallback(float uploadProgress) {
                // 上传失败回调以后仍可能收到进度回调，此时只记录日志
                if (uploadFailed[0]) {
                    String logInfo = System.currentTimeMillis()
                            + "*set*SyveRoShoot-uploadVideoException:Callback onProgressUpdate after failure";
                    TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(logInfo);
                    return;
                }

                // Stores the raw float as text, for example "0.4567". updateState then compares
                // the first three characters of this text.
                model.progress = "" + uploadProgress;
                model.uploadState = 1;

                updateState(model);
            }

            @Override
            public void onSuccessCallback(UploadVideoModel bean) {
                // Success requires all four: a non-null bean, errcode 0, non-null data, and a URL
                // with text. Anything else takes the failure branch.
                boolean isSuccess = true;
                if (bean == null) {
                    isSuccess = false;
                } else if (bean.errcode != 0) {
                    isSuccess = false;
                } else if (bean.data == null) {
                    isSuccess = false;
                } else if (!StringUtils2.hasText(bean.data.url)) {
                    isSuccess = false;
                }

                if (isSuccess) {
                    model.uploadState = 0;
                    // A finished upload reports progress "1", so the state-0 event carries full
                    // progress.
                    model.progress = "" + 1;
                    model.videoUrl = bean.data.url;
                    model.frontCoverUrl = bean.data.imgUrl;
                    model.duration = bean.data.duration;
                    model.captureTime = bean.data.captureTime;
                } else {
                    uploadFailed[0] = true;
                    model.uploadState = 2;
                    // Without a server message, errorMsg keeps whatever value it already had.
                    if (bean != null && StringUtils2.hasText(bean.errmsg)) {
                        model.errorMsg = bean.errmsg;
                    }

                }
                updateState(model);
            }

            @Override
            public void onFailureCallback(String errCode, String message) {
                // Setting the flag makes any later progress callbacks only log, instead of
                // overwriting the failed state.
                uploadFailed[0] = true;
                model.uploadState = 2;
                // Every transport failure shows this fixed user-facing message about a poor
                // network, and errCode and message are not used.
                model.errorMsg = "当前网络状态不好，请尝试切换网络";
                updateState(model);
            }
        });
    }
}
