/*
 * Holds the subfolder and thumbs strings, the same pair that FileUploader's constructor takes.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

/**
 * 文件上传实体类
 */
public class FileUploadOption implements Serializable {
    public String subfolder;
    public String thumbs;
}
