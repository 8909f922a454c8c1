/*
 * Java side of the native uploader library. The class loads the library on first use and declares
 * native methods for host, base directory, logging, upload, pause, resume and cancel. It also
 * defines the callback interfaces the native layer calls. The task id that uploadVideo returns is
 * what pause, resume and cancel take.
 */
package com.syvero.hotel.rust.upload;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 视频上传原生库的 Java 接口
 */
public class VideoUploader {
    public static transient volatile FlashChange $flashChange;

    static {
        // Runs once when the class is initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("video_uploader");
    }


    // Log 级别常量
    public static final int LOG_LEVEL_ERROR = 1;
    public static final int LOG_LEVEL_WARN = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_DEBUG = 4;
    public static final int LOG_LEVEL_TRACE = 5;


    /**
     * 原生层回调的接口（上传进度）。
     */
    public interface ProgressCallback {
        long serialVersionUID = 2223927401551583357L;

        /**
         * 上传进度更新时回调
         *
         * @param percent 上传进度
         */
        void onProgress(float percent);
    }

    /**
     * taskId arrives here as a String, while the native pause, resume and cancel methods take the
     * int returned by uploadVideo.
     */
    public interface CompletionCallback {
        long serialVersionUID = 2710679024285778414L;

        /**
         * 上传完成时回调
         *
         * @param success    上传是否成功
         * @param taskId     上传任务的ID
         * @param resultJson 上传结果的 JSON 字符串
         * @param errorMsg   如果上传失败，提供错误信息
         */
        void onCompletion(boolean success, String taskId, String resultJson, String errorMsg);
    }


    /**
     * Receives log messages from the native layer; RustVideoUploadManager forwards only the
     * message and ignores the level.
     */
    public interface LogCallback {
        long serialVersionUID = 4759010427895168558L;

        void onLog(int level, String message);
    }

    public static final long serialVersionUID = 3388323524719798196L;

    // 设置上传API的域名
    public native int setUploadApiHost(String host);

    // 上传文件
    public native int uploadVideo(String filePath, String bucketName, String token, String basename, ProgressCallback progressCallback, CompletionCallback completionCallback);

    // 设置日志级别
    public native int setLogLevel(int level);

    // 暂停上传
    public native int pauseUpload(int taskId);

    // 续传
    public native int resumeUpload(int taskId, ProgressCallback progressCallback, CompletionCallback completionCallback);

    // 取消上传
    public native int cancelUpload(int taskId);

    // 设置基础目录
    public native void setBaseDir(String dir);

    // 设置日志回调
    public native void setLogCallback(LogCallback callback);
}
