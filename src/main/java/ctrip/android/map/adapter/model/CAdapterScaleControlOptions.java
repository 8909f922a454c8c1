package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * Whether and where the map shows its scale bar.
 */
@ProguardKeep
public class CAdapterScaleControlOptions {
    private boolean show;
    /** Where the scale bar sits, in dp from the top-left; null keeps the map's default place. */
    private CAdapterMapPointPixel position;

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public CAdapterMapPointPixel getPosition() {
        return position;
    }

    public void setPosition(CAdapterMapPointPixel position) {
        this.position = position;
    }
}
