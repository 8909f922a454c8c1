/*
 * Uploads one local file on a new background thread through FileUploadManager. The form carries
 * fixed fields plus the subfolder and thumbs given at construction. The JSON reply is parsed into
 * UploadResponse, and on success the URL is posted to a Handler that passes it to the registered
 * IFileUploaded listener. Every failure is only logged or dropped, so the listener hears only
 * about successes.
 */
package com.syvero.webbridge.jsHandler;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtil;
import unnamed.TraceLogger;

/**
 * 文件上传类
 */
public class FileUploader {

    private String TAG = FileUploader.class.getName();
    private static final int MESSAGE_WHAT_UPLOAD_SUCCESS = 0;

    private String mSubfolder;
    private String mThumbs;
    /**
     * This is read on the Handler's thread when the success message arrives, so it must be set
     * before then or the URL is discarded.
     */
    private IFileUploaded mFileUploadedListener;

    public FileUploader(String subfolder, String thumbs) {
        this.mSubfolder = subfolder;
        this.mThumbs = thumbs;
    }

    /**
     * Each call starts its own thread, so two calls may finish in either order; an empty path does
     * nothing and sends no callback.
     */
    public void doUpload(final String path) {
        new Thread() {
            @Override
            public void run() {
                if (StringUtil.isNotEmpty(path)) {
                    Map<String, String> mapInfo = new HashMap<String, String>();
                    // The form always names the file "default.jpg", whatever the real file is
                    // called.
                    mapInfo.put("Filename", "default.jpg");
                    mapInfo.put("subfolder", mSubfolder);
                    mapInfo.put("thumbs", mThumbs);
                    mapInfo.put("Upload", "Submit Query");
                    String serverResponse = FileUploadManager.uploadFile(mapInfo, new File(path));
                    // An empty reply, which is how FileUploadManager reports any failure, ends the
                    // thread without logging.
                    if (StringUtil.isNotEmpty(serverResponse)) {
                        UploadResponse uploadResonse = (UploadResponse) StringUtil.fromJson(serverResponse, UploadResponse.class);
                        // Success needs a parsed reply, a non-null msg and an empty err; a reply
                        // that has a msg but also a non-empty err is logged as a failure.
                        if (uploadResonse != null && uploadResonse.getMsg() != null && StringUtil.isEmpty(uploadResonse.getErr())) {
                            String url = uploadResonse.getMsg().getUrl();
                            Message msg = new Message();
                            msg.what = MESSAGE_WHAT_UPLOAD_SUCCESS;
                            msg.obj = url;
                            // sendMessage hands the URL from the worker thread to the Handler's
                            // thread, so the listener never runs on the upload thread.
                            handler.sendMessage(msg);
                        } else {
                            if (uploadResonse != null)
                                TraceLogger.log(TAG, "upload failed:" + uploadResonse.getErr());
                            else
                                TraceLogger.log(TAG, "upload failed uploadResonse NULL");
                        }
                    }
                }

            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this FileUploader,
     * so construction must happen on a thread that has one, usually the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_UPLOAD_SUCCESS: {
                    String url = (String) msg.obj;
                    if (mFileUploadedListener != null)
                        mFileUploadedListener.onUploaded(url);
                }
                break;

            }
        }
    };

    public void setFileUploadedListener(IFileUploaded listener) {
        this.mFileUploadedListener = listener;
    }

    /**
     * Receives the uploaded file's URL on the Handler's thread.
     */
    public interface IFileUploaded {
        void onUploaded(String url);
    }

}
