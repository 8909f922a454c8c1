/*
 * Draws one dot per page in a horizontal row and marks the current one. setPointCount must run
 * first. It rebuilds the row, asks the subclass once for the selected and normal drawables, gives
 * every dot the normal one, and selects dot 0. setCurrent then moves the selected drawable from
 * the previously marked dot to the given one, keeping currentIndex in step. A count of zero or one
 * hides the whole row.
 */
package com.syvero.hotel.common.widget.LoopViewPager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.HintView;

/**
 * [[ 用形状显示指示器 ]]
 * 
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2809612227574926816L;
    /**
     * 总个数
     */
    private int pointCount = 0;
    /**
     * 当前页索引
     */
    private int currentIndex = 0;
    /**
     * 数据显示容器
     */
    private ImageView[] pointViews;
    /**
     * 选中的点的样式
     */
    private Drawable selectedDrawable;
    /**
     * 没选中的点的样式
     */
    private Drawable normalDrawable;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPointCount(int count, int pointPosition) {
        // When the static hook is set, it takes the call and nothing below runs.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(II)V", this, new Integer(count), new Integer(pointPosition));
            return;
        }

        // Old dots are removed before the count check, so a hidden row keeps no stale dots either.
        removeAllViews();
        if (count <= 1) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        currentIndex = 0;
        setOrientation(LinearLayout.HORIZONTAL);
        // 0 places the dots at the left, 1 in the centre and 2 at the right, each centred
        // vertically; any other value leaves the gravity as it was.
        switch (pointPosition) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }

        pointCount = count;
        pointViews = new ImageView[count];
        // The two drawables are made once per rebuild and shared by every dot, so setCurrent only
        // swaps which of them a dot shows.
        selectedDrawable = createSelectedDrawable();
        normalDrawable = createNormalDrawable();

        for (int index = 0; index < count; index++) {
            pointViews[index] = new ImageView(getContext());

            LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The margins are 10 pixels, not dp, on each side, so neighbouring dots sit 20 pixels
            // apart.
            pointLP.setMargins(10, 0, 10, 0);
            pointViews[index].setLayoutParams(pointLP);
            pointViews[index].setBackgroundDrawable(normalDrawable);
            this.addView(pointViews[index]);
        }

        // Selecting 0 after currentIndex was reset to 0 marks the first dot; no dot was selected
        // before this call.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCurrent.(I)V", this, new Integer(position));
            return;
        }

        // Out-of-range positions are ignored; with 4 dots, setCurrent(-1) or setCurrent(4) leaves
        // the row unchanged.
        if (position < 0 || position > pointCount - 1) {
            return;
        }

        // Only the previously marked dot is reset, which is enough because at most one dot shows
        // the selected drawable at any time.
        pointViews[currentIndex].setBackgroundDrawable(normalDrawable);
        pointViews[position].setBackgroundDrawable(selectedDrawable);

        currentIndex = position;
    }

    /**
     * 创建选中的样式
     */
    public abstract Drawable createSelectedDrawable();

    /**
     * 创建未选中的样式
     */
    public abstract Drawable createNormalDrawable();
}
