package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * RN 点评，选择照片 跨平台结构体参数
 * fileName: 上传到oss的文件名
 * folder: 上传到oss的子目录名
 * key: 标识码
 * filePath: 图片路径
 */
public class TJRNCommentUploadImageBean {

    /**
     * Fields stay null until set; no validation happens here.
     */
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3495910504621991160L;

    public String fileName;
    public String folder;
    public String key;
    public String filePath;
    public String captureTime;
    public String compressionRatio;
}
