/*
 * Serializable response of a video upload. It holds an error code and message, a ret flag, a
 * version string, and a ContentEntity. The ContentEntity carries preview and file URLs, a length,
 * the duration, the capture time, storage error details and the width-to-height ratio.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * <pre>
 * 上传视频回调
 * </pre>
 */
public class UploadVideoModel implements Serializable {

    public static final long serialVersionUID = -4131169571792556499L;

    public long errcode;
    public String errmsg;
    public ContentEntity data;
    public String ver;
    public boolean ret;

    public static class ContentEntity implements Serializable {
        public static final long serialVersionUID = 4657135028273270277L;
        public String previewImgUrl;
        public String previewVideoUrl;
        public String imgUrl;
        public String url;
        public long length;
        public String localName;
        //视频文件的时长
        public long duration;
        //存储状态错误码
        public String storageErrorCode;
        public String errorMsg;

        public long captureTime;

        /**
         * 图片/视频的宽高比
         */
        public int ratioWidth;
        /**
         * Paired with ratioWidth as two integers, for example 16 and 9, rather than as one
         * fraction.
         */
        public int ratioHeight;
    }
}
