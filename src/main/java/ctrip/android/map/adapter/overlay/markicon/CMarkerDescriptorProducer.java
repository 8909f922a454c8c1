/*
 * Base class for turning marker options into descriptors. Subclasses implement doGenerate, and the
 * static helper, which subclasses can call, renders a marker view into a bitmap and logs a metric
 * when the result is bad.
 */
package ctrip.android.map.adapter.overlay.markicon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import ctrip.android.map.adapter.crn.CRNAdapterMapMarkerView;
import ctrip.android.map.adapter.externalapi.CAdapterMapLogApiProvider;
import ctrip.android.map.adapter.model.CMarkerOptions;

import java.util.HashMap;
import java.util.Map;

public abstract class CMarkerDescriptorProducer {
    /**
     * Only CRNAdapterMapMarkerView instances are drawn; any other view, a null view or a failure
     * gives null. The float show size is truncated to int, so 40.9 by 20.5 gives a 40 by 20
     * bitmap. A size that truncates to 0 makes createBitmap throw, and that is caught here.
     */
    public static Bitmap createBitmapFromView(View markerView) {
        if (markerView == null) {
            return null;
        }
        if (markerView instanceof CRNAdapterMapMarkerView) {
            CRNAdapterMapMarkerView cMarkerView = (CRNAdapterMapMarkerView) markerView;
            int w = (int) cMarkerView.getShowWidth();
            int h = (int) cMarkerView.getShowHeight();
            try {
                Bitmap bmpshow = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas shwoMap = new Canvas(bmpshow);
                // Draws the view at its current layout onto the new bitmap; nothing here measures
                // or lays out the view.
                markerView.draw(shwoMap);
                checkBitmapExc(bmpshow, cMarkerView);
                // A recycled bitmap is not returned, so callers get either a usable bitmap or
                // null.
                if (bmpshow != null && !bmpshow.isRecycled()) {
                    return bmpshow;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends a metric tagged with the view's show size, coordinate and attach state. Any exception
     * while building or sending it is swallowed, so logging cannot break bitmap creation.
     */
    private static void checkBitmapExc(Bitmap bitmap, CRNAdapterMapMarkerView cMarkerView) {
        try {
            String errorMsg = null;
            if (bitmap == null) {
                errorMsg = "bitmap_is_null";
            } else if (bitmap != null && bitmap.getWidth() == 0) {
                errorMsg = "bitmap_width_0";
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                Map<String, Object> tags = new HashMap<>();
                tags.put("showHeight", cMarkerView.getShowHeight());
                tags.put("showWidth", cMarkerView.getShowWidth());
                tags.put("coordinatePoint", cMarkerView.getCoordinatePoint() != null ? cMarkerView.getCoordinatePoint().toString() : "");
                tags.put("isAttachedToWindow", cMarkerView.isAttachedToWindow());
                tags.put("errorMsg", errorMsg);
                CAdapterMapLogApiProvider.logMetric("o_adapter_map_check_bitmap_exc", 0, tags);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called on a pool thread once per option. The returned descriptor must have its flag set for
     * the batch to count this option as done, and the task turns a thrown error into an empty
     * descriptor that is marked set.
     */
    public abstract CMarkerDescriptor doGenerate(CMarkerOptions markerOptions);
}
