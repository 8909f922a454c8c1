/*
 * Drives a MediaCodec encoder that turns PCM frames, counted as 2 bytes per sample per channel,
 * into compressed audio packets. open validates the parameters, builds the format, then configures
 * and starts the codec. After that, the caller alternates sendFrame with receivePacket: sendFrame
 * queues PCM, or a final null to mark end of stream, and receivePacket drains encoded output until
 * the end-of-stream flag arrives. Both use 0 for success and -66 when no buffer is available yet.
 * Both return -88 once the stream is finished, and sendFrame also returns -88 when the codec gives
 * an error index.
 */
package com.lorvinia.pulse.utils.av;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Audio Encoder
 *
 */
public class AudioEncoder
{
	/**
	 * The defaults ask for 44.1 kHz stereo at 128 kbps; createFormatForAudio overwrites bitrate in
	 * place with the snapped value.
	 */
	public static class OpenParam
	{
		public int codec = 33;
		public int bitrate = 128 * 1000;
		public int sampleRate = 44100;
		public int channels = 2;
	}

	public class Packet
	{
		public int result = -88;
		public byte[] data = null;
		public long pts = -1; // ms
		public int flags = 0;
	}

	private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
	private ByteBuffer[] mInputBuffers = null;
	private ByteBuffer[] mOutputBuffers = null;
	private MediaCodec mEncoder = null;
	private MediaFormat mInputFormat = null;
	private MediaFormat mConfiguredFormat = null;
	private MediaFormat mOutFormat = null;
	private int mSampleRate = 0;
	private int mChannels = 0;
	private int mFrameSize = 0;
	private boolean mEOSSet = false;
	private boolean mEncoderDone = false;
	private long mSendCount = 0;
	private long mRecvCount = 0;
	private long mTotalSamples = 0;

	private boolean mReady = false;

	/**
	 * Snaps the request to the nearest table entry. For example, 100000 is 36000 from 64000 and
	 * 28000 from 128000, so 128000 is chosen, while anything up to 96000 gives 64000.
	 */
	private static int adjustBitrate(int bitrate) {
		int[] BITRATE_TABLE = {
				64 * 1000,
				128 * 1000,
		};

		int minDiff = Integer.MAX_VALUE;
		int value = BITRATE_TABLE[0];

		// on a tie the lower bitrate wins
		for (int i = 0; i < BITRATE_TABLE.length; i++) {
			int rate = BITRATE_TABLE[i];
			int diff = Math.abs(bitrate - rate);
			if (diff < minDiff) {
				minDiff = diff;
				value = rate;
			}
		}
		return value;
	}

	private static MediaFormat createFormatForAudio(AudioEncoder.OpenParam param) {
		Log.d("AudioEncoder", "createFormatForAudio() :");
		Log.d("AudioEncoder", "OpenParam.codec      = " + param.codec);
		Log.d("AudioEncoder", "OpenParam.bitrate    = " + param.bitrate);
		Log.d("AudioEncoder", "OpenParam.sampleRate = " + param.sampleRate);
		Log.d("AudioEncoder", "OpenParam.channels   = " + param.channels);

		String mime = CodecUtil.getMIME(param.codec);
		if (mime == null) {
			Log.e("AudioEncoder", "codec not support!");
			return null;
		}

		if (!isValidSampleRate(param.sampleRate)) {
			Log.e("AudioEncoder", "sampleRate not support!");
			return null;
		}

		param.bitrate = adjustBitrate(param.bitrate);

		MediaFormat format = MediaFormat.createAudioFormat(mime, param.sampleRate, param.channels);
		format.setInteger(MediaFormat.KEY_BIT_RATE, param.bitrate);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		Log.i("AudioEncoder", "Input AudioFormat :\n" + format);
		return format;
	}

	/**
	 * Only exact matches pass, so rates such as 16000 or 32000 make open fail with -1.
	 */
	private static boolean isValidSampleRate(int rate) {
		int[] SAMPLERATE_TABLE = {
				8000, 11025, 22050, 44100, 48000,
		};
		for (int i = 0; i < SAMPLERATE_TABLE.length; i++) {
			if (SAMPLERATE_TABLE[i] == rate)
				return true;
		}
		return false;
	}

	public void close() {
		if (!mReady)
			return;

		mEncoder.stop();
		mEncoder.release();
		mEOSSet = false;
		mEncoderDone = false;
		mReady = false;
	}

	public int getChannels() {
		return mChannels;
	}

	public MediaFormat getFormat() {
		return mOutFormat;
	}

	public int getSampleRate() {
		return mSampleRate;
	}

	public int open(AudioEncoder.OpenParam param) {
		if (mReady) {
			Log.w("AudioEncoder", "already open");
			return 0;
		}

		mInputFormat = createFormatForAudio(param);
		if (mInputFormat == null)
			return -1;
		try {
			mEncoder = MediaCodec.createEncoderByType(mInputFormat.getString(MediaFormat.KEY_MIME));
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		try {
			mEncoder.configure(mInputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		} catch (Exception e) {
			e.printStackTrace();
			return -4;
		}

		// The sample rate and channel count are read back from the configured format, so they
		// reflect what the codec accepted.
		mConfiguredFormat = mEncoder.getOutputFormat();

		mEncoder.start();
		mInputBuffers = mEncoder.getInputBuffers();
		mOutputBuffers = mEncoder.getOutputBuffers();

		mSampleRate = mConfiguredFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		mChannels = mConfiguredFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);


		mReady = true;
		Log.i("AudioEncoder", "sample-rate : " + mSampleRate);
		Log.i("AudioEncoder", "channels : " + mChannels);
		Log.i("AudioEncoder", "init() success");
		return 0;
	}

	public AudioEncoder.Packet receivePacket() {
		if (!mReady)
			return null;

		if (mEncoderDone) {
			Log.w("AudioEncoder", "audio receivePacket() : decode done!");
			Packet pkt = new Packet();
			pkt.result = -88;
			return pkt;
		}

		Packet pkt = new Packet();

		int index;
		// Once EOS has been queued, this blocks until output appears; before that, it waits at
		// most 500 microseconds.
		long timeout = mEOSSet ? -1 : 500;
		index = mEncoder.dequeueOutputBuffer(mBufferInfo, timeout);
		pkt.flags = mBufferInfo.flags;

		if (index >= 0) {
			pkt.result = 0;
			// A buffer may carry only flags, such as the final end-of-stream one, which leaves
			// data null.
			if (mBufferInfo.size > 0) {
				pkt.data = new byte[mBufferInfo.size];

				ByteBuffer buf = mOutputBuffers[index];
				buf.get(pkt.data);
			}

			pkt.pts = mBufferInfo.presentationTimeUs / 1000;
			mEncoder.releaseOutputBuffer(index, false);

			if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				mEncoderDone = true;
				Log.w("AudioEncoder", "dequeOutputBuffer: BUFFER_FLAG_END_OF_STREAM");
			}
			mRecvCount++;
			return pkt;
		}

		if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			// mOutFormat is set only here, so getFormat returns null until this event has been
			// seen.
			mOutFormat = mEncoder.getOutputFormat();
			Log.i("AudioEncoder", "dequeOutputBuffer: INFO_OUTPUT_FORMAT_CHANGED\n\t" + mOutFormat);
		} else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
			// TIMEOUT or EOS
		} else {
			Log.e("AudioEncoder", "dequeOutputBuffer: other : " + index);
		}
		pkt.result = -66;
		return pkt;
	}

	public int sendFrame(byte[] data, long pts) {
		if (!mReady)
			return -1;
		if (mEOSSet || mEncoderDone) {
			Log.e("AudioEncoder", "sendFrame() error");
			return -88;
		}
		int index;
		// An end-of-stream call waits indefinitely for an input buffer; a normal frame waits at
		// most 1000 microseconds and returns -66 if no buffer frees up.
		long timeout = data == null ? -1 : 1000;
		index = mEncoder.dequeueInputBuffer(timeout);
		if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
			// input full, retry later
			return -66;
		} else if (index < 0) {
			return -88;
		}
		ByteBuffer buf = mInputBuffers[index];

		if (data != null) {
			// data must fit in the input buffer from position 0, or put throws.
			buf.position(0);
			buf.put(data);

			// A pts of 0 means the time is derived from the samples sent so far. For example,
			// stereo frames of 4096 bytes hold 1024 samples each, so at 44100 Hz the second frame
			// gets 1024*1000/44100 = 23 ms.
			if (pts == 0)
				pts = mTotalSamples * 1000 / mSampleRate;

			mTotalSamples += data.length / 2 / mChannels;

			// pts is in milliseconds here and is converted to microseconds for the codec.
			mEncoder.queueInputBuffer(index, 0, data.length, pts * 1000, 0);
		} else {
			Log.w("AudioEncoder", "sendFrame: sent EOS ");
			mEncoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			mEOSSet = true;
		}
		mSendCount++;
		return 0;
	}

}
