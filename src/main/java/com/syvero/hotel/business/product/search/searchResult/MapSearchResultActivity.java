/*
 * Shows search results as markers on a Baidu map and lets the user repeat the search over whatever
 * area the map currently shows. At creation the activity binds its views and registers itself as
 * the SearchContext of SearchConditionHolder and MapDataManager; search results come back through
 * the searchMapUnitFullContent callbacks and go to showOverLay, which builds a MapOverLayManager
 * that both draws the markers and handles marker clicks. Nothing is drawn until the map has
 * loaded: a result that arrives earlier is dropped, and onMapLoaded later draws it from the
 * holder's stored content. Zoom changes across 12.5 swap between the zoom-in and zoom-out marker
 * sets cached in SearchResultMapManager. onDestroy clears the shared singletons.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.widget.RedPacketAllView;
import com.syvero.hotel.business.product.widget.RedPacketView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.widget.dialog.LoadingDialog;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CityManager;
import unnamed.DensityUtil;
import unnamed.EventBusHelper;
import app.search.SearchFilterState;
import app.search.MapDataManager;
import unnamed.GeoFilterDialog;
import unnamed.LocationUtils;
import unnamed.MapOverLayManager;
import unnamed.MapStatusChangeListener;
import unnamed.MapUtils;
import unnamed.MoreFilterDialog;
import unnamed.NetworkUtils;
import com.android.volley.VolleyError;
import searchview.SearchContext;
import app.search.SearchConditionHolder;
import unnamed.SearchResultMapManager;
import app.tracking.MapToolbarTracker;

public class MapSearchResultActivity extends BaseActivity implements View.OnClickListener, SearchContext, RedPacketView.RedPacketReceiveListener {

    public static final int MAP_SEARCH_RESULT_ACTIVITY = 111;
    private TextView areaSearch;

    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    private ImageView toLocation;
    private ImageView mTopSLeft;
    private MapOverLayManager mMapOverLayManager;

    private FrameLayout mFilterBarGeoContainer;
    private RelativeLayout mFilterBarMoreContainer;

    private TextView mTxtFilterBarGeo;
    private TextView mTxtFilterBarMore;
    private TextView mIndicatorFilterBarMore;
    private ImageView mArrowFilterBarMore;
    private ImageView mArrowFilterBarGeo;
    private RedPacketView mRedPacketView;
    private RedPacketAllView mRedPacketAllView;

    private DensityUtil mScreenUtil = null;

    private TextView mSearchKey;
    private TextView mSearchUnitCount;
    private LoadingDialog mProgressDialog;

    /**
     * Set to true by doAreaSearch and not reset anywhere in this class;
     * initKeyWordSearchBySurroundingSearch only builds a map-center keyword while it is true.
     */
    private boolean isSurroundingSearch = false;

    /**
     * Becomes true in onMapLoaded; until then showOverLay drops results and zoom changes do not
     * rebuild markers.
     */
    private boolean mIsMapLoaded;
    /**
     * Makes onMapLoaded draw the stored content at most once; showOverLay sets it back to false
     * when it drops a result before the map is ready.
     */
    private boolean mHasShowOverlay = false;
    /**
     * These three singletons hold search conditions, cached map markers and filter state shared
     * beyond this screen; onDestroy clears the first two.
     */
    private SearchConditionHolder mSearchResultManager = SearchConditionHolder.getInstance();
    private SearchResultMapManager mSearchResultMapManager = SearchResultMapManager.getInstance();
    private SearchFilterState mFilterManager = SearchFilterState.getInstance();
    public MapToolbarTracker mStats;

    /**
     * Zoom threshold: at or above it the zoom-in marker set is used, below it the zoom-out set;
     * the status-change listener compares against the same literal value.
     */
    private static final float MAXZOOM = 12.5f;
    static final long serialVersionUID = 7197288054092982514L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_map);
        mStats = new MapToolbarTracker(this);
        // initView must run first because initData and initAction use the view fields it assigns.
        initView();
        initData();
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView has to receive the activity's resume and pause calls to manage its
        // rendering.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void searchUnitFullError(VolleyError pError) {

    }

    @Override
    public void searchMapUnitFullContentSuccess(SearchUnitFullContent pContent) {
        // Unlike the FromMap variant this neither checks for null nor updates the count, title or
        // filter bar; targetPoint is passed on as the overlay title.
        showOverLay(pContent.list, pContent.targetPoint);
    }

    @Override
    public void searchMapUnitFullContentFromMapSuccess(SearchUnitFullContent pContent) {
        // onMapLoaded passes the holder's stored content here, and that content may not exist yet.
        if (pContent == null) {
            return;
        }
        showOverLay(pContent.list, pContent.targetPoint);
        mSearchUnitCount.setVisibility(View.VISIBLE);
        // The total from the server and the number of units actually listed are passed separately
        // so the text can show both.
        changeUnitCountTxt(pContent.instanceTotal, pContent.list != null ? pContent.list.size() : 0);
        refreshCurrentCity();
        refreshFilterBar();
        // The shown results now match the visible area, so the area-search button is hidden until
        // the map moves again.
        areaSearch.setVisibility(View.GONE);
    }

    private void initData() {
        mScreenUtil = new DensityUtil(this);
        mSearchResultManager.setSearchContext(this);
        // Asks for red-packet info for the city already held by SearchConditionHolder.
        requestHaveRedPacket();
    }

    private void initView() {

        mTopSLeft = (ImageView) findViewById(R.id.btn_map_search_reselect);

        mSearchKey = (TextView) findViewById(R.id.txt_search_key);
        mSearchUnitCount = (TextView) findViewById(R.id.txt_unit_count);

        mTxtFilterBarGeo = (TextView) findViewById(R.id.txt_filterbar_geo);
        mTxtFilterBarMore = (TextView) findViewById(R.id.txt_filterbar_more);
        mArrowFilterBarMore = (ImageView) findViewById(R.id.range_arrow_filterbar_more);
        mArrowFilterBarGeo = (ImageView) findViewById(R.id.range_arrow_filterbar_geo);
        mIndicatorFilterBarMore = (TextView) findViewById(R.id.txt_filterbar_more_selected);

        mMapView = (TextureMapView) findViewById(R.id.search_result_map);
        mBaiduMap = mMapView.getMap();

        areaSearch = (TextView) findViewById(R.id.area_search);

        toLocation = (ImageView) findViewById(R.id.to_my_location);

        mFilterBarGeoContainer = (FrameLayout) findViewById(R.id.filterbar_geo_container);
        mFilterBarMoreContainer = (RelativeLayout) findViewById(R.id.filterbar_more_container);
        mRedPacketView = (RedPacketView) findViewById(R.id.redpacket_view);
        mRedPacketAllView = (RedPacketAllView) findViewById(R.id.rp_red_packet_all);

        initMapView();
        // Fills the title from any destination selection already present before the first search
        // result arrives.
        refreshCurrentCity();
    }

    private void initMapView() {
        mMapView.setClickable(true);
        mMapView.showZoomControls(false);// 隐藏地图缩放
        mBaiduMap.setMyLocationEnabled(true);
        Bitmap b = MapDataManager.getInstance().createScaledMarkerIcon();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromBitmap(b)));
        // Places the compass 30 dp from the right and top edges of the map view.
        mBaiduMap.setCompassPosition(new Point(mMapView.getWidth() - DensityUtil.dip2px(this, 30), DensityUtil.dip2px(this, 30)));

        // When a last location is known, it seeds both the app-wide last location and the blue
        // my-location marker; when it is not, the marker has no data.
        BDLocation bd = LocationUtils.getLastLocation();
        if (bd != null) {
            SyveRoApplication.setLastLocation(bd.getLatitude(), bd.getLongitude());
            MyLocationData locData = new MyLocationData.Builder().accuracy(bd.getRadius()).latitude(bd.getLatitude()).longitude(bd.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

    }

    private void initAction() {
        mTopSLeft.setOnClickListener(this);
        toLocation.setOnClickListener(this);
        areaSearch.setOnClickListener(this);
        mFilterBarGeoContainer.setOnClickListener(this);
        mFilterBarMoreContainer.setOnClickListener(this);
        MapDataManager.getInstance().setSearchContext(this);
        initMapAction();

    }

    private void initMapAction() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mIsMapLoaded = true;
                mMapView.setScaleControlPosition(new Point(10, 10));
                if (!mHasShowOverlay) {
                    mHasShowOverlay = true;
                    // Draws whatever result reached the holder before the map was ready;
                    // showOverLay dropped it at that time.
                    searchMapUnitFullContentFromMapSuccess(mSearchResultManager.getFullContent());
                }
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener() {
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (mIsMapLoaded) {
                    // Rebuilds markers for the new zoom side after every pan or zoom, but only
                    // once the map has loaded.
                    if (mapStatus.zoom < 12.5f) {

                        changeZoomOverlayOptions(false);
                    } else {
                        changeZoomOverlayOptions(true);
                    }
                }
                // Any finished pan or zoom shows the button that searches the newly visible area.
                areaSearch.setVisibility(View.VISIBLE);
            }
        });

        // The panel on top of the map passes every touch to the map view and consumes it, so
        // gestures over the panel still move the map. A drag re-shows the area button only when it
        // is INVISIBLE; after a result set it to GONE, this does not happen, but the status
        // listener still shows it.
        findViewById(R.id.right_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE && areaSearch.getVisibility() == View.INVISIBLE) {
                    areaSearch.setVisibility(View.VISIBLE);
                }
                mMapView.dispatchTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Only event type 32 is handled: when its "extra_network_change" flag is true, red-packet info
     * is requested again. All other event types are ignored.
     */
    public void onEventMainThread(EventBusHelper.BusEvent msg) {

        switch (msg.getType()) {
            case 32:
                boolean isInternetAvailable = msg.getData().getBoolean("extra_network_change");
                if (isInternetAvailable) {
                    requestHaveRedPacket();
                }
                break;
        }
    }

    /**
     * 主动获取是否有红包的接口
     */
    private void requestHaveRedPacket() {
        CityModel city = mSearchResultManager.getCity();
        // With no city the request is skipped, but the receive listener is still attached.
        if (city != null) {
            mRedPacketView.requestHavePacketInfo(city.getId());
        }
        mRedPacketView.setReceivePacketListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each button is matched by identity: back tracks and closes, the area button searches the
        // visible map, the location button recenters, and the two filter containers open their
        // dialogs.
        if (v == mTopSLeft) {
            mStats.trackBackClick();
            finish();
        } else if (v == areaSearch) {
            mStats.trackViewHousesClick();// 从地图上点击按钮进行区域搜索
            doAreaSearch();
        } else if (v == toLocation) {
            mStats.trackCurrentLocateClick();// 地图上点击我的位置
            toMyLocation();
        } else if (v == mFilterBarGeoContainer) {
            mStats.trackLocationClick();
            GeoFilterDialog dialog = new GeoFilterDialog(this, 0);
            dialog.show();
        } else if (v == mFilterBarMoreContainer) {
            mStats.trackFilterClick();/* 点击更多进行筛选 */
            final MoreFilterDialog dialog = new MoreFilterDialog(this, 0, true);
            dialog.show();
        }
    }

    private void toMyLocation() {
        BDLocation location = null;
        // Only the latitude and longitude of the last location are copied into a new BDLocation.
        if (LocationUtils.getLastLocation() != null) {
            location = new BDLocation();
            location.setLatitude(LocationUtils.getLastLocation().getLatitude());
            location.setLongitude(LocationUtils.getLastLocation().getLongitude());
        }
        if (location == null) {
            // With no known location, a short toast says locating failed and the map stays where
            // it is.
            Toast.makeText(this, "定位失败，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        // Animates the map center to the user's position without changing the zoom.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
    }

    @Override
    public boolean setShowDistanceType() {
        return false;
    }

    /**
     * Replaces every geographic condition with the current map view: the center as a location
     * selection and half the screen diagonal as a distance. It then resets paging and requests
     * page 0, and results come back through the SearchContext callbacks. If the holder has no
     * selection list, nothing is requested.
     */
    public void doAreaSearch() {

        isSurroundingSearch = true;
        List<SearchUnitSelection> selections = mSearchResultManager.getSelections();// 先将之前的位置信息移除，然后 当前中心点信息重新描述一下

        if (selections != null) {
            // The whole geo group is cleared so that an earlier district or landmark filter is not
            // combined with the new map area.
            SearchUnitSelection.clearSelectionByGType(selections, EnumSearchFilterGroupType.Geo.type);

            //经纬度的计算  添加筛选条件所需的数据
            LatLng topPointPixel = getLocationFromScreen(new Point(0, 0)); // 得到地图的左上角的经纬度
            // The bottom-right corner uses the full screen size rather than the map view size, so
            // the two corners span the screen diagonal.
            LatLng bootomPointPixel = getLocationFromScreen(new Point(mScreenUtil.getScreenWidth(), mScreenUtil.getScreenHeight()));
            LatLng center = getMapViewLocationFromScreen();// 地图的中心经纬度 在修改条件的时候需要使用

            double lat = center.latitude;
            double lng = center.longitude;
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.LOCATION.type);
            SearchUnitSelection.addLocationSelection(selections, lat, lng);

            // The radius is half of the corner-to-corner distance. For example, a diagonal of
            // 6001.4 gives 3000.7, which the int cast truncates to 3000.
            double distance = MapUtils.getDistance(bootomPointPixel.latitude, bootomPointPixel.longitude, topPointPixel.latitude, topPointPixel.longitude) / 2;
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
            SearchUnitSelection.addDistanceSelection(selections, (int) distance);

            // Starting again at page 0 keeps results from an earlier paged search from being mixed
            // in.
            mSearchResultManager.setPageIndex(0);

            // This runs after the selections are rewritten because it fires onSelectionChanged on
            // the holder.
            initKeyWordSearchBySurroundingSearch(); // 前次搜索的关键字需要重新设置，包括城市id、中心点的经纬度
            setShowDistanceType();

            mSearchResultManager.requestSearch(this, 0);
        }
    }

    /**
     * 将屏幕坐标转换为经纬度坐标
     */
    public LatLng getLocationFromScreen(Point p) {
        // Returns null when the map or its projection is unavailable.
        LatLng location = null;
        if (mBaiduMap != null) {
            Projection projection = mBaiduMap.getProjection(); // 转换为经纬度
            if (projection != null) {
                location = projection.fromScreenLocation(p);
            }
        }
        return location;
    }

    /**
     * 得到地图的中心de经纬度
     */
    public LatLng getMapViewLocationFromScreen() {
        LatLng newlocation = null;

        if (mBaiduMap != null) {
            Projection projection = mBaiduMap.getProjection(); // 转换为经纬度
            if (projection != null) {
                // The center pixel is half the map view's width and height with integer division;
                // for example, 1080×1919 gives (540, 959).
                newlocation = projection.fromScreenLocation(new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2));
            }
        }
        return newlocation;
    }

    /**
     * 当用户通过地图中心范围进行搜索时，重置关键字搜索
     */
    private void initKeyWordSearchBySurroundingSearch() {
        // The keyword is reset before the early return, so without network or outside an area
        // search the old keyword is simply dropped.
        mSearchResultManager.resetKeywordSearch();
        CityModel city = mSearchResultManager.getCity();

        LatLng location = getMapViewLocationFromScreen();

        // This check comes after the center has been read from the map, so that read happens
        // whether or not a keyword is built.
        if (!NetworkUtils.isNetworkAvailable(this) || !isSurroundingSearch) {
            return;
        }

        KeywordSearchItem item = new KeywordSearchItem();
        item.conditionType = EnumSearchLabelType.LOCATION.type;
        item.gType = EnumSearchFilterGroupType.None.type;
        item.lat = location.latitude;
        item.lon = location.longitude;
        item.desId = city == null ? 0 : city.getId();
        // Longitude comes before latitude in the value; lon 121.5 and lat 31.2 give
        // "14_121.5,31.2".
        item.value = "14_" + item.lon + "," + item.lat;
        mSearchResultManager.setKeywordItem(item);
        // Both change notifications fire before the center is reverse-geocoded through
        // MapDataManager.
        mSearchResultManager.onKeywordChanged();
        mSearchResultManager.onSelectionChanged();
        MapDataManager.getInstance().geocodeLocation(this, location.latitude, location.longitude); // 按中心点请求房源数据
    }

    public void refreshMapStatus(MapStatusUpdate pMapStatus) {
        // Applies the status at once, without the animation that toMyLocation uses.
        mBaiduMap.setMapStatus(pMapStatus);
    }

    /**
     * 隐藏或显示定位按钮
     */
    public void showLocationView(boolean show) {
        toLocation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 修改房源数量描述
     */
    @Override
    public void changeUnitCountTxt(int pTotal, int pCurrent) {
        // Only when both numbers are zero or below does the text say there are no houses in range.
        if (pCurrent <= 0 && pTotal <= 0) {
            mSearchUnitCount.setText("当前范围没有任何房屋，请尝试缩放范围");
            return;
        }

        StringBuffer info = new StringBuffer();
        info.append("当前范围有");
        // The total is preferred and the listed count is used only when there is no total. Total
        // 120 with 50 listed adds ",当前展示50套房屋"; total 0 with 30 listed shows 30 alone; total 50
        // with 50 listed shows just the first sentence.
        info.append(pTotal > 0 ? pTotal : pCurrent);
        info.append("套房屋");
        if (pTotal > 0 && pCurrent > 0 && pTotal != pCurrent) {
            info.append("，当前展示");
            info.append(pCurrent);
            info.append("套房屋");
        }
        mSearchUnitCount.setText(info.toString());

    }

    /**
     * 刷新目的地名称
     */
    @Override
    public void refreshCurrentCity() {
        CityManager cityManager = CityManager.getInstance(SyveRoApplication.getInstance());
        List<SearchUnitSelection> selectionList = mSearchResultManager.getSelections();

        // Uses only the first DESTINATION selection. Its value is parsed as a city id, and a parse
        // failure leaves the id at 0. The holder's city is replaced by the lookup result even when
        // that result is null.
        if (CollectionUtils.isNotEmpty(selectionList)) {

            List<SearchUnitSelection> sl = SearchUnitSelection.getSelectionByType(selectionList, EnumSearchLabelType.DESTINATION.type);

            if (CollectionUtils.isNotEmpty(sl)) {
                int desId = 0;
                try {
                    desId = Integer.valueOf(sl.get(0).value);
                } catch (Exception ex) {
                }

                CityModel city = cityManager.getCity(desId);
                mSearchResultManager.setCity(cityManager.getCity(desId));
                if (city != null) {
                    String cityName = city.getName();
                    mSearchKey.setText(cityName);
                    showLocationView(MapDataManager.getInstance().isLocalCity(cityName));
                } else {
                    // With no matching city, the selection's own label becomes the title and
                    // decides whether the location button appears.
                    String RN = sl.get(0).label;

                    mSearchKey.setText(RN);
                    showLocationView(MapDataManager.getInstance().isLocalCity(RN));
                }
            }
        }

    }

    @Override
    public void refreshFilterBar() {
        List<SearchUnitSelection> selectionList = mSearchResultManager.getSelections();
        refreshFilterBar(selectionList);
        // The count comes from SearchFilterState, not from the selection list passed to the geo
        // refresh.
        int filterCount = mFilterManager.getActiveFilterCount();
        refreshMoreFilterCount(filterCount);
    }

    private void refreshMoreFilterCount(int count) {
        if (count > 0) {
            // A count of 3 gives "筛选 ·3"; zero or less shows the plain label.
            mTxtFilterBarMore.setText("筛选 ·" + String.valueOf(count));
        } else {
            mTxtFilterBarMore.setText("筛选");
        }
    }

    public void refreshFilterBar(List<SearchUnitSelection> pSelectionList) {
        refreshGeoFilter(pSelectionList);
        refreshMoreFilter(pSelectionList);
    }

    private void refreshGeoFilter(List<SearchUnitSelection> selectionList) {
        SearchUnitSelection selection = null;
        if (CollectionUtils.isNotEmpty(selectionList)) {
            // The first geo selection's label is shown when it is not empty; otherwise the default
            // range string is shown.
            selection = SearchFilterState.getInstance().findFirstGeoSelection(selectionList);
            if (selection != null && MapUtils.isNotEmpty((CharSequence) selection.label)) {
                mTxtFilterBarGeo.setText(selection.label);
                mTxtFilterBarGeo.requestLayout();
            } else {
                mTxtFilterBarGeo.setText(getResources().getString(R.string.range_txt_default));
                mTxtFilterBarGeo.requestLayout();
            }
        } else {
            mTxtFilterBarGeo.setText(getResources().getString(R.string.range_txt_default));
            mTxtFilterBarGeo.requestLayout();
        }

    }

    private void refreshMoreFilter(List<SearchUnitSelection> pSelectionList) {
        if (CollectionUtils.isNotEmpty(pSelectionList)) {
            SearchUnitSelection.getSelectionByGType(pSelectionList, EnumSearchFilterGroupType.Filter.type);
        }

    }

    /**
     * Removes the old markers and click listener, records which side of the zoom threshold the map
     * is on, builds a new overlay from the units, and fits the map to them. Any exception during
     * this is printed and swallowed, which can leave the map without markers.
     */
    public void showOverLay(List<unitBrief> pUnits, String pMapTitle) {
        // Before the map has loaded, the result is dropped and the flag is reset. This lets
        // onMapLoaded draw it later from SearchConditionHolder's stored content.
        if (!mIsMapLoaded) {
            mHasShowOverlay = false;
            return;
        }
        mSearchResultManager.getSelections();
        // The cached searched and displayed units are cleared before the new overlay is built from
        // pUnits.
        mSearchResultMapManager.setSearchedUnits((List<unitBrief>) null); // 用来存放从地图上搜索出来的房源
        mSearchResultMapManager.setDisplayedUnits((List<unitBrief>) null); // 展示在地图上房源
        if (mMapOverLayManager != null) {
            mMapOverLayManager.removeFromMap();
        }
        try {
            // This zoom state is compared again in refreshMapZoomStatus after zoomToSpan has
            // changed the zoom.
            if (mBaiduMap.getMapStatus().zoom >= MAXZOOM) {
                mSearchResultMapManager.setZoomIn(true);//需要更改点击的状态  放大之后 需要重新设置点点的marker
            } else {
                mSearchResultMapManager.setZoomIn(false);
            }

            //需要在第一次 添加之前去注销  这里会出现多次注册 多次执行的问题
            if (mMapOverLayManager != null) {
                // The old manager's listener is removed before a new one is set, so marker clicks
                // are handled only once.
                mBaiduMap.removeMarkerClickListener(mMapOverLayManager);
            }
            mMapOverLayManager = new MapOverLayManager(this, mBaiduMap, pUnits, pMapTitle, true);

            mBaiduMap.setOnMarkerClickListener(mMapOverLayManager);// 关联监听
            mMapOverLayManager.addToMap();
            mMapOverLayManager.zoomToSpan(); // 调整地图显示范围
            // zoomToSpan may move the zoom across the threshold, and refreshMapZoomStatus corrects
            // the marker set when it does.
            refreshMapZoomStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds markers when the recorded zoom side disagrees with the actual zoom. For example, if
     * the zoom was recorded as zoomed in but zoomToSpan settled at 11, the zoom-out set is drawn
     * and the span is fitted again. Matching sides leave the overlay unchanged.
     */
    private void refreshMapZoomStatus() {
        MapStatus m = mBaiduMap.getMapStatus();
        if (m == null) {
            return;
        }

        if (mSearchResultMapManager.isZoomIn() && m.zoom < MAXZOOM) {
            changeZoomOverlayOptions(false);
            mMapOverLayManager.zoomToSpan();
        } else if (!mSearchResultMapManager.isZoomIn() && m.zoom >= MAXZOOM) {
            changeZoomOverlayOptions(true);
            mMapOverLayManager.zoomToSpan();
        }
    }

    /**
     * Clears the current markers, then draws the cached overlay options for the requested side,
     * falling back to raw units and the target point when no options are cached. If both are
     * absent the map is left without markers, and mMapOverLayManager still refers to the removed
     * manager.
     */
    private void changeZoomOverlayOptions(boolean isZoomIn) {

        List<unitBrief> units = mSearchResultMapManager.getUnits();
        String rtitle = mSearchResultMapManager.getTargetPoint();

        if (mMapOverLayManager != null) {
            mMapOverLayManager.removeFromMap();
            mBaiduMap.removeMarkerClickListener(mMapOverLayManager);
        }
        if (isZoomIn) {
            mSearchResultMapManager.setZoomIn(true);
            List<OverlayOptions> ols = mSearchResultMapManager.getZoomInOverlayOptions();
            LinkedHashMap<LatLng, UnitListMapModel> ulinkhm = mSearchResultMapManager.getZoomInMapModels();
            LinkedHashMap<LatLng, List<unitBrief>> ulinkhmClick = mSearchResultMapManager.getZoomInClickUnits();
            if (ols != null) {
                mMapOverLayManager = new MapOverLayManager(this, mBaiduMap, ols, ulinkhmClick, ulinkhm);
                mBaiduMap.setOnMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.addToMap();
            } else {
                if (CollectionUtils.isNotEmpty(units)) {
                    mMapOverLayManager = new MapOverLayManager(this, mBaiduMap, units, rtitle, false);
                    mBaiduMap.setOnMarkerClickListener(mMapOverLayManager);
                    mMapOverLayManager.addToMap();

                }

            }
        } else {
            mSearchResultMapManager.setZoomIn(false);
            List<OverlayOptions> ols = mSearchResultMapManager.getZoomOutOverlayOptions();
            LinkedHashMap<LatLng, UnitListMapModel> ulinkhm = mSearchResultMapManager.getZoomOutMapModels();
            LinkedHashMap<LatLng, List<unitBrief>> ulinkhmClick = mSearchResultMapManager.getZoomOutClickUnits();
            if (ols != null) {
                mMapOverLayManager = new MapOverLayManager(this, mBaiduMap, ols, ulinkhmClick, ulinkhm);
                mBaiduMap.setOnMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.addToMap();
            } else {
                if (CollectionUtils.isNotEmpty(units)) {
                    mMapOverLayManager = new MapOverLayManager(this, mBaiduMap, units, rtitle, false);
                    mBaiduMap.setOnMarkerClickListener(mMapOverLayManager);
                    mMapOverLayManager.addToMap();
                }

            }
        }
    }

    @Override
    public void showProgress(boolean isCanCancel, DialogInterface.OnDismissListener onDismissListener) {

        // The dialog is created once and reused. The isAdded check stops a second show, and the
        // dismiss listener is only replaced when the dialog is actually shown.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog.newInstance();

        }
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.setDismissListener(onDismissListener);
            mProgressDialog.show(getSupportFragmentManager());
        }

    }

    @Override
    public void dismissProgress() {
        // A dialog that was never created or is not showing is left alone.
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the map view is destroyed, the holder is released and cleared, the cached overlay
        // data is dropped and MapDataManager's context is removed, so the singletons stop calling
        // back into this activity.
        mMapView.onDestroy();
        mSearchResultManager.release();
        mSearchResultMapManager.clearOverlayData();
        MapDataManager.getInstance().clearSearchContext();
        mSearchResultManager.clear();
    }

    /**
     * 领取红包成功之后，刷新筛选条件和列表数据
     */
    @Override
    public void onReceivePacketSuccess(boolean success) {
        // After a red packet is claimed, the area search runs again, which also replaces the geo
        // filters with the current map view.
        doAreaSearch();
    }

}
