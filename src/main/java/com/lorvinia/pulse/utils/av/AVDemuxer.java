/*
 * Wraps MediaExtractor to read the first audio track or the first video track of a file as
 * timestamped packets. openForAudio or openForVideo selects the track, builds the CodecParam
 * summary and marks the object ready. readNextPacket and seekTo do nothing until then, and close
 * releases the extractor so that another open can follow. seekTo reads one packet ahead and parks
 * it in the cache, which readNextPacket hands out before reading further. Every packet's bytes
 * live in one shared buffer, so each read overwrites the previous packet's data.
 */
package com.lorvinia.pulse.utils.av;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Demuxer
 * 
 */
public class AVDemuxer
{

	/**
	 * Track summary taken from the selected MediaFormat; a field stays 0 or null when the format
	 * lacks its key.
	 */
	public class CodecParam
	{
		public MediaFormat format = null;
		public int codec = 0;// CodecUtil.CODEC_ID_XXXX
		public byte[] codecSpec = null; // AudioSpecificConfig / SPS,PPS
		public long duration = 0;
		public int width = 0;
		public int height = 0;
		public int rotation = 0;
		public int framerate = 0;
		public int sampleRate = 0;
		public int channels = 0;
	}

	/**
	 * One compressed sample; data wraps byteData, which is the demuxer's shared buffer, and only
	 * the first size bytes are valid.
	 */
	public class Packet
	{
		public ByteBuffer data;
		public long pts = 0; // us
		public int flags = 0;
		public int size = 0;
		public byte[] byteData;
	}

	private MediaExtractor mExtractor = null;
	private MediaFormat mFormat = null;
	private int mTrackIndex = -1;

	/**
	 * Reused read buffer of 1 MiB for audio and 2 MiB for video; its length bounds the largest
	 * sample that fits.
	 */
	private byte[] mPktData = null;
	private boolean mEos = false;
	private Packet cached = null;
	private boolean mReady = false;
	private long mDuration = 0;
	private CodecParam mCodecParam = null;

	/**
	 * Concatenates the remaining bytes of csd-0 and then csd-1, skipping any that is absent, and
	 * rewinds each so the format's buffers can be read again. For example, 20 and 8 bytes give a
	 * 28-byte array with csd-1 at offset 20, and no entries give an empty array.
	 */
	private byte[] getCSD(MediaFormat format) {
		ByteBuffer buffer1 = format.getByteBuffer("csd-0");
		ByteBuffer buffer2 = format.getByteBuffer("csd-1");

		int size = 0;
		if (buffer1 != null)
			size += buffer1.remaining();
		if (buffer2 != null)
			size += buffer2.remaining();

		byte[] csd = new byte[size];

		int offset = 0;
		if (buffer1 != null) {
			int len = buffer1.remaining();
			buffer1.get(csd, offset, len);
			offset += len;
			buffer1.rewind();
		}
		if (buffer2 != null) {
			int len = buffer2.remaining();
			buffer2.get(csd, offset, len);
			offset += len;
			buffer2.rewind();
		}

		return csd;
	}

	public void close() {
		if (!mReady)
			return;

		mFormat = null;
		mExtractor.release();
		mExtractor = null;

		mPktData = null;
		cached = null;
		mCodecParam = null;
		mTrackIndex = -1;

		mEos = false;
		mReady = false;
	}

	/**
	 * Built once per opened file and cached; close() clears it, so a reopened demuxer rebuilds it
	 * for the new file.
	 */
	public CodecParam getCodecParam() {
		// Needs mFormat, so it works only after an open call has found a track.
		if (mCodecParam != null)
			return mCodecParam;

		mCodecParam = new CodecParam();

		{
			if (mFormat.containsKey(MediaFormat.KEY_MIME))
				mCodecParam.codec = CodecUtil.mimeToCodecCode(mFormat.getString(MediaFormat.KEY_MIME));

			// KEY_DURATION is in microseconds, so this stores milliseconds.
			if (mFormat.containsKey(MediaFormat.KEY_DURATION))
				mCodecParam.duration = mFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
			if (mFormat.containsKey(MediaFormat.KEY_WIDTH))
				mCodecParam.width = mFormat.getInteger(MediaFormat.KEY_WIDTH);
			if (mFormat.containsKey(MediaFormat.KEY_HEIGHT))
				mCodecParam.height = mFormat.getInteger(MediaFormat.KEY_HEIGHT);

			if (mFormat.containsKey(MediaFormat.KEY_ROTATION))
				mCodecParam.rotation = mFormat.getInteger(MediaFormat.KEY_ROTATION);

			// The operating rate, when present, wins over the nominal frame rate.
			if (mFormat.containsKey(MediaFormat.KEY_OPERATING_RATE))
				mCodecParam.framerate = mFormat.getInteger(MediaFormat.KEY_OPERATING_RATE);
			else if (mFormat.containsKey(MediaFormat.KEY_FRAME_RATE))
				mCodecParam.framerate = mFormat.getInteger(MediaFormat.KEY_FRAME_RATE);

			if (mFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE))
				mCodecParam.sampleRate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			if (mFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
				mCodecParam.channels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		}

		mCodecParam.codecSpec = getCSD(mFormat);
		mCodecParam.format = mFormat;
		return mCodecParam;
	}

	public long getDuration() {
		return mDuration;
	}

	public MediaFormat getFormat() {
		return mFormat;
	}

	/**
	 * Returns true at once if already open, even for a different path. Otherwise it selects the
	 * first track whose MIME type contains "audio/", and it fails when there is none.
	 */
	public boolean openForAudio(String path) {
		if (mReady)
			return true;

		mPktData = new byte[1024 * 1024];

		mExtractor = new MediaExtractor();
		try {
			mExtractor.setDataSource(path);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		mFormat = null;
		int numTracks = mExtractor.getTrackCount();
		for (int i = 0; i < numTracks; i++) {
			MediaFormat format = mExtractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime == null)
				continue;

			if (mime.contains("audio/")) {
				mFormat = format;
				mTrackIndex = i;
				mExtractor.selectTrack(i);
				break;
			}
		}

		if (mFormat == null) {
			// audio not found, fail
			return false;
		}

		CodecParam param = getCodecParam();
		mDuration = param.duration;

		mEos = false;
		cached = null;
		mReady = true;
		return true;
	}

	/**
	 * Same flow as openForAudio, but for the first track whose MIME type contains "video/", and
	 * with a larger packet buffer.
	 */
	public boolean openForVideo(String path) {
		if (mReady)
			return true;

		mPktData = new byte[2 * 1024 * 1024];

		mExtractor = new MediaExtractor();
		try {
			mExtractor.setDataSource(path);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		mFormat = null;
		int numTracks = mExtractor.getTrackCount();
		for (int i = 0; i < numTracks; i++) {
			MediaFormat format = mExtractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime == null)
				continue;

			if (mime.contains("video/")) {
				mFormat = format;
				mTrackIndex = i;
				mExtractor.selectTrack(i);
				break;
			}
		}

		if (mFormat == null) {
			// video not found, fail
			return false;
		}

		CodecParam param = getCodecParam();
		mDuration = param.duration;

		mEos = false;
		cached = null;
		mReady = true;

		return true;
	}

	public Packet readNextPacket() {
		if (!mReady)
			return null;

		if (mEos) {
			Log.w("SDKUTIL.AVDemuxer", "already EOS");
			return null;
		}

		if (cached != null) {
			Packet pkt = cached;
			cached = null;
			return pkt;
		}

		// A negative sample time means the extractor has no more samples; EOS then sticks until
		// seekTo clears it.
		long pts = mExtractor.getSampleTime();
		if (pts < 0) {
			mEos = true;
			Log.w("SDKUTIL.AVDemuxer", "getSampleTime() EOS");
			return null;
		}
		int flags = mExtractor.getSampleFlags();

		ByteBuffer in = ByteBuffer.wrap(mPktData);
		int size = mExtractor.readSampleData(in, 0);
		// Advancing before the size check means a failed sample is skipped rather than retried.
		mExtractor.advance();
		assert (size >= 0);
		if (size < 0) {
			Log.e("SDKUTIL.AVDemuxer", "readSampleData() ERROR");
			mEos = true;
			return null;
		}

		Packet pkt = new Packet();
		pkt.data = in;
		pkt.pts = pts;
		pkt.flags = flags;
		pkt.size = size;
		pkt.byteData = mPktData;

		Log.d("SDKUTIL.AVDemuxer", "readNextPacket: pts : " + pkt.pts + " , size : " + pkt.size +" , flags : " + pkt.flags);

		return pkt;
	}

	// seek -> next_pkt --> update cache
	// return real pts seeked
	public long seekTo(long pts) {
		// Takes a target in microseconds but returns the found packet's time in milliseconds. For
		// example, seekTo(5000000) with the previous sync sample at 4800000 returns 4800, and the
		// next readNextPacket returns that sync packet.
		if (!mReady)
			return -1;

		mEos = false;
		cached = null;

		Log.i("SDKUTIL.AVDemuxer","seekTo: pts : " + pts);

		mExtractor.seekTo(pts, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

		Packet pkt = readNextPacket();
		if (pkt == null)
			return -1;

		assert (pkt.pts <= pts);

		cached = pkt;
		Log.d("SDKUTIL.AVDemuxer","seekTo: pts : " + pts + ", cache : " + pkt.pts);

		return pkt.pts / 1000;
	}

}
