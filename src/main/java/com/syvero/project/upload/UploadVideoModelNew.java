/*
 * Serializable holder for the result of an upload: an error code and success flag, size,
 * dimensions, type and URLs. A nested UploadNewVideo holds screenshot and preview image URLs,
 * duration and capture time.
 */
package com.syvero.project.upload;

import java.io.Serializable;

public class UploadVideoModelNew implements Serializable {
    public static final long serialVersionUID = -7972140987022768944L;

    public static class UploadNewVideo implements Serializable {
        public static final long serialVersionUID = 3940519525690846656L;
        public String imgUrl;//截图
        public String previewImgUrl;//预览图
        public int duration;
        public long captureTime;
    }

    public int errcode;
    public long size;
    public UploadNewVideo video;
    public int width;
    public int height;
    public int type;
    public String ver;
    public String businessKey;
    public String url;
    public String localName;
    public String previewUrl;
    public boolean ret;

}
