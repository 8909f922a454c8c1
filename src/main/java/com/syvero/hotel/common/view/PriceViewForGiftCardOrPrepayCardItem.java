/*
 * Draws a yen sign, the integer amount and a smaller cents part such as ".50", placed in the view
 * by a gravity setting. onMeasure measures the reference strings "¥", "888" and ".88" and stores
 * their bounds. onDraw builds the integer and cents text and shrinks only the integer font until
 * it fits the "888" width. It then draws the three pieces from right to left on a shared baseline.
 * onDraw relies on the bounds that onMeasure stored, and the setters only store values and
 * invalidate.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.FloatArrayUtils;
import unnamed.TypefaceUtils;

/**
 * Desc: 礼品卡、预付卡item的价格view
 */
public class PriceViewForGiftCardOrPrepayCardItem extends View {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 985729300070595067L;


    /**
     * All three sizes are pixel values passed straight to Paint.setTextSize and shared by every
     * instance.
     */
    private static float symbolTextSize = 28f;                              // 货币符号字体大小
    private static float priceTextSize = 60f;                               // 价格字体大小
    private static float centsTextSize = 28f;                               // 角分字体大小


    private Rect symbolBounds = new Rect();                                 // 货币符号bounds
    private Rect priceBounds = new Rect();                                  // 预估价格bounds
    /**
     * Bounds of the integer text actually drawn, which onDraw recalculates on every pass.
     */
    private Rect integerBounds = new Rect();                                // 实际价格bounds
    /**
     * onMeasure fills this from ".88", and onDraw then overwrites it with the real cents text.
     */
    private Rect centsBounds = new Rect();                                  // 实际角分bounds


    private Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);           // 货币符号paint
    private Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);            // 价格paint
    private Paint centsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);            // 角分paint


    /**
     * Only LEFT, CENTER and RIGHT are handled in onDraw. Any other value leaves the drawing origin
     * at 0.
     */
    private int gravity = Gravity.CENTER;
    private float price;                                                    // 金额
    private int color = 0xffffffff;                                         // font color


    public PriceViewForGiftCardOrPrepayCardItem(Context context) {
        this(context, null);
    }

    public PriceViewForGiftCardOrPrepayCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = TypefaceUtils.getTypeface(context);
        symbolPaint.setColor(color);
        symbolPaint.setTextSize(symbolTextSize);

        pricePaint.setColor(color);
        pricePaint.setTextSize(priceTextSize);
        if (typeface != null) {
            pricePaint.setTypeface(typeface);
        }

        centsPaint.setColor(color);
        centsPaint.setTextSize(centsTextSize);
        if (typeface != null) {
            centsPaint.setTypeface(typeface);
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

        symbolPaint.setColor(color);
        symbolPaint.setTextSize(symbolTextSize);
        symbolPaint.getTextBounds("¥", 0, "¥".length(), symbolBounds);

        pricePaint.setColor(color);
        // The size is reset because onDraw may have shrunk pricePaint. Without this, "888" would
        // be measured small and the shrink limit would keep falling.
        pricePaint.setTextSize(priceTextSize);
        pricePaint.getTextBounds("888", 0, "888".length(), priceBounds);

        centsPaint.setColor(color);
        centsPaint.setTextSize(centsTextSize);
        centsPaint.getTextBounds(".88", 0, ".88".length(), centsBounds);


        // The measure specs are ignored. Width is the sum of the three reference widths plus
        // padding and 4dp, and height is the tallest piece plus vertical padding.
        int width = symbolBounds.width() + priceBounds.width() + centsBounds.width();
        int height = Math.max(Math.max(symbolBounds.height(), priceBounds.height()), centsBounds.height());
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

        String integerText = "" + integerPart;
        // Unlike the circle view, there is no whole-number branch. The cents text is always built
        // with a leading dot.
        String centsText = "." + FloatArrayUtils.formatDigits(decimalPart, 2);

        //根据文字的长度调整字体大小，避免金额过大时字体被截断
        float textSize = priceTextSize;
        pricePaint.setTextSize(textSize);
        pricePaint.getTextBounds(integerText, 0, integerText.length(), integerBounds);
        centsPaint.getTextBounds(centsText, 0, centsText.length(), centsBounds);
        // Only the integer text shrinks, one pixel per pass, until it fits within the full-size
        // "888" width. The cents keep their fixed size.
        while (integerBounds.width() > priceBounds.width()) {
            pricePaint.setTextSize(--textSize);
            pricePaint.getTextBounds(integerText, 0, integerText.length(), integerBounds);
        }


        // draw text
        float basePointX = 0;

        switch (gravity) {
            case Gravity.LEFT:
                basePointX = symbolBounds.width() + integerBounds.width();
                break;
            case Gravity.CENTER:
                // Centers the combined width. Example: width 200, symbol 20, integer 100 and cents
                // 30 leave 50 free. That gives 200 - 25 - 30 = 145, so the cents start at 145.
                basePointX = getWidth() - (getWidth() - symbolBounds.width() - integerBounds.width() - centsBounds.width()) / 2f - centsBounds.width();
                break;
            case Gravity.RIGHT:
                basePointX = getWidth() - getPaddingRight() - centsBounds.width();
                break;
        }

        // All three pieces share this baseline, so text of different sizes lines up at the bottom
        // padding.
        float basePointY = getHeight() - getPaddingBottom();
        canvas.drawText(centsText, basePointX, basePointY, centsPaint);                                  // draw cents
        // Steps left past the integer width plus a 4dp gap. The symbol then goes directly left of
        // the integer.
        basePointX -= (integerBounds.width() + dpToPx(4));
        canvas.drawText(integerText, basePointX, basePointY, pricePaint);                                  // draw price
        canvas.drawText("¥", basePointX - symbolBounds.width(), basePointY, symbolPaint);  // draw symbol
    }

    /**
     * 将dp转换为px
     */
    private int dpToPx(int dp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((java.lang.Number) change._access$dispatch("a.(I)I", this, new Integer(dp))).intValue();
        }

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        return (int) px;
    }


    public void setPrice(float price) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPrice.(F)V", this, new Float(price));
            return;
        }

        this.price = price;
        // Only a redraw is requested, because the measured size does not depend on the price.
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

        // The color is also stored, because onMeasure re-applies it to all three paints on every
        // measure.
        this.color = color;
        symbolPaint.setColor(color);
        pricePaint.setColor(color);
        centsPaint.setColor(color);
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

    public void setGravity(int gravity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGravity.(I)V", this, new Integer(gravity));
            return;
        }

        this.gravity = gravity;
        invalidate();
    }
}
