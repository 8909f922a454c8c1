package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of one content view, wrapping its content, dismissed by a tap outside. Built with
 * CustomPopWindowBuilder; showAsDropDown returns the window so callers can keep it to dismiss.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(Context context, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class CustomPopWindowBuilder {
        private final Context context;
        private View contentView;

        public CustomPopWindowBuilder(Context context) {
            this.context = context;
        }

        public CustomPopWindowBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(context, contentView);
        }
    }
}
