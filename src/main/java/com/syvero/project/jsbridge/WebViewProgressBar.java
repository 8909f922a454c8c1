/*
 * Draws a 5-pixel bar whose width tracks load progress as a percentage of the view's width.
 * setProgress stores the value and invalidates, so each update redraws through onDraw.
 */
package com.syvero.project.jsbridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebViewProgressBar extends View {

    private Paint paint;
    /**
     * Percent from 0 to 100, as set by the chrome client's onProgressChanged.
     */
    private int progress = 1;

    private static final int[] GRADIENT_COLORS = {
            Color.rgb(0xff, 0xb7, 0x4d),
            Color.rgb(0xff, 0xb7, 0x4d),
            Color.rgb(0xff, 0xb7, 0x4d)
    };

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 渐变效果
        LinearGradient linearGradient = new LinearGradient(0, 0,
                100, 5,
                GRADIENT_COLORS,
                new float[] {0.0f, 0.5f, 1.0f},
                Shader.TileMode.MIRROR);
        // All three gradient stops share one colour, so the bar renders as a solid fill; the
        // stroke width matches the 5-pixel height.
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setShader(linearGradient);
    }

    public WebViewProgressBar(Context context) {
        this(context, null);
    }


    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
    }

    /**
     * Example: width 1080 and progress 40 give 1080 * 40 / 100 = 432 px. Multiplying before
     * dividing keeps small percentages from truncating to zero.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制渐变矩形
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5, paint);


    }
}
