/*
 * Keeps mReplies and mMarkers parallel: drawMarkers clears the map and rebuilds both lists, so
 * marker i always belongs to reply i. This lets onMarkerClick turn a tapped marker back into a
 * reply position. Selection and read state live on the HotelReply objects themselves, so
 * selectMarker and updateDot only change flags and redraw. Replies handed in before the view
 * exists are kept and drawn later by reload in onCreateView. The map view is driven through the
 * fragment's resume, pause and destroy-view callbacks.
 */
package com.syvero.hotel.business.intention.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.business.intention.model.HotelReply;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import java.util.ArrayList;
import java.util.List;

import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MapLoadedListener;
import app.map.callback.MarkerClickListener;

/**
 * The map of an intention order's detail: centred on the order's place, with one dot per hotel
 * reply (selected, read or unread). While no hotel has answered yet the searching view shows over
 * the map. A tapped dot is reported by its position in the reply list.
 */
public class IntentionMapFragment extends Fragment implements MarkerClickListener {

    public interface OnMarkerClickListener {
        void onMarkerClick(int position);
    }

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_SEARCHING = "searching";
    /**
     * Zoom used by moveToCenter when centring on the order's place.
     */
    private static final float ZOOM_LEVEL = 14f;

    private double mLatitude;
    private double mLongitude;
    private boolean mSearching;
    private SyveroMapView mMapView;
    private MapController mMap;
    private MapEventListener mMapControl;
    private View mSearchingView;
    private ViewPager mPager;
    private TJCommonHeader mHeader;
    private OnMarkerClickListener mListener;
    /**
     * The two lists share indexes; an entry in mMarkers is null when its reply has no point.
     */
    private final List<HotelReply> mReplies = new ArrayList<>();
    private final List<TjMarker> mMarkers = new ArrayList<>();

    public static IntentionMapFragment newInstance(double latitude, double longitude, boolean searching) {
        IntentionMapFragment fragment = new IntentionMapFragment();
        Bundle args = new Bundle();
        args.putDouble(KEY_LATITUDE, latitude);
        args.putDouble(KEY_LONGITUDE, longitude);
        args.putBoolean(KEY_SEARCHING, searching);
        fragment.setArguments(args);
        return fragment;
    }

    /** The reply pager and the header laid over the map. */
    public void bindViews(ViewPager pager, TJCommonHeader header) {
        this.mPager = pager;
        this.mHeader = header;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, not in onCreate, so every new view starts from the values given
        // to newInstance.
        mLatitude = getArguments().getDouble(KEY_LATITUDE);
        mLongitude = getArguments().getDouble(KEY_LONGITUDE);
        mSearching = getArguments().getBoolean(KEY_SEARCHING);
        View view = inflater.inflate(R.layout.fragment_intention_map, container, false);
        mMapView = (SyveroMapView) view.findViewById(R.id.intention_map_view);
        mSearchingView = view.findViewById(R.id.intention_map_searching);
        mMap = mMapView.getMap();
        mMapControl = GeoCoderFactory.create(mMapView);
        mMap.setMarkerClickListener(this);
        mMap.setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Without a bound header the scale control keeps its default position.
                if (mHeader != null) {
                    mMapView.setScaleControlPosition(new Point(10, mHeader.getHeight() + 10));
                }
                moveToCenter();
            }
        });
        reload();
        return view;
    }

    /**
     * Only stores the point; moveToCenter or the next map load moves the camera there.
     */
    public void setLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void moveToCenter() {
        // Does nothing before onCreateView has created the controller.
        if (mMapControl != null) {
            mMapControl.onLocationUpdate(new TjLocation(mLatitude, mLongitude), ZOOM_LEVEL, true, 300);
        }
    }

    /** Shows the searching view while no reply has come, and draws the dots again. */
    public void reload() {
        if (mSearchingView != null) {
            // Visible only while searching and no reply has arrived; one reply is enough to hide
            // it.
            mSearchingView.setVisibility(mSearching && mReplies.isEmpty() ? View.VISIBLE : View.GONE);
        }
        drawMarkers();
    }

    public void setReplies(List<HotelReply> replies) {
        mReplies.clear();
        if (replies != null) {
            mReplies.addAll(replies);
        }
        // Having replies, even an empty list, ends the searching state, so reload hides the
        // searching view.
        mSearching = false;
        reload();
    }

    /**
     * Appends and redraws but leaves the searching view as it is.
     */
    public void addReplies(List<HotelReply> replies) {
        if (replies != null) {
            mReplies.addAll(replies);
        }
        drawMarkers();
    }

    public void refreshReplies(List<HotelReply> replies) {
        setReplies(replies);
    }

    /** The pager moved to this reply: it becomes the selected dot and the map follows it. */
    public void selectMarker(int position) {
        // An out-of-range position is ignored, with no redraw and no camera move.
        if (position < 0 || position >= mReplies.size()) {
            return;
        }
        // Exactly one reply ends up selected. With 3 replies and position 1 the flags become
        // false, true, false.
        for (int i = 0; i < mReplies.size(); i++) {
            mReplies.get(i).setSelected(i == position);
        }
        // Once a reply has been selected it shows the read icon, even after the selection moves
        // on.
        mReplies.get(position).setReaded(true);
        drawMarkers();
        HotelReply reply = mReplies.get(position);
        // A reply without a point still updates its icon state, but the map does not move.
        if (reply.point != null && mMapControl != null) {
            mMapControl.onLocationSelected(new TjLocation(reply.point.latitude, reply.point.longitude), true, 300);
        }
    }

    public void updateDot(int position, boolean selected) {
        if (position >= 0 && position < mReplies.size()) {
            mReplies.get(position).setSelected(selected);
            drawMarkers();
        }
    }

    private void drawMarkers() {
        if (mMap == null) {
            return;
        }
        // Clearing first stops old dots from staying on the map under the new ones.
        mMap.clearOverlays();
        mMarkers.clear();
        List<TjMarker> drawn = new ArrayList<>();
        for (HotelReply reply : mReplies) {
            TjMarker marker = null;
            if (reply.point != null) {
                // Icon precedence is selected, then read, then unread.
                int icon = reply.isSelected() ? R.drawable.bg_txt_map_marker_normal_check
                        : reply.isReaded() ? R.drawable.bg_txt_map_marker_disable : R.drawable.bg_txt_map_marker_normal;
                Bitmap bitmap = BitmapDescriptorFactory2.fromResource(icon).getBitmap();
                marker = new TjMarker(new TjLatLng(reply.point.latitude, reply.point.longitude), bitmap);
                marker.setTitle(reply.hotelName);
                drawn.add(marker);
            }
            // Added even when null, to keep reply positions and marker positions aligned.
            mMarkers.add(marker);
        }
        // The batch holds only non-null markers; when no reply has a point, nothing is added.
        if (!drawn.isEmpty()) {
            mMap.addMarkers(drawn, false);
        }
    }

    @Override
    public void onMarkerClick(TjMarker marker) {
        // indexOf gives -1 for a marker not in the list, and that tap is ignored.
        int position = mMarkers.indexOf(marker);
        if (position >= 0 && mListener != null) {
            mListener.onMarkerClick(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }
}
