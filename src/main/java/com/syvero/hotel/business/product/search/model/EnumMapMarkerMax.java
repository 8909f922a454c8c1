/*
 * Builds map marker bitmaps from a text label, with each constant choosing a label background, a
 * count badge image and a text color. getMarker lays the label out in a TextView and turns it into
 * a bitmap. When count exceeds 1, it composes that bitmap with a badge at the top right that shows
 * the count. The result is wrapped as a BitmapDescriptor2 through BitmapDescriptorFactory2.
 */
package com.syvero.hotel.business.product.search.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.TextView;

import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.tav.R;

/**
 * 地图上的小图标生成器
 */
public enum EnumMapMarkerMax implements IMakerBuilder {

    Disable_Check(R.drawable.bg_txt_map_marker_disable_check, R.drawable.icon_cluster_max_disable_check, R.color.divider_color1),
    Best_Check(R.drawable.bg_txt_map_marker_best_check, R.drawable.icon_cluster_max_best_check, R.color.orange),
    Normal_Check(R.drawable.bg_txt_map_marker_normal_check, R.drawable.icon_cluster_max_normal_check, R.color.orange),
    Disable(R.drawable.bg_txt_map_marker_disable, R.drawable.icon_cluster_max_disable, R.color.grey_9),
    Best(R.drawable.bg_txt_map_marker_best, R.drawable.icon_cluster_max_best, R.color.white),
    Normal(R.drawable.bg_txt_map_marker_normal, R.drawable.icon_cluster_max_normal, R.color.white);

    /**
     * These are drawable and color resource ids; txtColor colors both the label and the count.
     */
    public int txtBg;
    public int countBg;
    public int txtColor;

    EnumMapMarkerMax(int txtBg, int countBg, int txtColor) {
        this.txtBg = txtBg;
        this.countBg = countBg;
        this.txtColor = txtColor;
    }

    @Override
    public BitmapDescriptor2 getMarker(Context context, String text, int count) {
        // An empty label yields no marker, so callers must handle null.
        if (StringUtils2.isEmpty(text))
            return null;
        TextView textView = new TextView(context);
        textView.setBackgroundResource(txtBg);
        textView.setSingleLine(true);
        textView.setTextColor(context.getResources().getColor(txtColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(text);
        textView.setPadding(ScreenUtils.dpToPx(context, 6), ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 6), ScreenUtils.dpToPx(context, 4));

        Bitmap txtBitmap = KeyboardUtils.viewToBitmap(textView);
        // A count of 1 or less, including 0 or negatives, returns the plain label.
        if (count <= 1) {
            return BitmapDescriptorFactory2.createFromBitmap(txtBitmap);
        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            //        ---------组装count--------
            Paint textPaint = new Paint();
            textPaint.setColor(context.getResources().getColor(txtColor));
            textPaint.setTextSize(ScreenUtils.dpToPx(context, 10));

            Bitmap countMarker = BitmapFactory.decodeResource(context.getResources(), countBg);
            // The canvas grows right and down by half the badge size so the badge can overhang the
            // label's corner; for example, a 100x40 label and a 30x30 badge give a 115x55 result.
            Bitmap result = Bitmap.createBitmap(txtBitmap.getWidth() + countMarker.getWidth() / 2, txtBitmap.getHeight() + countMarker.getWidth() / 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The label is shifted down by half the badge height and the badge sits flush top
            // right; in the example the badge spans x 85 to 115, so its centre is at x 100, the
            // label's right edge.
            canvas.drawBitmap(txtBitmap, 0, countMarker.getHeight() / 2, paint);
            canvas.drawBitmap(countMarker, result.getWidth() - countMarker.getWidth(), 0, paint);

            // Counts above 9 are shown as 9+.
            String countStr = count > 9 ? "9+" : String.valueOf(count);

            Rect bounds = new Rect();
            textPaint.getTextBounds(countStr, 0, countStr.length(), bounds);
            float textWidth = textPaint.measureText(countStr);
            // Taking the label width minus half the text width centres the count on the badge's
            // centre. The baseline is half the badge height plus half the text bounds height,
            // which puts the glyphs roughly in the badge's vertical middle.
            canvas.drawText(countStr, txtBitmap.getWidth() - textWidth / 2, (bounds.height() + countMarker.getHeight()) / 2f, textPaint);

            // The source bitmaps are recycled after drawing because only result is handed on.
            countMarker.recycle();
            txtBitmap.recycle();
            return BitmapDescriptorFactory2.createFromBitmap(result);
        }
    }
}
