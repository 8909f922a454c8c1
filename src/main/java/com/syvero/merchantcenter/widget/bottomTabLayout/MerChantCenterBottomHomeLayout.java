/*
 * Customizes a home bottom tab bar. Each tab icon is drawn above its label in a 36 by 28 dp box,
 * with a selector text color. A sixth radio button can be shown, hidden or checked. Tab class
 * models passed in are ignored. The overridden methods forward to $flashChange when it is set.
 */
package com.syvero.merchantcenter.widget.bottomTabLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;

public class MerChantCenterBottomHomeLayout extends HomeBottomTabLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6929882616924636181L;

    public MerChantCenterBottomHomeLayout(Context context) {
        super(context);
    }

    public MerChantCenterBottomHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerChantCenterBottomHomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * A null bitmap leaves the button untouched. The bitmap's size only gates the bounds: any
     * positive size, even 100 by 100, gets a 36 by 28 dp box. A zero-sized bitmap leaves mDrawable
     * with its earlier bounds. The lint suppression is for the drawable resource id read as a
     * color list below.
     */
    @SuppressLint("ResourceType")
    @Override
    public void setCompoundDrawablesForTextView(RadioButton mButton, Bitmap mBitmap, Drawable mDrawable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCompoundDrawablesForTextView.(Landroid/widget/RadioButton;Landroid/graphics/Bitmap;Landroid/graphics/drawable/Drawable;)V", this, mButton, mBitmap, mDrawable);
            return;
        }
        if (mBitmap == null) return;
        final int width = mBitmap.getWidth();
        final int height = mBitmap.getHeight();
        if (width > 0 && height > 0) {
            final int boundsHeight = ScreenUtils.dpToPx(28.0F);
            mDrawable.setBounds(0, 0, ScreenUtils.dpToPx(36.0F), boundsHeight);
        }
        mButton.setTextColor(getResources().getColorStateList(R.drawable.pms_center_home_tabbar_selector_btn_bottom));
        // The drawable goes in the top slot, so the icon sits above the text.
        mButton.setCompoundDrawables(null, mDrawable, null, null);
    }

    /** The merchant bar's sixth tab (the grow tab), shown only while the home config offers it. */
    public RadioButton getRadio6() {
        // findViewById returns null if this layout has no such id, and the show, hide and check
        // helpers below rely on this lookup.
        return (RadioButton) findViewById(R.id.tj_widget_radio_6);
    }

    public void check6() {
        // Checking by id through the radio group lets the group uncheck the previously selected
        // tab.
        getRadioGroup().check(R.id.tj_widget_radio_6);
    }

    public void showTabCountTo6() {
        // VISIBLE and GONE are View constants inherited by this layout; GONE also frees the tab's
        // space in the bar.
        getRadio6().setVisibility(VISIBLE);
    }

    public void hideTabCountTo6() {
        getRadio6().setVisibility(GONE);
    }

    /**
     * The empty body means whatever the base class does with the model no longer happens here.
     */
    @Override
    public void setTabClassModel(Object mTabClassModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTabClassModel.(Ljava/lang/Object;)V", this, mTabClassModel);
            return;
        }

    }
}
