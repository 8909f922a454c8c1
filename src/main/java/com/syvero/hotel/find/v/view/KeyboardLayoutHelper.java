/*
 * Watches layout changes under a scroll view to tell when the soft keyboard is open, then shows a
 * panel view sized to the visible window area and hides it otherwise. The screen height is
 * measured once and shared by all instances. attach installs the listener, setEnabled gates the
 * panel and detach removes the listener.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 键盘和滑动处理
 */

public class KeyboardLayoutHelper {
    public static final long serialVersionUID = -1603495297048592755L;

    /**
     * Static, so only the first instance measures it; later instances reuse that value, even from
     * another activity.
     */
    private static int screenHeight;

    private View scrollView;
    private Activity activity;
    /**
     * Defaults to false, so the panel stays hidden until setEnabled(true); a change only takes
     * effect at the next layout pass.
     */
    private boolean enabled = false;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public KeyboardLayoutHelper(Activity activity) {
        this.activity = activity;

        if (screenHeight == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point er = new Point();
            display.getSize(er);
            screenHeight = er.y;
        }
    }


    public void attach(final View scrollView, final View emotionView) {
        if (scrollView == null) {
            return;
        }
        this.scrollView = scrollView;

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static final long serialVersionUID = -2907009107824181911L;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取可见区域的高
                // Example: a screen of 1920 and a visible frame of 1100 give a difference of 820,
                // which is above 1920 / 3 = 640, so the keyboard counts as open.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean wasOpened = heightDifference > screenHeight / 3;//判断高度差是否大于屏幕3分之一的高，当然这个值也可以根据实际情况设置

                if (wasOpened && enabled) {//进行打开键盘操作
                    scrollView.scrollTo(0, 0);//使用scrollBy为从当前位置开始，需要根据情况看是否使用而不是用scrollTo到一个固定位置

                    emotionView.setVisibility(View.VISIBLE);//打开需要的面板
                    // The panel must sit inside a ConstraintLayout, since its layout params are
                    // cast to that type.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emotionView.getLayoutParams();
                    layoutParams.height = r.bottom - r.top;//还可以修改高度以及indexview

                    emotionView.setLayoutParams(layoutParams);
                } else {
                    scrollView.scrollTo(0, 0);
                    emotionView.setVisibility(View.GONE);//关闭需要的面板
                }
            }
        };

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    //removes the layout listener when it is no longer needed
    public void detach() {
        // Before attach both fields are null and this does nothing; the fields are kept
        // afterwards, so a second detach just repeats the removal.
        if (layoutListener != null && scrollView != null) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }


    public static int getScreenHeight() {
        return screenHeight;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
