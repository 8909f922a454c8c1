/*
 * Wraps another RequestBody so that uploads report their progress. contentType and contentLength
 * are passed through to the wrapped body. writeTo sends the wrapped body's bytes through a
 * counting ForwardingSink, built by sink, before they reach OkHttp's sink. The counting sink adds
 * up each chunk's size and calls the ProgressListener with the request, the bytes so far and the
 * total, at most once per 500 ms. Each method first checks the shared static $flashChange; when it
 * is set, the call and its arguments go to that object's _access$dispatch, and its result is
 * returned instead of running the code below.
 */
package com.syvero.libs.engine.upload;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装原始的RequestBody，写入时统计已写入的字节数，并通过ProgressListener回调上传进度（最多每500毫秒回调一次）。
 */
public class ProgressRequestBody extends RequestBody {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6004993835380526941L;
    private RequestBody requestBody;
    /**
     * Holds the buffered counting sink from the latest writeTo call; each call replaces it.
     */
    private BufferedSink bufferedSink;
    private IRequest iHttpRequest;
    private ProgressListener mListener;

    /**
     * requestBody must not be null, since contentType, contentLength and writeTo call it
     * unguarded; listener may be null, in which case bytes are still counted but never reported.
     */
    public ProgressRequestBody(RequestBody requestBody, IRequest iHttpRequest, ProgressListener listener) {
        this.requestBody = requestBody;
        mListener = listener;
        this.iHttpRequest = iHttpRequest;
    }

    @Override
    public MediaType contentType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (MediaType) flashChange._access$dispatch("contentType.()Lokhttp3/MediaType;", this);
        }
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("contentLength.()J", this)).longValue();
        }
        // The counting sink also reads this value as its total, so an unknown length, which OkHttp
        // gives as -1, reaches the listener as -1.
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("writeTo.(Lokio/BufferedSink;)V", this, sink);
            return;
        }
        // The wrapping sink is built anew on each writeTo call around the sink passed in, so each
        // write counts its bytes from zero.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(sink(sink));

        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     */
    private Sink sink(BufferedSink sink) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Sink) flashChange._access$dispatch("sink.(Lokio/BufferedSink;)Lokio/Sink;", this, sink);
        }
        return new ForwardingSink(sink) {
            public static transient volatile FlashChange $flashChange;
            //当前写入字节数
            public long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            public long totalBytes = 0L;

            public static final long serialVersionUID = 2999066982567779634L;

            // Starts at 0, so the first write, measured against the wall-clock milliseconds,
            // always triggers a report.
            private long lastUpdateTime;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("write.(Lokio/Buffer;J)V", this, source, new Long(byteCount));
                    return;
                }
                // I/O errors, including those from the real sink, are passed on to the caller;
                // any other failure is printed and dropped here.
                try {
                    // Bytes are counted only after the real sink accepts them; if super.write
                    // throws, the count stays as it was.
                    super.write(source, byteCount);
                    // The length is fetched on the first write and kept afterwards; -1 is also
                    // kept, but a length of 0 is fetched again on every write.
                    if (totalBytes == 0) {
                        //获得contentLength的值，后续不再调用
                        totalBytes = contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    if (mListener != null) {
                        long now = System.currentTimeMillis();
                        // Strictly more than 500 ms must pass: with writes at t, t+300 and t+600,
                        // only t and t+600 are reported. A last chunk that comes sooner is never
                        // reported, so the listener may not see bytesWritten reach totalBytes.
                        if (now - lastUpdateTime > 500) {
                            lastUpdateTime = now;
                            //回调上传接口
                            mListener.onProgress(iHttpRequest, bytesWritten, totalBytes);
                        }
                    }
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * 获取原始的requestBody
     */
    public RequestBody getOriginBody() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RequestBody) flashChange._access$dispatch("getOriginBody.()Lokhttp3/RequestBody;", this);
        }
        return requestBody;
    }
}
