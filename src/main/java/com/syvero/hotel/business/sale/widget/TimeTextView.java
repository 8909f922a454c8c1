/*
 * Draws a countdown row in its own onDraw rather than as plain text. initAttrs reads styled
 * attributes into four paints, the box size, the spacing and the corner radius. It then calls
 * layoutPositions, which turns the tip's text width and these sizes into an x offset for each
 * element and into the minimum width that onMeasure reports. onCountDown keeps only ticks whose id
 * matches setTimer, stores them through updateTimeValues, and reruns layoutPositions only when the
 * day column or the tip text changes. onDraw formats the stored values and paints them at the
 * stored offsets. When the static $flashChange hook is set, most methods pass their call to it and
 * skip their own body.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Locale;

import unnamed.CountDownCallback;
import unnamed.DimensionUtils;
import com.syvero.tav.R;

/**
 * Draws a countdown: a tip text, an optional day count followed by 天, then hour, minute and second
 * boxes separated by colons. Values arrive through onCountDown for the timer id set by
 * setTimer.
 */
public class TimeTextView extends AppCompatTextView implements CountDownCallback {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1033458502823486714L;

    private volatile long tickCounter = 1;
    /**
     * 当前语言的区域设置
     */
    private final Locale locale = Locale.getDefault();

    private Paint boxPaint;

    private Paint timePaint;

    private Paint colonPaint;

    private Paint tipPaint;

    /**
     * Baseline y that centres the time text vertically in a box. It is recomputed whenever the box
     * height changes.
     */
    private float textBaseline;

    private DisplayMetrics displayMetrics;

    private float rectWidth;
    private float rectHeight;
    private float rectSpacing;

    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * X offsets, in pixels, to which drawCountDown moves the canvas for each element. All of them
     * are set by layoutPositions.
     */
    private float tipWidth, dayX, hourX, colonOneX, minuteX, colonTwoX, secondX;

    private static float defaultMinWidth;
    /**
     * Starts as dpToPx(defaultMinWidth). layoutPositions, called at the end of initAttrs, replaces
     * it with the right edge of the seconds box plus the right padding.
     */
    private float minWidth;
    private float minHeight;

    private int viewWidth;
    private int viewHeight;

    private float rectCorner;
    private RectF boxRect;

    /**
     * Id of the countdown this view follows. onCountDown drops ticks that carry any other id.
     * Defaults to 0.
     */
    private int timer;
    private int days;
    private int hours;
    private int minutes;
    private int seconds;

    /**
     * Day count from the last matching tick, starting at 0. onCountDown compares each new count
     * against it to detect the day column appearing or vanishing.
     */
    private int lastValue = 0;
    /**
     * Holds the isSpecial flag of the last tick. It picks footerTip over headerTip, while the day
     * column itself depends only on days > 0.
     */
    private boolean showDays;

    /**
     * updateTimeValues neither stores nor redraws ticks while this is false.
     */
    private boolean enabled = true;

    private String headerTip = "距周四开抢:";
    private String footerTip = "距特卖结束:";

    /**
     * Painted over the whole canvas before anything else, and set from a styled attribute in
     * initAttrs.
     */
    private int backgroundColor = Color.WHITE;

    public TimeTextView(Context context) {
        super(context);

        initAttrs(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public void setHeaderTip(String headerTip, String footerTip) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHeaderTip.(Ljava/lang/String;Ljava/lang/String;)V", this, headerTip, footerTip);
            return;
        }
        // Both tips are stored, and showDays decides which one is drawn. Positions are recomputed
        // because the tip's measured width shifts every box, and requestLayout makes onMeasure
        // report the new minWidth.
        this.headerTip = headerTip;
        this.footerTip = footerTip;
        boolean isDay = days > 0;
        layoutPositions(isDay);
        requestLayout();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        // displayMetrics must be set first, since every dpToPx and spToPx call below reads it.
        displayMetrics = getResources().getDisplayMetrics();
        minWidth = dpToPx(defaultMinWidth);
        minHeight = dpToPx(17);
        // Each paint and size below takes the attribute at a fixed index in this styleable,
        // falling back to the default given beside it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextureView);

        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setColor(typedArray.getColor(12, -12629677));
        boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        boxPaint.setStrokeWidth(dpToPx(0.01F));
        boxPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundColor = (typedArray.getColor(0, 0x0));

        colonPaint = new Paint();
        colonPaint.setAntiAlias(true);
        colonPaint.setColor(typedArray.getColor(1, Color.BLACK));
        float colonTextSize = typedArray.getDimension(2, spToPx(13));
        colonPaint.setTextSize(colonTextSize);
        colonPaint.setStrokeWidth(dpToPx(0.66F));
        colonPaint.setStyle(Paint.Style.FILL);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setStrokeCap(Paint.Cap.ROUND);

        rectWidth = typedArray.getDimension(8, dpToPx(18));
        rectHeight = typedArray.getDimension(5, dpToPx(17));
        rectSpacing = typedArray.getDimension(7, dpToPx(6));

        // The one box drawn behind every time field. Its origin is 0,0 because drawCountDown moves
        // the canvas instead of the box.
        boxRect = new RectF(0, 0, rectWidth, rectHeight);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(typedArray.getColor(13, 0xFFFFFFFF));
        float timeTextSize = typedArray.getDimension(14, spToPx(13));
        timePaint.setTextSize(timeTextSize);
        timePaint.setStrokeWidth(dpToPx(0.25F));
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeCap(Paint.Cap.ROUND);

        Paint.FontMetricsInt fontMetrics = timePaint.getFontMetricsInt();
        // Centres the text in the box. Example: box height 51, font top -40 and bottom 10 give a
        // baseline of (51 + 40 - 10) / 2 = 40.5. The glyph midpoint is then 40.5 - 15 = 25.5, the
        // box centre.
        textBaseline = (boxRect.bottom + boxRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        tipPaint = new Paint();
        tipPaint.setTextSize(typedArray.getDimension(11, spToPx(13)));
        tipPaint.setColor(typedArray.getColor(10, 0xff999999));
        tipPaint.setAntiAlias(true);
        timePaint.setStrokeWidth(dpToPx(0.25F));
        timePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timePaint.setTextAlign(Paint.Align.CENTER);

        rectCorner = typedArray.getDimension(6, dpToPx(2.66F));

        // Needs tipPaint and the box sizes set above. It starts without the day column, since no
        // tick has arrived yet.
        layoutPositions(false);

        // Recycled only after the last attribute has been read.
        typedArray.recycle();

    }

    private void layoutPositions(boolean isDay) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Z)V", this, new Boolean(isDay));
            return;
        }
        // Padding is read on every call, so a padding change takes effect at the next
        // layoutPositions call.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Measures the same tip that drawCountDown draws, chosen by showDays, then subtracts
        // DimensionUtils.dp(8).
        tipWidth = paddingLeft + tipPaint.measureText(showDays ? footerTip : headerTip) - DimensionUtils.dp(8);
        // With days, the day count sits at tipWidth, the day character at dayX, and the hour box a
        // further DimensionUtils.dp(20) on. Without days, dayX is computed but not drawn, and the
        // hour box starts just after the tip.
        if (isDay) {
            dayX = tipWidth + rectWidth + DimensionUtils.dp(3);
            hourX = dayX + DimensionUtils.dp(20);
        } else {
            dayX = tipWidth + rectWidth;
            hourX = tipWidth + DimensionUtils.dp(10);
        }
        // Each later box sits one box width plus the spacing further on. Example: hourX 130,
        // rectWidth 54 and spacing 18 give minuteX 202, secondX 274 and minWidth 328 plus right
        // padding. The colons land at 193 and 265, the middle of each gap.
        minuteX = hourX + rectWidth + rectSpacing;
        secondX = minuteX + rectWidth + rectSpacing;
        minWidth = secondX + rectWidth + paddingRight;
        colonTwoX = secondX - rectSpacing / 2;
        colonOneX = minuteX - rectSpacing / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // super.onMeasure runs first for the TextView's own state, and its result is then replaced
        // by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth;
        int measuredHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float width;
        float height;

        // When wrapping content, the width is the computed minWidth, whether the parent allows
        // less or more.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = minWidth;
        } else {
            // An exact width smaller than minWidth is raised to minWidth, so the view can end up
            // wider than requested.
            width = Math.max(viewWidth, minWidth);
        }

        // Wrapping uses the taller of minHeight and the box height. Example: an exact height of 60
        // with minHeight 51 and 5 pixels each of top and bottom padding measures 70.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = Math.max(minHeight, rectHeight);
        } else {
            height = Math.max(viewHeight, minHeight);
        }

        // minWidth already includes the left and right padding; the height padding is added on
        // top of the content size.
        measuredWidth = (int) width;
        measuredHeight = (int) (height + (paddingTop + paddingBottom));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh));
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the new size and redraws.
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }

    public void setTimer(int timer) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTimer.(I)V", this, new Integer(timer));
            return;
        }
        this.timer = timer;
    }

    public void setRectWidth(float rectWidth) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRectWidth.(F)V", this, new Float(rectWidth));
            return;
        }
        // Takes dp and stores pixels. The box rect and every x offset are rebuilt, so the next
        // draw uses the new width.
        this.rectWidth = dpToPx(rectWidth);
        boxRect.set(0, 0, this.rectWidth, rectHeight);
        layoutPositions(days > 0);
    }

    public void setRectHeight(float rectHeight) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRectHeight.(F)V", this, new Float(rectHeight));
            return;
        }
        // The baseline depends on the box height, so it is recomputed before the positions.
        this.rectHeight = dpToPx(rectHeight);
        boxRect.set(0, 0, rectWidth, this.rectHeight);
        Paint.FontMetricsInt fontMetrics = timePaint.getFontMetricsInt();
        textBaseline = (boxRect.bottom + boxRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        layoutPositions(days > 0);
    }

    public void setRectSpacing(float rectSpacing) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRectSpacing.(F)V", this, new Float(rectSpacing));
            return;
        }
        // The spacing moves the minute box, the second box and both colons.
        this.rectSpacing = dpToPx(rectSpacing);
        layoutPositions(days > 0);
    }

    public float getRectWidth() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getRectWidth.()F", this)).floatValue();
        }
        // Returns pixels, not the dp value that was passed to the setter. The same holds for the
        // height and spacing getters.
        return this.rectWidth;
    }

    public float getRectHeight() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getRectHeight.()F", this)).floatValue();
        }
        return this.rectHeight;
    }

    public float getRectSpacing() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getRectSpacing.()F", this)).floatValue();
        }
        return this.rectSpacing;
    }

    @Override
    public void onCountDown(int countDownTimerId, int days, int hours, int minutes, int seconds, boolean isSpecial) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(IIIIIZ)V", this, new Integer(countDownTimerId), new Integer(days), new Integer(hours), new Integer(minutes), new Integer(seconds), new Boolean(isSpecial));
            return;
        }
        // Ticks carrying any other timer id are ignored.
        if (timer == countDownTimerId) {
            // The values differ and their product is 0, so exactly one of them is zero. A relayout
            // happens when days crosses between zero and non-zero (1→0 or 0→3), not on 3→2, or when
            // the special flag changes.
            boolean relayout = (days != lastValue && lastValue * days == 0) || isSpecial != showDays;
            lastValue = days;
            // This must run before layoutPositions, because layoutPositions measures the tip
            // chosen by the showDays value that this call stores.
            updateTimeValues(days, hours, minutes, seconds, isSpecial);
            if (relayout) {
                boolean isDay = days > 0;
                layoutPositions(isDay);
                requestLayout();
            }
        }
    }

    /**
     * 设置显示的时间。
     *
     * @param hours   小时时间
     * @param minutes 分钟时间
     * @param seconds 秒时间
     */
    private void setTimeValues(int days, int hours, int minutes, int seconds, boolean isSpecial) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(IIIIZ)V", this, new Integer(days), new Integer(hours), new Integer(minutes), new Integer(seconds), new Boolean(isSpecial));
            return;
        }
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.showDays = isSpecial;
    }

    /**
     * 更新显示的时间，通知UI重新绘制
     *
     * @param hours
     *            小时时间
     * @param minutes
     *            分钟时间
     * @param seconds
     *            秒时间
     */
    private void updateTimeValues(int days, int hours, int minutes, int seconds, boolean isSpecial) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(IIIIZ)V", this, new Integer(days), new Integer(hours), new Integer(minutes), new Integer(seconds), new Boolean(isSpecial));
            return;
        }
        // While disabled, values are not stored and nothing is redrawn. onCountDown still updates
        // lastValue and may still relayout.
        if (enabled) {
            setTimeValues(days, hours, minutes, seconds, isSpecial);
            // invalidate schedules onDraw, which reads the stored fields.
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        // %02d pads each value to two digits using the view's locale: 5 becomes 05, while 123
        // stays 123.
        final String dayText = String.format(locale, "%02d", this.days);
        final String hourText = String.format(locale, "%02d", this.hours);
        final String minuteText = String.format(locale, "%02d", this.minutes);
        final String secondText = String.format(locale, "%02d", this.seconds);
        // showDays selects the tip text, while days > 0 alone decides whether the day column is
        // drawn.
        drawCountDown(canvas, dayText, hourText, minuteText, secondText, showDays, days > 0);

    }

    private void drawCountDown(Canvas canvas, String day, String hour, String minute, String second, boolean isSpecial, boolean showDay) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/graphics/Canvas;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZ)V", this, canvas, day, hour, minute, second, new Boolean(isSpecial), new Boolean(showDay));
            return;
        }
        canvas.save();
        // Fills the canvas with backgroundColor first, so the elements drawn after it paint over
        // it.
        canvas.drawColor(backgroundColor);
        canvas.restore();

        canvas.save();
        // Each element gets its own save and restore, so translate moves only that element to its
        // offset.
        canvas.translate(paddingLeft, paddingTop);
        // tipPaint keeps the default left alignment, so the tip starts at the left padding.
        canvas.drawText((isSpecial ? footerTip : headerTip), 0, textBaseline, tipPaint);
        canvas.restore();

        if (showDay) {
            canvas.save();
            canvas.translate(tipWidth, paddingTop);
            // The day count is drawn with tipPaint and has no box behind it.
            canvas.drawText(day, boxRect.centerX(), textBaseline, tipPaint);
            canvas.restore();

            canvas.save();
            canvas.translate(dayX, paddingTop);
            // The character starts half of 12sp to the left of its slot's centre.
            canvas.drawText("天", boxRect.centerX() - spToPx(12) / 2, textBaseline, tipPaint);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(hourX, paddingTop);
        // The box is drawn first, then the two-digit text on top of it. timePaint is
        // centre-aligned, so drawing at boxRect.centerX() centres the text horizontally.
        canvas.drawRoundRect(boxRect, rectCorner, rectCorner, boxPaint);
        canvas.drawText(hour, boxRect.centerX(), textBaseline, timePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(colonOneX, paddingTop);
        // colonPaint is centre-aligned, so drawing at x 0 centres the colon on colonOneX, the
        // middle of the gap.
        canvas.drawText(":", 0, textBaseline, colonPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(minuteX, paddingTop);
        canvas.drawRoundRect(boxRect, rectCorner, rectCorner, boxPaint);
        canvas.drawText(minute, boxRect.centerX(), textBaseline, timePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(colonTwoX, paddingTop);
        canvas.drawText(":", 0, textBaseline, colonPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(secondX, paddingTop);
        canvas.drawRoundRect(boxRect, rectCorner, rectCorner, boxPaint);
        canvas.drawText(second, boxRect.centerX(), textBaseline, timePaint);
        canvas.restore();
    }

    private float dpToPx(float dp) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.(F)F", this, new Float(dp))).floatValue();
        }
        // Converts dp to pixels using the screen density from displayMetrics.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayMetrics);
    }

    private float spToPx(float sp) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(F)F", this, new Float(sp))).floatValue();
        }
        // Converts sp to pixels. Unlike dp, this also follows the user's font scale.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                displayMetrics);
    }

    /**
     * Calls the TextView's onDraw directly, bypassing this class's override and its hook check.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Calls the TextView's onMeasure directly, skipping the minimum-size logic above.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Calls the TextView's onSizeChanged directly, without storing the size or redrawing.
     */
    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
