/*
 * Supplies the two dot drawables that ShapeHintView requests each time setPointCount rebuilds its
 * row. Each is a solid-colour GradientDrawable, 5 dp square with a 4 dp corner radius. The
 * selected dot uses selectedColor and every other dot uses normalColor, so colour is the only
 * difference between them.
 */
package com.syvero.hotel.common.widget.LoopViewPager.hintview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtils;

/**
 * [[ 用圆点显示指示器 ]]
 * 
 * 纯色圆点实现
 * 
 */
public class ColorPointHintView extends ShapeHintView {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3293118341659758180L;
    /**
     * 选中的颜色
     */
    private int selectedColor;
    /**
     * 没选中的颜色
     */
    private int normalColor;

    protected ColorPointHintView() {
        super(null);
    }

    @Override
    public Drawable createSelectedDrawable() {
        // When the static hook is set, the call is handed to it and its returned drawable is used;
        // the drawable is only built here when the hook is null.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Drawable) flashChange._access$dispatch("a.()Landroid/graphics/drawable/Drawable;", this);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        // A 4 dp radius is more than half of the 5 dp side, so the corners meet and the square
        // draws as a round dot.
        drawable.setCornerRadius(DensityUtils.dipToPx(getContext(), 4.0F));
        drawable.setSize(DensityUtils.dipToPx(getContext(), 5.0F), DensityUtils.dipToPx(getContext(), 5.0F));

        return drawable;
    }

    @Override
    public Drawable createNormalDrawable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Drawable) flashChange._access$dispatch("b.()Landroid/graphics/drawable/Drawable;", this);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(DensityUtils.dipToPx(getContext(), 4.0F));
        drawable.setSize(DensityUtils.dipToPx(getContext(), 5.0F), DensityUtils.dipToPx(getContext(), 5.0F));

        return drawable;
    }
}
