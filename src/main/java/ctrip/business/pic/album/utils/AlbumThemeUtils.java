package ctrip.business.pic.album.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ctrip.business.pic.album.core.AlbumConfig;

/** Paints the picker's views in the album theme colour (see AlbumConfig.AlbumTheme). */
public class AlbumThemeUtils {
    /** Background of a theme button that cannot be pressed yet. */
    public static final int THEME_DISABLE_COLOR = Color.parseColor("#CCCCCC");
    /** Text on a theme-coloured button. */
    public static final int THEME_BG_COLOR = Color.WHITE;
    /** Text on a button that cannot be pressed yet. */
    public static final int THEME_DISABLE_TEXT_COLOR = Color.parseColor("#999999");

    public static void setTextViewThemeColor(AlbumConfig config, TextView textView) {
        if (config != null && textView != null) {
            textView.setTextColor(config.getThemecolor());
        }
    }

    /** A round-cornered fill; the radius is in dp. */
    public static void setCornerRadius(Context context, int radiusDp, int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        view.setBackground(drawable);
    }

    /** A round-cornered 1dp white ring over a fill of the given colour; the radius is in dp. */
    public static void setCornerRadiusAndBorder(Context context, int radiusDp, int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setStroke(DensityUtils.dp2px(context, 1), Color.WHITE);
        view.setBackground(drawable);
    }

    public static void setViewOvalBg(int color, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /** A theme-coloured round-cornered background (radius in dp); a non-null disableColor paints it as not pressable. */
    public static void setViewThemeBg(AlbumConfig config, float radiusDp, Integer disableColor, View view) {
        if (config == null || view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(disableColor != null ? disableColor : config.getThemecolor());
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
    }

    /** A picker tab: theme text and underline when checked, grey text when not (the same for the left and the right tab). */
    public static void setTabTheme(Activity activity, CompoundButton tab, boolean isRight, AlbumConfig config) {
        if (activity == null || tab == null || config == null) {
            return;
        }
        int theme = config.getThemecolor();
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{theme, Color.parseColor("#666666")}));
        GradientDrawable line = new GradientDrawable();
        int lineWidth = DensityUtils.dp2px(activity, 2);
        line.setColor(Color.TRANSPARENT);
        line.setStroke(lineWidth, theme);
        LayerDrawable underline = new LayerDrawable(new Drawable[]{line});
        underline.setLayerInset(0, -lineWidth, -lineWidth, -lineWidth, 0);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, underline);
        tab.setBackground(background);
    }
}
