/*
 * Draws a vertical index strip near the right edge, where each letter is a character code stored
 * as an Integer and drawn as a character. The letters are spaced evenly over the height left after
 * the paddings and the index bitmap. onSizeChanged and setLetters recompute that geometry through
 * updateLayout. onTouchEvent follows one pointer by id, turns its y into a letter index and
 * reports the code to the listener. The selected index makes onDraw add a circle, the bitmap and a
 * larger bold copy of the letter.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

public class HouseLocationSearchSideBar extends View {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3150528724700503515L;

    /**
     * Null counts as zero letters, because getLettersSize returns 0 for it.
     */
    private Integer[] letters = null;

    private OnTouchingLetterChangedListener touchListener;

    /**
     * The rightmost 16dp column at full height, set in updateLayout; a touch must start here to be
     * handled.
     */
    private RectF touchArea = new RectF();

    /**
     * Id of the tracked pointer; it is INVALID between gestures, and move events are then refused.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * -1 means nothing is highlighted; it is reset on up or cancel.
     */
    private int selectedIndex = -1;

    private Paint letterPaint = new Paint();
    private int normalColor = Color.GRAY;
    private Paint selectedPaint;
    private int selectedColor = Color.WHITE;
    private Paint circlePaint;
    private int circleColor;
    private float letterX;
    /**
     * Equals letterAreaHeight divided by the letter count; it is both the drawing step and the
     * touch band height.
     */
    private float letterSpacing;
    /**
     * View height minus top and bottom padding minus the bitmap height, which leaves room for the
     * bubble at the ends.
     */
    private float letterAreaHeight;
    private int touchSlop;
    private boolean isMoving;
    /**
     * Recorded only on ACTION_DOWN, so the slop check measures total travel from the first touch.
     */
    private float lastTouchY;
    private final float density;
    private float bitmapWidth;
    private float bitmapHeight;
    private Bitmap indexBitmap;

    public HouseLocationSearchSideBar(Context context) {
        this(context, null);
    }

    public HouseLocationSearchSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseLocationSearchSideBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        letterPaint.setAntiAlias(true);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setColor(normalColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setColor(selectedColor);

        circleColor = getResources().getColor(R.color.bg_light_orange);
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getContext().getResources().getDisplayMetrics().density;

        // Decoded once here; its size sets the reserved height and where the selection bubble
        // sits.
        indexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.house_location_search_city_sidebar_index);
        bitmapWidth = indexBitmap.getWidth();
        bitmapHeight = indexBitmap.getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout(w, h);
    }

    private void updateLayout(int w, int h) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(w), new Integer(h));
            return;
        }

        // Letters are drawn centred here, 8dp in from the right edge, because the paints use
        // Align.CENTER.
        letterX = w - dp(8);

        letterAreaHeight = h - getPaddingTop() - getPaddingBottom() - bitmapHeight;
        // For example, h=600, no padding and bitmapHeight=40 leave 560, and 28 letters give 20 per
        // letter.
        letterSpacing = letterAreaHeight / (float) (getLettersSize());

        int textSize = dp(12);
        letterPaint.setTextSize(textSize);
        // The highlighted letter is 1.75 times the base size, so 12dp becomes 21dp.
        selectedPaint.setTextSize(textSize * 1.75f);

        touchArea.set(w - dp(16), 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }

        final int actionMasked = MotionEventCompat.getActionMasked(event);
        float y;

        int index;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // On DOWN the only pointer is at index 0, so its id becomes the one tracked for
                // the rest of the gesture.
                activePointerId = MotionEventCompat.getPointerId(event, 0);//index

                isMoving = false;
                y = getPointerY(event, activePointerId);
                // getPointerY returns -1 when the tracked id is not in this event.
                if (y == -1) {
                    return false;
                }
                // Returning false on DOWN leaves the rest of the gesture to other views, so
                // touches outside the strip are never tracked.
                if (!touchArea.contains(event.getX(), event.getY())) {
                    return false;
                }

                y = getPointerY(event, activePointerId);
                lastTouchY = y;

                // For example, with y=200, bitmapHeight=40, letterAreaHeight=540 and 27 letters,
                // the index is (180/540)*27 = 9.
                index = (int) (((y - bitmapHeight / 2) / letterAreaHeight) * getLettersSize());


                // The bounds check stops touches above the first or below the last band from
                // indexing past the array, and the listener only hears new indices.
                if (selectedIndex != index && index >= 0 && index < getLettersSize()) {
                    selectedIndex = index;
                    if (touchListener != null) {
                        touchListener.onTouchingLetterChanged(letters[selectedIndex]);
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false;
                }
                y = getPointerY(event, activePointerId);
                if (y == -1) {
                    return false;
                }

                // The selection follows the finger only after it has moved more than touchSlop
                // from the down position; drag mode then stays on until up or cancel.
                if (Math.abs(y - lastTouchY) > touchSlop && !isMoving) {
                    isMoving = true;
                }

                if (isMoving) {

                    // Same formula as on DOWN, so band i runs from i*letterSpacing +
                    // bitmapHeight/2 to the baseline of letter i.
                    index = (int) (((y - bitmapHeight / 2) / letterAreaHeight) * getLettersSize());

                    if (selectedIndex != index && index >= 0 && index < getLettersSize()) {
                        selectedIndex = index;
                        if (touchListener != null) {
                            touchListener.onTouchingLetterChanged(letters[selectedIndex]);
                        }
                    }
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel clear both the tracked pointer and the highlight, then redraw to
                // remove the bubble.
                isMoving = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                selectedIndex = -1;
                invalidate();
                return false;

            case MotionEventCompat.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
        }
        // Returning true keeps the handled gesture's later events coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        super.onDraw(canvas);

        for (int i = 0; i < getLettersSize(); i++) {
            final String s = String.valueOf((char) letters[i].intValue());
            // With letterSpacing 20 and bitmapHeight 40, letter 0 sits on y=40 and letter 1 on
            // y=60.
            float y = (i + 1) * letterSpacing + bitmapHeight / 2;
            letterPaint.setColor(normalColor);
            if (selectedIndex == i) {
                letterPaint.setColor(selectedColor);

                // The circle has a radius of half the spacing and is centred a quarter spacing
                // above the baseline, so it surrounds the glyph.
                canvas.drawCircle(letterX, y - letterSpacing * 1 / 4, letterSpacing / 2, circlePaint);

                // Translating to just left of letterX lets the bubble bitmap and the enlarged
                // letter use offsets from that point; restore undoes it before the normal letter
                // is drawn.
                canvas.save();
                canvas.translate(letterX - bitmapWidth / 4, y);//居中放置
                canvas.drawBitmap(indexBitmap, -bitmapWidth, -bitmapHeight / 2 - letterSpacing * 1 / 4, letterPaint);
                canvas.drawText(s, -bitmapWidth * 1 / 2 - letterSpacing * 1 / 4, letterSpacing * 1 / 4, selectedPaint);
                canvas.restore();
            }
            // Drawn for every letter, on top of the circle, in the selected colour when
            // highlighted.
            canvas.drawText(s, letterX, y, letterPaint);
        }
    }

    private int getLettersSize() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getLettersSize.()I", this)).intValue();
        }

        return letters != null ? letters.length : 0;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnTouchingLetterChangedListener.(Lcom/syvero/house/publish/view/widget/HouseLocationSearchSideBar$a;)V",
                    this, listener);
            return;
        }

        this.touchListener = listener;
    }

    public void setLetters(Integer[] letters) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLetters.([Ljava/lang/Integer;)V", this, letters);
            return;
        }

        this.letters = letters;
        // Before the first measure both sizes are 0, and onSizeChanged redoes this once the real
        // size is known.
        updateLayout(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    // interface
    public interface OnTouchingLetterChangedListener {

        /**
         * Receives the Integer code stored in the letters array at the selected index.
         */
        void onTouchingLetterChanged(int letter);
    }

    private int dp(int px) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(I)I", this, new Integer(px))).intValue();
        }

        // Adds 0.5 before truncating to round to the nearest pixel: 9 at density 1.5 gives 13.5 +
        // 0.5 = 14.
        return (int) (px * density + 0.5f);
    }

    private float getPointerY(MotionEvent ev, int pointerId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/MotionEvent;I)F", this, ev, new Integer(pointerId)))
                    .floatValue();
        }

        // A negative index means the pointer id is not in this event, which getPointerY reports as
        // -1.
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            return -1f;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    private void handlePointerUp(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/MotionEvent;)V", this, ev);
            return;
        }

        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        // Only the tracked pointer going up matters; other pointers lifting leave tracking
        // unchanged.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * These super$ methods run the View implementations directly, skipping this class's overrides.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
