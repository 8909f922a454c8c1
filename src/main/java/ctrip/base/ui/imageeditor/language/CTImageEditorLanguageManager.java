package ctrip.base.ui.imageeditor.language;

import android.text.TextUtils;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;

/** Resolves the image editor's texts: the host's translation when it has one, else the default text. */
public class CTImageEditorLanguageManager {

    public static String getLanguageText(CTImageEditorLanguageModel model) {
        if (model == null) {
            return "";
        }
        String text = TextUtils.isEmpty(model.getSharkKey()) ? null : ImageEditorExternalApiProvider.getSharkStringWithAppid(model);
        return TextUtils.isEmpty(text) ? model.getDefaultText() : text;
    }
}
