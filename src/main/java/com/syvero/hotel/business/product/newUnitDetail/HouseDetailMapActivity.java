/*
 * Shows a house on a map together with nearby points grouped into tabs, using data fetched by
 * house id, and draws driving routes from the house to a chosen point. onCreate sets up the views
 * and map, reads the intent extras, sends the request and starts location updates. onNetSuccess
 * stores the model, binds the bottom view and draws the house marker plus the selected group. Tab
 * clicks redraw that group, while address and marker clicks start an asynchronous driving search
 * that onGetDrivingRouteResult draws. The markers list, currentList and currentDrawable are shared
 * state, so setSelectedTab must run before setGeoPositionData, and clearMarkers before
 * showOverlayItems.
 */
package com.syvero.hotel.business.product.newUnitDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.DensityUtils;
import app.util.RequestHeaderBuilder;
import app.util.StatusBarHelper;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.adapter.HouseMapAddressAdapter;
import com.syvero.hotel.business.product.newUnitDetail.adapter.HouseMapTagAdapter;
import com.syvero.hotel.business.product.newUnitDetail.bean.GetMapPositionDataRequestParams;
import com.syvero.hotel.business.product.newUnitDetail.bean.HousePositionModelResponse;
import com.syvero.hotel.business.product.newUnitDetail.view.HouseDetailMapBottomView;
import com.syvero.hotel.common.widget.MapRouteDialog;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.DrivingRouteOverlayBuilder;
import com.syvero.mapsdk.mapapi.RoutePlanHelper;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.widget.dialog.ConfirmDialog;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MarkerClickListener;
import location.LocationHelper;
import app.map.location.LocationListener2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 房屋详情页地图
 */
public class HouseDetailMapActivity extends BaseActivity implements OnGetRoutePlanResultListener,
        NetCallback, HouseMapAddressAdapter.OnAddressItemClickListener, HouseMapTagAdapter.OnMapTagItemClickListener,
        HouseDetailMapBottomView.OnNavigationClickListener, HouseDetailMapBottomView.OnLocationClickListener,
        MapClickListener, MarkerClickListener {

    /**
     * Codes compared with each group's groupType in setSelectedTab; any other value, including the
     * 0 used when no valid tab exists, falls back to the traffic icon.
     */
    private static final int MAP_TAB_GROUP_TYPE_TRAFFIC = 1;//交通
    private static final int MAP_TAB_GROUP_TYPE_RESTAURANT = 2;//餐饮
    private static final int MAP_TAB_GROUP_TYPE_MARKET = 3;//购物
    private static final int MAP_TAB_GROUP_TYPE_ATTRACTION = 4;//景点

    /**
     * The house marker's title is this separator plus the address, so onMarkerClick splits "_12
     * Road" into ["", "12 Road"]: an empty title and the address.
     */
    private static final String TITLE_SEPARATOR = "_";
    private ImageView ivBack;

    private HouseDetailMapBottomView houseDetailMapBottomView;//地图底部栏
    private SyveroMapView syveroMapView;
    private MapController syveroMap;
    private RoutePlanHelper routePlanManager;

    /**
     * Marker options for the selected group. setGeoPositionData rebuilds it, and both
     * showOverlayItems methods read it.
     */
    private List<TjMarkerOptions> currentList = new ArrayList<>();
    private MapEventListener mapControl;//地图视角控制器
    private TjMarker mHouseMarker;//房屋marker
    /**
     * Group markers currently drawn; showOverlayItems appends to it and clearMarkers empties it.
     * The house marker is never put in this list.
     */
    private List<TjMarker> markers = new ArrayList<>();
    /**
     * Latest fix from the location listener. It stays null until the first fix, and while null the
     * info window's navigation button shows a dialog instead.
     */
    private TjLocation myLocation;//当前用户位置
    private String mCityName;
    /**
     * House coordinates copied from the intent's latitude and longitude; routes, popups and
     * recentering use these.
     */
    private double mHouseLatitude;
    private double mHouseLongitude;

    private BitmapDescriptor2 houseDrawable;
    private BitmapDescriptor2 restaurantDrawable;
    private BitmapDescriptor2 trafficDrawable;
    private BitmapDescriptor2 attractionsDrawable;
    private BitmapDescriptor2 marketDrawable;

    /**
     * Icon chosen by setSelectedTab and stamped onto every option that setGeoPositionData builds,
     * so it must be chosen first.
     */
    private BitmapDescriptor2 currentDrawable;

    private int screenWidth;
    private int screenHeight;
    private int mapMargin;
    private int addressLeftMargin;
    private int addressRightMargin;
    /**
     * Raw pixels, not a dimension resource; showPop subtracts it when computing the address width.
     */
    private int windowShadowMargin = 8 * 4;

    private LocationHelper locationHelper;

    private static final int ANIM_DURATION = 350;

    /**
     * 从上个页面传递来的数据
     */
    private long houseId;
    private String houseAddress;
    private String geoCoordSysType;
    private double longitude;
    private double latitude;
    /**
     * Tab index to show when the response arrives; onNetSuccess passes it to the bottom view and
     * to setSelectedTab.
     */
    private int selectedIndex;
    private int hasChange;
    private int enumCoordinate;

    /**
     * 请求数据
     */
    private HousePositionModelResponse.HousePositionModel housePositionModel;

    /**
     * Zoom level used when resetMapStatusAfterShrink recenters on the intent coordinates.
     */
    private static final int ZOOM_LEVEL = 17;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs first because registerEvent uses ivBack, and initData's request and
        // location callbacks rely on syveroMap and mapControl being ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_map);
        StatusBarHelper.setStatusBarLightMode(this, true);
        initView();
        registerEvent();
        initData();
    }

    @Override
    public void onResume() {
        // Map view lifecycle calls are forwarded in step with the activity's resume, pause and
        // destroy.
        syveroMapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        // The traffic layer and location updates are on only between onStart and onStop. The null
        // checks cover a helper that has not been created.
        syveroMap.setTrafficEnabled(true);
        if (locationHelper != null) {
            locationHelper.startLocation();
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        syveroMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        syveroMap.setTrafficEnabled(false);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // routePlanManager stays null if getIntentData returned early on a null intent, hence the
        // check.
        syveroMapView.onDestroy();
        if (routePlanManager != null) {
            routePlanManager.destroySearch();
        }
        super.onDestroy();
    }

    private void initView() {
        houseDetailMapBottomView = (HouseDetailMapBottomView) findViewById(R.id.house_detail_map_bottom_view);
        syveroMapView = (SyveroMapView) findViewById(R.id.syveRoMapView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // Pixel margins that showPop subtracts from the screen width when limiting the address
        // text.
        mapMargin = getResources().getDimensionPixelSize(R.dimen.px30);
        addressLeftMargin = getResources().getDimensionPixelSize(R.dimen.px12);
        addressRightMargin = getResources().getDimensionPixelSize(R.dimen.px26);

        // initMapView must come before initMap, which installs listeners on the syveroMap it
        // fetches.
        initMapView();
        initMap();
    }

    private void initData() {
        // Intent data is read first so houseId is set before loadMapPositionData builds the
        // request.
        getIntentData();
        loadMapPositionData();
        requestLocation();
    }

    private void registerEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads extras with 0 defaults, then creates the route helper, the overlay builder and the two
     * route endpoint locations. On a null intent none of these are created.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        houseId = intent.getLongExtra("houseId", 0);
        houseAddress = intent.getStringExtra("address");
        mCityName = intent.getStringExtra("cityName");
        geoCoordSysType = intent.getStringExtra("geoCoordSysType");
        longitude = intent.getDoubleExtra("longitude", 0.0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        selectedIndex = intent.getIntExtra("selectedIndex", 0);
        hasChange = intent.getIntExtra("hasChange", 0);
        enumCoordinate = intent.getIntExtra("enumCoordinate", 0);

        mHouseLongitude = longitude;
        mHouseLatitude = latitude;

        // Registers this activity so driving results arrive in onGetDrivingRouteResult.
        routePlanManager = RoutePlanHelper.getInstance();
        routePlanManager.setResultListener(this);

        tjDrivingRouteOverlay = DrivingRouteOverlayBuilder.getInstance();
        // houseLocation is the fixed route start; destinationLocation is one object that each
        // route result overwrites in place.
        houseLocation = new TjLocation(latitude, longitude);
        destinationLocation = new TjLocation(latitude, longitude);
    }

    private void requestLocation() {
        // Uses the application context; the listener keeps only the most recent fix.
        locationHelper = new LocationHelper(this.getApplicationContext());
        locationHelper.setListener(new LocationListener2() {
            @Override
            public void onReceiveLocation(TjLocation location) {
                myLocation = location;
            }
        });
        locationHelper.startLocation();
    }

    /**
     * 加载坐标数据
     */
    private void loadMapPositionData() {
        // The request carries only houseId. create(this, this) below passes this activity as both
        // context and callback, so results come back through onNetSuccess or onNetError.
        GetMapPositionDataRequestParams requestParams = new GetMapPositionDataRequestParams();
        requestParams.parameter.houseId = houseId;

        Type type = new TypeToken<HousePositionModelResponse>() {
        }.getType();

        RequestConfig.Builder b = new RequestConfig.Builder();

        b.addHeader(RequestHeaderBuilder.build(this))
                .setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType()))
                .setParams(requestParams)
                .setResponseType(type)
                .create(this, this);
    }

    /**
     * 获取地图并设置点击监听
     */
    private void initMapView() {
        // Registers this activity for map taps (onMapClick) and marker taps (onMarkerClick).
        syveroMap = syveroMapView.getMap();
        syveroMap.setMarkerClickListener(this);
        syveroMap.setMapClickListener(this);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        houseDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_map_syvero_house);
        restaurantDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_map_food);
        trafficDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_map_subway);
        attractionsDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_map_shop);
        marketDrawable = BitmapDescriptorFactory2.fromResource(R.drawable.icon_map_market);

        // The view controller is created once and reused for every camera move in this class.
        if (mapControl == null) {
            mapControl = GeoCoderFactory.create(syveroMapView);
        }

        // Centers on the intent coordinates at ZOOM_LEVEL with an animation.
        resetMapStatusAfterShrink();

        // Once the map loads, markers are redrawn from currentList. If the response has not
        // arrived yet, the list is empty, so this only clears and recenters.
        syveroMap.setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                showOverlayItemsInitial();
            }
        });
        syveroMap.setOverlayListener(new MapShapeListener() {
            @Override
            public void onShapeAdded(TjMapStatus shape) {

            }

            @Override
            public void onShapeClicked(TjMapStatus shape) {
                // The listener removes itself on the first shape click, so only that click
                // triggers a recenter.
                syveroMap.setOverlayListener(null);
                resetMapStatusAfterShrink();
            }

            @Override
            public void onShapeRemoved(TjMapStatus shape) {

            }

            @Override
            public void onShapeAddedAt(TjMapStatus shape, int index) {
            }
        });
    }

    /**
     * Public entry that animates back to the intent coordinates at ZOOM_LEVEL over ANIM_DURATION.
     */
    public void resetMapStatusAfterShrink() {
        mapControl.onLocationUpdate(new TjLocation(latitude, longitude), ZOOM_LEVEL, true, ANIM_DURATION);
    }

    /**
     * Moves to the house and adds its marker from options. A separate TjMarker wrapper with the
     * same position, icon and title is kept as mHouseMarker, which onMarkerClick compares by
     * identity.
     */
    private void addHouseOverLayOnMap() {
        TjLatLng unitPosition = new TjLatLng(mHouseLatitude, mHouseLongitude);
        mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, ANIM_DURATION);

        TjMarkerOptions option = new TjMarkerOptions()
                .setPosition(unitPosition)
                .setIcon(houseDrawable)
                .setTitle(TITLE_SEPARATOR + houseAddress);
        syveroMap.addMarker(option);
        TjMarker marker = new TjMarker(unitPosition, houseDrawable.getIconBitmap());
        marker.setOverlayOption(option);
        marker.setTitle(TITLE_SEPARATOR + houseAddress);

        syveroMap.removeMarker(marker);

        mHouseMarker = marker;

        //设置房屋marker  zIndex
        mHouseMarker.setZIndex(2);
    }

    /**
     * 设置选中的tab
     */
    private void setSelectedTab(int tabIndex) {
        // groupType stays 0 when the model is missing or tabIndex lies outside 0..size-1. For
        // example, with 3 groups and tabIndex 3, the default branch picks the traffic icon.
        int groupType = 0;
        if (housePositionModel != null
                && housePositionModel.unitGeoPositions != null
                && housePositionModel.unitGeoPositions.size() > 0
                && tabIndex <= housePositionModel.unitGeoPositions.size() - 1
                && tabIndex >= 0) {

            groupType = housePositionModel.unitGeoPositions.get(tabIndex).groupType;
        }
        switch (groupType) {
            case MAP_TAB_GROUP_TYPE_TRAFFIC:
                currentDrawable = trafficDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_RESTAURANT:
                currentDrawable = restaurantDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_MARKET:
                currentDrawable = marketDrawable;
                break;
            case MAP_TAB_GROUP_TYPE_ATTRACTION:
                currentDrawable = attractionsDrawable;
                break;
            default:
                currentDrawable = trafficDrawable;
                break;
        }
    }

    /**
     * 初始显示地图上的坐标数据
     */
    private void showOverlayItemsInitial() {
        // Clears existing markers itself, unlike showOverlayItems, which relies on its caller to
        // do so.
        clearMarkers();
        for (TjMarkerOptions options : currentList) {
            syveroMap.addMarker(options);

            // A wrapper marker is built from each option so markers can later be removed one by
            // one in clearMarkers.
            TjMarker marker = new TjMarker(options.getPosition(), options.getIcon().getIconBitmap());
            marker.setOverlayOption(options);
            marker.setTitle(options.getTitle());
            markers.add(marker);
        }

        syveroMap.addMarkers(markers, false);

        // Recenters on the intent coordinates rather than fitting the drawn markers.
        resetMapStatusAfterShrink();
    }

    /**
     * 点击tab时显示地图上的坐标数据
     */
    private void showOverlayItems() {
        // Appends to markers without clearing; onNetSuccess and onMapTagItemClick call
        // clearMarkers first so groups do not pile up.
        for (TjMarkerOptions options : currentList) {
            syveroMap.addMarker(options);

            TjMarker marker = new TjMarker(options.getPosition(), options.getIcon().getIconBitmap());
            marker.setOverlayOption(options);
            marker.setTitle(options.getTitle());
            markers.add(marker);
        }

        syveroMap.addMarkers(markers, false);

        List<TjLocation> locations = new ArrayList<>();
        // Only group markers are collected, so the fitted view covers the nearby points and not
        // the house marker.
        for (TjMarker marker : markers) {
            //收集所有marker的位置，用于调整地图视野
            locations.add(new TjLocation(marker.position.latitude, marker.position.longitude));
        }
        // Fits the camera to all group points, using half the screen width and half the screen
        // height as the size arguments.
        mapControl.onPathDrawnWithWidth(locations, screenWidth / 2, screenHeight / 2, true, ANIM_DURATION);
    }

    /**
     * Removes every group marker, empties the list, then resets the map view. The house marker is
     * not in this list.
     */
    private void clearMarkers() {
        for (TjMarker marker : markers) {
            marker.remove();
        }

        markers.clear();
        syveroMap.resetMapView();
    }

    /**
     * Returns without touching currentList when the model is missing or index > size-1. For
     * example, with 2 groups an index of 2 keeps the previous options.
     */
    private void setGeoPositionData(int index) {
        if (housePositionModel == null || housePositionModel.unitGeoPositions == null
                || housePositionModel.unitGeoPositions.size() == 0 || housePositionModel.unitGeoPositions.size() - 1 < index) {
            return;
        }

        currentList.clear();
        for (HousePositionModelResponse.HousePositionModel.HouseGeoPositionSubModel e : housePositionModel.unitGeoPositions.get(index).geoPositionList) {
            // Titles are used as they are, with no separator, so onMarkerClick treats a title
            // without "_" as title-only with an empty address.
            TjMarkerOptions option = new TjMarkerOptions().setPosition(new TjLatLng(e.latitude, e.longitude)).setIcon(currentDrawable).setTitle(e.title);
            currentList.add(option);
        }
    }

    @Override
    public void onNetSuccess(Object responseObj, Object tag) {
        // A null response is ignored without any message.
        if (responseObj == null) {
            return;
        }
        HousePositionModelResponse.HousePositionModel housePositionModel = (HousePositionModelResponse.HousePositionModel) responseObj;

        this.housePositionModel = housePositionModel;

        // This activity is passed four times as the bottom view's listeners for tags, addresses,
        // navigation and location.
        houseDetailMapBottomView.bindMapPositionData(selectedIndex, hasChange, housePositionModel, this, this, this, this);
        // Icon, then clear, house marker, options, draw: this order gives the new options the
        // right icon and stops markers from doubling.
        setSelectedTab(selectedIndex);

        clearMarkers();
        addHouseOverLayOnMap();
        setGeoPositionData(selectedIndex);
        showOverlayItems();
        // The house popup has an empty title, and the final camera move targets the house after
        // showOverlayItems fitted the group.
        showPop(mHouseLatitude, mHouseLongitude, "", houseAddress, true);
        mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, ANIM_DURATION);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Errors without a message show nothing.
        if (error == null || TextUtils.isEmpty(error.errorMessage)) {
            return;
        }
        ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapTagItemClick(int tabIndex) {
        if (houseDetailMapBottomView == null) {
            return;
        }

        // The bottom view switches tab before the data check, so its tab changes even when the map
        // is not redrawn.
        houseDetailMapBottomView.switchMapTag(tabIndex);

        // The map is left as it is when the model, the group list, the chosen group or its
        // positions are missing.
        if (housePositionModel == null
                || housePositionModel.unitGeoPositions == null
                || housePositionModel.unitGeoPositions.size() == 0
                || housePositionModel.unitGeoPositions.get(tabIndex) == null
                || housePositionModel.unitGeoPositions.get(tabIndex).geoPositionList == null) {
            return;
        }

        // Same redraw sequence as onNetSuccess, without the house popup or the final recenter.
        setSelectedTab(tabIndex);
        clearMarkers();
        addHouseOverLayOnMap();
        setGeoPositionData(tabIndex);

        showOverlayItems();
    }

    @Override
    public void onNavigationButtonClick(HousePositionModelResponse.HousePositionModel.HouseGeoPositionSubModel item) {
        // Navigates from the house address to the item's address, using the house coordinates as
        // the start.
        navigateInMapApp(houseAddress, item.address, mHouseLatitude, mHouseLongitude, item.latitude, item.longitude);
    }

    @Override
    public void onAddressItemClick(HousePositionModelResponse.HousePositionModel.HouseGeoPositionSubModel geo) {
        // The route search is asynchronous; the line is drawn later in onGetDrivingRouteResult,
        // after this popup and camera move.
        setRoutePlan(geo.latitude, geo.longitude);

        showPop(geo.latitude, geo.longitude, "", geo.address, false);
        mapControl.onLocationSelected(new TjLocation(geo.latitude, geo.longitude), true, ANIM_DURATION);
    }

    @Override
    public void onClickLocation() {
        // A null title hides the title row just as an empty one does; the navigation button is
        // shown because isHouse is true.
        showPop(mHouseLatitude, mHouseLongitude, null, houseAddress, true);
        mapControl.onLocationSelected(new TjLocation(mHouseLatitude, mHouseLongitude), true, ANIM_DURATION);

        // Index -1 clears any highlighted address row, since the house itself is now selected.
        if (houseDetailMapBottomView != null && houseDetailMapBottomView.getHouseMapAddressAdapter() != null) {
            houseDetailMapBottomView.getHouseMapAddressAdapter().setSelectedIndex(-1);
            houseDetailMapBottomView.getHouseMapAddressAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onMapClick(TjLocation tjLocation) {
        // Tapping empty map space clears overlays via the map controller.
        syveroMap.clearOverlays();
    }

    @Override
    public void onMarkerClick(TjMarker marker) {
        // Splits the title at "_": index 0 is shown as title and index 1 as address, each empty
        // when missing.
        TjLatLng position = marker.position;
        String[] split = marker.getTitle().split(TITLE_SEPARATOR);
        String title = split.length > 0 ? split[0] : "";
        String address = split.length > 1 ? split[1] : "";

        // Identity check against the stored wrapper; only that exact object counts as the house
        // marker.
        if (mHouseMarker == marker) {
            showPop(position.latitude, position.longitude, title, address, true);

            // The first click on the house only shows the popup; later clicks also move the
            // camera, as firstTimeClick documents.
            if (firstTimeClick) {
                firstTimeClick = false;
            } else {
                mapControl.onLocationSelected(new TjLocation(position.latitude, position.longitude), true, ANIM_DURATION);
            }

            if (houseDetailMapBottomView != null && houseDetailMapBottomView.getHouseMapAddressAdapter() != null) {
                houseDetailMapBottomView.getHouseMapAddressAdapter().setSelectedIndex(-1);
                houseDetailMapBottomView.getHouseMapAddressAdapter().notifyDataSetChanged();
            }
        } else {

            // Any other marker starts a driving route from the house, shows a popup without a
            // navigation button, and centers on the marker.
            setRoutePlan(marker.position.latitude, marker.position.longitude);
            showPop(position.latitude, position.longitude, title, address, false);
            mapControl.onLocationSelected(new TjLocation(position.latitude, position.longitude), true, ANIM_DURATION);
        }
        if (houseDetailMapBottomView != null) {
            // Keeps the bottom list in sync by selecting the row at the clicked coordinates.
            houseDetailMapBottomView.switchToAddressItem(position.latitude, position.longitude);
        }

    }

    /**
     * Inflates a new info window on each call, hides empty title or address rows, and narrows the
     * address so the window fits the screen. Only house popups show the navigation button.
     */
    private void showPop(double latitude, double longitude, String title, String address, boolean isHouse) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.map_house_types_infowindow, null);
        LinearLayout mapNavigation = (LinearLayout) inflate.findViewById(R.id.map_navigation);
        TextView mapTitleTv = (TextView) inflate.findViewById(R.id.map_title);
        TextView mapMessageTv = (TextView) inflate.findViewById(R.id.map_message);

        mapTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mapMessageTv.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        mapTitleTv.setText(title);
        mapMessageTv.setText(address);

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it measures
        // the text at its natural, unwrapped width.
        int w2 = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h2 = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        mapMessageTv.measure(w2, h2);
        int itemNameWidth = mapMessageTv.getMeasuredWidth();

        int navigationWidth = 0;
        if (isHouse) {
            mapNavigation.setVisibility(View.VISIBLE);
            mapNavigation.measure(w2, h2);
            navigationWidth = mapNavigation.getMeasuredWidth();
        } else {
            mapNavigation.setVisibility(View.GONE);
        }

        // For example, with screenWidth 1080, margins of 30, 12 and 26, shadow 32 and a navigation
        // width of 200, the result is 1080-60-12-26-32-200 = 750 px.
        float freeWidth = screenWidth - mapMargin * 2 - addressLeftMargin - addressRightMargin - windowShadowMargin - navigationWidth;
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mapTitleTv.getLayoutParams();
        //房屋位置右边显示导航按钮，边距较小
        lp1.rightMargin = isHouse ? DensityUtils.dpToPx(this, 4.0F) : DensityUtils.dpToPx(this, 12.0F);
        mapTitleTv.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mapMessageTv.getLayoutParams();
        //地址过长时限制宽度为剩余可用宽度
        lp.rightMargin = isHouse ? DensityUtils.dpToPx(this, 4.0F) : DensityUtils.dpToPx(this, 12.0F);
        // The width is fixed only when the natural width reaches freeWidth; otherwise it keeps its
        // layout width.
        if (freeWidth <= itemNameWidth) {
            lp.width = (int) freeWidth;
            mapMessageTv.setLayoutParams(lp);
        } else {
            mapMessageTv.setLayoutParams(lp);
        }

        // Captures this popup's address and coordinates; navigation starts from the user's current
        // fix, not from the house.
        mapNavigation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //跳转地图导航
                if (myLocation != null) {
                    navigateInMapApp("我的位置", address, myLocation.getLatitude(), myLocation.getLongitude(), latitude, longitude);
                } else {
                    // 打开定位提示框
                    String message = "请在手机设置中开启定位或稍后重试";
                    ConfirmDialog.newInstance(message, "确定", null, "", null).show(getSupportFragmentManager());
                }
            }
        });

        int infowindowOffset = DensityUtils.dpToPx(this, 4.0F);
        // Raw pixel offsets above the point, larger for non-house markers. For example, if 4 dp is
        // 8 px, the house uses -56 and others use -98.
        int yOffset = isHouse ? -48 - infowindowOffset : -90 - infowindowOffset;
        syveroMap.showInfoWindow(inflate, new TjLocation(latitude, longitude), yOffset);
    }

    private void navigateInMapApp(String sName, String title, double myLatitude, double myLongitude, double latitude, double longitude) {
        // No dialog opens for an empty destination name.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        new MapRouteDialog(this, 0, sName, title,
                mCityName, myLatitude, myLongitude, latitude, longitude).show();
    }

    /**
     * Stores the destination for the result callback; the route always starts at the house
     * coordinates.
     */
    private void setRoutePlan(double latitude, double longitude) {
        this.destinationLatitude = latitude;
        this.destinationLongitude = longitude;


        routePlanManager.setEndpoints(mHouseLatitude, mHouseLongitude, latitude, longitude);
        // This is the only search type this class requests, so only the driving callback has a
        // body.
        routePlanManager.searchDriving();
    }

    /**
     * 第一次点击房屋marker时地图不移动，之后的点击会将地图移动到房屋位置
     */
    public boolean firstTimeClick = true;

    @Override
    public void onMapBottomViewVisible(boolean isVisible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) syveroMapView.getLayoutParams();
        // Reserves 400 raw pixels below the map while the bottom view is visible.
        lp.bottomMargin = isVisible ? 400 : 0;
        syveroMapView.setLayoutParams(lp);
    }

    /**
     * Overlays of the route currently drawn; they are removed before a new route is added.
     */
    private List<Overlay> routePlanOverlayList = new ArrayList<>();

    private double destinationLatitude;
    private double destinationLongitude;
    private DrivingRouteOverlayBuilder tjDrivingRouteOverlay;

    //起点：房屋位置
    private TjLocation houseLocation;
    //终点：每次规划路线时更新为所选位置
    private TjLocation destinationLocation;

    /**
     * Reused two-point list, start then end, used to fit the camera to the route.
     */
    private List<TjLocation> routePlanLocations = new ArrayList<>();

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        /**
         * 覆盖物处理
         */
        if (result != null && result.getRouteLines() != null && result.getRouteLines().size() > 0) {
            for (Overlay overlay : routePlanOverlayList) {
                if (overlay != null) {
                    overlay.remove();
                }
            }
            routePlanOverlayList.clear();

            // Only the first route line is turned into overlays.
            List<OverlayOptions> overlayOptionsList = tjDrivingRouteOverlay.buildOverlays(result.getRouteLines().get(0));

            for (OverlayOptions options : overlayOptionsList) {
                Overlay overlay = syveroMap.addOverlay(options);
                routePlanOverlayList.add(overlay);
            }

            routePlanLocations.clear();

            //起点
            routePlanLocations.add(houseLocation);

            // destinationLocation is mutated in place from the values stored by setRoutePlan.
            destinationLocation.setLatitude(destinationLatitude);
            destinationLocation.setLongitude(destinationLongitude);
            //终点
            routePlanLocations.add(destinationLocation);

            // Fits both endpoints, passing a third of the screen width for both size arguments.
            mapControl.onPathDrawnWithWidth(routePlanLocations, screenWidth / 3, screenWidth / 3, true, ANIM_DURATION);
        }
    }

    /**
     * Empty because setRoutePlan only calls searchDriving; the other result types are never
     * requested here.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }
}
