package com.syvero.hotel.common.widget.menu;

/** One entry of the {@link MenuPopup}: icon, title, the code its click reports, and whether a badge shows. */
public class MenuItem2 {
    private int iconId;
    private String title;
    private int code;
    private boolean showBadge;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
