package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * Whether and where the map shows its scale bar.
 */
@ProguardKeep
public class CAdapterScaleControlOptions {
    private Boolean show;
    /** Where the scale bar sits, in dp from the top-left; null keeps the map's default place. */
    private CAdapterMapPointPixel position;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public CAdapterMapPointPixel getPosition() {
        return position;
    }

    public void setPosition(CAdapterMapPointPixel position) {
        this.position = position;
    }
}
