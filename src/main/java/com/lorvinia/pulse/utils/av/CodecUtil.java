package com.lorvinia.pulse.utils.av;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Codec ids (the native engine's, FFmpeg's numbering) and MIME types, and the codec-specific data of a
 * MediaFormat.
 */
public final class CodecUtil {
    public static final int CODEC_ID_NONE = 0;
    public static final int CODEC_ID_MPEG4 = 12;
    public static final int CODEC_ID_H264 = 27;
    public static final int CODEC_ID_HEVC = 173;
    public static final int CODEC_ID_AAC = 86018;

    private CodecUtil() {
    }

    /** The MIME type of a codec id, null for an unknown one. */
    public static String getMIME(int codec) {
        switch (codec) {
            case CODEC_ID_H264: return MediaFormat.MIMETYPE_VIDEO_AVC;
            case CODEC_ID_HEVC: return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case CODEC_ID_MPEG4: return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            case CODEC_ID_AAC: return MediaFormat.MIMETYPE_AUDIO_AAC;
            default: return null;
        }
    }

    public static int mimeToCodecCode(String mime) {
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) return CODEC_ID_H264;
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) return CODEC_ID_HEVC;
        if (MediaFormat.MIMETYPE_VIDEO_MPEG4.equals(mime)) return CODEC_ID_MPEG4;
        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) return CODEC_ID_AAC;
        return CODEC_ID_NONE;
    }

    /**
     * Puts codecData into format as csd-0 (and csd-1): an H.264 avcC record becomes its SPS and PPS in
     * start-code form; anything else goes in whole as csd-0. Returns 0, or -1 for a malformed avcC.
     */
    public static int setupFormatCSD(MediaFormat format, byte[] codecData) {
        if (codecData == null || codecData.length == 0) {
            return 0;
        }
        if (codecData[0] == 1 && codecData.length > 7 && MediaFormat.MIMETYPE_VIDEO_AVC.equals(format.getString(MediaFormat.KEY_MIME))) {
            try {
                int pos = 5;
                int spsCount = codecData[pos++] & 0x1f;
                ByteBuffer sps = ByteBuffer.allocate(codecData.length * 2);
                for (int i = 0; i < spsCount; i++) {
                    int len = ((codecData[pos] & 0xff) << 8) | (codecData[pos + 1] & 0xff);
                    pos += 2;
                    sps.put(new byte[]{0, 0, 0, 1}).put(codecData, pos, len);
                    pos += len;
                }
                int ppsCount = codecData[pos++] & 0xff;
                ByteBuffer pps = ByteBuffer.allocate(codecData.length * 2);
                for (int i = 0; i < ppsCount; i++) {
                    int len = ((codecData[pos] & 0xff) << 8) | (codecData[pos + 1] & 0xff);
                    pos += 2;
                    pps.put(new byte[]{0, 0, 0, 1}).put(codecData, pos, len);
                    pos += len;
                }
                sps.flip();
                pps.flip();
                format.setByteBuffer("csd-0", sps);
                format.setByteBuffer("csd-1", pps);
                return 0;
            } catch (IndexOutOfBoundsException e) {
                return -1;
            }
        }
        format.setByteBuffer("csd-0", ByteBuffer.wrap(codecData));
        return 0;
    }
}
