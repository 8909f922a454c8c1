/*
 * Shows a lodging's location on a map and lets the user switch between tabs that load nearby
 * eating, entertainment and scenic points, or the lodging's own route points, each drawn as
 * markers that the camera then fits into view. onCreateView runs the setup in a fixed order:
 * arguments into fields, then views and map handles, listeners, marker icons and the first camera
 * position, location and orientation tracking, a one-time guide dialog, the first route request
 * and the lodging marker. Network results return through onNetSuccess, which passes them to
 * refreshNormalAssort (acts only on a matching query tag) and refreshHouseMap (draws only a route
 * model, waiting for map load if needed). The location and orientation callbacks share
 * mCurrentBDLocation and mXdirection and both recenter the map through refreshLocationView. Marker
 * taps and the two overlay buttons open info windows through showPop, whose buttons start
 * navigation or open the route detail screen.
 */
package com.syvero.hotel.business.product.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MapLoadedListener;
import app.map.callback.MarkerClickListener;
import location.LocationHelper;
import app.map.location.LocationListener2;
import app.navigation.NavigationHelper;
import app.network.MapRequests;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.product.search.MapCustomActivity;
import com.syvero.hotel.model.HouseAllWaysModel;
import com.syvero.hotel.model.HouseWayModel;
import com.syvero.hotel.model.MapSurrounding;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.publishhouse.utils.ShakeDetector;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the click, tab-change, network, map-click and marker-click
 * listener, so all of those events arrive on the override methods below.
 */
public class HouseRouteMapFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        NetCallback, MapClickListener, MarkerClickListener {
    /**
     * When this is non-null, each method of this class and of its anonymous listeners hands its
     * arguments to _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3994022817083512560L;

    /**
     * Argument keys that newInstance writes and initData reads back. MARKER_DATA_KEY is the
     * exception: it tags the HouseWayModel stored in a route marker's extra info.
     */
    public static final String CITY_NAME_KEY = "city_name_key";
    public static final String COORDINATE_KEY = "coordinate_key";
    public static final String LATITUDE_KEY = "latitude_key";
    public static final String LONGITUDE_KEY = "longitude_key";
    public static final String MARKER_DATA_KEY = "marker_data_key";
    public static final String SHOW_QUICK_HOUSE_KEY = "show_quick_house_key";
    public static final String UNITNAME_KEY = "unitname_key";
    public static final String UNIT_ADDRESS_KEY = "unit_address_key";
    public static final String UNIT_ID_KEY = "unit_id_key";
    /**
     * Marker titles are two parts joined by this separator, and onMarkerClick splits them again. A
     * part that itself contains "_" splits into more pieces, and only the first two pieces are
     * read.
     */
    private static final String TITLE_SEPERATOR = "_";
    /**
     * Zoom used both for the instant camera placement in initMap and for every animated recenter
     * in animateCenterInMap.
     */
    private static final float ZOOM_LEVEL = 17f;
    /**
     * Duration passed with every animated camera move, except addHouseOverLayOnMap, which passes
     * 200 instead.
     */
    private static final int anim_duration = 300;
    private BitmapDescriptor2 mEatDrawable;
    private BitmapDescriptor2 mEntertainmentDrawable;
    private BitmapDescriptor2 mHouseDrawable;
    private BitmapDescriptor2 mRouteDrawable;
    private BitmapDescriptor2 mScenicDrawable;
    /**
     * Map controller taken from the map view in initView. Every method that runs after initView
     * relies on it being set.
     */
    private MapController mBaiduMap;
    /**
     * Set to true only inside a map-loaded callback. refreshHouseMap(Object) checks it to decide
     * whether to draw route markers now or wait until the map loads.
     */
    private boolean mIsMapLoaded;

    // 旋转角度
    private int mXdirection;
    private RadioGroup mRgMapStyle;
    private RelativeLayout mRlHouse;
    private RelativeLayout mRlLocation;
    /**
     * Created in initOritationListener, started in onStart and stopped in onStop. Its readings
     * feed mXdirection.
     */
    private ShakeDetector mMyOrientationListener;
    private RadioButton mRbMapEat;
    private RadioButton mRbMapHouse;
    /**
     * Last fix from LocationHelper, null until the first callback arrives. While it is null,
     * onCheckedChanged refuses to load tab data and setLocationCenter only restarts location.
     */
    private TjLocation mCurrentBDLocation;
    private String mCityName;
    private long mUnitId;
    private int mCoordinae;
    private double mHouseLatitude;
    private double mHouseLongitude;
    private String mUnitaddress;
    private TjMarker mHouseMarker;
    /**
     * The lodging marker gets z-index 2 and every other marker gets 1, so the lodging marker draws
     * above the surrounding points.
     */
    private int mHouseMarkZIndex = 2;
    private int mOtherMarkZIndex = 1;
    /**
     * Passed as the request tag to searchSurroundings and compared with equals in
     * refreshNormalAssort to pick the icon for the results. All three are set in initMap.
     */
    private String mEatQueryTag;
    private String mScenicQueryTag;
    private String mEntertainmentQueryTag;
    private String mUnitName;
    /**
     * 3 * 1000 = 3000 is the search radius for eating and entertainment points; scenic points use
     * 5000 instead.
     */
    private int mRequestRadius = 3 * 1000;
    private int mSenicRadius = 5 * 1000;
    private SyveroMapView mTextureMapView;
    private boolean mShowQuickHouse;
    private LocationHelper locationHelper;
    /**
     * Created in initView. Later methods recreate it from mTextureMapView only if it is found to
     * be null.
     */
    private MapEventListener mapControl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // The view is inflated with attachToRoot false, so the fragment manager attaches it to the
        // container later.
        View v = inflater.inflate(R.layout.f_route_map, container, false);

        // Order matters here. initView reads mShowQuickHouse, which initData sets. initAction and
        // initMap use mBaiduMap and mTextureMapView, which initView sets. addHouseOverLayOnMap
        // needs both mapControl from initView and mHouseDrawable from initMap.
        initData();
        initView(v);
        initAction();
        initMap();
        initLocation();
        initOritationListener();
        popGuideDialog();
        // Runs after initView because it reads whether the house tab is checked.
        requestDataFirst();
        addHouseOverLayOnMap();
        return v;
    }

    private void requestDataFirst() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestDataFirst.()V", this);
            return;
        }
        // This is true only when mShowQuickHouse is set, because initView checks the house tab
        // only in that case. Otherwise nothing loads until the user picks a tab.
        if (mRbMapHouse.isChecked()) {//民宿地图首先请求民宿路线
            refreshHouseMap();
        }
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // getArguments() must be non-null, so the fragment has to be built through newInstance or
        // given equivalent arguments. Numeric keys that are missing read as 0.
        mShowQuickHouse = getArguments().getBoolean(SHOW_QUICK_HOUSE_KEY, false);
        mUnitaddress = getArguments().getString(UNIT_ADDRESS_KEY, "");
        mCityName = getArguments().getString(CITY_NAME_KEY, "");
        mUnitId = getArguments().getLong(UNIT_ID_KEY);
        mHouseLatitude = getArguments().getDouble(LATITUDE_KEY);
        mHouseLongitude = getArguments().getDouble(LONGITUDE_KEY);
        mCoordinae = getArguments().getInt(COORDINATE_KEY);
        mUnitName = getArguments().getString(UNITNAME_KEY);
    }

    private void popGuideDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("popGuideDialog.()V", this);
            return;
        }
        // The flag defaults to false, so the dialog appears on the first quick-house visit and the
        // flag is then written. When mShowQuickHouse is false, nothing is written and the dialog
        // can still appear on a later quick-house visit.
        boolean isFirstStart = PrefUtils.getBoolean2("is_first_start_map_activity_type", "is_first_start_activity_key", false);
        if (!isFirstStart && mShowQuickHouse) {
            DialogUtils.showCloseDialog(getActivity());
            PrefUtils.putBoolean("is_first_start_map_activity_type", "is_first_start_activity_key", true);
        }
    }


    private void initMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initMap.()V", this);
            return;
        }

        // These icons must be loaded before addHouseOverLayOnMap, refreshNormalAssort or
        // refreshQuickHouseRoute runs, because those methods use them as marker icons and read
        // their bitmaps.
        mHouseDrawable = BitmapDescriptorFactory2
                .fromResource(R.drawable.ic_quickhouse_map_marker);
        mRouteDrawable = BitmapDescriptorFactory2
                .fromResource(R.drawable.ic_quickhouse_linemarker_default);
        mEatDrawable = BitmapDescriptorFactory2
                .fromResource(R.drawable.ic_quickhouse_eat_marker);
        mScenicDrawable = BitmapDescriptorFactory2
                .fromResource(R.drawable.ic_quickhouse_scenic_marker);
        mEntertainmentDrawable = BitmapDescriptorFactory2
                .fromResource(R.drawable.ic_quickhouse_entertainment_marker);
        mBaiduMap.setLocationConfiguration(new TjMyLocationConfiguration(
                TjMyLocationConfiguration.LocationType.NORMAL, true, null));

        // The three query tags are assigned here. refreshNormalAssort compares each result's tag
        // against them.
        mEatQueryTag = "";
        mScenicQueryTag = "";
        mEntertainmentQueryTag = "";

        // Once the map loads, this marks it loaded, moves the scale control to (10, 10), animates
        // to the lodging and opens its info window.
        mBaiduMap.setMapLoadedListener(new MapLoadedListener() {
            public static final long serialVersionUID = -8256138251217699818L;
            transient FlashChange $flashChange;

            @Override
            public void onMapLoaded() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onMapLoaded.()V", this);
                    return;
                }
                mIsMapLoaded = true;
                mTextureMapView.setScaleControlPosition(new Point(10, 10));
                animateCenterInMap(mHouseLatitude, mHouseLongitude);
                // 进入界面后显示民宿位置的弹窗
                showPop(null, mHouseLatitude, mHouseLongitude, mUnitaddress, mUnitName, true);
            }
        });

        mTextureMapView.getTjMapControl().setEnabled(false);

        {
            // Places the camera on the lodging at ZOOM_LEVEL at once, with no animation and zero
            // duration, before the load callback animates there again.
            TjLatLng latLng = new TjLatLng(mHouseLatitude, mHouseLongitude);
            if (mapControl == null)
                mapControl = GeoCoderFactory.create(mTextureMapView);
            mapControl.onLocationUpdate(new TjLocation(latLng.latitude, latLng.longitude), ZOOM_LEVEL, false, 0);
        }
        // Any tap on empty map goes to onMapClick.
        mBaiduMap.setMapClickListener(this);
    }

    private void initView(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, v);
            return;
        }
        mTextureMapView = (SyveroMapView) v.findViewById(R.id.bmapView);
        // mBaiduMap comes from the map view itself, so it cannot be read before the layout is
        // inflated.
        mBaiduMap = mTextureMapView.getMap();
        mRgMapStyle = (RadioGroup) v.findViewById(R.id.rgMapStyle);
        mRlHouse = (RelativeLayout) v.findViewById(R.id.rlHouse);
        mRlLocation = (RelativeLayout) v.findViewById(R.id.rl_location);
        mRbMapEat = (RadioButton) v.findViewById(R.id.rbMapEat);
        mRbMapHouse = (RadioButton) v.findViewById(R.id.rbMapHouse);
        // Without quick-house mode, the my-location button and house tab are hidden and the eat
        // tab gets a different background. With it, the house tab is checked. This check happens
        // before initAction registers the change listener, so it does not trigger
        // onCheckedChanged.
        if (!mShowQuickHouse) {
            mRlLocation.setVisibility(View.GONE);
            mRbMapHouse.setVisibility(View.GONE);
            mRbMapEat.setBackground(getResources().getDrawable((R.drawable.xml_house_empty_shape)));
        } else {
            mRlLocation.setVisibility(View.VISIBLE);
            mRbMapHouse.setVisibility(View.VISIBLE);
            mRbMapHouse.setChecked(true);
        }
        // Assigns mapControl here, which initMap and addHouseOverLayOnMap need.
        mapControl = GeoCoderFactory.create(mTextureMapView);
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        // Wires marker taps, tab changes and the two overlay buttons to this fragment's handlers.
        mBaiduMap.setMarkerClickListener(this);
        mRgMapStyle.setOnCheckedChangeListener(this);
        mRlHouse.setOnClickListener(this);
        mRlLocation.setOnClickListener(this);
    }

    private void initLocation() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLocation.()V", this);
            return;
        }
        // Null fixes are ignored. Each real fix is stored and then used to recenter through
        // refreshLocationView. Location starts here, and also in onStart, and stops in onStop.
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setListener(new LocationListener2() {
            public static final long serialVersionUID = 956631350321064892L;
            transient FlashChange $flashChange;

            @Override
            public void onReceiveLocation(final TjLocation bdLocation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V",
                            this, bdLocation);
                    return;
                }
                if (bdLocation == null) {
                    return;
                }
                mCurrentBDLocation = bdLocation;
                refreshLocationView();
            }
        });
        locationHelper.startLocation();
    }

    private void initOritationListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initOritationListener.()V", this);
            return;
        }
        // The detector is built with the application context. Only the first value of each
        // reading, x, is used.
        mMyOrientationListener = new ShakeDetector(getActivity().getApplicationContext());
        mMyOrientationListener.setListener(new ShakeDetector.ShakeListener() {
            public static final long serialVersionUID = -1727696811462829070L;
            transient FlashChange $flashChange;

            @Override
            public void onValueChanged(float x) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("", this, x);
                    return;
                }
                // The float heading is truncated to an int, so 123.7 becomes 123. It is then
                // applied to the current fix and the map recenters.
                mXdirection = (int) x;
                refreshLocationView();
            }
        });
    }

    @Override
    public void onMarkerClick(final TjMarker marker) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMarkerClick.(Lcom/syvero/mapsdk/mapapi/map/entity/TjMarker;)V",
                    this, marker);
            return;
        }
        // A null marker is ignored.
        if (marker == null) {
            return;
        }
        TjLatLng latLng = marker.position;

        // A title "Name_Addr" gives name "Name" and address "Addr". A title without the separator
        // puts the whole text in name and leaves address as "".
        String title = marker.getTitle();
        String name = "";
        String address = "";
        String[] split = title.split(TITLE_SEPERATOR);
        if (split != null) {
            if (split.length > 0) {
                name = split[0];
            }
            if (split.length > 1) {
                address = split[1];
            }
        }
        // There are three cases. A tap on the marker that is the same object as mHouseMarker opens
        // the house-style window. With the house tab checked, any other marker opens the route
        // window and passes the marker so its details button can read the route data. Otherwise
        // the house-style window opens. In every case the camera then animates to the tapped
        // point.
        if (mHouseMarker == marker) {
            showPop(null, latLng.latitude, latLng.longitude, name, address, true);
        } else if (mRbMapHouse.isChecked()) {
            showPop(marker, latLng.latitude, latLng.longitude, name, address, false);
        } else {
            showPop(null, latLng.latitude, latLng.longitude, name, address, true);
        }
        if (mapControl == null)
            mapControl = GeoCoderFactory.create(mTextureMapView);

        mapControl.onLocationSelected(new TjLocation(latLng.latitude, latLng.longitude), true, anim_duration);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        // The view and a signature string are reported to TASMDispatcher before the click is
        // handled.
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Tapping the lodging button opens its window with no title and the unit address, then
        // animates to the stored coordinates.
        if (view == mRlHouse) { // 点击民宿
            showPop(null, mHouseLatitude, mHouseLongitude, null, mUnitaddress, true);
            if (mapControl == null)
                mapControl = GeoCoderFactory.create(mTextureMapView);

            mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, anim_duration);
        } else if (view == mRlLocation) { // 重置定位点-中心点-最佳显示状态
            setLocationCenter();
        }
    }

    /**
     * 地图中心点定位到我的位置
     */
    private void setLocationCenter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLocationCenter.()V", this);
            return;
        }
        // Without a fix, this only restarts location and returns, so the user has to tap again
        // once a fix has arrived.
        if (mCurrentBDLocation == null) {
            locationHelper.startLocation();
            return;
        }
        if (mapControl == null)
            mapControl = GeoCoderFactory.create(mTextureMapView);
        mapControl.onLocationSelected(mCurrentBDLocation, true, anim_duration);
    }

    /**
     * Animates to the given point at ZOOM_LEVEL over anim_duration.
     */
    private void animateCenterInMap(double latitude, double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("animateCenterInMap.(DD)V", this, latitude, longitude);
            return;
        }
        if (mapControl == null)
            mapControl = GeoCoderFactory.create(mTextureMapView);
        final TjLocation ll = new TjLocation(latitude, longitude);
        mapControl.onLocationUpdate(ll, ZOOM_LEVEL, true, anim_duration);
    }


    @Override
    public void onCheckedChanged(RadioGroup group,
                                 @IdRes final int checkedId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", this,
                    group, checkedId);
            return;
        }
        // The group, the checked id and a signature string are reported to TASMDispatcher before
        // the tab change is handled.
        TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");

        // Data loads only when a location fix exists. Otherwise a short toast appears and the new
        // tab stays checked with nothing loaded.
        if (mCurrentBDLocation == null) {
            ToastMaker.makeText(getActivity(), "无法定位,请稍后重试", 0).show();
            return;
        }
        // Before the request for the new tab, the map is reset and the lodging marker is added
        // again, so markers from the previous tab do not remain. Results arrive in onNetSuccess.
        mBaiduMap.resetMapView();
        addHouseOverLayOnMap();
        // A checked id that matches none of these cases loads nothing after the reset.
        switch (checkedId) {
            case R.id.rbMapEat:// 尝试请求周边吃数据
                refreshEatMap();
                break;
            case R.id.rbMapEntertainment:// 尝试请求周边娱乐数据
                refreshEnteratinmentMap();

                break;
            case R.id.rbMapHouse:// 尝试请求周边小路数据
                refreshHouseMap();
                break;
            case R.id.rbMapScenic:// 尝试请求周边景点数据
                refreshScenicMap();
                break;

        }
    }

    private void refreshEnteratinmentMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshEnteratinmentMap.()V", this);
            return;
        }
        // Like the eat and scenic searches, this is centered on the lodging coordinates, not the
        // user's location. The result comes back tagged with mEntertainmentQueryTag.
        MapRequests.searchSurroundings(getActivity(),
                mEntertainmentQueryTag, mHouseLatitude, mHouseLongitude,
                mRequestRadius, this);

    }

    private void refreshEatMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshEatMap.()V", this);
            return;
        }
        // Searches around the lodging within mRequestRadius. The result comes back tagged with
        // mEatQueryTag.
        MapRequests.searchSurroundings(getActivity(), mEatQueryTag,
                mHouseLatitude, mHouseLongitude, mRequestRadius, this);

    }

    private void refreshScenicMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshScenicMap.()V", this);
            return;
        }
        // This search uses the wider mSenicRadius of 5000 instead of 3000.
        MapRequests.searchSurroundings(getActivity(),
                mScenicQueryTag, mHouseLatitude, mHouseLongitude,
                mSenicRadius, this);

    }

    private void refreshHouseMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshHouseMap.()V", this);
            return;
        }
        // A unit id of 0 or less sends no request and draws no route.
        if (mUnitId > 0) {
            MapRequests.fetchHouseWays(getActivity(),
                    mUnitId, this);
        }
    }

    /**
     * 周边数据请求成功之后的回调 ,此处包括吃、住、娱乐的回调
     */
    @Override
    public void onNetSuccess(final Object result, final Object queryTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                    this, result, queryTag);
            return;
        }
        // A null result is ignored and the camera does not move.
        if (result == null) {
            return;
        }
        // Recenters on the lodging first, then offers the result to both handlers.
        // refreshNormalAssort draws only when the tag matches one of the search tags, and
        // refreshQuickHouseRoute draws only a HouseAllWaysModel.
        animateCenterInMap(mHouseLatitude, mHouseLongitude);
        refreshNormalAssort(result, queryTag);
        refreshHouseMap(result);
    }

    private void refreshHouseMap(final Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshHouseMap.(Ljava/lang/Object;)V", this, result);
            return;
        }
        // If the map is loaded, the route draws immediately. Otherwise drawing waits for the
        // map-load callback, which also sets mIsMapLoaded.
        if (mIsMapLoaded) {
            refreshQuickHouseRoute(result);
        } else {
            mBaiduMap.setMapLoadedListener(new MapLoadedListener() {
                public static final long serialVersionUID = -5603335219891437361L;
                transient FlashChange $flashChange;

                @Override
                public void onMapLoaded() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onMapLoaded.()V", this);
                        return;
                    }
                    mIsMapLoaded = true;
                    refreshQuickHouseRoute(result);
                }
            });
        }

    }

    private void refreshNormalAssort(final Object result, final Object queryTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshNormalAssort.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, queryTag);
            return;
        }
        List<TjMarkerOptions> options = new ArrayList<>();
        // Only results whose tag equals one of the three search tags are handled, and they are
        // cast to MapSurrounding.
        if (queryTag != null
                && (queryTag.equals(mEntertainmentQueryTag)
                || queryTag.equals(mEatQueryTag) || queryTag
                .equals(mScenicQueryTag))) {
            MapSurrounding surrounding = (MapSurrounding) result;
            if (surrounding == null) {
                return;
            }
            List<MapSurrounding.SurroundingInfo> infos = surrounding
                    .getResults();
            // A missing or empty result list returns before any marker is added or the camera is
            // moved.
            if (ListUtils.isNullOrEmpty(infos)) {
                return;
            }
            // The icon is chosen by testing the tag against entertainment, then eat, then scenic.
            // Because the outer condition guaranteed one of these matches, des is non-null below.
            BitmapDescriptor2 des = null;
            if (queryTag.equals(mEntertainmentQueryTag)) {
                des = mEntertainmentDrawable;
            } else if (queryTag.equals(mEatQueryTag)) {
                des = mEatDrawable;
            } else if (queryTag.equals(mScenicQueryTag)) {
                des = mScenicDrawable;
            }
            TjLatLng latLngTemp;
            TjMarkerOptions markerOption;
            List<TjMarker> markers = new ArrayList<>();
            // For each point, a marker is added from its options and a parallel TjMarker with the
            // same options and the title "name_address" is built. The TjMarker list is added in
            // one call after the loop.
            for (MapSurrounding.SurroundingInfo info : infos) {
                latLngTemp = new TjLatLng(info.getLocation().getLat(), info
                        .getLocation().getLng());
                markerOption = new TjMarkerOptions().setPosition(latLngTemp)
                        .setIcon(des).setTitle(info.getName() + TITLE_SEPERATOR + info.getAddress());
                markerOption.setZIndex(mOtherMarkZIndex);
                options.add(markerOption);
                mBaiduMap.addMarker(markerOption);

                TjMarker marker = new TjMarker(latLngTemp, des.getBitmap());
                marker.setOverlayOption(markerOption);
                marker.setTitle(info.getName() + TITLE_SEPERATOR + info.getAddress());
                markers.add(marker);
            }

            mBaiduMap.addMarkers(markers, true);

            // The positions of all the added points are gathered so the camera can fit them.
            List<TjLocation> locationList = new ArrayList<>();
            for (TjMarkerOptions markerOptions : options) {
                locationList.add(new TjLocation(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude));
            }
            if (mapControl == null)
                mapControl = GeoCoderFactory.create(mTextureMapView);
            // All surrounding points are passed to onPathDrawn together with half the screen width
            // and height, and false.
            mapControl.onPathDrawn(locationList, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, false);
        }
    }

    /**
     * 规划新民宿路线
     */
    private void refreshQuickHouseRoute(final Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshQuickHouseRoute.(Ljava/lang/Object;)V", this, result);
            return;
        }

        List<TjMarkerOptions> markerOptionList = new ArrayList<>();
        // Any other result type is ignored, including the house info window below.
        if (result instanceof HouseAllWaysModel) {
            HouseAllWaysModel houseAllWaysModel = (HouseAllWaysModel) result;
            List<HouseWayModel> list = houseAllWaysModel.getList();
            if (ListUtils.isNotEmpty(list)) {
                TjLatLng latLng;
                TjMarkerOptions markerOptions;
                Bundle extraInfo;
                // Each route point becomes a marker whose extra info holds its HouseWayModel under
                // MARKER_DATA_KEY. showPop's details button reads that model back. A null way name
                // becomes the title "null" because of the + "".
                for (HouseWayModel model : list) {
                    latLng = new TjLatLng(model.getLatitude(), model.getLongitude());
                    markerOptions = new TjMarkerOptions()
                            .setPosition(latLng).setIcon(mRouteDrawable)
                            .setTitle(model.getWayName() + "");
                    markerOptions.setPerspective(false);
                    // The anchor (0.5, 1) puts the icon's bottom center on the point.
                    markerOptions.setAnchor(0.5f, 1);
                    markerOptions.setZIndex(mOtherMarkZIndex);
                    extraInfo = new Bundle();
                    extraInfo.putSerializable(MARKER_DATA_KEY, model);
                    markerOptions.setExtraInfo(extraInfo);
                    mBaiduMap.addMarker(markerOptions);
                    markerOptionList.add(markerOptions);
                }

                List<TjLocation> locationList = new ArrayList<>();
                for (TjMarkerOptions options : markerOptionList) {
                    locationList.add(new TjLocation(options.getPosition().latitude, options.getPosition().longitude));
                }
                if (mapControl == null)
                    mapControl = GeoCoderFactory.create(mTextureMapView);
                // Fits all route points, the same way refreshNormalAssort fits surrounding points.
                mapControl.onPathDrawn(locationList, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, false);

                // The animation runs only when both coordinates are non-zero: (0, 116.4) skips it.
                // Because it runs after the fit, the final camera is the lodging at ZOOM_LEVEL.
                if (mHouseLatitude != 0 && mHouseLongitude != 0)
                    animateCenterInMap(mHouseLatitude, mHouseLongitude);
            }
            //显示民宿弹窗
            showPop(null, mHouseLatitude, mHouseLongitude, null, mUnitaddress, true);
        }
    }

    private void addHouseOverLayOnMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addHouseOverLayOnMap.()V", this);
            return;
        }

        TjLatLng hLatlng = new TjLatLng(mHouseLatitude, mHouseLongitude);
        // Animates to the lodging over 200 before the marker is added.
        mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, 200);

        // The title puts the unit address before the separator and the unit name after it, so
        // onMarkerClick reads them back in that order as name and address.
        TjMarkerOptions hOp = new TjMarkerOptions().setPosition(hLatlng)
                .setIcon(mHouseDrawable).setTitle(mUnitaddress + TITLE_SEPERATOR + mUnitName);
        hOp.setPerspective(false);
        hOp.setAnchor(0.5f, 1);
        mBaiduMap.addMarker(hOp);

        // A separate TjMarker is built with the same options, title and bitmap and kept as
        // mHouseMarker. onMarkerClick compares tapped markers against it by reference, and it gets
        // z-index 2.
        TjMarker marker = new TjMarker(hLatlng, mHouseDrawable.getBitmap());
        marker.setOverlayOption(hOp);
        marker.setTitle(mUnitaddress + TITLE_SEPERATOR + mUnitName);
        mBaiduMap.removeMarker(marker);
        mHouseMarker = marker;
        mHouseMarker.setZIndex(mHouseMarkZIndex);
    }

    private void refreshLocationView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshLocationView.()V", this);
            return;
        }
        // Writes the latest heading into the stored fix and recenters on it. Both the location
        // callback and the orientation callback call this, so each new fix or heading moves the
        // map.
        if (mCurrentBDLocation != null) {
            mCurrentBDLocation.setmCurrentDirection(mXdirection);
            mBaiduMap.setCenter(mCurrentBDLocation);
        }
    }

    @Override
    public void onMapClick(TjLocation latLng) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMapClick.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V",
                    this, latLng);
            return;
        }
        // Every tap on empty map calls clearOverlays. Markers come back only through a later tab
        // change or route result.
        mBaiduMap.clearOverlays();
    }


    public static HouseRouteMapFragment newInstance(boolean showQuickHouse, Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseRouteMapFragment) change._access$dispatch(
                    "newInstance.(ZLandroid/os/Bundle;)Lcom/syvero/hotel/business/product/fragment/HouseRouteMapFragment;",
                    showQuickHouse, args);
        }
        // Copies the caller's keys into this fragment's keys. "unitaddress" and "unitname" default
        // to "", while "unitid" and "coordinate" default to 0. "cityName" has no default, and the
        // latitude and longitude read as 0.0 when missing. args must be non-null.
        HouseRouteMapFragment f = new HouseRouteMapFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_QUICK_HOUSE_KEY, showQuickHouse);
        bundle.putString(UNIT_ADDRESS_KEY, args.getString("unitaddress", ""));
        bundle.putString(CITY_NAME_KEY, args.getString("cityName"));
        bundle.putLong(UNIT_ID_KEY, args.getLong("unitid", 0));
        bundle.putDouble(LATITUDE_KEY, args.getDouble("latitude"));
        bundle.putDouble(LONGITUDE_KEY, args.getDouble("longitude"));
        bundle.putInt(COORDINATE_KEY, args.getInt("coordinate", 0));
        bundle.putString(UNITNAME_KEY, args.getString("unitname", ""));
        f.setArguments(bundle);
        return f;
    }


    /**
     * Errors are ignored: no message appears and the map keeps its current markers.
     */
    @Override
    public void onNetError(TJError tjError, Object o) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                    this, tjError, o);
            return;
        }

    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        super.onStart();
        // Traffic display, location updates and the orientation detector are turned on here and
        // off in onStop. The detector is not null-checked because onCreateView, which creates it,
        // runs before onStart.
        mBaiduMap.setTrafficEnabled(true);
        if (locationHelper != null)
            locationHelper.startLocation();
        mMyOrientationListener.start();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("", this);
            return;
        }
        super.onStop();
        mBaiduMap.setTrafficEnabled(false);
        if (locationHelper != null)
            locationHelper.stopLocation();
        mMyOrientationListener.stop();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The map view's resume and pause are forwarded before the fragment's own. Its destroy is
        // forwarded in onDestroy.
        mTextureMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        mTextureMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        mTextureMapView.onDestroy();
        super.onDestroy();
    }

    private void showPop(TjMarker marker, final double latitude,
                         final double longitude, String title, String address, boolean isHouse) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "showPop.(Lcom/syvero/mapsdk/mapapi/map/entity/TjMarker;DDLjava/lang/String;Ljava/lang/String;Z)V",
                    this, marker, latitude, longitude, title, address,
                    isHouse);
            return;
        }
        final View view;
        // The house window shows the title and address only when they are non-empty, fits their
        // widths with a 50dp offset, and navigates using the title.
        if (isHouse) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_maker_small, null);

            TextView textTittle = (TextView) view.findViewById(R.id.name);
            TextView textAddress = (TextView) view.findViewById(R.id.tv_address);
            TextView tvNavi = (TextView) view.findViewById(R.id.tv_navi);

            visibleWithContent(textTittle, title);
            visibleWithContent(textAddress, address);
            refreshMarkerTextMaxWidth(textTittle, ScreenUtils.dpToPx(50));
            refreshMarkerTextMaxWidth(textAddress, ScreenUtils.dpToPx(50));
            tvNavi.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -8283081157254253481L;
                transient FlashChange $flashChange;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    navigateInMapApp(title, latitude, longitude);
                }
            });
        } else {
            // The route window shows the name and address, fits the name with a 100dp offset, and
            // adds a details button that opens the route's nodes.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_routemap_markerlayout, null);


            TextView tvName = (TextView) view.findViewById(butterknife.R.id.title);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_address_detail);
            TextView tvDetails = (TextView) view.findViewById(R.id.tv_details);
            TextView tvNavi = (TextView) view.findViewById(R.id.tv_navi);


            visibleWithContent(tvName, title);
            visibleWithContent(tvTitle, address);

            refreshMarkerTextMaxWidth(tvName, ScreenUtils.dpToPx(100));

            tvDetails.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -6726441227940892462L;
                transient FlashChange $flashChange;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // marker must be non-null and carry a HouseWayModel under MARKER_DATA_KEY,
                    // which refreshQuickHouseRoute stores on route marker options. That model's
                    // nodes are wrapped and opened in MapCustomActivity.
                    HouseWayModel model = (HouseWayModel) marker
                            .getExtraInfo().get(MARKER_DATA_KEY);
                    if (model != null) {
                        HouseAllWayNodesModel nodesModel = new HouseAllWayNodesModel(model.getHouseWayNodes());
                        MapCustomActivity.startMe(getActivity(), nodesModel);
                    }
                }
            });

            tvNavi.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -5845240688334352948L;
                transient FlashChange $flashChange;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The route window navigates using the address text, the second part of the
                    // marker title.
                    navigateInMapApp(address, latitude, longitude);
                }
            });
        }
        // A -30dp offset is passed with the window position, e.g. -90px at 3x density.
        int offset = ScreenUtils.dpToPx(-30);
        mBaiduMap.showInfoWindow(view,
                new TjLocation(latitude, longitude), offset);
    }


    /**
     * Empty or null content hides the view, so an empty row takes no space in the info window.
     */
    private void visibleWithContent(TextView textview, String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("visibleWithContent.(Landroid/widget/TextView;Ljava/lang/String;)V", this, textview, content);
            return;
        }
        if (StringUtils2.isNotEmpty(content)) {
            textview.setVisibility(View.VISIBLE);
            textview.setText(content);
        } else {
            textview.setVisibility(View.GONE);
        }
    }

    private void refreshMarkerTextMaxWidth(TextView tvTitle, int widthOffset) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshMarkerTextMaxWidth.(Landroid/widget/TextView;I)V",
                    this, tvTitle, widthOffset);
            return;
        }
        // The cast assumes the TextView sits inside a LinearLayout. If there are no params yet,
        // wrap-content params are created.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle
                .getLayoutParams();
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

        // Integer.MAX_VALUE >> 2 fits in MeasureSpec's 30 size bits, so AT_MOST with it measures
        // the text at its natural single-pass width.
        int unspecified = View.MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        View.MeasureSpec.AT_MOST);
        tvTitle.measure(unspecified, unspecified);
        int realWidth = tvTitle.getMeasuredWidth();
        realWidth += widthOffset;
        // 宽度不超过屏幕宽度的 80%
        int maxRealWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        realWidth = maxRealWidth < realWidth ? (int) (ScreenUtils
                .getScreenWidth() * 0.8f) : realWidth;

        layoutParams.width = realWidth - widthOffset;
        tvTitle.setLayoutParams(layoutParams);
    }


    private void navigateInMapApp(String title, double latitude, double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("navigateInMapApp.(Ljava/lang/String;DD)V",
                    this, title, latitude, longitude);
            return;
        }
        // An empty or null title starts no navigation. Otherwise the destination is passed with
        // the lodging's city name.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        NavigationHelper.getInstance().startNavigation(getActivity(), title, latitude, longitude, mCityName, null, 0);

    }
}
