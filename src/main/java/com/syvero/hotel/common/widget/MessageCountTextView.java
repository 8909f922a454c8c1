/*
 * Draws a count badge behind the TextView text: a filled pill, or a circle in round mode, in a
 * colour that defaults to a colour resource. The colour and shape setters only store state and
 * drop the cached ShapeDrawable. onDraw builds a new drawable when none is cached and installs it
 * as the background. onMeasure pads the text size so the badge leaves room around the digits and
 * is never narrower than tall.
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

public class MessageCountTextView extends TextView {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5446308809797973758L;
    /**
     * Cached background, where null means it is rebuilt on the next onDraw. Both setters clear it
     * so a new colour or shape is picked up.
     */
    public ShapeDrawable backgroundDrawable;
    /**
     * Fill colour, read by the shape each time it draws.
     */
    public int backgroundColor;
    private boolean roundBg;

    public MessageCountTextView(Context context) {
        super(context);
        // Goes through the override below, so the colour is stored and the cache cleared instead
        // of a plain colour background being set.
        setBackgroundColor(getResources().getColor(
                R.color.actionbar_menu_indicator_color));
    }

    public MessageCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(
                R.color.actionbar_menu_indicator_color));
    }

    public MessageCountTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(
                R.color.actionbar_menu_indicator_color));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Built here because the setters only clear the cache. View draws its background before
        // onDraw, so a drawable installed now is first painted on a later draw pass.
        if (backgroundDrawable == null) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
                public static final long serialVersionUID = -8905117382640574120L;

                @Override
                public void draw(Canvas canvas, Paint paint) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("draw.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", this, canvas, paint);
                        return;
                    }
                    // These are the Shape's own getWidth/getHeight, the size ShapeDrawable gives
                    // it from its bounds, not the view's methods.
                    float width = getWidth();
                    float height = getHeight();
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(backgroundColor);
                    p.setStyle(Paint.Style.FILL);
                    // Not round: a pill whose corner radius is half the height, so 40x20 gets 10px
                    // round ends. Round: a circle whose diameter equals the height, drawn at the
                    // left edge and covering x 0 to 20.
                    if (!isRoundBg(MessageCountTextView.this)) {
                        RectF rect = new RectF(0, 0, width, height);
                        canvas.drawRoundRect(rect, height / 2, height / 2, p);
                    } else {
                        canvas.drawCircle(height / 2, height / 2, height / 2, p);
                    }


                }

            });
            backgroundDrawable = shapeDrawable;
            this.setBackgroundDrawable(backgroundDrawable);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Narrow text, such as w 12 and h 20, becomes a 24x24 square. Wider text, such as w 30,
        // gets half the height added across and 2 in height, giving 40x22, which leaves room for
        // the rounded ends.
        int padding = h / 2;
        if (w < h) {
            setMeasuredDimension(h + 4, h + 4);
        } else {
            setMeasuredDimension(w + padding, h + 2);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBackgroundColor.(I)V", this, new Integer(backgroundColor));
            return;
        }
        this.backgroundColor = backgroundColor;
        backgroundDrawable = null;
        invalidate();
    }

    public void setRoundBg(boolean roundBg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRoundBg.(Z)V", this, new Boolean(roundBg));
            return;
        }
        this.roundBg = roundBg;
        backgroundDrawable = null;
        invalidate();
    }

    /**
     * Static accessor taking the view, through which the anonymous Shape reads roundBg.
     */
    public static boolean isRoundBg(final MessageCountTextView messageCountTextView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/MessageCountTextView;)Z", messageCountTextView);
        }
        return messageCountTextView.roundBg;
    }

    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
