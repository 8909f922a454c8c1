/*
 * Shows one hotel's location on an embedded map, with a hotel marker, an info window of its name
 * and address, and the user's own position. newInstance copies the caller's keys into the
 * fragment's own argument keys. onCreateView then reads them, binds views, sets up the map, starts
 * location and the direction sensor, and adds the hotel marker, in that order because each step
 * uses fields set by the ones before. Location fixes and sensor readings both feed
 * refreshLocationView, which recentres the map on the stored fix. onStart and onStop switch the
 * traffic layer, location updates and the sensor on and off, and the other lifecycle callbacks are
 * forwarded to the map view.
 */
package com.syvero.hotel.business.product.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.StringUtils2;

import com.syvero.base.util.ScreenUtils;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.publishhouse.utils.ShakeDetector;
import com.syvero.tav.R;

import location.LocationHelper;
import app.map.location.LocationListener2;
import app.map.callback.MapClickListener;
import app.map.callback.MapEventListener;
import app.map.callback.MapLoadedListener;
import app.map.callback.MarkerClickListener;
import app.map.callback.MapController;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for the two buttons, map taps and marker taps, registered in
 * initAction and initMap.
 */
public class UnitLocationMapFragment extends Fragment implements View.OnClickListener,MapClickListener, MarkerClickListener {
    public static final String LATITUDE_KEY = "latitude_key";
    public static final String LONGITUDE_KEY = "longitude_key";
    public static final String UNITNAME_KEY = "unitname_key";
    public static final String UNIT_ADDRESS_KEY = "unit_address_key";
    /**
     * Marker titles are split on this separator in onMarkerClick to get back a name part and an
     * address part.
     */
    private static final String TITLE_SEPERATOR = "_";
    /**
     * Used for every animated camera move here except addHouseOverLayOnMap, which passes 200, and
     * initMap's unanimated placement, which passes 0.
     */
    private static final int anim_duration = 300;
    private String mUnitaddress, mUnitName;//酒店地址,酒店名称
    private double mHouseLatitude, mHouseLongitude;//酒店经纬度
    private TjMarker mHouseMarker;//酒店标志
    private int mHouseMarkZIndex = 2, mOtherMarkZIndex = 1;//Marker显示
    public List<TjMarkerOptions> overlayOptionses = new ArrayList<>();

    private SyveroMapView mTextureMapView;
    /**
     * Taken from the map view in initView; markers, listeners, info windows and centring all go
     * through it.
     */
    private MapController mBaiduMap;
    /**
     * Set in initView; the null checks before each use recreate it from the same map view.
     */
    private MapEventListener mapControl;
    private int mCoordinae;
    // 定位相关
    private LocationHelper locationHelper;
    /**
     * Last non-null fix; it stays null until the first fix arrives, and setLocationCenter treats
     * null as having no position yet.
     */
    private TjLocation mCurrentBDLocation;

    private ShakeDetector mMyOrientationListener;
    /**
     * Latest sensor value, copied onto the stored fix on each refresh.
     */
    private int mXdirection;// 方向传感器X方向的值
    private BitmapDescriptor2 mHouseDrawable;// 房屋显示的图片
    private BitmapDescriptor2 mMyLocationDrawable;
    private static final float ZOOM_LEVEL = 17f;

    private RelativeLayout mRlHouse;
    private RelativeLayout mRlLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_location_map, container, false);
        // initData must come first because initMap and addHouseOverLayOnMap read the coordinates
        // it stores.
        initData();
        initView(view);
        initAction();
        // initMap must precede addHouseOverLayOnMap, which uses the mHouseDrawable created here.
        initMap();
        initLocation();
        initOritationListener();
        addHouseOverLayOnMap();
        return view;
    }

    private void initData() {
        // Arguments must already be set, as newInstance does; a missing string becomes empty and a
        // missing coordinate 0.0.
        mUnitaddress = getArguments().getString(UNIT_ADDRESS_KEY, "");
        mUnitName = getArguments().getString(UNITNAME_KEY, "");
        mHouseLatitude = getArguments().getDouble(LATITUDE_KEY);
        mHouseLongitude = getArguments().getDouble(LONGITUDE_KEY);
    }

    private void initMap() {
        mHouseDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_hotel_red_location);
        mMyLocationDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_unit_my_location);
        mBaiduMap.setLocationConfiguration(new TjMyLocationConfiguration(TjMyLocationConfiguration.LocationType.NORMAL, true, null));
        // When the map reports it has loaded, it animates to the hotel and opens the info window;
        // until then the unanimated update below has already placed the camera.
        mBaiduMap.setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mTextureMapView.setScaleControlPosition(new Point(10, 10));
                // 动画效果跳转到酒店
                animateCenterInMap(mHouseLatitude, mHouseLongitude);
                //显示pop
                showPop(null, mHouseLatitude, mHouseLongitude, mUnitName, mUnitaddress);
            }
        });
        mTextureMapView.getTjMapControl().setControlsEnabled(false);
        TjLatLng mapCenter = new TjLatLng(mHouseLatitude, mHouseLongitude);
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(mTextureMapView);
        }
        // Passing false and 0 places the camera at the hotel at ZOOM_LEVEL at once, without
        // animation.
        mapControl.onLocationUpdate(new TjLocation(mapCenter.latitude, mapCenter.longitude), ZOOM_LEVEL, false, 0);
        mBaiduMap.setMapClickListener(this);
    }

    private void initView(View v) {
        mTextureMapView = v.findViewById(R.id.bmapView);
        mBaiduMap = mTextureMapView.getMap();
        // Created here so that addHouseOverLayOnMap, which uses mapControl with no null check, can
        // rely on it.
        mapControl = GeoCoderFactory.create(mTextureMapView);
        mRlHouse = v.findViewById(R.id.rl_house);
        mRlLocation = v.findViewById(R.id.rl_location);
    }

    private void initAction() {
        mBaiduMap.setMarkerClickListener(this);
        mRlHouse.setOnClickListener(this);
        mRlLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference against the views found in initView.
        if (view == mRlHouse) {
            showPop(null, mHouseLatitude, mHouseLongitude, mUnitName, mUnitaddress);
            if (mapControl == null) {
                mapControl = GeoCoderFactory.create(mTextureMapView);
            }
            // The hotel button both reopens the info window and animates the map back to the
            // hotel.
            mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, anim_duration);
        } else if (view == mRlLocation) {
            setLocationCenter();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setListener(new LocationListener2() {
            @Override
            public void onReceiveLocation(TjLocation location) {
                // Null fixes are ignored, so mCurrentBDLocation keeps the last real fix.
                if (location == null) {
                    return;
                }
                mCurrentBDLocation = location;
                refreshLocationView();
            }
        });
        // Also restarted in onStart and by setLocationCenter when no fix exists yet, and stopped
        // in onStop.
        locationHelper.startLocation();
    }

    /**
     * 方向传感器监听
     */
    private void initOritationListener() {
        // Only created here; onStart and onStop start and stop it.
        mMyOrientationListener = new ShakeDetector(
                getActivity().getApplicationContext());
        mMyOrientationListener
                .setListener(new ShakeDetector.ShakeListener() {
                    @Override
                    public void onValueChanged(float x) {
                        // The cast drops the fraction, so 123.9 becomes 123.
                        mXdirection = (int) x;
                        refreshLocationView();
                    }
                });

    }

    @Override
    public void onMarkerClick(TjMarker marker) {
        if (marker == null){
            return;
        }
        TjLatLng position = marker.position;
        // The hotel title is the separator followed by the address, so "_Main St" splits to ["",
        // "Main St"], giving an empty unitName and the address "Main St"; with an empty address,
        // "_" splits to an empty array because String.split drops trailing empty strings, and both
        // values stay empty.
        String[] split = marker.getTitle().split(TITLE_SEPERATOR);
        String unitName = "";
        String address = "";
        if (split != null) {
            if (split.length > 0) {
                unitName = split[0];
            }
            if (split.length > 1) {
                address = split[1];
            }
        }
        // Only the hotel marker opens the info window, but the map animates to whichever marker
        // was tapped.
        if (mHouseMarker == marker) {
            showPop(null, position.latitude, position.longitude, unitName, address);
        }
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(mTextureMapView);
        }
        mapControl.onLocationSelected(new TjLocation(position.latitude, position.longitude), true, anim_duration);

    }

    /**
     * 设置地图中心到自己的位置
     */
    private void setLocationCenter() {
        // With no fix yet, it restarts location and returns; the next fix then centres the map
        // through refreshLocationView.
        if (mCurrentBDLocation == null) {
            //重新定位一下
            locationHelper.startLocation();
            return;
        }
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(mTextureMapView);
        }
        mapControl.onLocationSelected(mCurrentBDLocation, true, anim_duration);
    }

    /**
     * 移动到地图上点
     */
    private void animateCenterInMap(double latitude, double longitude) {
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(mTextureMapView);
        }
        TjLocation old = new TjLocation(latitude, longitude);
        mapControl.onLocationUpdate(old, ZOOM_LEVEL, true, anim_duration);
    }

    /**
     * 当前房产的marker
     */
    private void addHouseOverLayOnMap() {
        TjLatLng position = new TjLatLng(mHouseLatitude, mHouseLongitude);
        TjLocation location = new TjLocation(mHouseLatitude, mHouseLongitude);
        //将marker移动到屏幕中间
        mapControl.onLocationSelected(location, true, 200);
        // The title has no name before the separator, so a tap on this marker yields an empty
        // unitName.
        TjMarkerOptions option = new TjMarkerOptions()
                .setPosition(position)
                .setIcon(mHouseDrawable).setTitle(TITLE_SEPERATOR + mUnitaddress);
        option.setPerspective(false);
        option.setAnchor(0.5f, 1f);
        mBaiduMap.addMarker(option);
        TjMarker careofMarker = new TjMarker(position,
                mHouseDrawable.getBitmap());
        careofMarker.setOverlayOption(option);
        careofMarker.setTitle(TITLE_SEPERATOR + mUnitaddress);
        // The same position and icon go both to addMarker and, as a TjMarker, to addMarkers.
        // mHouseMarker keeps the overlay instance, and onMarkerClick compares against it by
        // reference.
        mBaiduMap.addMarkers(java.util.Collections.singletonList(careofMarker), false);
        mHouseMarker = careofMarker;
        // The z index of 2 is set only after the marker has been passed to addMarkers.
        mHouseMarker.setZIndex(mHouseMarkZIndex);

    }

    /**
     * Builds a location list from overlayOptionses and passes it with half the screen width and
     * height to onPathDrawn, then recentres on the hotel and opens its info window; an empty list
     * still leads to the recentre and the popup.
     */
    private void zoomMap() {
        List<TjLocation> pathList = new ArrayList<>();
        for (TjMarkerOptions option : overlayOptionses) {
            pathList.add(new TjLocation(option.getPosition().latitude, option.getPosition().longitude));
        }
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(mTextureMapView);
        }
        mapControl.onPathDrawn(pathList, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, false);
        //让marker规定到地图中间
        animateCenterInMap(mHouseLatitude, mHouseLongitude);
        //显示pop
        showPop(null, mHouseLatitude, mHouseLongitude, mUnitName, mUnitaddress);
    }

    /**
     * 更新地图的位置view
     */
    private void refreshLocationView() {
        // Called from both the location and sensor listeners; it does nothing before the first
        // fix, and after that each call stamps the latest direction on the stored fix and
        // recentres the map.
        if (mCurrentBDLocation != null) {
            mCurrentBDLocation.setmCurrentDirection(mXdirection);
            mBaiduMap.setCenter(mCurrentBDLocation);

        }
    }

    @Override
    public void onMapClick(TjLocation latLng) {
        // Clears every overlay, then puts the house marker added in addHouseOverLayOnMap back.
        mBaiduMap.clearOverlays();
        mBaiduMap.addMarkers(java.util.Collections.singletonList(mHouseMarker), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Traffic, location updates and the direction sensor are active only between onStart and
        // onStop, each switched on here and off there.
        mBaiduMap.setTrafficEnabled(true);
        if (locationHelper != null) {
            locationHelper.startLocation();
        }
        mMyOrientationListener.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBaiduMap.setTrafficEnabled(false);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        mMyOrientationListener.stop();
    }

    @Override
    public void onResume() {
        // The map view's own lifecycle calls are forwarded here, in onPause and in onDestroy, each
        // before the superclass call.
        mTextureMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mTextureMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mTextureMapView.onDestroy();
        super.onDestroy();
    }

    private void showPop(TjMarker marker, double lat, double lon, String unitName, String address) {
        // A fresh popup is inflated on each call, so no state carries over between info windows.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.map_popwindow_refactoring, null);
        TextView txtUnitName = (TextView) contentView.findViewById(R.id.unit_name);
        TextView txtAddress = (TextView) contentView.findViewById(R.id.unit_add);
        // An empty name or address hides that row instead of showing a blank line.
        visibleWithContent(txtUnitName, unitName);
        visibleWithContent(txtAddress, address);
        refreshMarkerTextMaxWidth(txtUnitName, ScreenUtils.dpToPx((float) 50));
        refreshMarkerTextMaxWidth(txtAddress, ScreenUtils.dpToPx((float) 50));
        // -40 dp is converted to pixels and passed as the window's vertical offset from the point.
        int yOffset = ScreenUtils.dpToPx(-40f);
        mBaiduMap.showInfoWindow(contentView, new TjLocation(lat, lon), yOffset);
    }

    private void visibleWithContent(TextView textView, String content) {
        if (StringUtils2.isNotEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * 根据文字长度重新定宽度
     */
    private void refreshMarkerTextMaxWidth(TextView textView, final int paddingTotal) {
        // The cast expects the row's parent to be a LinearLayout; if no params are set,
        // WRAP_CONTENT params are made.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A very large AT_MOST limit, within the 30 bits a MeasureSpec keeps for size, measures
        // the text at its natural width.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        textView.measure(w, h);
        int textWidth = textView.getMeasuredWidth() + paddingTotal;
        float maxWidth = ScreenUtils.getScreenWidth() * 0.6f;
        // The width is capped at 60% of the screen minus the padding: on a 1080 px screen with 150
        // px padding, text 900 px wide gives 1050 > 648, so the width is 648 - 150 = 498; text 300
        // px wide gives 450 < 648, so the width is 300.
        params.width = (int) ((maxWidth < textWidth ? ScreenUtils.getScreenWidth() * 0.6f : textWidth) - paddingTotal);
        textView.setLayoutParams(params);
    }


    /**
     * Maps the caller's "unitaddress", "latitude", "longitude" and "unitname" onto this fragment's
     * keys; missing strings become "" and missing doubles 0.0, so every value initData reads is
     * present.
     */
    public static UnitLocationMapFragment newInstance(Bundle arguments) {
        UnitLocationMapFragment unitLocationMapFragment = new UnitLocationMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UNIT_ADDRESS_KEY, arguments.getString("unitaddress", ""));
        bundle.putDouble(LATITUDE_KEY, arguments.getDouble("latitude"));
        bundle.putDouble(LONGITUDE_KEY, arguments.getDouble("longitude"));
        bundle.putString(UNITNAME_KEY, arguments.getString("unitname", ""));
        unitLocationMapFragment.setArguments(bundle);
        return unitLocationMapFragment;
    }
}
