/*
 * Draws a yen sign followed by a price amount, shrinking the amount's font until it fits the width
 * of a reference string. The constructor sets up two paints and the padding. onMeasure sizes the
 * view from the bounds of "¥" and "88.88" and keeps those bounds in fields. onDraw turns the float
 * price into text and uses those stored bounds to shrink and center the text. So onDraw depends on
 * onMeasure having run first. setPrice and setColor store new values and trigger a redraw.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.FloatArrayUtils;
import unnamed.TypefaceUtils;

/**
 * Desc: 格子item的价格view
 */
public class PriceViewForCircleItem extends View {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1766920908326442673L;
    /**
     * These sizes go straight into Paint.setTextSize, so they are raw pixels, not dp or sp. They
     * are static, so every instance shares them.
     */
    private static float symbolTextSize = 28f;                              // 货币符号字体大小
    private static float priceTextSize = 60f;                               // 价格字体大小


    private Rect symbolBounds = new Rect();                                 // 货币符号bounds
    /**
     * Filled by onMeasure with the full-size bounds of "88.88". onDraw uses its width as the
     * largest width the real price text may take.
     */
    private Rect priceBounds = new Rect();                                  // 预估价格bounds
    private Rect textBounds = new Rect();                                   // 实际价格bounds


    private Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);           // 货币符号paint
    private Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);            // 价格paint
    private float price;                                                    // 金额
    private int color = 0xffffffff;                                         // font color


    public PriceViewForCircleItem(Context context) {
        this(context, null);
    }

    public PriceViewForCircleItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        // The custom typeface is applied only to the price paint. When it is null the price keeps
        // the default face, and the symbol always does.
        Typeface typeface = TypefaceUtils.getTypeface(context);
        symbolPaint.setColor(color);
        symbolPaint.setTextSize(symbolTextSize);

        pricePaint.setColor(color);
        pricePaint.setTextSize(priceTextSize);
        if (typeface != null) {
            pricePaint.setTypeface(typeface);
        }


        int horizontalPadding = dpToPx(2);
        int verticalPadding = dpToPx(1);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }

        // 获取bounds，根据bounds获得控件的大小
        symbolPaint.getTextBounds("¥", 0, "¥".length(), symbolBounds);
        // The size is reset before measuring because onDraw may have left pricePaint shrunk.
        // Without this, the reference width would shrink after a large price and keep shrinking
        // later text.
        pricePaint.setTextSize(priceTextSize);
        pricePaint.getTextBounds("88.88", 0, "88.88".length(), priceBounds);

        // The measure specs are ignored. The size depends only on the reference strings, the
        // padding and an extra 4dp of width, never on the current price.
        int width = symbolBounds.width() + priceBounds.width();
        int height = Math.max(symbolBounds.height(), priceBounds.height());
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight() + dpToPx(4),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        // 计算表示金额的字符串
        int integerPart = (int) price;
        int decimalPart = (int) (FloatArrayUtils.multiply(FloatArrayUtils.sum(new float[]{price, -integerPart}), 100f));


        String priceText = "";
        // Whole amounts are written without a decimal point, so a price of 12 draws as "12".
        if (decimalPart == 0) {
            priceText += integerPart;
        } else {
            priceText = integerPart + "." + FloatArrayUtils.formatDigits(decimalPart, 2);
        }

        //根据文字的长度调整字体大小，避免金额过大时字体被截断
        float textSize = priceTextSize;
        pricePaint.setTextSize(textSize);
        pricePaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
        // Lowers the size by one pixel per pass until the text is no wider than "88.88" at full
        // size. pricePaint keeps the reduced size until the next onMeasure or onDraw resets it.
        while (textBounds.width() > priceBounds.width()) {
            pricePaint.setTextSize(--textSize);
            pricePaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
        }

        canvas.save();
        // Right-aligns the text inside the padding, then shifts it left by half the free space to
        // center it. Example: width 200, padding 4 on each side, text 100 and symbol 20 leave 72
        // free, so the shift is -36.
        canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight() - textBounds.width() - symbolBounds.width()) / 2, 0);
        int basePointX = getWidth() - getPaddingRight() - textBounds.width() - dpToPx(1);
        // Each string's baseline sits at the top padding plus that string's own bounds height, so
        // taller text moves further down.
        canvas.drawText(priceText, basePointX, getPaddingTop() + textBounds.height(), pricePaint);                                  // draw price
        // The symbol ends 1dp before the price's origin, which puts it directly to the left of the
        // amount.
        canvas.drawText("¥", basePointX - (symbolBounds.width() - dpToPx(1)), getPaddingTop() + symbolBounds.height(), symbolPaint);  // draw symbol
        canvas.restore();
    }

    /**
     * 将dp转换为px
     */
    private int dpToPx(int dp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((java.lang.Number) change._access$dispatch("a.(I)I", this, new Integer(dp))).intValue();
        }

        // The dp value is scaled by the display density and then truncated, so fractional pixels
        // are dropped.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        return (int) px;
    }


    public void setPrice(float price) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPrice.(F)V", this, new Float(price));
            return;
        }

        // Only invalidate is called, not requestLayout, because the measured size never depends on
        // the price.
        this.price = price;
        invalidate();
    }

    /**
     * set color
     */
    public void setColor(int color) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setColor.(I)V", this, new Integer(color));
            return;
        }

        this.color = color;
        symbolPaint.setColor(color);
        pricePaint.setColor(color);
        invalidate();
    }

    /**
     * set color resource id
     */
    public void setColorResourceId(int colorResId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setColorResourceId.(I)V", this, new Integer(colorResId));
            return;
        }

        setColor(getContext().getResources().getColor(colorResId));
    }
}
