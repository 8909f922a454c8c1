/*
 * Gives a ScrollView an elastic drag. While a drag is tracked, the first child shifts by a third
 * of the finger's travel and a separate image by a sixth, so the image trails the content.
 * Touch-down records the start point and the image's rest top and bottom, each move re-lays out
 * both views from those values, and release animates both back to rest. contentRect holds the
 * content's rest bounds, and an empty rect means nothing is displaced. The image must be set with
 * setImageView before touches arrive, and layout expects at least one child.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import unnamed.Logger2;

public class PersonalScrollView extends ScrollView {

    public static final long serialVersionUID = 273695948083330471L;
    private final String logTag = PersonalScrollView.class.getSimpleName();
    private ImageView imageView;
    private View contentView;
    private boolean consumeTouch = false;
    private float startY;
    private Rect contentRect = new Rect();
    private float touchY;
    private boolean moving = false;
    private int imageTop;
    private int currentImageTop;
    private int currentImageBottom;
    private int imageBottom;
    /**
     * Drag direction, fixed on the first move. It returns to NOMAL only on release while scrolled
     * to the top.
     */
    private ScrollState state = ScrollState.NOMAL;
    private float deltaY;

    public PersonalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            // Recorded here as well because the down event reaches onInterceptTouchEvent even when
            // a child goes on to handle it.
            currentImageTop = imageTop = imageView.getTop();
            currentImageBottom = imageBottom = imageView.getBottom();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (contentView != null) {
            handleTouchEvent(ev);
        }
        // While the content is being pulled down, the ScrollView's own scrolling is skipped.
        if (consumeTouch) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }


    public void handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                currentImageTop = imageTop = imageView.getTop();
                currentImageBottom = imageBottom = imageView.getBottom();

                break;
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                deltaY = touchY - startY;

                // Direction is chosen only from NOMAL, so later moves the other way keep the first
                // direction.
                if (deltaY < 0 && state == ScrollState.NOMAL) {

                    state = ScrollState.UP;
                } else if (deltaY > 0 && state == ScrollState.NOMAL) {

                    state = ScrollState.DOWN;
                }


                if (state == ScrollState.UP) {
                    moving = true;
                    consumeTouch = false;
                } else if (state == ScrollState.DOWN && getScrollY() <= deltaY) {
                    consumeTouch = true;
                    moving = true;
                }
                if (moving) {
                    // resetPosition empties the rect after release, so the rest bounds are taken
                    // again here from the current layout.
                    if (contentRect.isEmpty()) {
                        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // For example, a 90px drag down puts the content 30px below its rest top and
                    // the image 15px below its own.
                    contentView.layout(contentRect.left, (int) (contentRect.top + deltaY / 3), contentRect.right, (int) (contentRect.bottom + deltaY / 3));

                    currentImageTop = (int) (imageTop + deltaY / 6);
                    currentImageBottom = (int) (imageBottom + deltaY / 6);
                    imageView.layout(imageView.getLeft(), currentImageTop, imageView.getRight(), currentImageBottom);
                    Logger2.log("pic pos move：", imageView.getLeft() + ", " + imageView.getTop() + ", " + imageView.getRight() + ", " + imageView.getBottom());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Views are animated back only when something was displaced, and the touch flags
                // are cleared so the next gesture starts fresh.
                if (isContentMoved()) {
                    resetPosition();
                }
                if (getScrollY() == 0)
                    state = ScrollState.NOMAL;
                moving = false;
                touchY = 0;
                consumeTouch = false;
                break;
            default:
                break;
        }
    }

    public void resetPosition() {


        TranslateAnimation mAnimation = null;
        if (state == ScrollState.DOWN) {
            // The animation starts at the image's offset and ends at 0 while the layout below is
            // already back at rest, so the image slides home. DOWN uses the absolute offset.
            mAnimation = new TranslateAnimation(0, 0, Math.abs(imageTop - currentImageTop), 0);
        } else {
            mAnimation = new TranslateAnimation(0, 0, currentImageTop - imageTop, 0);
        }


        mAnimation.setDuration(200);
        imageView.startAnimation(mAnimation);
        // 设置完动画后再设置view的位置，否则回到原位
        imageView.layout(imageView.getLeft(), imageTop, imageView.getRight(), imageBottom);

        Logger2.log("pic pos anim：", imageView.getLeft() + ", " + imageView.getTop() + ", " + imageView.getRight() + ", " + imageView.getBottom());

        // The content animates from its current top to its rest top over 200ms, while its layout
        // jumps straight back to rest.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        // 设置回到正常的布局位置
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

        // Marks the content as back at rest, which isContentMoved reads on the next release.
        contentRect.setEmpty();

    }

    public boolean isContentMoved() {
        return !contentRect.isEmpty();
    }

    public enum ScrollState {
        UP, DOWN, NOMAL
    }

    public void setLine_up(View line_up) {
    }

}
