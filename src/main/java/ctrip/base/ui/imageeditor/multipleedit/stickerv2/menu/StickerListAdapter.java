package ctrip.base.ui.imageeditor.multipleedit.stickerv2.menu;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import ctrip.base.ui.imageeditor.multipleedit.resources.ResourceModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerImageModeModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemEditedModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemModel;

/** The sticker menu's list; the files a sticker needs are collected here for the menu and the templates. */
public class StickerListAdapter {

    /** The pictures (and background picture) a placed sticker needs; empty for none. */
    public static Set<ResourceModel> getResourceSet(StickerItemEditedModel editedModel) {
        Set<ResourceModel> set = new HashSet<>();
        StickerItemModel sticker = editedModel == null ? null : editedModel.getSticker();
        if (sticker == null) {
            return set;
        }
        if (sticker.getImages() != null) {
            for (StickerImageModeModel image : sticker.getImages()) {
                if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                    set.add(new ResourceModel(image.getUrl()));
                }
            }
        }
        if (!TextUtils.isEmpty(sticker.getBgImageUrl())) {
            set.add(new ResourceModel(sticker.getBgImageUrl()));
        }
        return set;
    }
}
