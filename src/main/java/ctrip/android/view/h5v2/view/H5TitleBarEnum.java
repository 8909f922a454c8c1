/*
 * Fixes five title bar styles, each pairing a page flag string with four colours given as ARGB
 * ints: bar background, icons, title text and the bottom line.
 */
package ctrip.android.view.h5v2.view;

/**
 * Title bar styles a page picks with its navBarStyle flag (names compared ignoring case), each with
 * its bar, icon, title and bottom-line colours.
 */
public enum H5TitleBarEnum {
    BLUE_TITLE_BAR("blue", 0xFF099FDE, 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000),
    WHITE_TITLE_BAR("white", 0xFFFFFFFF, 0xFF333333, 0xFF333333, 0xFFE5E5E5),
    GRAY_TITLE_BAR("gray", 0xFFF5F5F5, 0xFF333333, 0xFF333333, 0xFFDDDDDD),
    /**
     * Both transparent styles carry the same colours; only their flag string tells them apart.
     */
    TRANSPARENT_TITLE_BAR("transparent", 0x00000000, 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000),
    TRANSPARENT_STATUS_BAR("transparentStatusBar", 0x00000000, 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000);

    /**
     * Kept apart from Enum's own name(): name() gives the constant, such as BLUE_TITLE_BAR, while
     * getName gives the flag, such as blue.
     */
    private final String name;
    private final int backgroundColor;
    private final int iconColor;
    private final int titleColor;
    private final int lineColor;

    H5TitleBarEnum(String name, int backgroundColor, int iconColor, int titleColor, int lineColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.lineColor = lineColor;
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

    public int getLineColor() {
        return lineColor;
    }
}
