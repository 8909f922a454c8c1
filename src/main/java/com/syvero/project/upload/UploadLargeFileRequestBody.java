/*
 * Wraps another OkHttp request body so that writing it reports upload progress. Each chunk that
 * passes through a forwarding sink adds to a running byte count and posts an UploadProgressModel
 * message to an UploadProgressHandler, which is built around the caller's UploadCallback. The
 * content type comes from the wrapped body, but the length is the value given to the constructor.
 */
package com.syvero.project.upload;

import android.os.Message;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.acra.ACRA;

/**
 * 进度信息上传的请求实体，继承自RequestBody
 */
public class UploadLargeFileRequestBody extends RequestBody {
    public static final long serialVersionUID = -996308756172501425L;

    private RequestBody requestBody;

    private BufferedSink bufferedSink;//缓冲

    private UploadProgressHandler mHandler;

    private UploadCallback mListener;

    private long contentLength = -1;


    public UploadLargeFileRequestBody(RequestBody requestBody, long contentLength, UploadCallback listener) {
        this.requestBody = requestBody;
        this.mListener = listener;
        this.contentLength = contentLength;
        if (mHandler == null) {
            mHandler = new UploadProgressHandler(mListener);
        }
    }


    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            final long totalLength = contentLength();
            // A one-element array lets the anonymous sink below update the running total, since it
            // can only capture effectively final locals.
            final long[] currentLength = {0};
            // 写入
            BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    currentLength[0] += byteCount;
                    Message message = Message.obtain();
                    UploadProgressModel model = new UploadProgressModel();
                    model.setContentLength(totalLength);
                    model.setCurrentBytes(currentLength[0]);
                    // Done is set only when the count equals the given length exactly. For
                    // example, with a length of 1000 and chunks of 600 and 400, the second message
                    // is the one marked done.
                    model.setDone(currentLength[0] == totalLength);
                    message.what = UploadProgressHandler.progressMessage;
                    message.obj = model;
                    mHandler.sendMessage(message);
                }
            });
            // 调用 requestBody.writeTo
            requestBody.writeTo(bufferedSink);
            // 必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        } catch (IllegalStateException e) {
            // The IllegalStateException is stored as ACRA custom data and not rethrown, so writeTo
            // returns normally after recording it.
            String tag = UploadLargeFileRequestBody.class.getSimpleName();
            String message = e.getMessage();
            ACRA.getErrorReporter().putCustomData("Upload OkHttp IllegalStateException:", message != null ? message : tag);
        }
    }
}
