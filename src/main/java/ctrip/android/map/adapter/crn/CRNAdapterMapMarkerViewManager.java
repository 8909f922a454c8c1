/*
 * Exposes CRNAdapterMapMarkerView to React Native as "AdapterMapMarker". It maps JS props onto the
 * view, and it turns marker clicks into a direct "onClick" event that carries the marker's
 * identify and coordinate. A custom shadow node sends each computed layout width and height as
 * extra data, and updateExtraData passes them to the view's onSizeGotten, which sets the view's
 * measured size.
 */
package ctrip.android.map.adapter.crn;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import ctrip.android.map.adapter.crn.model.CRNMarkerClickCallbackModel;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapMarkerOffset;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.CMarker;

import java.util.HashMap;
import java.util.Map;

public class CRNAdapterMapMarkerViewManager extends
        ViewGroupManager<CRNAdapterMapMarkerView> {

    private static final String EVENT_ON_CLICK = "onClick";

    /**
     * Holds the context of the most recently created view; it is used to send events for every
     * view this manager created.
     */
    private ThemedReactContext mReactContext;

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Registers "onClick" as a direct event whose JS handler prop is also named onClick.
        return MapBuilder.of(
                EVENT_ON_CLICK,
                MapBuilder.of("registrationName", EVENT_ON_CLICK)
        );
    }

    @Override
    @NonNull
    protected CRNAdapterMapMarkerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        mReactContext = reactContext;
        CRNAdapterMapMarkerView view = new CRNAdapterMapMarkerView(reactContext);
        // Wires the click bridge at creation time, so the listener is in place before any options
        // are built from the view.
        setupListeners(view);

        return view;
    }

    private void setupListeners(final CRNAdapterMapMarkerView view) {
        view.setOnMarkerClickListener(new CRNAdapterMapMarkerView.OnMarkerClickListener() {
            @Override
            public void onOnMarkerClick(CMarker marker) {
                WritableNativeMap event = null;
                // An event is sent only when both the marker and its overlay options exist. The
                // payload comes from the options snapshot, not from the view's current props.
                if (marker != null) {
                    CMarkerOptions options = (CMarkerOptions) marker.getOverlayOptions();
                    if (options != null) {
                        CRNMarkerClickCallbackModel model = new CRNMarkerClickCallbackModel();
                        model.identify = options.getIdentify();
                        model.coordinate = options.getCoordinate();
                        event = CRNAdapterMapUtil.convertObjectToWritableMap(model);
                    }
                }

                if (event != null) {
                    sendRNEvent(view, EVENT_ON_CLICK, event);
                }
            }
        });
    }

    @Override
    @NonNull
    public String getName() {
        return "AdapterMapMarker";
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new SizeReportingShadowNode();
    }

    /**
     * After each layout pass, queues the node's computed width and height under its react tag. The
     * UI side delivers them to updateExtraData for the matching view.
     */
    static class SizeReportingShadowNode extends LayoutShadowNode {

        @Override
        public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
            super.onCollectExtraUpdates(uiViewOperationQueue);
            Map<String, Float> data = new HashMap<>();
            data.put("width", getLayoutWidth());
            data.put("height", getLayoutHeight());
            uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
        }
    }

    @Override
    public void updateExtraData(@NonNull CRNAdapterMapMarkerView view, Object extraData) {
        // If the data is null, or a key is missing so that unboxing throws, the sizes stay at 0.
        // The view is still told a size arrived, which satisfies its size condition.
        float width = 0f, height = 0f;
        try {
            Map<String, Float> data = (Map<String, Float>) extraData;
            if (data != null) {
                width = data.get("width");
                height = data.get("height");
            }
        } catch (Exception e) {
            Log.e("CRNAdapterMapMarkerViewManager", "updateExtraData", e);
        }
        view.onSizeGotten(width, height);
    }

    @ReactProp(name = "identify")
    public void setIdentifier(CRNAdapterMapMarkerView view, String identify) {
        view.setIdentify(identify);
    }

    @ReactProp(name = "zIndex")
    public void setZIndex(CRNAdapterMapMarkerView view, int zIndex) {
        view.setzIndex(zIndex);
    }

    @ReactProp(name = "coordinatePoint")
    public void setCoordinatePoint(CRNAdapterMapMarkerView view, ReadableMap map) {
        CAdapterMapCoordinate coordinatePoint = CRNAdapterMapUtil
                .parseObjectFromReadableMap(map, CAdapterMapCoordinate.class);
        // A null parse result keeps the previous coordinate rather than clearing it.
        if (coordinatePoint != null) {
            view.setCoordinatePoint(coordinatePoint);
        }
    }

    @ReactProp(name = "poiCollided")
    public void poiCollided(CRNAdapterMapMarkerView markerView, boolean collided) {
        markerView.setPoiCollided(collided);
    }

    @ReactProp(name = "directions")
    public void directions(CRNAdapterMapMarkerView markerView, int directions) {
        markerView.setDirections(directions);
    }

    @ReactProp(name = "offset")
    public void offset(CRNAdapterMapMarkerView markerView, ReadableMap offset) {
        // Unlike coordinatePoint, a null parse result is stored as is and clears any earlier
        // offset.
        markerView.setOffset(
                CRNAdapterMapUtil.parseObjectFromReadableMap(offset, CAdapterMapMarkerOffset.class));
    }

    private void sendRNEvent(CRNAdapterMapMarkerView view, String eventName,
                             WritableMap event) {
        if (view != null && mReactContext != null) {
            // The view id is its react tag, which is how the JS side routes the event to the right
            // component.
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName,
                    event);
        }
    }

}
