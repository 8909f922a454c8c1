/*
 * Serializable shape of a video upload reply: an outer status part (code, message, success flag,
 * version) and a nested ContentEntity in data. ContentEntity holds the uploaded file's URLs, size,
 * duration, ratio dimensions and error details. Neither class has logic, and data stays null
 * unless something sets it.
 */
package com.syvero.hy.browser.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UploadVideoResponse implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7799447250285543342L;

    public long errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
    public  ContentEntity data;

    public static class ContentEntity implements Serializable{

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7995703487189694119L;

        public String url;
        public long length;

        public String previewImgUrl;
        public String previewVideoUrl;
        public int ratioWidth;
        public int ratioHeight;

        public long duration;
        public String localName;
        public long captureTime;

        //兼容字段
        public String imgUrl;

        public String errorMsg;
        public String storageErrorCode;
    }

}
