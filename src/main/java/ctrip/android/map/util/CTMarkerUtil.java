/*
 * Marker helpers: choosing a title text size from selection state and number color, setting text
 * with optional hiding, giving a view a rounded white stroked background, and cropping a bitmap to
 * a circle.
 */
package ctrip.android.map.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.foundation.util.DeviceUtil;

public class CTMarkerUtil {

    /**
     * marker must be non-null. Selection is checked before color, so a selected marker always uses
     * the 19/12 range.
     */
    public static float getTravelMapIconTextSize(CtripMapMarkerModel marker) {
        String title = marker.mIconTitleOfCompound;
        float max = 1, min = 1, subtex = 1;
        if (marker.isSelected) {
            max = 19f;
            min = 12f;
        } else if (marker.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIG_GREEN) {
            max = 16.90f;
            min = 9.9f;
        } else if (marker.customNumberColor == CtripMapMarkerModel.CustomNumberColor.MIDDLE_GREEN) {
            max = 15.45f;
            min = 8.45f;
        } else if (marker.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIGGER_GREEN
                   || marker.customNumberColor == CtripMapMarkerModel.CustomNumberColor.INSPIRE) {
            max = 18.35f;
            min = 11.35f;
        } else {
            max = 14f;
            min = 7f;
        }

        // For the default range of 14 to 7, the title "ab" gives 14 - 3*7/4 = 8.75, the title "a"
        // gives 14 - 7/4 = 12.25, and an empty title gives 14.
        if (!TextUtils.isEmpty(title)) {
            // longer titles shrink by three quarters of the range, single characters by one quarter
            subtex = max - (title.length() > 1 ? (3 * (max - min) / 4)  : ((max - min) / 4));
        } else {
            return max;
        }
        return subtex;
    }
    
    /**
     * Returns whether content is non-empty. Visibility changes only when hide is true, and a null
     * view does nothing and gives false.
     */
    public static boolean setText(TextView view, String content, boolean hide){
        if(view == null) return false;
        view.setText(content);
        boolean isEmpty = TextUtils.isEmpty(content);
        if(hide)
            view.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        return !isEmpty;
    }
    
    /**
     * @param view view to receive the rounded, stroked white background
     * @param termsType 0 = green stroke, otherwise brown stroke
     */
    public static void travelRecDestBg(View view, int termsType) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DeviceUtil.getPixelFromDip(50));
        background.setColor(Color.WHITE);
        background.setStroke(DeviceUtil.getPixelFromDip(1),
                termsType == 0 ? Color.parseColor("#129322") : Color.parseColor("#A8570E")
        );

        view.setBackground(background);
    }

    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int thumbSize;
        // The square side is the shorter dimension, so a 100x60 bitmap yields a 60x60 output.
        if (w < h) {
            thumbSize = bitmap.getWidth();
        } else {
            thumbSize = bitmap.getHeight();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(thumbSize / 2, thumbSize / 2, thumbSize / 2, paint);
        // The circle is drawn first as a mask. SRC_IN then keeps source pixels only inside it, so
        // drawing at (0, 0) keeps the top-left square of the bitmap and cuts off the rest of the
        // longer side.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

}
