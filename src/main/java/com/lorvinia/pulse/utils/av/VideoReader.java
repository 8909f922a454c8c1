/*
 * Decodes the video track of a file frame by frame into a caller's GL texture. init opens an
 * AVDemuxer, creates a decoder for the track's MIME type and configures it to render onto an
 * OutputSurface built on the given GLContext. readNextFrame feeds demuxed packets to the
 * MediaCodec and drains one output buffer per call, drawing it into the destination texture and
 * returning its timestamp in milliseconds. seekTo moves the demuxer, flushes the decoder and
 * clears both end-of-stream flags. Every other call is a no-op until init succeeds.
 */
package com.lorvinia.pulse.utils.av;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import com.lorvinia.pulse.utils.gl.GLContext;
import com.lorvinia.pulse.utils.gl.OutputSurface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoReader {

    private static final String TAG = "VideoReader";

    private int mTrackIdx   = -1;
    private int mOutWidth   = 0;
    private int mOutHeight  = 0;
    private int mRealWidth  = 0;
    private int mRealHeight = 0;

    private long mDuration = 0L;
    private double mFramerate = 0.0;

    private AVDemuxer mDemuxer = null;
    private MediaCodec mDecoder = null;
    private MediaFormat mFormat = null;
    private MediaFormat mConfiguredFormat = null;
    private MediaFormat mOutFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private OutputSurface mOutSurface = null;

    private ByteBuffer[] mInputBuffers;

    private boolean mReadEOS = false;
    /**
     * Set when the decoder emits a buffer flagged end of stream; readNextFrame then returns -88 on
     * each call until seekTo clears it.
     */
    private boolean mDecoderDone = false;

    public class DequeOutRes {
        public int tex = -1;
        public long pts = -1;
        public int glerror = 0;
        public int bufferIdx = -1;
        public boolean rendered = false;
    }

    private boolean mReady = false;

    public void close() {
        if (!mReady) {
            return;
        }

        mDemuxer.close();
        mDecoder.stop();
        mDecoder.release();
        mOutSurface.release();
    }

    /**
     * Waits up to 10 ms (the timeout is in microseconds) for one decoded buffer. A buffer with
     * data is released with render set so the codec pushes it to the output surface, then
     * awaitNewImage blocks for that frame and drawImageTo copies it into dstTextureId. Negative
     * indices are format changes or timeouts, and they return with nothing drawn.
     */
    private DequeOutRes dequeOutputBuffer(int dstTextureId, int width, int height) {
        DequeOutRes res = new DequeOutRes();

        res.bufferIdx = mDecoder.dequeueOutputBuffer(mBufferInfo, 10000);

        if (res.bufferIdx >= 0) {
            res.rendered = (mBufferInfo.size != 0);
            // Microseconds to milliseconds by integer division, e.g. 1,533,366 us becomes 1533 ms.
            res.pts      = (mBufferInfo.presentationTimeUs/1000);
            Log.d(TAG, "dequeOutputBuffer:  got : " + res.pts + " :" + res.rendered);

            // Must come before awaitNewImage: the frame reaches the surface only once its buffer
            // is released with render set.
            mDecoder.releaseOutputBuffer(res.bufferIdx, res.rendered);
            if (res.rendered) {
                mOutSurface.awaitNewImage();
                res.glerror = mOutSurface.drawImageTo(dstTextureId, width, height);
                if (res.glerror == 0) {
                    res.tex = dstTextureId;
                }
                Log.d(TAG, "render new image : glerror :" + res.glerror);
            }

            // This flag can arrive on a zero-size buffer, in which case nothing was drawn but the
            // decoder is finished.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.i(TAG, "dequeOutputBuffer: BUFFER_FLAG_END_OF_STREAM");
                mDecoderDone = true;
            }

            return res;

        } else if (res.bufferIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            mOutFormat = mDecoder.getOutputFormat();
            Log.i(TAG, "dequeOutputBuffer: INFO_OUTPUT_FORMAT_CHANGED");
        } else if (res.bufferIdx ==  MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else {
            Log.e(TAG, "dequeOutputBuffer: other : " + res.bufferIdx);
        }

        return res;
    }

    //..............................................................................................
    //Getters

    public long getDuration() {
        return mDuration;
    }

    public double getFramerate() {
        return mFramerate;
    }

    public int getHeight() {
        return mOutHeight;
    }

    public int getWidth() {
        return mOutWidth;
    }


    /**
     * Returns 0 on success, -1 if already initialised or the video track cannot be opened, -2 for
     * a non-positive duration, -3 if no decoder exists for the MIME type, -4 if configure throws.
     * A zero or negative out_w or out_h makes the output size the rotated track size.
     */
    public int init(String filepath, int out_w, int out_h, GLContext ctx) {
        if (mReady) {
            return -1;
        }

        mDemuxer = new AVDemuxer();
        if (!mDemuxer.openForVideo(filepath)) {
            Log.e(TAG, "mDemuxer.openForVideo() failed");
            return -1;
        }

        mFormat = mDemuxer.getFormat();
        mDuration = mDemuxer.getDuration();
        mFramerate = mDemuxer.getCodecParam().framerate;

        if (mDuration <= 0) {
            Log.e(TAG, "mDemuxer duration invalid!");
            return -2;
        }

        // Only logs decoder names; the decoder below is chosen by MIME type.
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] infos = list.getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (!info.isEncoder()) {
                Log.e(TAG, "displayDecoders: " + info.getName());
            }
        }

        try {
            mDecoder = MediaCodec.createDecoderByType(mFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            e.printStackTrace();
            return -3;
        }

        AVDemuxer.CodecParam codec = mDemuxer.getCodecParam();
        // Example: a 1920x1080 track with rotation 90 gives 90 % 180 = 90, so the real size is
        // 1080 wide by 1920 high; rotation 180 keeps 1920x1080.
        if ((codec.rotation % 180) != 0) {
            mRealHeight = codec.width;
            mRealWidth  = codec.height;
        } else {
            mRealWidth = codec.width;
            mRealHeight = codec.height;
        }

        if (out_w > 0 && out_h > 0) {
            mOutWidth = out_w;
            mOutHeight = out_h;
        } else {
            mOutWidth = mRealWidth;
            mOutHeight = mRealHeight;
        }

        mOutSurface = new OutputSurface();
        mOutSurface.create(ctx);

        try {
            mDecoder.configure(mFormat, mOutSurface.getSurface(), null, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -4;
        }
        mConfiguredFormat = mDecoder.getOutputFormat();

        mDecoder.start();

        Log.i(TAG, "width : " + mOutWidth);
        Log.i(TAG, "height : " + mOutHeight);
        Log.i(TAG, "init() success");

        mReady = true;
        return 0;
    }

    /**
     * Returns the next frame's time in ms, -1 if not initialised, -2 for a non-positive texture
     * id, or -88 once the stream has ended. It first drains output already waiting, and only if
     * none is ready does it alternate between feeding one packet and polling for output.
     */
    public long readNextFrame(int dstTextureId, int width, int height) {
        if (!mReady) {
            return -1;
        }
        if (dstTextureId <= 0) {
            return -2;
        }

        DequeOutRes res;
        int inputBufferIdx;

        if (mDecoderDone) {
            Log.w(TAG, "readNextFrame() END ...");
            // end of stream reached
            return -88L;
        }

        res = dequeOutputBuffer(dstTextureId, width, height);

        if (res.bufferIdx >= 0) {
            // A buffer that drew nothing still returns its timestamp unless it also ended the
            // stream.
            return (res.rendered || !mDecoderDone) ? res.pts : -88L;
        }

        while (!mDecoderDone) {

            // Once EOS has been queued no more input is requested; the inner loop then polls
            // output until the end-of-stream buffer appears.
            inputBufferIdx = mReadEOS ? -1 : mDecoder.dequeueInputBuffer(20*1000);
            if (inputBufferIdx >= 0) {
                ByteBuffer inputBuffer = mDecoder.getInputBuffer(inputBufferIdx);

                AVDemuxer.Packet pkt = mDemuxer.readNextPacket();
                if (pkt != null) {

                    inputBuffer.put(pkt.data);
                    Log.d(TAG, "readNextFrame: sent : " + pkt.pts);
                    mDecoder.queueInputBuffer(inputBufferIdx, 0, pkt.size, pkt.pts, 0);

                } else {
                    Log.i(TAG, "readNextFrame: sent EOS ");

                    // An empty buffer that carries only the end-of-stream flag makes the decoder
                    // release its remaining frames.
                    mDecoder.queueInputBuffer(inputBufferIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    mReadEOS = true;
                }
            }

            // once EOS is sent, keep draining output; otherwise go back to feed more input
            while (true) {

                res = dequeOutputBuffer(dstTextureId, width, height);
                if (res.bufferIdx >= 0) {
                    return (res.rendered || !mDecoderDone) ? res.pts : -88L;
                } else {
                    Log.w(TAG, "dequeOutputBuffer():1 continue ...");
                }

                // Before EOS, one empty poll sends control back to feed another packet; after EOS,
                // the loop keeps polling here.
                if (!mReadEOS) {
                    break;
                }
            }
        }

        assert false;

        return -1L;
    }

    /**
     * pos_ms is converted to microseconds for the demuxer, and the demuxer's result is returned
     * unchanged, negative on failure. The flush discards frames queued before the seek, so the
     * next readNextFrame decodes from the new position.
     */
    public long seekTo(long pos_ms) {
        if (!mReady) {
            return -1;
        }

        long pts = mDemuxer.seekTo(pos_ms*1000);
        if (pts < 0) {
            Log.e(TAG, "omDemuxer.seekTo("+pos_ms*1000+") return : " + pts);
            Log.e(TAG, "duration = " + mDemuxer.getDuration());
        }

        mDecoderDone = false;
        mReadEOS = false;
        mDecoder.flush();

        return pts;
    }
}
