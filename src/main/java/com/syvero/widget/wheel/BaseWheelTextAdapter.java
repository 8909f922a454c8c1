package com.syvero.widget.wheel;

import android.content.Context;
import android.view.Gravity;

/**
 * The rows of a {@link WheelView} as text, with their style: text size (sp), text colour and
 * selected-text colour (colour resource ids), gravity and row height (px).
 */
public abstract class BaseWheelTextAdapter {
    protected final Context context;
    protected final WheelView wheelView;
    int textSize = 16;
    int textColorRes;
    int selectedTextColorRes;
    int gravity = Gravity.CENTER;
    int itemHeight;

    public BaseWheelTextAdapter(Context context, WheelView wheelView) {
        this.context = context;
        this.wheelView = wheelView;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int colorRes) {
        this.textColorRes = colorRes;
    }

    public void setSelectedTextColor(int colorRes) {
        this.selectedTextColorRes = colorRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
