/*
 * Decodes compressed video packets with MediaCodec into an OutputSurface made on a caller-supplied
 * GL context, then draws each decoded frame into a caller's texture at the output size. Calls go
 * open, then any mix of sendPacket and receiveFrame, optionally flush, then close. Timestamps
 * enter sendPacket in milliseconds, travel through the codec in microseconds and leave
 * receiveFrame in milliseconds. An empty packet queues end of stream; mEOSSet then makes
 * receiveFrame block until the codec returns its end-of-stream buffer, which sets mDecoderDone and
 * stops further sending and receiving until flush.
 */
package com.lorvinia.pulse.utils.av;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.lorvinia.pulse.utils.gl.GLContext;
import com.lorvinia.pulse.utils.gl.GLUtil;
import com.lorvinia.pulse.utils.gl.OutputSurface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecoder {
    private MediaCodec mDecoder = null;
    private MediaFormat mInputFormat = null;
    /**
     * Both formats are only stored: the one read right after configure and the one reported with
     * INFO_OUTPUT_FORMAT_CHANGED; neither affects rendering.
     */
    private MediaFormat mConfiguredFormat = null;
    private MediaFormat mOutFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private OutputSurface mOutSurface = null;
    /**
     * The size frames are drawn at in receiveFrame, equal to the rotation-corrected input size
     * unless OpenParam sets both outWidth and outHeight.
     */
    private int mOutWidth = 0;
    private int mOutHeight = 0;
    private int mInWidth = 0;
    private int mInHeight = 0;

    private boolean mEOSSet = false;
    private boolean mDecoderDone = false;
    /**
     * mRecvCount also seeds the synthetic timestamp of blank frames drawn after a dequeue failure.
     */
    private long mSendCount = 0;
    private long mRecvCount = 0;

    private boolean mReady = false;

    /**
     * A non-null format supplies mime, size and rotation, and codec, width, height, rotation and
     * codecData are then ignored; outWidth and outHeight apply only when both are positive.
     */
    public static class OpenParam {
        public MediaFormat format = null;
        public int codec = 0;
        public byte[] codecData = null;
        public int width = 0;
        public int height = 0;
        public int rotation =0;
        public int outWidth = 0;
        public int outHeight = 0;
    }

    /**
     * Scales only when a side exceeds ref, keeping the aspect ratio, then rounds each side down to
     * even; ref 0 returns null. Example: 4000x1000 with ref 1500 has ratio 4.0, giving 1500 by
     * 375, rounded to 1500x374.
     */
    private static int[] calculateSize(int origWidth, int origHeight, int ref) {
        int[] t = null;

        if(ref == 0)
            return t;

        int width = origWidth;
        int height = origHeight;

        if(width > ref || height > ref) {
            double whRatio = (double)width / (double)height;

            if (whRatio >= 1.0f) {
                int nwidth = ref;
                int nheight = (int)((double)ref / whRatio);

                width = nwidth;
                height = nheight;
            }
            else {
                int nheight = ref;
                int nwidth = (int)((double)ref * whRatio);

                width = nwidth;
                height = nheight;
            }
        }

        t = new int[2];
        t[0] = width / 2 * 2;
        t[1] = height / 2 * 2;

        return t;
    }

    private static int setupFormat(MediaFormat format, OpenParam param) {

        if(param.rotation != 0) {
            format.setInteger("rotation-degrees", param.rotation);
        }

        return CodecUtil.setupFormatCSD(format, param.codecData);
    }

    /**
     * Returns 0 on success or when already open, -1 when no decoder exists for the mime, -4 when
     * configure fails and -5 when start fails; mReady stays false on each failure. The
     * OutputSurface is created first because configure needs its Surface as the render target.
     */
    public int open(OpenParam param, GLContext glCtx) {
        if(mReady)
            return 0;

        MediaFormat inputFormat = null;

        String mime = null;
        int width = 0;
        int height = 0;
        int rotation = 0;

        if(param.format != null) {
            inputFormat = param.format;
            mime = inputFormat.getString(MediaFormat.KEY_MIME);

            if(inputFormat.containsKey("rotation-degrees"))
                rotation = inputFormat.getInteger("rotation-degrees");

            if(inputFormat.containsKey("width"))
                width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);

            if(inputFormat.containsKey("height"))
                height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }

        else {
            mime = CodecUtil.getMIME(param.codec);
            width = param.width;
            height = param.height;
            rotation = param.rotation;

            inputFormat = MediaFormat.createVideoFormat(mime, width, height);

            if(param.rotation != 0) {
                inputFormat.setInteger(MediaFormat.KEY_ROTATION, param.rotation);
            }

            CodecUtil.setupFormatCSD(inputFormat, param.codecData);
        }

        this.mInputFormat = inputFormat;

        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
        }
        catch(IOException ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "open() failure!, return -1");
            return -1;
        }

        this.mOutSurface = new OutputSurface();
        this.mOutSurface.create(glCtx);

        try {
            mDecoder.configure(inputFormat, mOutSurface.getSurface(), null, 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "open() failure!, return -4");
            return -4;
        }

        mConfiguredFormat = mDecoder.getOutputFormat();

        try {
            mDecoder.start();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "open() failure!, return -5");
            return -5;
        }

        // a rotation of 90/270 degrees swaps the frame dimensions
        if(rotation % 180 != 0) {
            this.mInWidth = height;
            this.mInHeight = width;
        }
        else {
            this.mInWidth = width;
            this.mInHeight = height;
        }

        // Example: a 1920x1080 stream with rotation 90 has an input size of 1080x1920, which is
        // also the output size unless both out dimensions are given.
        if(param.outWidth > 0 && param.outHeight > 0) {
            this.mOutWidth = param.outWidth;
            this.mOutHeight = param.outHeight;
        }
        else {
            this.mOutWidth = this.mInWidth;
            this.mOutHeight = this.mInHeight;
        }

        mReady = true;

        Log.i("pulse.VideoDecoder", "width : " + this.mOutWidth);
        Log.i("pulse.VideoDecoder", "height : " + this.mOutHeight);

        Log.i("pulse.VideoDecoder", "init() success");

        GLUtil.checkEglError("open out...");

        return 0;
    }

    /**
     * Stop failures are only logged so the codec and surface are still released; clearing mReady
     * makes a second close do nothing.
     */
    public void close() {
        Log.i("pulse.VideoDecoder", "close() : " + mReady);
        if(!mReady)
            return;

        try {
            mDecoder.stop();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        mDecoder.release();
        mOutSurface.release();
        mReady = false;
    }

    public int getWidth() {
        return mOutWidth;
    }

    public int getHeight() {
        return mOutHeight;
    }

    /**
     * Clearing the end-of-stream flags and counters lets sendPacket accept data again after EOS.
     */
    public void flush() {
        if(!mReady)
            return;

        Log.w("pulse.VideoDecoder", "flush()");

        try {
            mDecoder.flush();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        mEOSSet = false;
        mDecoderDone = false;

        mSendCount = 0;
        mRecvCount = 0;
    }

    /**
     * Returns the input buffer index (0 or more) on success, -1 when not open, -88 after EOS or
     * for a negative pts with data, -66 when no input buffer freed up, and 111 or 112 when the
     * codec throws.
     */
    public int sendPacket(byte[] buf, long pts) {
        if(!mReady)
            return -1;

        if(mEOSSet || mDecoderDone) {
            Log.e("pulse.VideoDecoder", "sendPacket() error: illegal state");
            return -88;
        }

        if((buf != null && buf.length > 0 && pts < 0)) {
            Log.e("pulse.VideoDecoder", "sendPacket() error: invalid argument, pts: " + pts);
            return -88;
        }

        int inBufIndex = -1;

        // Data waits 10 µs per attempt for up to four attempts; EOS uses a negative timeout, which
        // blocks until a buffer is free, so the end marker cannot be lost to a timeout.
        long timeoutUs = 10L;

        if(buf == null || buf.length == 0) {
            Log.w("pulse.VideoDecoder", "sendPacket() send EOS");
            timeoutUs = -1;
        }

        int timeout = 4;

        try {
            do {
                inBufIndex = mDecoder.dequeueInputBuffer(timeoutUs);
                timeout--;
            } while(inBufIndex < 0 && timeout > 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "mDecoder.dequeueInputBuffer() failure!");
            return 111;
        }

        if(inBufIndex < 0 && timeout <= 0) {
            return -66;
        }

        ByteBuffer inBuf = null;

        try {
            inBuf = mDecoder.getInputBuffer(inBufIndex);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "mDecoder.getInputBuffer() failure!");
            return 112;
        }

        if(buf != null && buf.length > 0) {
            inBuf.put(buf);
            // Example: pts 40 ms is queued as 40000 µs, and receiveFrame divides it back to 40.
            mDecoder.queueInputBuffer(inBufIndex, 0, buf.length, pts * 1000, 0);
        }

        else {
            Log.e("pulse.VideoDecoder", "sendPacket: sent EOS ");
            mDecoder.queueInputBuffer(inBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            mEOSSet = true;
        }

        mSendCount += 1;

        return inBufIndex;
    }

    /**
     * Returns the dequeued buffer's pts in milliseconds whenever one was dequeued, even an empty
     * end-of-stream buffer that draws nothing; -66 when no buffer came out, including format
     * changes, -88 after end of stream and -1 when not open.
     */
    public long receiveFrame(int textId) {
        if(!mReady)
            return -1L;

        if(mDecoderDone) {
            Log.w("pulse.VideoDecoder", "receiveFrame() : decode done!");
            return -88L;
        }

        // Before EOS the call only polls; once EOS is queued it blocks, so draining does not spin
        // on INFO_TRY_AGAIN_LATER.
        long timeoutUs = mEOSSet ? -1 : 0;

        if(mEOSSet) {
            Log.w("pulse.VideoDecoder", "receiveFrame(), draining :" + mEOSSet);
        }

        int outBufIndex = -1;

        try {
            outBufIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("pulse.VideoDecoder", "ZZZR dequeueOutputBuffer() failure! : ");
            outBufIndex = -111;
        }

        if(outBufIndex >= 0) {
            // Zero-size buffers are released without rendering, so no image reaches the surface
            // and awaitNewImage is skipped.
            boolean doRender = (mBufferInfo.size != 0);

            long pts = mBufferInfo.presentationTimeUs / 1000;

            try {
                // Releasing with render true sends the frame to the OutputSurface, where
                // awaitNewImage waits for it before drawing into textId.
                mDecoder.releaseOutputBuffer(outBufIndex, doRender);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Log.e("pulse.VideoDecoder", "ZZZR releaseOutputBuffer() failure! : ");
            }

            if (doRender) {
                mOutSurface.awaitNewImage();
                int error = mOutSurface.drawImageTo(textId, mOutWidth, mOutHeight);
                if (error != 0)
                    Log.e("pulse.VideoDecoder", "render new image : glerror :" + error);
                mRecvCount += 1;
            }

            if((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d("pulse.VideoDecoder", "video decoder: EOS");
                mDecoderDone = true;
                Log.e("pulse.VideoDecoder", "dequeOutputBuffer: BUFFER_FLAG_END_OF_STREAM");
            }

            return pts;
        }
        else if(outBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if(outBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            mOutFormat = mDecoder.getOutputFormat();
            Log.i("pulse.VideoDecoder", "dequeOutputBuffer: INFO_OUTPUT_FORMAT_CHANGED");
        }

        // dequeue failed: output a blank frame with a synthetic pts
        else if(outBufIndex == -111) {
            // Example: after 3 counted frames the blank frame gets pts 3000 and mRecvCount becomes
            // 4.
            long pts = mRecvCount * 1000L;
            mRecvCount += 1;
            mOutSurface.drawBlankImageTo(textId, mOutWidth, mOutHeight);
            Log.e("pulse.VideoDecoder", "dequeOutputBuffer: bad es,  pts : " + pts);
            return pts;
        }

        else {
            Log.e("pulse.VideoDecoder", "dequeOutputBuffer: other : " + outBufIndex);
        }

        return -66L;
    }
}
