/*
 * Fresco format checker that reports AVIF when libavif's AvifDecoder.isAvif accepts the header
 * bytes, or, failing that, when they start with the fixed AVIF_HEADER pattern. If the native check
 * throws an Error, it returns UNKNOWN at once. Otherwise a non-AVIF result is logged and sent as a
 * UBT metric before UNKNOWN is returned.
 */
package ctrip.business.imageloader.avif;

import android.util.Log;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.tencent.libavif.AvifDecoder;

import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripFrescoAvifFormatChecker implements ImageFormat.FormatChecker {

    public static final ImageFormat AVIF = new ImageFormat("AVIF", "avif");

    private static final byte[] AVIF_HEADER = new byte[] {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x1c,
            (byte) 0x66, (byte) 0x74, (byte) 0x79, (byte) 0x70,
            (byte) 0x61, (byte) 0x76, (byte) 0x69, (byte) 0x66
    };

    @Override
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {

        boolean avifPass = false;
        Throwable avifError = null;
        String errorMsg = null;
        if(headerBytes != null) {
            try {
                avifPass = AvifDecoder.isAvif(headerBytes);
            } catch (Throwable e) {
                avifError = e;
            }
            if(avifError != null) {
                errorMsg = avifError.toString();
            }

            // An Error, such as a failure to load the native library, skips both the byte-pattern
            // fallback and the metric. An Exception only records its message and falls through to
            // the fallback.
            if(!avifPass && avifError instanceof Error) {
                //遇到so load失败等情况下,返回UNKNOWN
                return ImageFormat.UNKNOWN;
            }
        }

        if(!avifPass) {
            // The fallback also runs when headerBytes is null; it then returns false, so the
            // metric is sent with a length of -1.
            avifPass = isAvifCheckeBytes(headerBytes);
        }

        if(avifPass) {
            return AVIF;
        }


        Log.e("CtripFrescoAvifFormatChecker","It's not an avif image");

        Map<String,Object> attributes = new HashMap<>();
        attributes.put("ImageFormatMsg", "Check avif error");
        attributes.put("headerBytesLength",headerBytes != null ? headerBytes.length : -1);
        attributes.put("errorMsg",errorMsg);
        UBTLogUtil.logMetric("o_platform_avif_check_no_pass",0.0f,attributes);


        return ImageFormat.UNKNOWN;
    }

    @Override
    public int getHeaderSize() {
        // This equals AVIF_HEADER's length, so the bytes Fresco supplies are enough for the prefix
        // comparison.
        return 12;      //header 至少要12个byte才能判断是否是 avif
    }

    private static boolean isAvifCheckeBytes(byte[] headerBytes) {
        // Shorter or null headers cannot hold the whole pattern, so they are rejected without a
        // comparison.
        if(headerBytes != null && headerBytes.length >= AVIF_HEADER.length) {
            return ImageFormatCheckerUtils.startsWithPattern(headerBytes,AVIF_HEADER);
        }
        return false;
    }
}
