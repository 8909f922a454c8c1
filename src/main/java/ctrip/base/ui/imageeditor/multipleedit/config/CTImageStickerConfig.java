/*
 * Settings object for sticker mode. getMode always returns STICKER, so code working with the base
 * config can tell which mode this belongs to. It holds an access string and two flags through
 * plain accessors; until set, the string is null and both flags are false.
 */
package ctrip.base.ui.imageeditor.multipleedit.config;

import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;

public class CTImageStickerConfig extends CTMulImageEditBaseConfig {

    private String access;
    private boolean closeNewFlag;
    private boolean closeStickerTips;

    @Override
    public CTMulImageEditMode getMode() {
        return CTMulImageEditMode.STICKER;
    }


    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }
    public boolean isCloseNewFlag() {
        return closeNewFlag;
    }

    public void setCloseNewFlag(boolean closeNewFlag) {
        this.closeNewFlag = closeNewFlag;
    }

    public boolean isCloseStickerTips() {
        return closeStickerTips;
    }

    public void setCloseStickerTips(boolean closeStickerTips) {
        this.closeStickerTips = closeStickerTips;
    }

}
