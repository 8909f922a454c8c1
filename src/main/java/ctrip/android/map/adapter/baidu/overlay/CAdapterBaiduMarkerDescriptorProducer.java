/*
 * Produces marker descriptors for the bitmap generation manager by converting marker options to
 * Baidu overlay options and wrapping them with a true flag; the wrapped value is null when
 * conversion fails.
 */
package ctrip.android.map.adapter.baidu.overlay;

import com.baidu.mapapi.map.OverlayOptions;

import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptor;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptorProducer;

class CAdapterBaiduMarkerDescriptorProducer extends CMarkerDescriptorProducer {


    @Override
    public CMarkerDescriptor doGenerate(CMarkerOptions options) {
        OverlayOptions overlayOptions = CAdapterBaiduMarkersOptionsCreator.convertMarkerOptions(options);
        return new CMarkerDescriptor<OverlayOptions>(true, overlayOptions);
    }
}
