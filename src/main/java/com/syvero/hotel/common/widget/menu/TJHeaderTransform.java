package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A header over a picture: a back button at the left and up to two buttons at the right. Each
 * button has an icon for the transparent state and one for the solid state; {@link #setSolid}
 * switches between them.
 */
public class TJHeaderTransform extends FrameLayout {

    private ImageButton leftButton;
    private ImageButton rightButton1;
    private ImageButton rightButton2;
    private int leftIcon;
    private int leftIconSolid;
    private boolean solid;

    public TJHeaderTransform(Context context) {
        super(context);
        initView(context);
    }

    public TJHeaderTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TJHeaderTransform(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftButton = button(context);
        addView(leftButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        LinearLayout right = new LinearLayout(context);
        rightButton1 = button(context);
        rightButton2 = button(context);
        right.addView(rightButton1, new LinearLayout.LayoutParams(size, size));
        right.addView(rightButton2, new LinearLayout.LayoutParams(size, size));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static ImageButton button(Context context) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setVisibility(GONE);
        return button;
    }

    /** Icons of the back button (transparent, solid state) and of the two right buttons; 0 hides a right button. */
    public void setIcons(int leftIcon, int leftIconSolid, int rightIcon1, int rightIcon2) {
        this.leftIcon = leftIcon;
        this.leftIconSolid = leftIconSolid;
        showIcon(rightButton1, rightIcon1);
        showIcon(rightButton2, rightIcon2);
        setSolid(solid);
    }

    /** Switches the back button between its transparent-state and solid-state icon. */
    public void setSolid(boolean solid) {
        this.solid = solid;
        showIcon(leftButton, solid && leftIconSolid != 0 ? leftIconSolid : leftIcon);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    private static void showIcon(ImageButton button, int icon) {
        if (icon == 0) {
            button.setVisibility(GONE);
        } else {
            button.setImageResource(icon);
            button.setVisibility(VISIBLE);
        }
    }
}
