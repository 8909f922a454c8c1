/*
 * Drives a collapsing header's title bar from AppBarLayout scrolling. A one-shot global layout
 * listener on rootView waits for a measured height. It then stores the title bar's height as the
 * largest title margin, 18dp as the smallest margin, and half the header height plus 19dp as the
 * scroll range. Each offset change turns the offset into a positive scroll distance. Through
 * static accessors, that distance sets background and menu alpha from distance over range and
 * moves the title margin between its two limits. Every method first defers to a non-null static
 * $flashChange and returns its result instead.
 */
package titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.appbar.AppBarLayout;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.KeyboardUtils;
import com.syvero.merchantcenter.main.view.LandlordDetailTitleBarLayout;
import com.syvero.tools.Logger;

import base.TitleBar;
import unnamed.DensityUtils;

public class TitleBarController {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4470074649022133593L;
    private Context context;
    private TitleBar titleBar;

    /**
     * Pixel distance over which the background fades in; it stays 0 until the first measured
     * layout.
     */
    private float scrollRange;
    /**
     * Largest title top margin, taken from the title bar's measured height.
     */
    private int titleMarginTop;

    /**
     * Smallest title top margin in pixels.
     */
    private int minTitleMarginTop;
    private int titleOffset;

    private DensityUtils densityHelper;

    private AppBarLayout appBarLayout;

    /**
     * titleBar2 must be a LandlordDetailTitleBarLayout, because both the layout listener and
     * updateBackgroundAlpha cast it to that type, and any other type throws ClassCastException.
     */
    public TitleBarController(Context context2, AppBarLayout appBarLayout2, TitleBar titleBar2, View rootView) {
        this.context = context2;
        this.densityHelper = new DensityUtils(context2);
        this.titleBar = titleBar2;
        this.appBarLayout = appBarLayout2;
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6033091852607401152L;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onOffsetChanged.(Lcom/google/android/material/appbar/AppBarLayout;I)V", this, appBarLayout, new Integer(verticalOffset));
                    return;
                }
                Logger.error("AppBarLayout", "verticalOffset : " + verticalOffset + ", bottom : " + appBarLayout.getBottom());
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so negating the offset gives a distance of 0 or more.
                int distance = -verticalOffset;
                TitleBarController.applyBackgroundAlpha(TitleBarController.this, distance);
                TitleBarController.applyTitlePosition(TitleBarController.this, distance);
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1812556188013214144L;

            @Override
            public void onGlobalLayout() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                int headerHeight = rootView.getMeasuredHeight();
                // Layout passes that run before measurement report a height of 0, so the values
                // are computed only once a real height exists. The listener then removes itself so
                // that later layouts keep these values.
                if (headerHeight > 0) {
                    TitleBarController.setTitleMarginTop(TitleBarController.this, ((LandlordDetailTitleBarLayout) TitleBarController.getTitleBar(TitleBarController.this)).getHeight());
                    TitleBarController.setMinTitleMarginTop(TitleBarController.this, DensityUtils.dpToPx(TitleBarController.getContext(TitleBarController.this), 18.0f));
                    TitleBarController.setTitleOffset(TitleBarController.this, 0);
                    int verticalCenter = DensityUtils.dpToPx(TitleBarController.getContext(TitleBarController.this), 19.0f);
                    // The halving uses integer division: a 601px header, with 19dp being 57px,
                    // gives 300 + 57 = 357.
                    TitleBarController.setScrollRange(TitleBarController.this, (float) ((headerHeight / 2) + verticalCenter));
                    KeyboardUtils.removeOnGlobalLayoutListener(rootView, this);
                }
            }
        });
    }

    // 根据滚动距离把标题上边距限制在最小与默认值之间
    private void updateTitlePosition(int distance) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(distance));
            return;
        }
        // The formula reduces to range + minMargin - distance, clamped to [minMargin,
        // defaultMargin]. With range 357, minMargin 54 and defaultMargin 150, distance 0 gives
        // 411, which is capped to 150. Distance 300 gives 111, and distance 400 gives 11, which is
        // raised to 54.
        float range = this.scrollRange;
        int defaultMargin = this.titleMarginTop;
        int minMargin = this.minTitleMarginTop;
        this.titleBar.setTitleAlpha(255.0f);
        float offset = (float) defaultMargin;
        float offset2 = offset - (((float) distance) - ((range - offset) + ((float) minMargin)));
        float minMargin2 = (float) minMargin;
        if (offset2 <= minMargin2) {
            offset2 = minMargin2;
        }
        // The cap runs after the floor, so if minMargin exceeds defaultMargin the result is
        // defaultMargin.
        if (offset2 >= offset) {
            offset2 = offset;
        }
        this.titleBar.setTitleMarginTop((int) offset2);
    }

    // 背景与菜单透明度随滚动距离占滚动范围的比例变化
    private void updateBackgroundAlpha(int distance) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(I)V", this, new Integer(distance));
            return;
        }
        // ratio is the distance clamped to [0, scrollRange], divided by scrollRange. With
        // scrollRange 357, distance 100 gives about 0.28 and a background alpha of (int) 71.4 =
        // 71. Any distance of 357 or more gives 1 and an alpha of 255.
        float sCalY1 = (float) Math.max(distance, 0);
        float sTitleY31 = this.scrollRange;
        // Before the layout listener runs, scrollRange is 0, so ratio is 0/0 = NaN in float
        // arithmetic. The int cast turns that into a background alpha of 0, and setMenuAlpha
        // receives NaN.
        float ratio = Math.min(sCalY1, sTitleY31) / sTitleY31;
        this.titleBar.setBackgroundAlpha((int) (255.0f * ratio));
        ((LandlordDetailTitleBarLayout) this.titleBar).setMenuAlpha(ratio);
    }

    /**
     * These static accessors let the anonymous listeners read and write the controller's private
     * fields. Each setter returns the value it stored, or the dispatched result when $flashChange
     * is set.
     */
    public static float setScrollRange(TitleBarController controller, float value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            float f = value;
            return ((Number) flashChange._access$dispatch("a.(Lfq/a;F)F", controller, new Float(f))).floatValue();
        }
        controller.scrollRange = value;
        return value;
    }

    public static TitleBar getTitleBar(TitleBarController controller) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (TitleBar) flashChange._access$dispatch("a.(Lfq/a;)Lfr/a;", controller) : controller.titleBar;
    }

    public static void applyBackgroundAlpha(TitleBarController controller, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            int i = value;
            flashChange._access$dispatch("a.(Lfq/a;I)V", controller, new Integer(i));
            return;
        }
        controller.updateBackgroundAlpha(value);
    }

    public static Context getContext(TitleBarController controller) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Context) flashChange._access$dispatch("b.(Lfq/a;)Landroid/content/Context;", controller) : controller.context;
    }

    public static void applyTitlePosition(TitleBarController controller, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            int i = value;
            flashChange._access$dispatch("b.(Lfq/a;I)V", controller, new Integer(i));
            return;
        }
        controller.updateTitlePosition(value);
    }

    public static int setTitleMarginTop(TitleBarController controller, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            int i = value;
            return ((Number) flashChange._access$dispatch("c.(Lfq/a;I)I", controller, new Integer(i))).intValue();
        }
        controller.titleMarginTop = value;
        return value;
    }

    public static int setMinTitleMarginTop(TitleBarController controller, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            int i = value;
            return ((Number) flashChange._access$dispatch("d.(Lfq/a;I)I", controller, new Integer(i))).intValue();
        }
        controller.minTitleMarginTop = value;
        return value;
    }

    public static int setTitleOffset(TitleBarController controller, int value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            int i = value;
            return ((Number) flashChange._access$dispatch("e.(Lfq/a;I)I", controller, new Integer(i))).intValue();
        }
        controller.titleOffset = value;
        return value;
    }
}
