package com.syvero.publishhouse.fragment;

import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.mapsdk.location.entity.TjLocation;

import java.util.List;

/**
 * Gets what the house location map resolved: the addresses at a point, taps and the precise
 * point.
 */
public interface LocationResolveListener {

    void requestLocation(boolean isRequestLocation);

    void onResolved(Object tag, List<HouseLocationSuggestionModel> addressList);

    void listLocationByGeoResultResult(boolean result);

    void onMapClickListener(TjLocation location);

    void onAccurateResult(double latitude, double longitude);
}
