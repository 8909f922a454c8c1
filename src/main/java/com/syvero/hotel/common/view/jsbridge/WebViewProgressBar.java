/*
 * Draws a 5 px tall strip whose width is the given percentage of the view's width; BridgeWebView
 * feeds it page-load progress.
 */
package com.syvero.hotel.common.view.jsbridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebViewProgressBar extends View {

    /**
     * Starts at 1, so a sliver is drawn before the first setProgress call.
     */
    private int progress = 1;
    private Paint linePaint;
    private static final int gradientColors[ ] = new int[] {
            Color.rgb(0xff, 0xb7, 0x4d),
            Color.rgb(0xff, 0xb7, 0x4d),
            Color.rgb(0xff, 0xb7, 0x4d)
    };

    public WebViewProgressBar(Context context) {
        super(context);
        initLinePaint();
    }

    /**
     * Prepares linePaint the same way as the single-argument constructor.
     */
    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinePaint();
    }

    private void initLinePaint() {
        // All three gradient stops use the same colour, so the mirrored 100 px gradient renders as
        // one solid colour.
        Shader progressShader = new LinearGradient(0.0f, 0.0f, 100.0f, 5.0f, gradientColors, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.MIRROR);
        linePaint = new Paint(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5.0f);
        linePaint.setAntiAlias(true);
        linePaint.setShader(progressShader);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: a 720 px view at 45 gives 32400 /
        // 100 = 324 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5, linePaint);
    }
}
