/*
 * Drives one native video upload and adapts its results for app callers. newInstance builds a
 * VideoUploader with the given host, a base directory under the app's external files and a log
 * sink, and registers the manager on the event bus. startUpload picks a bucket and starts the
 * native task, keeping its id. Its progress and completion callbacks turn native results into
 * UploadVideoCallback calls and send a result record through FileUploaderLogNetwork. Bus events
 * pause or resume the stored task; completion resets the id to -1 and unregisters from the bus.
 */
package com.syvero.hotel.rust.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.UploadVideoModelNew;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tools.Logger;

import unnamed.EventBusHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RustVideoUploadManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -312787616648762026L;
    /**
     * initUpload needs it for the base directory, and each result log request is sent with it.
     */
    public Context mContext;

    /**
     * The callbacks are kept in fields, not only passed to uploadVideo, so resumeUpload can hand
     * the same ones back to the native layer. Each startUpload replaces them.
     */
    public VideoUploader.ProgressCallback mProgressCallback;
    public VideoUploader.CompletionCallback mCompletionCallback;

    /**
     * While this is null, progress is dropped and a completion neither sends a record nor calls
     * the caller. It is read when a callback fires, so setting it after startUpload works if it
     * happens before completion.
     */
    public UploadVideoCallback mUploadCallback;
    private final VideoUploader mUploader;
    /**
     * Holds the id returned by uploadVideo. -1 means no task, and pause and resume act only on
     * values above -1.
     */
    private int mUploadTaskId = -1;

    /**
     * mContext is assigned before initUpload because initUpload reads it. Registering on the bus
     * lets onEventMainThread receive pause and resume events.
     */
    private RustVideoUploadManager(Context context,String uploadHost) {
        this.mContext = context;
        this.mUploader=initUpload(uploadHost);
        EventBusHelper.register(this);
    }

    public static RustVideoUploadManager newInstance(Context context,String uploadHost) {
        if (null != $flashChange) {
            return (RustVideoUploadManager) $flashChange._access$dispatch("newInstance.(Landroid/content/Context;Ljava/lang/String;)Lcom/syvero/hotel/rust/upload/RustVideoUploadManager;", context, uploadHost);
        }

        return new RustVideoUploadManager(context,uploadHost);
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and getPath then throws
     * here.
     */
    public VideoUploader initUpload(String uploadHost) {
        if (null != $flashChange) {
            return (VideoUploader) $flashChange._access$dispatch("initUpload.(Ljava/lang/String;)Lcom/syvero/hotel/rust/upload/VideoUploader;", this, uploadHost);
        }

        VideoUploader uploader= new VideoUploader();
        uploader.setUploadApiHost(uploadHost);
        uploader.setBaseDir(mContext.getExternalFilesDir("").getPath());
        uploader.setLogCallback(new VideoUploader.LogCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6225583885426495274L;

            @Override
            public void onLog(int level, String message) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onLog.(ILjava/lang/String;)V", this, new Integer(level), message);
                    return;
                }

                // The level is ignored; each message goes to both Logger and the TAV file log.
                Logger.info("RustVideoUploadManager","RustUploadHandler:"+message);
                recordTAVUploadLog(message);
            }
        });
        return uploader;
    }

    public void startUpload(File uploadFile, String spaceName, final String fileName) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("startUpload.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;)V", this, uploadFile, spaceName, fileName);
            return;
        }

        // Delegates with an empty record, so every field the completion does not fill keeps its
        // default when the record is sent.
        startUpload(uploadFile, spaceName, fileName, new UploadResultLogRequest());

    }

    public void startUpload(File uploadFile, String spaceName, final String fileName, final UploadResultLogRequest uploadResultLogRequest) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("startUpload.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/rust/upload/UploadResultLogRequest;)V", this, uploadFile, spaceName, fileName, uploadResultLogRequest);
            return;
        }
        UploadResultLogRequest logRequest = uploadResultLogRequest;
        // A null record is replaced so the completion always has one to fill. The final copy lets
        // the anonymous callbacks capture it.
        if (logRequest == null) {
            logRequest = new UploadResultLogRequest();
        }
        final UploadResultLogRequest finalLogRequest = logRequest;
        final String mBucketName;
        // When the configured UPLOAD host is not the fixed host compared here, a fixed bucket name
        // is used and spaceName is ignored. spaceName is passed on only for that one host.
        if (!"https://upload.example".equals(HostConfig2.getHost("UPLOAD"))) {
            mBucketName = "dHVqaWFfc2VnbWVudHVwbG9hZA==";
        } else {
            mBucketName = spaceName;
        }
        // Taken before the native call so usedTime spans the whole upload in milliseconds. A start
        // at 1000 and a completion at 4500 record 3500.
        final long startTime = System.currentTimeMillis();
        // The logged URL comes from HostConfig2, not from the uploadHost given to newInstance, so
        // the two can differ.
        finalLogRequest.setUrl(HostConfig2.getHost("UPLOAD") + "/segment/upload");

        mProgressCallback = new VideoUploader.ProgressCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4609115756625705504L;

            @Override
            public void onProgress(float percent) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onProgress.(F)V", this, new Float(percent));
                    return;
                }

                // The percent is forwarded unchanged, in whatever range the native layer reports
                // it.
                if (mUploadCallback != null) {
                    mUploadCallback.onProgressCallback(percent);
                }
            }
        };

        mCompletionCallback = new VideoUploader.CompletionCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4805807197157667304L;

            @Override
            public void onCompletion(boolean success, String taskId, String resultJson, String message) {

                if (null != $flashChange) {
                    $flashChange._access$dispatch("onCompletion.(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, new Boolean(success), taskId, resultJson, message);
                    return;
                }

                // With no caller callback none of the branches below run, so no record is sent and
                // the task id is not reset. The bus is still left at the end.
                if (mUploadCallback != null) {
                    if (success) {
                        // A success with an empty body is handled as a failure. The record gets
                        // state "fail" and the native message, and the caller sees an empty string
                        // as the body.
                        if(TextUtils.isEmpty(resultJson)){
                            mUploadTaskId = -1;
                            if (null != finalLogRequest) {
                                finalLogRequest.setState("fail");
                                finalLogRequest.setRspMsg(message);
                                long usedTime = System.currentTimeMillis() - startTime;
                                finalLogRequest.setUsedTime(usedTime);
                                FileUploaderLogNetwork.writeUploadLog(mContext, finalLogRequest);
                            }
                            mUploadCallback.onFailureCallback("",message);

                            return;
                        }

                        UploadVideoModelNew requestModel=null;
                        try {
                            requestModel = JsonUtils2.getGson().fromJson(resultJson, UploadVideoModelNew.class);
                            UploadVideoModel model = new UploadVideoModel();
                            // Fields are copied from the new response model into the older
                            // UploadVideoModel shape that callers expect. A missing response or
                            // video object is reported through the JsonSyntaxException catch.
                            if (requestModel == null || requestModel.video == null) {
                                throw new JsonSyntaxException("video missing in response");
                            }
                            model.errcode = requestModel.errcode;

                            // Video-level fields come from requestModel.video. Size, local name,
                            // preview URL, dimensions and file URL come from the top level of the
                            // response, so a top-level size of 2048 becomes data.length 2048.
                            UploadVideoModel.ContentEntity data = new UploadVideoModel.ContentEntity();
                            data.captureTime = requestModel.video.captureTime;
                            data.duration = requestModel.video.duration;
                            data.imgUrl = requestModel.video.imgUrl;

                            data.length = requestModel.size;
                            data.localName = requestModel.localName;
                            data.previewImgUrl = requestModel.video.previewImgUrl;
                            data.previewVideoUrl = requestModel.previewUrl;
                            data.ratioHeight = requestModel.height;
                            data.ratioWidth = requestModel.width;
                            data.url = requestModel.url;

                            model.data = data;

                            mUploadTaskId = -1;
                            if (null != finalLogRequest) {
                                finalLogRequest.setRspCode(model.errcode);
                                finalLogRequest.setRspMsg(model.errmsg);
                                // The record's fileUrl gets the uploaded file's URL, while its url
                                // field keeps the segment upload endpoint set at start.
                                finalLogRequest.setFileUrl(data.url);
                                finalLogRequest.setState("success");
                                long usedTime = System.currentTimeMillis() - startTime;
                                finalLogRequest.setUsedTime(usedTime);
                                FileUploaderLogNetwork.writeUploadLog(mContext, finalLogRequest);
                            }

                            mUploadCallback.onSuccessCallback(model);
                        }catch (JsonSyntaxException e){
                            mUploadTaskId = -1;
                            mUploadCallback.onFailureCallback(resultJson, e.getMessage());
                        }

                    } else {
                        mUploadTaskId = -1;

                        // A failure body that does not parse is treated as absent, so the failure
                        // callback still runs.
                        UploadVideoModelNew requestModel = null;
                        try {
                            requestModel = JsonUtils2.getGson().fromJson(resultJson, UploadVideoModelNew.class);
                        } catch (JsonSyntaxException e) {
                            requestModel = null;
                        }
                        if (null != finalLogRequest) {
                            finalLogRequest.setState("fail");
                            finalLogRequest.setRspMsg(message);
                            // The error code and elapsed time are filled only when the body parsed
                            // into a model. Otherwise they keep their default of 0.
                            if (requestModel != null) {
                                finalLogRequest.setRspCode(requestModel.errcode);
                                long usedTime = System.currentTimeMillis() - startTime;
                                finalLogRequest.setUsedTime(usedTime);
                            }
                            FileUploaderLogNetwork.writeUploadLog(mContext, finalLogRequest);
                        }

                        // The caller receives the raw body, which may be empty or unparsable,
                        // together with the native message.
                        mUploadCallback.onFailureCallback(resultJson, message);
                    }
                }

                // Runs after every completion, so pause and resume events stop reaching this
                // manager. Nothing here registers it again.
                EventBusHelper.unregister(RustVideoUploadManager.this);
            }
        };

        // The native layer gets the file path, the chosen bucket, the current user's token and
        // fileName as the base name. Its return value becomes the task id that pause and resume
        // use.
        mUploadTaskId = mUploader.uploadVideo(uploadFile.getPath(), mBucketName, AppInsntance.getInstance().getUser().userToken,
                fileName, mProgressCallback, mCompletionCallback);

    }

    public void pauseUpload() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("pauseUpload.()V", this);
            return;
        }
        if (mUploadTaskId > -1) {
            mUploader.pauseUpload(mUploadTaskId);
        }
    }

    public void resumeUpload() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("resumeUpload.()V", this);
            return;
        }
        if (mUploadTaskId > -1) {
            // The stored callbacks are passed again so progress and completion keep reaching the
            // same handlers after a resume.
            mUploader.resumeUpload(mUploadTaskId, mProgressCallback, mCompletionCallback);
        }
    }

    public void onEventMainThread(EventBusHelper.BusEvent event) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onEventMainThread.(Lgs/a$a;)V", this, event);
            return;
        }

        // Type 1111 pauses the current task and 1110 resumes it; any other type is ignored.
        if (event.getType() == 1111) {
            pauseUpload();
        } else if (event.getType() == 1110) {
            resumeUpload();
        }

    }

    public void setUploadCallback(UploadVideoCallback uploadCallback) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setUploadCallback.(Lcom/syvero/project/upload/e;)V", this, uploadCallback);
            return;
        }

        this.mUploadCallback = uploadCallback;
    }


    /**
     * 打印日志
     */
    private void recordTAVUploadLog(String message) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("recordTAVUploadLog.(Ljava/lang/String;)V", this, message);
            return;
        }

        // Writes one line per native log message in the form <millis>*set*<tag>-(<yyyy-MM-dd
        // HH:mm:ss SSS>)-(message=<text>). Any exception while formatting or writing is dropped,
        // so it does not propagate into the native log callback.
        try {
            String tag = "AcmeUpload-RustUploadHandler";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            Date date = new Date();
            String dateS = sdf.format(date);
            TAVLog
                    .getInstance(AppInsntance.getInstance().getApplication())
                    .writeLog(
                            System.currentTimeMillis()
                                    + "*" + "set" + "*" + tag + "-(" + dateS + ")-(" + "message=" + message + ")");
        } catch (Exception e) {

        }
    }
}
