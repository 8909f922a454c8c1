package com.syvero.libs.engine.upload;

import com.syvero.libs.base.m.model.IHttpRequest;

/**
 * 上传进度回调接口
 */
public interface ProgressListener {
    //上传
    void onProgress(IHttpRequest iHttpRequest, long bytesWritten, long totalSize);
}
