/*
 * Serializable result of a video upload. It reports an int state and error text, the video,
 * preview and cover URLs, and the file's size, duration, dimensions, capture time and progress.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UploadVideoFileResponse implements Serializable {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7242393600428541723L;

    public int uploadState;
    /// 上传错误信息
    public String errorMsg;
    /// 封面地址
    public String frontCoverUrl;
    public String videoUrl;
    /// 预览视频URL
    public String previewVideoUrl;
    /// 预览图片URL
    public String previewImgUrl;
    /// 视频文件大小
    public long length;
    /// 视频文件时长
    public String duration;
    /**
     * Progress is kept as a String rather than a number, so any parsing falls to whoever reads it.
     */
    public String progress;
    /// 视频宽度
    public int width;
    /// 视频高度
    public int height;
    /// 视频拍摄时间
    public long captureTime;
}
