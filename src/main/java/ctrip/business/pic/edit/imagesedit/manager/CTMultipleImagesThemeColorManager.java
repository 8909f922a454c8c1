package ctrip.business.pic.edit.imagesedit.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.foundation.util.DeviceUtil;

/** The multi-image editor's theme colour (CTMultipleImagesEditConfig.themeColorType): blue by default, or green. */
public class CTMultipleImagesThemeColorManager {

    private final int themeColorType;

    public CTMultipleImagesThemeColorManager(int themeColorType) {
        this.themeColorType = themeColorType;
    }

    public int getThemeColor() {
        return themeColorType == CTMultipleImagesEditConfig.THEME_COLOR_TYPE_GREEN
                ? Color.parseColor("#00B87A") : Color.parseColor("#0086F6");
    }

    /** A round-cornered fill of the theme colour for the editor's main button. */
    public Drawable getButtonBgDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DeviceUtil.getPixelFromDip(4));
        drawable.setColor(getThemeColor());
        return drawable;
    }
}
