/*
 * Each theme pairs the lookup name a page uses with three packed ARGB colours: background, icon
 * and title. Color.parseColor runs once, when the enum class is first loaded. Transparent and blue
 * use white icons and titles on their background; white and gray use the same dark grey.
 */
package ctrip.android.basebusiness.ui;

import android.graphics.Color;

/** The native title bar themes a page can ask for by name, with the colours of each. */
public enum NativeTitleBarEnum {
    WHITE_TITLE_BAR("white", Color.WHITE, Color.parseColor("#333333"), Color.parseColor("#333333")),
    GRAY_TITLE_BAR("gray", Color.parseColor("#F5F5F5"), Color.parseColor("#333333"), Color.parseColor("#333333")),
    TRANSPARENT_TITLE_BAR("transparent", Color.TRANSPARENT, Color.WHITE, Color.WHITE),
    BLUE_TITLE_BAR("blue", Color.parseColor("#099FDE"), Color.WHITE, Color.WHITE);

    /**
     * This field is separate from Enum.name(): getName returns "white", while name() returns
     * "WHITE_TITLE_BAR".
     */
    private final String name;
    private final int backgroundColor;
    private final int iconColor;
    private final int titleColor;

    NativeTitleBarEnum(String name, int backgroundColor, int iconColor, int titleColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
