/*
 * Thin bar view whose drawn width is the progress percentage of the view's width, repainted on
 * each setProgress call. The paint, set up once in the constructor, is an anti-aliased stroke with
 * a mirrored linear gradient.
 */
package com.syvero.webbridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebViewProgressBar extends View {

    private static final int[] colors = new int[]{Color.rgb(255, 183, 77), Color.rgb(255, 183, 77),
            Color.rgb(255, 183, 77)};
    private static final int HEIGHT = 5;
    private int progress = 1;
    private Paint paint;

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three gradient stops use the same colour, so the bar looks uniform.
        Shader mShader = new LinearGradient(0, 0, 100, HEIGHT, colors, new float[]{0, 0.5f, 1},
                Shader.TileMode.MIRROR);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setShader(mShader);
    }

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplies before dividing in integer math, so width 1080 with progress 37 gives 39960 /
        // 100 = 399; the height is fixed at HEIGHT pixels whatever the layout height is.
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }

}
