/*
 * Plain serializable holder for one video upload's state, progress text, resulting URLs, size,
 * dimensions and error message. It has no logic, so every field keeps its Java default until code
 * elsewhere sets it.
 */
package com.syvero.hy.browser.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UploadVideoMessageModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4022306510445731901L;



    public long captureTime;//拍摄时间
    public int uploadState;//上传状态
    public String progress;//当前百分比
    public String videoUrl;
    public String previewVideoUrl;
    public String previewImgUrl;
    public String frontCoverUrl;
    public long length;//文件长度
    public String duration;//视频时长
    public int width;
    public int height;
    public String errorMsg;//错误信息


}
