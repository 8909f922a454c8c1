/*
 * Estimates the soft keyboard height on each global layout pass of an activity's content view. The
 * height is how far the window's visible frame falls short of the decor view's bottom. The
 * constructor records an initial height and registers this object as the listener; onGlobalLayout
 * recomputes the height, reports it to the KeyboardChangeListener and stores it. Gaps no larger
 * than the navigation bar are kept as a base offset and subtracted from later readings.
 * removeLayoutListener should be called when done, since the view tree keeps a reference to this
 * object.
 */
package com.syvero.house.publish.view.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 软键盘高度监听
 */
public class SoftKeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 291530886797668760L;
    /**
     * 上次计算出的软键盘高度
     */
    private int[] keyboardHeights = new int[1];

    /**
     * Holds the last gap measured at or below the navigation bar height, and is subtracted from
     * larger gaps so that only the keyboard part is reported.
     */
    private int baseOffset = 0;
    private View decorView;
    private View contentView;
    private Activity activity;
    private View anchorView;// 锚view

    private KeyboardChangeListener listener;

    public SoftKeyboardObserver(Activity activity, View anchorView) {
        // With a null activity nothing is set up and no listener is registered, so this object
        // never reports.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.anchorView = anchorView;
        decorView = activity.getWindow().getDecorView(); //得到Activity最外层的View。
        contentView = findContentView(activity);
        // 清除窗口不受限布局标志
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Measuring once here also sets baseOffset when no keyboard is up, before any layout
        // callback.
        keyboardHeights[0] = computeKeyboardHeight(this.activity.getWindow());

        if (contentView != null) {
            addLayoutListener();
        }
    }

    private View findContentView(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.(Landroid/app/Activity;)Landroid/view/View;", this, activity);
        }
        //android.R.id.content是一个FrameLayout。
        return activity.findViewById(android.R.id.content);
    }

    // ******************** 监听布局的改变 ********************
    // 添加布局监听
    private void addLayoutListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // ******************** 当布局改变之后 ********************
    @Override
    public void onGlobalLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onGlobalLayout.()V", this);
            return;
        }
        // The listener is called on every layout pass, not only when the height changes; changed
        // only guards the update of the stored value.
        int h = computeKeyboardHeight(activity.getWindow());
        //设置键盘改变监听
        boolean changed = keyboardHeights[0] != h;
        if (listener != null) {
            listener.onKeyboardChange(h > 0, h);
        }
        if (changed) {
            keyboardHeights[0] = h;
        }

    }

    /**
     * 计算键盘高度
     */
    private int computeKeyboardHeight(@NonNull Window window) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/Window;)I", this, window)).intValue();
        }
        // 获取根视图
        View rootView = window.getDecorView();
        if (rootView == null) {
            return 0;
        }
        Rect rect = new Rect();
        //取得软件盘的坐标
        rootView.getWindowVisibleDisplayFrame(rect);
        // Example: decor bottom 2400 and visible frame bottom 1500 give h = 900. With a baseOffset
        // of 120 stored earlier, 900 - 120 = 780 is returned.
        int h = Math.abs(rootView.getBottom() - rect.bottom);
        // A gap no bigger than the navigation bar counts as no keyboard and becomes the new
        // baseOffset.
        if (h <= getNavigationBarHeight()) {
            baseOffset = h;
            return 0;
        }
        return h - baseOffset;
    }

    /**
     * 通过系统资源获取虚拟按键栏的高度
     */
    private static int getNavigationBarHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I")).intValue();
        }
        Resources resources = Resources.getSystem();
        // If the platform lacks this dimension the height is 0, and then any nonzero gap counts as
        // keyboard.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void setListener(KeyboardChangeListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/view/widget/c$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    public interface KeyboardChangeListener {
        /**
         * 监听软键盘打开或关闭事件
         *
         * @param isShow true为打开，反之为关闭
         * @param height 软键盘高度，单位px
         */
        void onKeyboardChange(boolean isShow, int height);
    }

    // ******************** 调用该方法，防止内存泄露 ********************
    // 移除布局监听
    public void removeLayoutListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // removeOnGlobalLayoutListener needs API 16, so on older versions the listener stays
        // registered.
        if (contentView != null && Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
