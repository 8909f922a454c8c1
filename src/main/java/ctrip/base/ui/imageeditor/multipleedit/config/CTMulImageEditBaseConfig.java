package ctrip.base.ui.imageeditor.multipleedit.config;

import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** The configuration of one tool of the multiple-image editor; each kind tells the mode it opens. */
@ProguardKeep
public abstract class CTMulImageEditBaseConfig implements Serializable {

    public abstract CTMulImageEditMode getMode();
}
