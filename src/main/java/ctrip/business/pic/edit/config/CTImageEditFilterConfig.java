/*
 * Ties the filter tool's configuration to the FILTER mode, so choosing this config opens the
 * editor's filter tab.
 */
package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.ProguardKeep;

/** Configuration for the filter editing mode. */
@ProguardKeep
public class CTImageEditFilterConfig extends CTImageEditBaseConfig {

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.FILTER;
    }
}
