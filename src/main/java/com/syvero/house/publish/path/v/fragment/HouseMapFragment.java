/*
 * A map screen for choosing a house position: it reads a display type and an optional start point
 * from its arguments, starts device location, and embeds a map view with a fixed zoom. When the
 * map finishes loading it animates to the start point and draws any queued markers. Taps on the
 * map read the point under the view's center and send it for reverse geocoding. Address text from
 * either a location fix or a geocode result is shown either in a bottom panel or in a center
 * bubble, depending on the display type. Button clicks and map moves are reported to an optional
 * OnMapListener.
 */
package com.syvero.house.publish.path.v.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.mapsdk.location.entity.TjAddress;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjProjection;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.publishhouse.R;
import com.syvero.hotel.common.widget.MarkerView;

import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.geocode.ReverseGeoCodeListener;
import app.map.geocode.ReverseGeoCoder;
import location.LocationHelper;
import app.map.location.LocationListener2;

import java.util.ArrayList;
import java.util.List;

public class HouseMapFragment extends BaseFragment implements MapLoadedListener, ReverseGeoCodeListener {
    public static final long serialVersionUID = 2409352096854056901L;

    /**
     * Callbacks to the host: the two click methods come from the two location buttons in onClick,
     * and moved comes from onShapeAddedAt when its type is 1.
     */
    public interface OnMapListener {
        void onViewLocationClick();

        void onViewHomeClick();

        void moved();
    }

    /**
     * A queued marker, drawn only when the map loads; iconResId starts as the orange home drawable
     * and can be overwritten before then.
     */
    public static class MapMarker {
        public static final long serialVersionUID = 8971795276227215473L;
        public double latitude;

        public double longitude;

        public int iconResId;

        public MapMarker(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.iconResId = R.drawable.ic_map_home_orange;
        }
    }

    /**
     * Used both for the initial map status and for every locate animation.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 18;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_PO_LAT = "key_lat";
    public static final String KEY_PO_LON = "key_lon";
    public final static byte TYPE_INFO_BOTTOM = 0x00;// 类型为底部榜样文本
    public final static byte TYPE_INFO_MARKER = 0x01;// 中间气泡文本
    public static final String KEY_INFO_TYPE = "key_type_info";

    /**
     * Chooses the output in setTitleInfo: TYPE_INFO_BOTTOM fills the bottom panel,
     * TYPE_INFO_MARKER fills the center bubble, and any other value shows nothing.
     */
    private byte mResultType;
    private TextView text_title;
    private TextView text_sub_title;
    private MarkerView centerMarkerView;
    private View mContentView;
    private View image_home_location;// 回到出发位置
    private View image_mine_location;
    private SyveroMapView mMapView;
    private MapController mBaiduMap;
    private ReverseGeoCoder mSearch;
    private LocationHelper locationHelper;
    private OnMapListener mOnMapListener;
    /**
     * Set true only by targetMyLocation; cleared by locate, by onShapeAdded and after the next
     * location fix is applied.
     */
    private boolean mIsTargetMyLocation;
    private TjLocation mMyLocation;
    private View linear_bottom_layout;
    /**
     * Null until the first add; read only by addMarkersToMap.
     */
    private List<MapMarker> mMarkers;

    /**
     * The argument is ignored and the whole list is emptied; no map call is made, so only the
     * queue changes.
     */
    public void clearMarkers(MapMarker marker) {
        if (this.mMarkers != null) {
            this.mMarkers.clear();
        }
    }

    /**
     * MapMarker does not override equals, so only the same instance is removed.
     */
    public void removeMarker(MapMarker marker) {
        if (this.mMarkers != null)
            this.mMarkers.remove(marker);
    }

    /**
     * Markers are drawn only from onMapLoaded, so ones added after the map has loaded are queued
     * but not drawn.
     */
    public void addMarker(MapMarker marker) {
        if (this.mMarkers == null) {
            this.mMarkers = new ArrayList<>();
        }
        this.mMarkers.add(marker);
    }

    public void addMarkers(List<MapMarker> markers) {
        if (this.mMarkers == null) {
            this.mMarkers = new ArrayList<>();
        }
        this.mMarkers.addAll(markers);
    }

    /**
     * The chosen position, set from the arguments, from a targeted location fix, or from the map
     * center on a tap; getLatitude and getLongitude return it.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as newInstance does; the location request starts before the
        // geocoder exists.
        mResultType = getArguments().getByte(KEY_INFO_TYPE);
        latitude = getArguments().getDouble(KEY_PO_LAT);
        longitude = getArguments().getDouble(KEY_PO_LON);
        initLocation();

        mSearch = GeoCoderFactory.create(TjMapType.BAIDU);
        mSearch.setResultListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationHelper = new LocationHelper(getContext().getApplicationContext());
        LocationListener2 myListener = new LocationListener2() {
            public static final long serialVersionUID = -4174980749068410551L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                mMyLocation = location;
                // Only a fix requested through targetMyLocation moves the map and fills the title;
                // the device address shows at once and a later geocode result may replace it.
                if (mIsTargetMyLocation) {
                    latitude = mMyLocation.getLatitude();
                    longitude = mMyLocation.getLongitude();
                    locate(latitude, longitude);

                    TjAddress address = location.getTjAddress();
                    setTitleInfo(address.getAddress(), address.getStreet());
                    refreshGeoInfo(new TjLatLng(latitude, longitude));
                    // locate already cleared the flag; this clears it again so later fixes only
                    // update the controller.
                    mIsTargetMyLocation = false;
                }
                // Every fix, targeted or not, is passed to the controller's setCenter after its
                // direction is set.
                location.setmCurrentDirection(100);
                mBaiduMap.setCenter(location);
            }
        };
        locationHelper.setListener(myListener);
        locationHelper.startLocation();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_map_of_baidu, null);
        linear_bottom_layout = mContentView.findViewById(R.id.linear_bottom_layout);
        image_home_location = mContentView.findViewById(R.id.image_home_location);
        image_mine_location = mContentView.findViewById(R.id.image_mine_location);
        centerMarkerView = mContentView.findViewById(R.id.centerMarkerView);
        text_title = mContentView.findViewById(R.id.text_title);
        text_sub_title = mContentView.findViewById(R.id.text_sub_title);

        image_mine_location.setOnClickListener(this);
        image_home_location.setOnClickListener(this);

        // Zoom is applied before the map loads, so the first locate animation starts from the same
        // level.
        TjMapStatusUpdate u = TjMapStatusUpdateFactory.newMapStatus(new TjMapStatus.Builder().zoom(DEFAULT_ZOOM_LEVEL).build());
        final TjMapOptions options = new TjMapOptions();
        options.mapType = TjMapType.BAIDU;
        options.overlookingGesturesEnabled = false;
        options.rotateGesturesEnabled = false;
        options.zoomControlsEnabled = true;
        options.zoomGesturesEnabled = true;
        mMapView = new SyveroMapView(getActivity(), options);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(u);
        mBaiduMap.setMapLoadedListener(this);
        mBaiduMap.setTrafficEnabled(true);
        // Map events: an added shape cancels a pending jump to my location, and a click re-reads
        // the center and geocodes it.
        mBaiduMap.setOverlayListener(new MapShapeListener() {
            public static final long serialVersionUID = 2614588091328643407L;

            @Override
            public void onShapeAdded(TjMapStatus shape) {
                mIsTargetMyLocation = false;
            }

            @Override
            public void onShapeRemoved(TjMapStatus shape) {
            }

            @Override
            public void onShapeClicked(TjMapStatus shape) {
                // The center of the view is used, not the tapped point.
                TjLatLng loc = getMapViewLocationFromScreen();
                if (loc != null) {
                    latitude = loc.latitude;
                    longitude = loc.longitude;
                    refreshGeoInfo(loc);
                }

            }

            @Override
            public void onShapeAddedAt(TjMapStatus shape, int type) {
                if (mOnMapListener != null && type == 1) {
                    mOnMapListener.moved();
                }
            }
        });
        mBaiduMap.setTrafficEnabled(true);
        // The view is added to the container last, once the controller is fully set up.
        mBaiduMap.setLocationConfiguration(new TjMyLocationConfiguration(TjMyLocationConfiguration.LocationType.NORMAL, true, null));
        ViewGroup mapContainer = mContentView.findViewById(R.id.map_container);
        mapContainer.addView(mMapView);
        return mContentView;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.image_home_location) {
            if (mOnMapListener != null) {
                mOnMapListener.onViewHomeClick();
            }
        } else if (v.getId() == R.id.image_mine_location) {
            if (mOnMapListener != null) {
                mOnMapListener.onViewLocationClick();
            }
        }
    }

    /**
     * 定位到我所处的位置
     */
    public void targetMyLocation() {
        // Jumps to the last known fix right away if there is one, then asks for a fresh one.
        if (mMyLocation != null) {
            locate(mMyLocation.getLatitude(), mMyLocation.getLongitude());
        }
        // Must come after locate, which resets the flag; in the other order the next fix would not
        // move the map.
        mIsTargetMyLocation = true;
        locationHelper.startLocation();
    }

    /**
     * 定位到指定位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void locate(double latitude, double longitude) {
        mIsTargetMyLocation = false;
        // Unset coordinates are skipped: newInstance(resultType) passes Double.MAX_VALUE for both,
        // so onMapLoaded leaves the map where it is until a fix arrives through targetMyLocation.
        if (latitude == Double.MIN_VALUE || latitude == Double.MAX_VALUE || longitude == Double.MIN_VALUE || longitude == Double.MAX_VALUE) {
            return;
        }
        if (mBaiduMap != null)
            mBaiduMap.animateMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(latitude, longitude), DEFAULT_ZOOM_LEVEL));
    }

    @Override
    public void onMapLoaded() {
        // Uses the argument coordinates, or a position set by a fix or a tap before loading.
        locate(latitude, longitude);
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        if (mMarkers != null) {
            for (MapMarker marker : mMarkers) {
                TjLatLng ll = new TjLatLng(marker.latitude, marker.longitude);
                // Each marker gets its own icon descriptor from its resource id.
                BitmapDescriptor2 mapIcon = BitmapDescriptorFactory2.createFromResource(marker.iconResId);
                TjMarkerOptions option = new TjMarkerOptions().setPosition(ll).setIcon(mapIcon);
                mBaiduMap.addMarker(option);
            }
        }
    }

    /**
     * 获取地图控件中心点对应的经纬度
     */
    public TjLatLng getMapViewLocationFromScreen() {
        if (mBaiduMap != null) {
            final TjProjection projection = mBaiduMap.getUiSettings();
            if (projection != null) {
                // Integer halves of the view size give the center pixel; a 1080 by 1920 view maps
                // Point(540, 960) to coordinates. Returns null when there is no controller or
                // projection.
                return projection.toLatLng(new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2));
            }
        }
        return null;
    }

    /**
     * 请求获取地址详情
     */
    private void refreshGeoInfo(TjLatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The result arrives asynchronously in onGetReverseGeoCodeResult through the listener set
        // in onCreate.
        mSearch.requestReverseGeoCode(new TjLocation(latLng.latitude, latLng.longitude));
    }

    @Override
    public void onGetReverseGeoCodeResult(boolean hasValue, TjLocation location, String title, String subTitle) {
        // A failed or empty lookup leaves the current title untouched.
        if (location != null && hasValue) {
            setTitleInfo(title, subTitle);
        }
    }

    private void setTitleInfo(String title, String subTitle) {
        if (mResultType == TYPE_INFO_BOTTOM) {
            linear_bottom_layout.setVisibility(View.VISIBLE);
            text_title.setText(title);
            // An empty subtitle hides its view, so a stale subtitle from an earlier lookup is not
            // left on screen.
            if (StringUtils2.isNotEmpty(subTitle)) {
                text_sub_title.setVisibility(View.VISIBLE);
                text_sub_title.setText(subTitle);
            } else {
                text_sub_title.setVisibility(View.GONE);
            }
        } else if (mResultType == TYPE_INFO_MARKER) {
            // The bubble shows only the title; the subtitle is dropped in this mode.
            centerMarkerView.setVisibility(View.VISIBLE);
            centerMarkerView.setText(title);
        }
    }

    public void setOnMapListener(OnMapListener mOnMapListener) {
        this.mOnMapListener = mOnMapListener;
    }

    public static HouseMapFragment newInstance(byte resultType) {
        // Double.MAX_VALUE in both coordinates marks "no start point" for locate.
        return newInstance(resultType, Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static HouseMapFragment newInstance(byte resultType, double latitude, double longitude) {
        HouseMapFragment fragment = new HouseMapFragment();
        fragment.addArguments(KEY_INFO_TYPE, resultType);
        fragment.addArguments(KEY_PO_LAT, latitude);
        fragment.addArguments(KEY_PO_LON, longitude);
        return fragment;
    }
}
