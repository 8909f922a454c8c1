/*
 * Chooses the largest camera size by area (in TuSdkSize order) among the supported sizes whose
 * aspect ratio is within 0.05 of a target, and writes the choice into the Camera.Parameters. When
 * no size fits, it falls back to a looser choice. setMaxPreviewSize goes first, because the size
 * it returns gives setPictureSize the ratio to match.
 */
package org.lasque.tusdkpulse.core.utils.hardware;

import android.content.Context;
import android.hardware.Camera;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.ContextUtils;
import org.lasque.tusdkpulse.core.utils.TLog;

import java.util.List;

/**
 * Picks preview and picture sizes from a camera's supported sizes.
 */
@SuppressWarnings("deprecation")
public final class CameraHelper {
    private CameraHelper() {
    }

    private static TuSdkSize largest(List<Camera.Size> sizes, float ratio) {
        TuSdkSize best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            TuSdkSize t = TuSdkSize.create(s.width, s.height);
            // A ratio of 0 or less turns the filter off. A target of 1.333 accepts 1280x960
            // (1.333) but skips 1280x720 (1.778).
            if (ratio > 0 && Math.abs(t.getRatioFloat() - ratio) > 0.05f) {
                continue;
            }
            if (best == null || t.compareTo(best) > 0) {
                best = t;
            }
        }
        return best;
    }

    public static TuSdkSize maxPictureSize(Camera.Parameters parameters) {
        return largest(parameters.getSupportedPictureSizes(), 0);
    }

    /** Sets the largest preview size of that ratio (any ratio when none has it) and returns it. */
    public static TuSdkSize setMaxPreviewSize(Camera.Parameters parameters, float ratio) {
        // When no supported preview size is near the ratio, the largest size of any ratio is used;
        // the result is null only when the list is null or empty.
        TuSdkSize size = largest(parameters.getSupportedPreviewSizes(), ratio);
        if (size == null) {
            size = largest(parameters.getSupportedPreviewSizes(), 0);
        }
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        return size;
    }

    /**
     * Sets the largest picture size of the preview's ratio, no longer on its long side than twice the
     * screen's, and returns it.
     */
    public static TuSdkSize setPictureSize(Context context, Camera.Parameters parameters, TuSdkSize previewSize) {
        float ratio = previewSize == null ? 0 : previewSize.getRatioFloat();
        // A 1080x2340 screen gives a limit of 4680 pixels on the long side; without a context
        // there is no limit.
        int limit = context == null ? Integer.MAX_VALUE : ContextUtils.getScreenSize(context).maxSide() * 2;
        TuSdkSize best = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                TuSdkSize t = TuSdkSize.create(s.width, s.height);
                // && binds tighter than ||, so a size is skipped when its ratio is off, or when
                // its long side is over the limit, or both.
                if (ratio > 0 && Math.abs(t.getRatioFloat() - ratio) > 0.05f || t.maxSide() > limit) {
                    continue;
                }
                if (best == null || t.compareTo(best) > 0) {
                    best = t;
                }
            }
        }
        if (best == null) {
            // When every picture size is filtered out, the largest size is used, ignoring both the
            // ratio and the limit.
            best = maxPictureSize(parameters);
        }
        if (best != null) {
            parameters.setPictureSize(best.width, best.height);
        }
        return best;
    }

    public static void logParameters(Camera.Parameters parameters) {
        if (parameters == null) {
            return;
        }
        Camera.Size p = parameters.getPreviewSize();
        Camera.Size c = parameters.getPictureSize();
        // A missing size logs as 0x0.
        TLog.d("camera preview %sx%s picture %sx%s focus %s", p == null ? 0 : p.width, p == null ? 0 : p.height,
                c == null ? 0 : c.width, c == null ? 0 : c.height, parameters.getFocusMode());
    }
}
