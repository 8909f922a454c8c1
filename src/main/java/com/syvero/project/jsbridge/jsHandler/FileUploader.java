/*
 * Uploads a file on a background thread and hands the resulting URL back to a registered listener
 * through a Handler. doUpload sends fixed form fields to FileUploadManager, together with the
 * subfolder and thumbs given at construction. It then parses the JSON reply as UploadResponse and
 * posts the url as a message, and handleMessage calls onUploaded with it. The listener is read
 * only when the message is handled, so a message that arrives before a listener is set is dropped.
 */
package com.syvero.project.jsbridge.jsHandler;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtil;
import unnamed.StringUtil;

public class FileUploader {

    private String TAG = FileUploader.class.getName();
    private static final int MESSAGE_WHAT_UPLOAD_SUCCESS = 0;
    private String mSubfolder;
    private String mThumbs;
    private IFileUploaded mFileUploadedListener;

    public FileUploader(String subfolder, String thumbs) {
        mSubfolder = subfolder;
        mThumbs = thumbs;
    }

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the FileUploader, and callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT_UPLOAD_SUCCESS) {
                String url = (String) msg.obj;
                if (mFileUploadedListener != null) mFileUploadedListener.onUploaded(url);
            }
        }
    };

    /**
     * Returns at once. An empty path, an empty reply or a non-empty err produces no callback at
     * all.
     */
    public void doUpload(final String path) {
        new Thread() {
            public void run() {
                if (StringUtil.isNotEmpty(path)) {
                    Map<String, String> params = new HashMap<>();
                    // The Filename field is always default.jpg, whatever the real file is called.
                    params.put("Filename", "default.jpg");
                    params.put("subfolder", mSubfolder);
                    params.put("thumbs", mThumbs);
                    params.put("Upload", "Submit Query");
                    String res = FileUploadManager.uploadFile(params, new File(path));
                    if (StringUtil.isNotEmpty(res)) {
                        // A reply that is not valid JSON or lacks msg is logged and gives no
                        // callback.
                        try {
                            UploadResponse response = (UploadResponse) StringUtil.fromJson(res, UploadResponse.class);
                            if (StringUtil.isEmpty(response.getErr())) {
                                String url = response.getMsg().getUrl();
                                Message message = new Message();
                                message.what = MESSAGE_WHAT_UPLOAD_SUCCESS;
                                message.obj = url;
                                handler.sendMessage(message);
                            } else {
                                LogUtil.log(TAG, "upload failed:" + response.getErr());
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "upload failed:" + e);
                        }
                    }
                }
            }
        }.start();
    }

    public void setFileUploadedListener(IFileUploaded mFileUploadedListener) {
        this.mFileUploadedListener = mFileUploadedListener;
    }

    public interface IFileUploaded {
        void onUploaded(String url);
    }

}
