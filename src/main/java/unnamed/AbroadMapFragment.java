package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;

/**
 * The map of an overseas house on its detail page: centred on the house, with an info window
 * showing its title. The window is hidden while the map shrinks back into the page and shown again
 * once the map has opened to full screen. Arguments: "latitude", "longitude", "title".
 * Also the overseas map screen's fragment, which re-centres it when the map is tapped.
 */
public class AbroadMapFragment extends Fragment {

    /** Told when the map is tapped. */
    public interface MapCallback {
        void onMapAction();
    }

    private SyveroMapView mapView;
    private TextView infoWindow;
    private MapCallback mapCallback;
    private double latitude;
    private double longitude;

    public static AbroadMapFragment newInstance(Bundle args) {
        AbroadMapFragment fragment = new AbroadMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        latitude = args.getDouble("latitude");
        longitude = args.getDouble("longitude");
        mapView = new SyveroMapView(inflater.getContext());
        infoWindow = new TextView(inflater.getContext());
        infoWindow.setText(args.getString("title"));
        final MapController map = mapView.getMap();
        map.setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                reloadMap();
            }
        });
        map.setMapClickListener(new MapClickListener() {
            @Override
            public void onMapClick(TjLocation location) {
                if (mapCallback != null) {
                    mapCallback.onMapAction();
                }
            }
        });
        return mapView;
    }

    public void setMapCallback(MapCallback callback) {
        mapCallback = callback;
    }

    /** Centres the map on the house again and shows its info window. */
    public void reloadMap() {
        if (mapView == null) {
            return;
        }
        MapController map = mapView.getMap();
        map.setMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(latitude, longitude), 16.0F));
        infoWindow.setVisibility(View.VISIBLE);
        map.showInfoWindow(infoWindow, new TjLocation(latitude, longitude), 0);
    }

    /** The map starts shrinking back into the page: the info window is hidden. */
    public void onShrinkStart() {
        if (infoWindow != null) {
            infoWindow.setVisibility(View.GONE);
        }
    }

    /** The map has opened to full screen: the info window is shown. */
    public void onFullScreenEnd() {
        if (infoWindow != null) {
            infoWindow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
