/*
 * Encodes GL textures into compressed video with a MediaCodec encoder fed through its input
 * Surface. open configures the encoder, wraps its input surface in a GLContext created from the
 * caller's context and makes it current; sendFrame draws a texture into that surface and swaps
 * buffers with a millisecond pts converted to nanoseconds, while receivePacket drains encoded
 * bytes as Packet objects with pts in milliseconds. A texture id of 0 or less signals end of
 * stream, after which receivePacket waits up to 100 ms per call until the end-of-stream buffer
 * sets mEncoderDone. close tears down codec, renderer, GL context and surface.
 */
package com.lorvinia.pulse.utils.av;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.Surface;

import com.lorvinia.pulse.utils.gl.GLContext;
import com.lorvinia.pulse.utils.gl.SurfaceRender;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {
    /**
     * codec is mapped to a mime by CodecUtil.getMIME; a bitrate of 0 or less picks a size-based
     * default; keyint 0 makes every frame a key frame and any other value gives one key frame per
     * second; framerate must be positive for open to succeed.
     */
    public static class OpenParam {
        public int codec = 17;
        public int bitrate = 0;
        public int width = 0;
        public int height = 0;
        public int framerate = 30;
        public int keyint = 1;
    }

    /**
     * result is 0 when a buffer was dequeued, -66 when none was ready and -88 after end of stream;
     * data stays null for empty buffers, and flags copies the codec flags of the last dequeue,
     * even when no buffer came out.
     */
    public class Packet {
        public int     result = -88;
        public byte[]  data = null;
        public long    pts = -1;
        public int     flags = 0;
    }

    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private Surface mSurface  = null;
    private GLContext mGLCtx = null;
    private SurfaceRender mRender = null;
    private MediaCodec mEncoder = null;
    private MediaFormat mInputFormat = null;
    private MediaFormat mConfiguredFormat = null;
    private MediaFormat mOutFormat = null;
    /**
     * Fetched once after start and indexed by the buffer index dequeued in receivePacket.
     */
    private ByteBuffer[] mOutputBuffers = null;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;

    private boolean mEOSSet = false;
    private boolean mEncoderDone = false;

    private long mSendCount = 0;
    private long mRecvCount = 0;
    private long mTotalFrames = 0L;

    private boolean mReady = false;

    /**
     * Builds a surface-input format and picks rate control from the encoder's capabilities for the
     * mime, preferring constant quality, then constant bitrate, then the codec default; returns
     * null when the codec id maps to no mime.
     */
    private static MediaFormat createFormatForVideo(MediaCodec encoder, OpenParam param) {
        Log.i("VideoEncoder", "createFormatForVideo() :");
        Log.i("VideoEncoder", "OpenParam.codec     = " + param.codec);
        Log.i("VideoEncoder", "OpenParam.bitrate   = " + param.bitrate);
        Log.i("VideoEncoder", "OpenParam.width     = " + param.width);
        Log.i("VideoEncoder", "OpenParam.height    = " + param.height);
        Log.i("VideoEncoder", "OpenParam.framerate = " + param.framerate);
        Log.i("VideoEncoder", "OpenParam.keyint    = " + param.keyint);

        String mime = CodecUtil.getMIME(param.codec);

        if(mime == null) {
            Log.e("VideoEncoder", "codec not support!");
            return null;
        }

        MediaFormat format = MediaFormat.createVideoFormat(mime, param.width, param.height);

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        MediaCodecInfo info = encoder.getCodecInfo();
        // Capabilities are read for the chosen codec's mime type.
        MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(mime);
        MediaCodecInfo.EncoderCapabilities enc = cap.getEncoderCapabilities();

        int bitrate = param.bitrate;
        int keyint = 1;
        if (param.keyint == 0) {
            keyint = 0;
        }

        if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)) {
            Log.i("VideoEncoder", "VideoEncoder::BITRATE_MODE_CQ...");
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            // Example for 1280x720 (921600 pixels) with no bitrate given: 5,529,600 bit/s, or
            // 29,491,200 when keyint is 0.
            if (bitrate <= 0) {
                bitrate = param.width * param.height * 6;
                if (keyint == 0) {
                    bitrate = param.width * param.height * 32;
                }
            }
        } else if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) {
            Log.i("VideoEncoder", "VideoEncoder::BITRATE_MODE_CBR...");
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            if (bitrate <= 0) {
                // The same 1280x720 gets 7,372,800 bit/s here.
                bitrate = param.width * param.height * 8;
                if (keyint == 0) {
                    bitrate = param.width * param.height * 32;
                }
            }
        } else {
            Log.i("VideoEncoder", "VideoEncoder::BITRATE_MODE_Default...");
            if (bitrate <= 0) {
                // The same 1280x720 gets 9,216,000 bit/s here, or 82,944,000 when keyint is 0.
                bitrate = param.width * param.height * 10;
                if (keyint == 0) {
                    bitrate = param.width * param.height * 90;
                }
            }
        }

        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, param.framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyint);

        Log.i("VideoEncoder", "Input VideoFormat :\n" + format);

        return format;
    }

    /**
     * Returns 0 on success or when already open, -1 for null inputs, -2 for a non-positive size or
     * frame rate, -3 when no encoder is created, -4 when configure fails and -5 when the GL
     * context fails, in which case surface and codec are released. The input surface is taken
     * after configure and before start, as MediaCodec requires, and the new context is made
     * current on the calling thread, where sendFrame then draws.
     */
    public int open(OpenParam param, GLContext glctx) {
        if(mReady) {
            Log.w("VideoEncoder", "already opened");
            return 0;
        }

        if(param == null || glctx == null) {
            Log.e("VideoEncoder", "empty parameter or empty GLContext");
            return -1;
        }

        if(param.width <= 0 || param.height <= 0 || param.framerate <= 0) {
            Log.e("VideoEncoder", "invalid width/height/framerate");
            return -2;
        }

        // An existing context on this thread only produces a warning; open carries on.
        EGLContext curCtx = EGL14.eglGetCurrentContext();

        if(curCtx != EGL14.EGL_NO_CONTEXT) {
            Log.w("VideoEncoder", "current thread already present EGLContext, ignored!");
        }

        this.mWidth = param.width;
        this.mHeight = param.height;
        this.mFramerate = param.framerate;

        String mime = CodecUtil.getMIME(param.codec);

        try {
            this.mEncoder = MediaCodec.createEncoderByType(mime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -3;
        }

        this.mInputFormat = createFormatForVideo(this.mEncoder, param);

        try {
            this.mEncoder.configure(this.mInputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }
        catch (Exception e) {
            e.printStackTrace();
            return -4;
        }

        this.mSurface = this.mEncoder.createInputSurface();

        this.mGLCtx = new GLContext();
        if(!this.mGLCtx.createForEncoder(glctx, this.mSurface)) {
            this.mGLCtx = null;

            this.mSurface.release();
            this.mSurface = null;

            this.mEncoder.release();
            this.mEncoder = null;

            Log.e("VideoEncoder", "could not create GLContext for Encoder");

            return -5;
        }

        this.mGLCtx.makeCurrent();
        this.mRender = new SurfaceRender();
        this.mRender.create();

        this.mConfiguredFormat = this.mEncoder.getOutputFormat();

        this.mEncoder.start();

        this.mOutputBuffers = this.mEncoder.getOutputBuffers();

        mReady = true;

        Log.i("VideoEncoder", "width     : " + mWidth);
        Log.i("VideoEncoder", "height    : " + mHeight);
        Log.i("VideoEncoder", "framerate : " + mFramerate);

        Log.i("VideoEncoder", "init() success");

        return 0;
    }

    /**
     * The codec is stopped and released before the renderer, GL context and surface; the EOS flags
     * are cleared so the object can be opened again, while the counters are kept.
     */
    public void close() {
        if(!mReady)
            return;

        this.mEncoder.stop();

        this.mEncoder.release();
        this.mEncoder = null;

        this.mRender.release();

        this.mGLCtx.destroy();
        this.mGLCtx = null;

        this.mSurface.release();
        this.mSurface = null;

        mEOSSet = false;
        mEncoderDone = false;

        mReady = false;
    }

    /**
     * Stays null until receivePacket sees INFO_OUTPUT_FORMAT_CHANGED.
     */
    public MediaFormat getFormat() {
        return this.mOutFormat;
    }

    public GLContext getGLContext() {
        return this.mGLCtx;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getFramerate() {
        return  this.mFramerate;
    }

    private void drawImage(int textId) {
        this.mRender.drawImage(textId, this.mWidth, this.mHeight);
    }

    /**
     * Returns 0 after drawing or signalling EOS, -1 when not open and -88 once EOS was sent or
     * output has ended.
     */
    public int sendFrame(int textId, long pts) {
        if(!mReady)
            return -1;

        if(mEOSSet || mEncoderDone) {
            Log.e("VideoEncoder", "sendFrame() error");
            return -88;
        }

        // a non-positive texture id signals end of stream
        if(textId <= 0) {
            Log.w("VideoEncoder", "sendFrame: sent EOS");
            mEncoder.signalEndOfInputStream();
            mEOSSet = true;
        }

        else {
            drawImage(textId);
            // pts is in milliseconds and the presentation time in nanoseconds: 40 ms becomes
            // 40,000,000 ns, which receivePacket reports back as 40 ms.
            this.mGLCtx.setPresentationTime(pts * 1000000L);
            // Swapping submits the drawn frame to the encoder's input surface.
            this.mGLCtx.swapBuffers();
            mSendCount += 1;
        }

        return 0;
    }

    /**
     * Returns null when not open; otherwise always a Packet whose result tells what happened.
     */
    public Packet receivePacket() {
        if(!mReady)
            return null;

        if(mEncoderDone) {
            Log.w("VideoEncoder", "video receivePacket() : decode done!");

            Packet pkt = new Packet();

            pkt.result = -88;

            return pkt;
        }

        Packet pkt = new Packet();

        // Before EOS it only polls; after EOS it waits up to 100 ms so draining does not spin.
        long timeoutUs = mEOSSet ? 100000L : 0L;

        int outBufIndex = this.mEncoder.dequeueOutputBuffer(this.mBufferInfo, timeoutUs);
        pkt.flags = this.mBufferInfo.flags;

        if(outBufIndex >= 0) {
            pkt.result = 0;

            if(this.mBufferInfo.size > 0) {
                pkt.data = new byte[this.mBufferInfo.size];
                // Copies size bytes into a fresh array so the packet keeps its data after the
                // buffer is released below.
                this.mOutputBuffers[outBufIndex].get(pkt.data);
            }

            pkt.pts = this.mBufferInfo.presentationTimeUs / 1000;

            this.mEncoder.releaseOutputBuffer(outBufIndex, false);

            if((this.mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d("VideoEncoder", "video encoder: EOS");
                mEncoderDone = true;
                Log.w("VideoEncoder", "dequeOutputBuffer: BUFFER_FLAG_END_OF_STREAM");
            }

            mRecvCount += 1;

            return pkt;
        }
        else if(outBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if(outBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            this.mOutFormat = this.mEncoder.getOutputFormat();
            Log.i("VideoEncoder", "dequeOutputBuffer: INFO_OUTPUT_FORMAT_CHANGED\n\t" + this.mOutFormat);
        }

        else {
            Log.e("VideoEncoder", "dequeOutputBuffer: other : " + outBufIndex);
        }

        pkt.result = -66;

        return pkt;
    }
}
