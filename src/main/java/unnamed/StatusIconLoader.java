package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The small badge drawn on a calendar day for its holiday status (such as "休" for a day off or
 * "班" for a working day): the status text on a rounded square, in three looks: 1 normal,
 * 2 on a highlighted (selected) day, 3 on a past day. Badges are made once and kept.
 */
public class StatusIconLoader {
    private static final int SIZE = 28;
    private static final Map<String, Bitmap> CACHE = new HashMap<String, Bitmap>();

    public static Bitmap load(String status, int variant) {
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        String key = status + ":" + variant;
        Bitmap bitmap = CACHE.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        int background;
        int text;
        if (variant == 3) {
            background = Color.parseColor("#E5E5E5");
            text = Color.parseColor("#999999");
        } else if (variant == 2) {
            background = Color.WHITE;
            text = Color.parseColor("#FF9645");
        } else {
            background = Color.parseColor("#FF9645");
            text = Color.WHITE;
        }
        bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background);
        canvas.drawRoundRect(0, 0, SIZE, SIZE, SIZE / 4f, SIZE / 4f, paint);
        paint.setColor(text);
        paint.setTextSize(SIZE * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(status, 0, status.length(), bounds);
        canvas.drawText(status, SIZE / 2f, SIZE / 2f + bounds.height() / 2f, paint);
        CACHE.put(key, bitmap);
        return bitmap;
    }
}
