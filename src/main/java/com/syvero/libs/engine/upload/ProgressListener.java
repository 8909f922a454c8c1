package com.syvero.libs.engine.upload;

import com.syvero.libs.base.m.model.IRequest;

/**
 * 上传进度回调接口
 */
public interface ProgressListener {
    //上传
    void onProgress(IRequest iHttpRequest, long bytesWritten, long totalSize);
}
