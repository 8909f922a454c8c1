/*
 * TextView for a message count that, on the first draw after its text length changes, resizes
 * itself and installs a filled, rounded background in a fixed colour. onTextChanged stores the new
 * length and whether it grew, then drops the cached drawable. onDraw then makes the view square
 * for a length of 1, or otherwise widens or narrows it by half its height. It also builds a
 * ShapeDrawable whose rounded rectangle uses half the height as its corner radius. onMeasure and
 * onLayout only pass through to TextView.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

public class ChangeableMessageCountTextView extends TextView {
    public static transient volatile FlashChange $flashChange;

    /**
     * Null means the background must be rebuilt on the next draw; once set, it stops onDraw from
     * resizing again.
     */
    public ShapeDrawable backgroundDrawable;
    /**
     * Holds lengthAfter from onTextChanged; only the value 1 is handled specially in onDraw.
     */
    public int shapeType = 0;// 变化后的文字长度
    public boolean textGrowing = true;// 文字是否增长过

    public static final long serialVersionUID = 2089691291467195581L;

    public ChangeableMessageCountTextView(Context context) {
        super(context);
    }

    public ChangeableMessageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeableMessageCountTextView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Waits until the view has a real width, and runs only once per length change because the
        // drawable is then cached.
        if (getWidth() > 0 && this.backgroundDrawable == null) {
            float height = getHeight();
            float length = getWidth();
            int border = (int) height / 2;

            // 单个字符时绘制为正方形，否则按文字增减调整宽度
            if (this.shapeType == 1) {
                // Length 1: both sides become the height plus 4, so a height of 40 gives a 44 x 44
                // square.
                int barHeight = (int) height + 4;
                setWidth(barHeight);
                setHeight(barHeight);
            } else {
                // Otherwise the width changes by half the height: width 60 and height 40 give 80
                // when growing and 40 when shrinking.
                int newLen = (int) length + (textGrowing ? border : -border);
                setWidth(newLen);
            }

            Shape drawShape = new Shape() {
                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 6094707701796034157L;

                @Override
                public void draw(Canvas canvas, Paint paint) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("draw.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", this, canvas, paint);
                        return;
                    }
                    // Inside the Shape these calls return the shape's own size, which
                    // ShapeDrawable sets from its bounds, so the rectangle fills the background.
                    float length = getWidth();
                    float height = getHeight();
                    // A corner radius of half the height gives the pill fully rounded ends.
                    RectF rect = new RectF(0, 0, length, height);
                    Paint paintGood = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintGood.setColor(ChangeableMessageCountTextView.this.getResources().getColor(R.color.actionbar_menu_indicator_color));
                    paintGood.setStyle(Paint.Style.FILL);

                    // draw shape
                    canvas.drawRoundRect(rect, height / 2, height / 2,
                            paintGood);
                }

            };
            this.backgroundDrawable = new ShapeDrawable(drawShape);
            this.setBackgroundDrawable(backgroundDrawable);
        }
        // The text is drawn by super after the background is in place, so it sits on top.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom));
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter));
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // No change when the length stays the same, so the current background is kept.
        if (lengthAfter == lengthBefore) {
            return;
        }
        // Clearing the drawable makes the next onDraw resize and rebuild using the two values
        // stored below.
        backgroundDrawable = null;
        shapeType = lengthAfter;
        // Only the sign of the change matters: going from 2 to 3 characters widens the view, and
        // going from 3 to 2 narrows it.
        textGrowing = (lengthAfter - lengthBefore > 0);
    }

}
