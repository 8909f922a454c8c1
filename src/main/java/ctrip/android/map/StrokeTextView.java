/*
 * Text view that draws its glyphs as outlines: each onDraw switches the view's TextPaint to stroke
 * style with a one-dp width before the superclass draws.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * Description: simple stroke text view
 *
 * */

public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor sets white text; the other two keep the default color.
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // One dp converted to pixels, so the outline width scales with screen density.
        paint.setStrokeWidth(DeviceUtil.getPixelFromDip(1));
        super.onDraw(canvas);
    }

}
