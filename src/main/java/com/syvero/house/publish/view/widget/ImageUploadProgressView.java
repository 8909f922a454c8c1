/*
 * Draws a horizontal upload progress bar along the bottom edge with a fixed label above it.
 * Callers either set a maximum and then raw values through setProgressValue, which turns them into
 * a fraction, or set the fraction directly through setProgressRate; both paths end by clamping the
 * fraction to 0..1 and invalidating. onMeasure fixes the height, onSizeChanged builds the bar
 * rectangle from the final size, and onDraw reuses that rectangle, so drawing needs a size change
 * to have happened first. When the static $flashChange field is set, every method except the
 * constructors and the super$ helpers passes its signature string and arguments to it and skips
 * its own body.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.utils.AndroidUtils2;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * 上传进度条控件
 */

public class ImageUploadProgressView extends View {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8866906757415955866L;

    private static final int DEFAULT_BAR_HEIGHT = AndroidUtils2.dpToPx(5);
    private static final int DEFAULT_TEXT_HEIGHT = AndroidUtils2.dpToPx(18);

    private Paint paint;

    private int viewWidth;
    private int viewHeight;
    private Rect progressRect;

    /**
     * Height in pixels of the bar strip at the bottom; textHeight is the gap kept between the
     * label baseline and the top of the bar.
     */
    private int barHeight = DEFAULT_BAR_HEIGHT;
    private int textHeight = DEFAULT_TEXT_HEIGHT;

    /**
     * Label size in pixels, read from a dimension resource; it also counts toward the measured
     * height.
     */
    private int textSize;

    /**
     * maxValue stays 0 until set, and while it is not positive setProgressValue stores the raw
     * value but leaves progressRate unchanged. progressRate starts at -1, which gives onDraw a
     * negative fill width, so the filled segment is skipped.
     */
    private float maxValue;
    private float progressValue;
    private float progressRate = -1f;

    public ImageUploadProgressView(Context context) {

        super(context);
        initView(context);
    }

    public ImageUploadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageUploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_14sp);

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    public void setMaxValue(float value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxValue.(F)V", this, new Float(value));
            return;
        }
        maxValue = value;
    }

    public void setProgressValue(float value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProgressValue.(F)V", this, new Float(value));
            return;
        }
        progressValue = value;

        // Example: with maxValue 200, a value of 50 gives a rate of 0.25, and a value of 250 gives
        // 1.25, which setProgressRate clamps to 1.
        if (maxValue > 0) {
            setProgressRate(value / maxValue);
        }
    }

    public void setProgressRate(float progress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProgressRate.(F)V", this, new Float(progress));
            return;
        }
        // Clamps into 0..1 so a rate set here never yields a fill wider than the view or a
        // negative fill; for example, -0.2 becomes 0.
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        progressRate = progress;

        LogUtil2.log("LogU", "progress: " + progress);

        // Requests a redraw so onDraw uses the new rate.
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh));
            return;
        }
        viewWidth = w;
        viewHeight = h;

        // The bar covers the bottom barHeight pixels across the full width; onDraw changes only
        // its left and right edges, so top and bottom stay fixed until the next size change.
        progressRect = new Rect(0, viewHeight - barHeight, viewWidth, viewHeight);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Height is forced to barHeight + textSize + textHeight whatever the parent allows, while
        // width still follows the parent's spec; for example, 10 + 28 + 36 gives exactly 74 px.
        int totalHeight = barHeight + textSize + textHeight;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        // Fill width is the fraction of the width, truncated: 0.25 of a 400 px view is 100 px.
        int progressWidth = (int) (viewWidth * progressRate);

        if (progressWidth > 0) {
            paint.setColor(Color.parseColor("#FF7632"));

            progressRect.left = 0;
            progressRect.right = progressWidth;
            canvas.drawRect(progressRect, paint);
        }

        // The remainder, from the end of the fill to the right edge, uses the same hue at alpha
        // 0x60, so the unfilled track looks lighter.
        paint.setColor(Color.parseColor("#60FF7632"));

        progressRect.right = viewWidth;
        progressRect.left = progressWidth;
        canvas.drawRect(progressRect, paint);

        paint.setColor(Color.WHITE);
        // The baseline sits barHeight + textHeight above the bottom, at x = 20; in the 74 px
        // example that is y = 28, which leaves the textHeight gap between the label and the bar.
        canvas.drawText("上传中…", 20, viewHeight - barHeight - textHeight, paint);
    }

    /**
     * Calls the View implementation directly, bypassing this class's override.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
