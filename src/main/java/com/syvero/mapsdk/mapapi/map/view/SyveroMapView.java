/*
 * A FrameLayout that gets a map host from GeoCoderFactory when it is constructed, fills itself
 * with the host's view, and forwards lifecycle calls and the scale control position to that host.
 * getMap builds the controller from the host's TextureMapView on its first call and caches it.
 * TjMapControl is also made on first use and reads the same host each time it acts. Every method
 * checks the host first, so when createMap returns null the view stays empty and the calls do
 * nothing. onResume, onPause and onDestroy reach the map only if the owner calls them.
 */
package com.syvero.mapsdk.mapapi.map.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.MapViewHolder;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;

import app.map.callback.MapController;
import app.map.callback.MapHost;

/** The project's map view: holds the SDK's map view (made by {@link GeoCoderFactory#createMap}) and hands out its controller. */
public class SyveroMapView extends FrameLayout {

    private MapHost mapHost;
    private MapController map;
    private TjMapControl mapControl;

    public SyveroMapView(Context context) {
        // Passes fresh default options, so this constructor and the options constructor build the
        // host the same way.
        this(context, new TjMapOptions());
    }

    public SyveroMapView(Context context, AttributeSet attrs) {
        // Used when inflated from XML: no layout attributes are read into the options, so the
        // defaults apply.
        super(context, attrs);
        init(context, new TjMapOptions());
    }

    public SyveroMapView(Context context, TjMapOptions options) {
        super(context);
        init(context, options == null ? new TjMapOptions() : options);
    }

    private void init(Context context, TjMapOptions options) {
        // May return null; the frame then has no child and every later call is skipped.
        mapHost = GeoCoderFactory.createMap(context, options);
        if (mapHost != null && mapHost.getMapView() != null) {
            // Match-parent, so the map fills this frame whatever its size.
            addView(mapHost.getMapView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TjMapType getTjMapType() {
        // Falls back to BAIDU, the only map type, when no host was made.
        return mapHost == null ? TjMapType.BAIDU : mapHost.getMapOptions().mapType;
    }

    /** The controller of the map (for BAIDU a {@link TjBaiduMapDelegate}); null when the map view could not be made. */
    public MapController getMap() {
        // Only a MapViewHolder host exposes the TextureMapView, so any other host leaves map null.
        // A null result is tried again on the next call; a controller once made is reused.
        if (map == null && mapHost instanceof MapViewHolder) {
            TextureMapView view = ((MapViewHolder) mapHost).getTextureMapView();
            if (view != null && view.getMap() != null) {
                map = new TjBaiduMapDelegate(view.getMap());
            }
        }
        return map;
    }

    public TjMapControl getTjMapControl() {
        if (mapControl == null) {
            // Made on first use and reused; it holds no state of its own, only a link to this
            // view's host.
            mapControl = new TjMapControl();
        }
        return mapControl;
    }

    public void setScaleControlPosition(Point point) {
        if (mapHost != null) {
            mapHost.setScaleControlPosition(point);
        }
    }

    public void onResume() {
        if (mapHost != null) {
            mapHost.onResume();
        }
    }

    public void onPause() {
        if (mapHost != null) {
            mapHost.onPause();
        }
    }

    public void onDestroy() {
        if (mapHost != null) {
            mapHost.onDestroy();
        }
    }

    /** Turns the map's gestures and its on-screen controls on or off. */
    public class TjMapControl {

        public void setEnabled(boolean enabled) {
            UiSettings settings = uiSettings();
            if (settings != null) {
                // Switches every gesture at once; nothing happens when the SDK map is not there.
                settings.setAllGesturesEnabled(enabled);
            }
        }

        public void setControlsEnabled(boolean enabled) {
            if (mapHost instanceof MapViewHolder && ((MapViewHolder) mapHost).getTextureMapView() != null) {
                TextureMapView view = ((MapViewHolder) mapHost).getTextureMapView();
                // Shows or hides the zoom buttons and the scale bar together; gestures are left as
                // they are.
                view.showZoomControls(enabled);
                view.showScaleControl(enabled);
            }
        }

        private UiSettings uiSettings() {
            // The host, its texture view and the SDK map are each checked, so if any one is
            // missing the result is null.
            if (mapHost instanceof MapViewHolder && ((MapViewHolder) mapHost).getTextureMapView() != null
                    && ((MapViewHolder) mapHost).getTextureMapView().getMap() != null) {
                return ((MapViewHolder) mapHost).getTextureMapView().getMap().getUiSettings();
            }
            return null;
        }
    }
}
