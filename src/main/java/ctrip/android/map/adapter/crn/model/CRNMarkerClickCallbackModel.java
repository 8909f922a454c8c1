/*
 * Plain data holder for a marker click sent back to CRN, pairing the marker's identify value with
 * its coordinate.
 */
package ctrip.android.map.adapter.crn.model;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.foundation.ProguardKeep;

/**
 * CRN的Marker点击回调实体
 */
@ProguardKeep
public class CRNMarkerClickCallbackModel {
    public String identify;
    public CAdapterMapCoordinate coordinate;
}
