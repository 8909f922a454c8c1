package ctrip.base.ui.imageeditor.styleimpl.dialogbox;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiConfig;

/** The confirm dialog the host app supplies; null when it supplies none. */
public class DialogBoxInstance {

    public static IDialogBox create() {
        ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config =
                ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
        return config != null ? config.getDialogBoxInstance() : null;
    }
}
