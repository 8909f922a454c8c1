/*
 * A vertical index bar that draws its section titles evenly down its height and turns a touch
 * position into a selected title. The titles array is the shared state: onDraw spaces rows by
 * height divided by its length, and onTouchEvent uses the same division to map y to an index. That
 * index goes to the listener while the bar is pressed or dragged, and a release call follows on UP
 * or CANCEL. initPaint, the setters, onTouchEvent and onDraw forward to $flashChange instead
 * whenever it is set.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

public class NewSideBar extends View {

    public static final long serialVersionUID = 7689467966966321654L;
    public static transient volatile FlashChange $flashChange;

    /**
     * These are the default titles; sectionTitles points at this shared array until
     * setSectionTitles replaces it.
     */
    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private String[] sectionTitles = letters;
    private Paint paint;
    private SectionChangeListener listener;

    public NewSideBar(Context context) {
        super(context);
        initPaint();
    }

    public NewSideBar(Context context, AttributeSet attr) {
        super(context, attr);
        initPaint();
    }

    public NewSideBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initPaint();
    }

    /**
     * All three constructors call this. Text size is 14dp converted with the current display
     * metrics, so it becomes 42px at a density of 3. Centered alignment makes the x given to
     * drawText the middle of each label.
     */
    private void initPaint() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        paint = new Paint();
        paint.setColor(0xff858c94);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources()
                .getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only the reference is swapped, and the new titles take effect from the next draw or touch.
     * onTouchEvent divides by the array length without a check, so the array must hold at least
     * one title.
     */
    public void setSectionTitles(String[] sections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSectionTitles.([Ljava/lang/String;)V", this, sections);
            return;
        }

        sectionTitles = sections;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }

        super.onTouchEvent(event);
        // Row height is the integer height divided by the title count. With height 780 and 26
        // titles each row is 30px: y=95 gives 3 (D), y=800 gives 26 and is clamped to 25 (Z), and
        // y=-35 gives -1 and is clamped to 0.
        int index = (int) event.getY() / (getMeasuredHeight() / sectionTitles.length);
        if (index >= sectionTitles.length) {
            index = sectionTitles.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        // DOWN and MOVE both report the title under the finger, so a drag fires onSectionSelected
        // many times, often for the same index.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(2131233503);
                if (listener != null) {
                    listener.onSectionSelected(sectionTitles[index], index);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.TRANSPARENT);
                if (listener != null) {
                    listener.onSectionReleased();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP arriving at this view after DOWN.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        super.onDraw(canvas);
        // Integer division runs before the float conversion, so a width of 41 puts the labels at
        // x=20.
        float xPos = getMeasuredWidth() / 2;
        if (sectionTitles.length > 0) {
            float yStep = getMeasuredHeight() / sectionTitles.length;
            for (int i = 0; i < sectionTitles.length; i++) {
                String text = sectionTitles[i];
                // Each label's baseline sits at the bottom of its row, so with 30px rows the first
                // title is drawn at y=30.
                canvas.drawText(text, xPos, yStep * (i + 1), paint);
            }
        }
        invalidate();
    }

    public void setOnSectionChangeListener(SectionChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOnSectionChangeListener.(Lcom/syvero/hotel/common/view/NewSideBar$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface SectionChangeListener {
        public void onSectionSelected(String title, int position);

        public void onSectionReleased();
    }
}
