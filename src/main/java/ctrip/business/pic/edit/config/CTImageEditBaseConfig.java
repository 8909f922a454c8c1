package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** The configuration of one editor tool; each kind tells the mode (tab) it opens. */
@ProguardKeep
public abstract class CTImageEditBaseConfig implements Serializable {

    public abstract CTImageEditMode getMode();
}
