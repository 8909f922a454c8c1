/*
 * Plugs Google marker conversion into the shared descriptor producer: doGenerate builds Google
 * marker options and wraps them in a CMarkerDescriptor. When conversion fails, the descriptor
 * carries null, and the markers manager later skips it.
 */
package ctrip.android.map.adapter.google.overlay;

import ctrip.android.map.adapter.google.model.CAdapterGoogleMapMarkerOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptor;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptorProducer;

class CAdapterGoogleMarkerDescriptorProducer extends CMarkerDescriptorProducer {
    @Override
    public CMarkerDescriptor doGenerate(CMarkerOptions markerOptions) {
        CAdapterGoogleMapMarkerOptions googleOptions = CAdapterGoogleMarkerHelper.createMarkerOptions(markerOptions);
        return new CMarkerDescriptor<>(true, googleOptions);
    }
}
