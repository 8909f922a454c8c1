package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.ProguardKeep;

/** Configuration for the crop (clip) editing mode. */
@ProguardKeep
public class CTImageEditCutConfig extends CTImageEditBaseConfig {

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.CLIP;
    }
}
