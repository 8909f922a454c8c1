/*
 * Draws a countdown as rounded boxes holding two-digit numbers, with colon separators between the
 * last three boxes, an optional leading day box labelled 天, and a trailing tip text chosen by
 * showEndTip. Values arrive through onCountDown, which ignores callbacks for any timer id other
 * than the one given to setTimer. They then pass through applyValues and setValues into fields
 * that onDraw formats and hands to drawContent. updateLayout derives every x position and the
 * content size from the box metrics and padding. It must run before measuring or drawing whenever
 * the day box appears or disappears, the tip text changes or box sizes change, so those paths call
 * it and then requestLayout.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import unnamed.CountDownCallback;
import unnamed.DimensionUtils;
import com.syvero.tav.R;

public class DTimeTextView extends AppCompatTextView implements CountDownCallback {

    public static final long serialVersionUID = 5989611801489017872L;

    /**
     * Never assigned in the shown code, so it keeps the default 0 and only seeds contentWidth
     * until updateLayout overwrites it.
     */
    private static float baseWidth;

    /**
     * 时间分隔符画笔
     */
    private Paint separatorPaint;
    /**
     * 时间分隔符颜色
     */
    private ColorStateList separatorColor;
    /**
     * 数字画笔
     */
    private Paint digitPaint;
    /**
     * 数字颜色
     */
    private ColorStateList digitColor;
    /**
     * 提示文字画笔
     */
    private Paint tipPaint;
    /**
     * 提示文字颜色
     */
    private ColorStateList tipColor;
    /**
     * 矩形画笔
     */
    private Paint rectPaint;
    /**
     * 矩形颜色
     */
    private ColorStateList rectColor;
    /**
     * 软件界面展示的Metrics
     */
    private DisplayMetrics displayMetrics;

    /**
     * 内容宽高
     */
    private float contentWidth;
    private float contentHeight;

    /**
     * 矩形宽度
     */
    private float rectWidth;
    /**
     * 矩形高度
     */
    private float rectHeight;
    /**
     * 矩形左右间隔
     */
    private float rectSpacing;
    /**
     * Copies of the view padding, refreshed on every updateLayout; every drawn element is offset
     * by paddingTop, and the first element by paddingLeft.
     */
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    /**
     * 矩形四周圆角
     */
    private float cornerRadius;

    /**
     * Y of the digit baseline inside a box, measured from the box top and shared by digits, colons
     * and tip text.
     */
    private float textBaseline;

    /**
     * Left x of the three always-visible boxes, of the tip text, the centers of both colons and
     * the day label, all set by updateLayout.
     */
    private float firstBoxX;
    private float secondBoxX;
    private float thirdBoxX;
    private float tipX;
    private float colonX1;
    private float colonX2;
    private float dayX;
    private RectF rectBounds;
    private int measuredWidthSpec;
    private int measuredHeightSpec;

    /**
     * Last applied countdown values in draw order; firstValue > 0 decides whether the day box is
     * shown.
     */
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    /**
     * Locale for the %02d formatting, fixed when the view is created.
     */
    private final Locale locale = Locale.getDefault();


    private volatile long version = 1;


    public DTimeTextView(Context context) {
        super(context);
        initialize(context, null);
    }

    public DTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public DTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * @param showEndTip 秒杀时间段内
     * @param timer      定时器复用
     * @param day        显示天数
     * @param hour       小时
     * @param remind     分钟
     * @param minutes    秒数
     */

    @Override
    public void onCountDown(int timer, int day, int hour, int remind, int minutes, boolean showEndTip) {
        // Only a callback for the timer id set by setTimer updates this view.
        if (hasTimer(timer)) {
            if (day != lastFirstValue) {
                // The product is zero exactly when one side is zero, so relayout happens only when
                // the day box appears or disappears: 0 to 2 or 1 to 0 relayouts, while 2 to 1
                // keeps the same box positions and does not.
                if (lastFirstValue * day == 0) {
                    updateLayout(day > 0);
                    requestLayout();
                }
            }
            // Recorded even when applyValues skips the update, so the next transition check
            // compares against the latest day.
            lastFirstValue = day;
            applyValues(day, hour, remind, minutes, showEndTip);
        }
    }


    private boolean hasTimer(int timer) {
        return this.timer == timer;
    }

    /**
     * Tip texts drawn after the last box; endTipText is used while showEndTip is true,
     * startTipText otherwise.
     */
    private String startTipText = "距周四开抢:";
    private String endTipText = "距特卖结束:";

    /**
     * 设置头部提示
     *
     * @param startTip 开始提示
     * @param endTip   结束提示
     */
    public void setHeaderTip(String startTip, String endTip) {
        this.startTipText = startTip;
        this.endTipText = endTip;
        // The two texts can differ in width, so the content width is recomputed and a new measure
        // pass requested.
        updateLayout(firstValue > 0);
        requestLayout();
    }

    private void initialize(Context context, AttributeSet attrs) {
        displayMetrics = getResources().getDisplayMetrics();
        contentWidth = dipToPx(baseWidth);
        contentHeight = dipToPx(15);
        // Styleable entries are read by index; each getter falls back to a dp or sp default, and
        // each paint gets a fixed color when no color list is given.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextureView);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectColor = styledAttributes.getColorStateList(12);
        applyColor(rectPaint, rectColor, 0xff3f4953);
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rectPaint.setStrokeWidth(dipToPx(0.01f));
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setStrokeCap(Paint.Cap.ROUND);
        colorAttr = styledAttributes.getColor(0, 0xff3f4953);

        separatorPaint = new Paint();
        separatorPaint.setAntiAlias(true);
        separatorColor = styledAttributes.getColorStateList(1);
        applyColor(separatorPaint, separatorColor, Color.BLACK);
        separatorPaint.setTextSize(styledAttributes.getDimension(2, spToPx(11)));
        separatorPaint.setStrokeWidth(dipToPx(0.66f));
        separatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        separatorPaint.setTextAlign(Paint.Align.CENTER);
        separatorPaint.setStrokeCap(Paint.Cap.ROUND);

        rectWidth = styledAttributes.getDimension(8, dipToPx(16));
        rectHeight = styledAttributes.getDimension(5, dipToPx(15));
        rectSpacing = styledAttributes.getDimension(7, dipToPx(6));

        // One box-sized rectangle reused for every box; drawing translates the canvas instead of
        // moving the rectangle.
        rectBounds = new RectF(0, 0, rectWidth, rectHeight);

        digitPaint = new Paint();
        digitPaint.setAntiAlias(true);
        digitColor = styledAttributes.getColorStateList(13);
        applyColor(digitPaint, digitColor, Color.WHITE);
        digitPaint.setTextSize(styledAttributes.getDimension(14, spToPx(11)));
        digitPaint.setStrokeWidth(dipToPx(0.1f));
        digitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setStrokeCap(Paint.Cap.ROUND);
        Paint.FontMetricsInt fontMetrics = digitPaint.getFontMetricsInt();
        // Centers the digit glyphs vertically in the box and lifts them 2 px: with box height 45,
        // font top -33 and bottom 9, (45 + 0 - 9 + 33) / 2 - 2 = 32.5.
        textBaseline = (rectBounds.bottom + rectBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f - 2;
        tipPaint = new Paint();
        tipPaint.setTextSize(styledAttributes.getDimension(11, spToPx(13)));
        tipColor = styledAttributes.getColorStateList(10);
        applyColor(tipPaint, tipColor, 0xff3f4953);
        tipPaint.setAntiAlias(true);
        cornerRadius = styledAttributes.getDimension(6, dipToPx(2.66f));
        // Starts without the day box, matching lastFirstValue 0; it must follow the paint setup
        // because updateLayout measures with digitPaint and tipPaint.
        updateLayout(false);
        styledAttributes.recycle();
    }

    /**
     * With showSeconds the day box sits at paddingLeft, the day label at dayX and the first
     * regular box 20 dp after the label; without it the first regular box starts at paddingLeft.
     */
    private void updateLayout(boolean showSeconds) {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Width of the day digits, measured from the current firstValue field.
        float measureText = digitPaint.measureText(String.format(locale, "%02d", firstValue));
        if (showSeconds) {
            dayX = paddingLeft + measureText + DimensionUtils.dipToPx(8);
            firstBoxX = dayX + DimensionUtils.dipToPx(20);
        } else {
            firstBoxX = paddingLeft;
        }
        // Boxes step by rectWidth plus rectSpacing: with paddingLeft 0, rectWidth 48 and
        // rectSpacing 18 the boxes start at 0, 66 and 132 and the tip at 198.
        secondBoxX = firstBoxX + rectWidth + rectSpacing;
        thirdBoxX = secondBoxX + rectWidth + rectSpacing;
        tipX = thirdBoxX + rectWidth + rectSpacing;
        // Measures the same tip text that onDraw draws for the current showEndTip.
        contentWidth = tipX + tipPaint.measureText(showEndTip ? endTipText : startTipText) + paddingRight;
        contentHeight = paddingTop + rectHeight + paddingBottom;
        // Colons are center-aligned in the gap before the third and second boxes, so in that
        // example at 123 and 57.
        colonX2 = thirdBoxX - rectSpacing / 2.0f;
        colonX1 = secondBoxX - rectSpacing / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a measured size first; it is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeightSpec = MeasureSpec.getSize(heightMeasureSpec);
        float width;
        float height;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // For AT_MOST or UNSPECIFIED specs the view takes exactly its content size; for an exact
        // spec it takes the larger of the spec and the content, so it never shrinks below the
        // content.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            width = contentWidth;
        } else {
            width = Math.max(this.measuredWidthSpec, contentWidth);
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = contentHeight;
        } else {
            height = Math.max(this.measuredHeightSpec, contentHeight);
        }
        // contentWidth and contentHeight already include the padding.
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the final size and redraws.
        this.measuredWidthSpec = w;
        this.measuredHeightSpec = h;
        this.invalidate();
    }

    public void setTimer(int timer) {
        // Id compared by onCountDown; the default 0 matches callbacks that pass 0.
        this.timer = timer;
    }

    /**
     * 设置矩形宽
     */
    public void setRectWidth(float rectWidth) {
        // Values are taken in dp. The box bounds used for drawing are rebuilt and a relayout
        // is requested.
        this.rectWidth = dipToPx(rectWidth);
        rectBounds.set(0, 0, this.rectWidth, this.rectHeight);
        updateLayout(firstValue > 0);
        requestLayout();
        invalidate();
    }

    /**
     * 设置矩形高
     */
    public void setRectHeight(float rectHeight) {
        this.rectHeight = dipToPx(rectHeight);
        rectBounds.set(0, 0, this.rectWidth, this.rectHeight);
        Paint.FontMetricsInt fontMetrics = digitPaint.getFontMetricsInt();
        // The baseline depends on the box height, so it is recomputed exactly as in initialize.
        textBaseline = (rectBounds.bottom + rectBounds.top - fontMetrics.bottom - fontMetrics.top) / 2.0f - 2;
        updateLayout(firstValue > 0);
        requestLayout();
        invalidate();
    }

    /**
     * 设置矩形左右间隔
     */
    public void setRectSpacing(float rectSpacing) {
        // Takes dp; positions are recomputed for the next measure or draw.
        this.rectSpacing = dipToPx(rectSpacing);
        updateLayout(firstValue > 0);
    }

    /**
     * 获取矩形宽
     */
    public float getRectWidth() {
        return rectWidth;
    }

    /**
     * 获取矩形高
     */
    public float getRectHeight() {
        return rectHeight;
    }

    /**
     * 获取矩形左右边距
     */
    public float getRectSpacing() {
        return rectSpacing;
    }


    private void setValues(int first, int second, int third, int fourth, boolean showEndTip) {
        // A tip switch changes the trailing text width, so only then is the layout recomputed and
        // remeasured; number changes alone need just the redraw in applyValues.
        boolean tipChanged = this.showEndTip != showEndTip;
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        fourthValue = fourth;
        this.showEndTip = showEndTip;
        if (tipChanged) {
            updateLayout(first > 0);
            requestLayout();
        }
    }

    private void applyValues(int first, int second, int third, int fourth, boolean showEndTip) {
        // While updateEnabled is false, incoming values are dropped without a redraw.
        if (updateEnabled) {
            setValues(first, second, third, fourth, showEndTip);
            invalidate();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each value is zero-padded to at least two digits, so 5 becomes 05 while 123 stays 123.
        drawContent(canvas, String.format(locale, "%02d", firstValue), String.format(locale, "%02d", secondValue), String.format(locale, "%02d", thirdValue), String.format(locale, "%02d", fourthValue), showEndTip, firstValue > 0);
    }

    private int colorAttr = -1;

    private void drawContent(Canvas canvas, String value1, String value2, String value3, String value4, boolean showEndTip, boolean showSeconds) {
        canvas.save();
        canvas.restore();
        // Colors are re-resolved against the current drawable state on each draw, so state changes
        // show without rebuilding the paints.
        applyColor(tipPaint, tipColor, 0xff3f4953);
        applyColor(separatorPaint, separatorColor, 0xff000000);
        applyColor(digitPaint, digitColor, Color.WHITE);
        applyColor(rectPaint, rectColor, 0xff3f4953);
        // The day box is drawn at paddingLeft, and its label is drawn with tipPaint at dayX.
        if (showSeconds) {
            canvas.save();
            canvas.translate(paddingLeft, paddingTop);
            canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, rectPaint);
            canvas.drawText(value1, rectBounds.centerX(), textBaseline, digitPaint);
            canvas.restore();
            canvas.save();
            canvas.translate(dayX, paddingTop);
            canvas.drawText("天", 0, textBaseline, tipPaint);
            canvas.restore();
        }

        canvas.save();
        // Each element translates the canvas to its own origin inside save and restore, so text x
        // is relative to that origin and the next element starts from the unshifted canvas.
        canvas.translate(firstBoxX, paddingTop);
        canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, rectPaint);
        canvas.drawText(value2, rectBounds.centerX(), textBaseline, digitPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(colonX1, paddingTop);
        canvas.drawText(":", 0, textBaseline, separatorPaint);
        canvas.restore();


        canvas.save();
        canvas.translate(secondBoxX, paddingTop);
        canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, rectPaint);
        canvas.drawText(value3, rectBounds.centerX(), textBaseline, digitPaint);
        canvas.restore();
        canvas.save();
        canvas.translate(colonX2, paddingTop);
        canvas.drawText(":", 0, textBaseline, separatorPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(thirdBoxX, paddingTop);
        canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, rectPaint);
        canvas.drawText(value4, rectBounds.centerX(), textBaseline, digitPaint);
        canvas.restore();


        canvas.save();
        canvas.translate(tipX, paddingTop);
        canvas.drawText(showEndTip ? endTipText : startTipText, 0, textBaseline, tipPaint);
        canvas.restore();
    }

    /**
     * Converts using the display metrics captured in initialize.
     */
    private float dipToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    private float spToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics);
    }

    private boolean showEndTip;
    private int timer;
    private boolean updateEnabled = true;
    /**
     * Day value from the previous accepted callback, used only to detect day-box transitions.
     */
    private int lastFirstValue = 0;

    /**
     * 设置画笔颜色
     */
    private void applyColor(Paint paint, ColorStateList colorStateList, int defaultColor) {
        if (paint == null) {
            return;
        }
        // Without a color list the default color is used; otherwise the list's color for the
        // current drawable state, or the default if no state matches.
        if (colorStateList == null) {
            paint.setColor(defaultColor);
        } else {
            paint.setColor(colorStateList.getColorForState(getDrawableState(), defaultColor));
        }
    }
}
