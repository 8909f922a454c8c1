/*
 * Builds map marker bitmaps from fixed drawables: a single-item image when count is 1 or less, or
 * a cluster image with the count drawn centred on it otherwise. Each constant supplies both images
 * and the count color, and the drawing is wrapped through BitmapDescriptorFactory2.
 */
package com.syvero.hotel.business.product.search.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.util.ScreenUtils;

import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.tav.R;

/**
 * 地图上的小图标生成器
 */
public enum EnumMapMarkerMin implements IMakerBuilder {

    Disable_Check(R.drawable.icon_marker_monkey_disable_check, R.drawable.bg_cluster_min_disable_check, R.color.white),
    Best_Check(R.drawable.icon_marker_monkey_best_check, R.drawable.bg_cluster_min_best_check, R.color.white),
    Normal_Check(R.drawable.icon_marker_monkey_normal_check, R.drawable.bg_cluster_min_normal_check, R.color.white),
    Disable(R.drawable.icon_marker_monkey_disable, R.drawable.bg_cluster_min_disable, R.color.orange),
    Best(R.drawable.icon_marker_monkey_best, R.drawable.bg_cluster_min_best, R.color.orange),
    Normal(R.drawable.icon_marker_monkey_normal, R.drawable.bg_cluster_min_normal, R.color.orange);

    public int singleBg;
    public int multipleBg;
    public int textColor;

    EnumMapMarkerMin(int singleBg, int multipleBg, int textColor) {
        this.singleBg = singleBg;
        this.multipleBg = multipleBg;
        this.textColor = textColor;
    }

    @Override
    public BitmapDescriptor2 getMarker(Context context, String text, int count) {
        Bitmap bitmap;
        int textHeightPadding=0;
        if (count > 1) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), multipleBg);
            // Unchecked constants shift the count 4.5dp lower and checked ones 3.5dp; the
            // single-item path keeps an offset of 0.
            textHeightPadding = (equals(Disable) || equals(Best) || equals(Normal)) ? ScreenUtils.dpToPx(context, 4.5f) : ScreenUtils.dpToPx(context, 3.5f);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), singleBg);
        }
        // The drawing goes into a new ARGB_8888 bitmap of the same size, so the decoded resource
        // can be recycled before returning.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        if (count > 1) {

            // Counts above 9 are shown as 9+ so the text stays short.
            String countStr = count > 9 ? "9+" : String.valueOf(count);
            Paint textPaint = new Paint();

            textPaint.setTextSize(ScreenUtils.dpToPx(context, 12));
            textPaint.setColor(context.getResources().getColor(textColor));
            textPaint.setAntiAlias(true);

            Rect bounds = new Rect();
            textPaint.getTextBounds(countStr, 0, countStr.length(), bounds);
            float textWidth = textPaint.measureText(countStr);
            // The x position centres the text width, so a 60px-wide image with 20px text starts at
            // x 20. The y value is the baseline, set to half the leftover height plus the offset:
            // a 60px-high image with 16px text bounds gives 22 plus the offset.
            canvas.drawText(countStr, (bitmap.getWidth() - textWidth) / 2f, (bitmap.getHeight() - bounds.height()) / 2f + textHeightPadding, textPaint);
        }

        bitmap.recycle();
        return BitmapDescriptorFactory2.createFromBitmap(result);
    }

}
