/*
 * Shows search results as markers on a map and lets the user refine them by area or filters. When
 * the intent carries a selection list, initIntentData copies it into the shared
 * SearchConditionHolder and initAction starts a search. Results come back through the
 * SearchContext callbacks. searchMapUnitFullContentFromMapSuccess then draws markers through a
 * fresh SearchMapPresenter and updates the unit count, city title and filter bar. Zoom at or above
 * MAXZOOM swaps to the marker set kept in MapDataManager under getMarkerOptions, and zoom below it
 * to the set under getSelectedMarkerOptions. Leaving the screen sends the selections back through
 * the event center, but only for screens opened with selections. Every method, the anonymous
 * listeners included, first hands its call to its class's static $flashChange hook when that hook
 * is set.
 */
package com.syvero.hotel.business.product.search_b.searchResult;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.search.MapDataManager;
import app.search.SearchConditionHolder;
import app.search.SearchFilterState;

import searchview.SearchContext;

import app.util.ScreenUtils;
import app.util.StringUtils2;
import unnamed.EventBusHelper;
import app.util.ListUtils;

import app.search.filter.FilterDismissListener;
import app.search.filter2.SearchMapPresenter;

import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MapController;

import app.tracking.MapToolbarTracker;

import location.LocationHelper;
import database.CityDatabaseService;
import app.calendar.AppConfigManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_BaseFilterView;
import com.syvero.hotel.business.product.search_b.searchResult.view.SearchResultFilterView;
import com.syvero.hotel.business.product.search_b.searchResult.view.MoreFilterView;
import com.syvero.hotel.business.product.widget.RedPacketAllView;
import com.syvero.hotel.business.product.widget.RedPacketView;
import com.syvero.hotel.ctrip.plugin.model.TJRNMapListBean;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjProjection;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.tools.Logger;
import com.syvero.widget.dialog.LoadingDialog;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B_MapSearchResultActivity extends BaseActivity implements View.OnClickListener, SearchContext,
        FilterDismissListener, RedPacketView.RedPacketReceiveListener {
    public static final int MAP_SEARCH_RESULT_ACTIVITY = 111;
    private static final float BADIDU_ZOOM_DEFAULT = 12.0f;
    /**
     * Zoom threshold between the two marker sets. At 12.5 or more (e.g. 13.0), showOverLay sets
     * the manager's refreshing flag to true and a shape click picks
     * changeZoomOverlayOptions(true). Below it (e.g. 12.0), the flag is false and the other marker
     * set is used.
     */
    private static final float MAXZOOM = 12.5f;
    /**
     * 是否是周边搜索
     */
    private boolean isSurroundingSearch = false;
    /**
     * Starts false, and onMapLoaded sets it to true when it draws the held content. showOverLay
     * resets it to false when called before the map has loaded, so the load callback draws the
     * content at that point.
     */
    private boolean mHasShowOverlay = false;
    private TextView mSearchKey;
    private TextView mSearchUnitCount;
    private TextView mTxtFilterBarGeo, mTxtFilterBarMore;
    private ImageView mArrowFilterBarGeo, mArrowFilterBarMore;
    private TextView mIndicatorFilterBarMore;
    private RelativeLayout mFilterBarMoreContainer;
    private ImageView mTopSLeft, mTopSRight;
    private TextView areaSearch;
    private ImageView toLocation;
    private SyveroMapView mMapView;
    /**
     * Controller taken from mMapView in initView. Every map operation here goes through it, so it
     * must be set before initMapView and initAction run.
     */
    private MapController mBaiduMap;
    /**
     * Current marker presenter, also registered as the map's marker click listener. It is replaced
     * rather than reused, and the old instance is unregistered as a listener before a new one is
     * set.
     */
    private SearchMapPresenter mMapOverLayManager;
    /**
     * Singleton search state shared with the map and filter managers. onDestroy calls release and
     * clear on it, and on the map manager's context and requests.
     */
    private SearchConditionHolder mSearchResultManager = SearchConditionHolder.getInstance();
    private MapDataManager mSearchResultMapManager = MapDataManager.getInstance();
    private SearchFilterState mFilterManager = SearchFilterState.getInstance();
    private ScreenUtils mScreenUtil = null;
    private FrameLayout mFilterBarGeoContainer;
    /**
     * Set only by the map-loaded callback. Until it is true, showOverLay draws nothing and shape
     * clicks do not swap marker sets.
     */
    private boolean mIsMapLoaded;
    /**
     * Popup host for the filter panels. Its child at index 0 is the panel on show, tagged 2 for
     * the geo panel or 3 for the more-filters panel.
     */
    private B_BaseFilterView llyFilterContainer;
    private LoadingDialog mProgressDialog;
    private RedPacketView mRedPacketView;
    private RedPacketAllView mRedPacketAllView;
    /**
     * True only when the intent carried a non-empty selection list. It gates the first automatic
     * search in initAction and the result sent back in sendData2RN.
     */
    private boolean isDeepLink = false;
    public static final long serialVersionUID = 5458225667752435079L;
    public MapToolbarTracker mStats;
    /**
     * When non-null, each method of this class passes its name, receiver and arguments to this
     * object and returns what it returns, instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The order matters here. Intent data is read first, so refreshCurrentCity in initView and
        // the red packet request in initData see the city and selections from the intent.
        // Listeners and the first search come last.
        super.onCreate(savedInstanceState);
        setContentView(2131494126);
        this.mStats = new MapToolbarTracker(this);
        initIntentData();
        initView();
        initData();
        initAction();
    }

    /**
     * Fills the shared search state from the intent. It returns before changing anything when
     * there is no bean or the bean's selection list is empty, which leaves isDeepLink false.
     */
    private void initIntentData() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // The RN bridge hands the bean itself; the route list_map hands it as its JSON text.
        Serializable extra = intent.getSerializableExtra("selections");
        TJRNMapListBean mapListBean = extra instanceof String
                ? JSON.parseObject((String) extra, TJRNMapListBean.class) : (TJRNMapListBean) extra;
        if (mapListBean == null || !ListUtils.isNotEmpty(mapListBean.selections)) {
            return;
        }

        // Registers this activity as the callback target on both managers before any state is set,
        // so the callbacks from the search it starts come back here.
        this.mSearchResultMapManager.setSearchContext(this);
        this.mSearchResultManager.setSearchContext(this);

        this.mSearchResultManager.setSelections(mapListBean.selections);
        KeywordSearchItem keywordItem = null;
        // A stored keyword item is used only when the holder has no keyword after the selections
        // are set. Otherwise null is passed, which replaces any keyword item held before.
        if (TextUtils.isEmpty(mSearchResultManager.getKeyword())) {
            keywordItem = AppConfigManager.getInstance().getLastKeywordItem();
        }
        this.mSearchResultManager.setKeywordItem(keywordItem);
        int cityId = mapListBean.cityId;
        // A cityId of 0 or less leaves the holder's city unchanged. An id not found in the
        // database gets a bare CityModel carrying only that id.
        if (cityId > 0) {
            CityDatabaseService cityDatabaseService = CityDatabaseService.getInstance(this);
            CityModel cityModel = cityDatabaseService.getCityById(cityId);
            if (cityModel == null) {
                cityModel = new CityModel();
                cityModel.setId(cityId);
            }
            this.mSearchResultManager.setCity(cityModel);
        }

        String url = mapListBean.url;
        // A null or empty url is stored as an empty string rather than null.
        if (!TextUtils.isEmpty(url)) {
            this.mSearchResultManager.setUrl(url);
        } else {
            this.mSearchResultManager.setUrl("");
        }
        this.mSearchResultManager.setDefaultKeyword(mapListBean.defaultKeyword);
        this.mSearchResultManager.searchKeyword = "";
        this.mSearchResultManager.setSortType(0);

        // Both flags are set only on this path, after every field above has been written.
        this.mSearchResultManager.setAutoSearch(true);
        this.isDeepLink = true;
    }

    @Override
    public void onResume() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // The map view follows the activity lifecycle. mMapView is assigned in initView during
        // onCreate, so it is set before this runs.
        this.mMapView.onResume();
    }

    @Override
    public void onPause() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        super.onPause();
        this.mMapView.onPause();
    }

    @Override
    public void searchMapUnitFullContentSuccess(SearchUnitFullContent unitFullContent) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("searchMapUnitFullContentSuccess.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", this, unitFullContent);
            return;
        }
        // Draws markers only. Unlike the FromMap variant below, it leaves the count, city title,
        // filter bar and area button as they are.
        this.showOverLay(unitFullContent.list, unitFullContent.targetPoint);
    }

    @Override
    public void searchUnitFullError(VolleyError error) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("searchUnitFullError.(Lcom/android/volley/VolleyError;)V", this, error);
            return;
        }
    }

    @Override
    public boolean setShowDistanceType() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            return (boolean) B_MapSearchResultActivity.$flashChange._access$dispatch("setShowDistanceType.()Z", this);
        }
        // Returns false unless the hook answers. doAreaSearch calls it and ignores the result.
        return false;
    }

    @Override
    public void searchMapUnitFullContentFromMapSuccess(SearchUnitFullContent unitFullContent) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("searchMapUnitFullContentFromMapSuccess.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", this, unitFullContent);
            return;
        }
        // A null result, which the map-loaded callback can pass when the holder has no content
        // yet, changes nothing.
        if (unitFullContent == null)
            return;
        this.showOverLay(unitFullContent.list, unitFullContent.targetPoint);
        mSearchUnitCount.setVisibility(View.VISIBLE);
        // A null list counts as 0 shown units. For example, instanceTotal 40 with a 25-item list
        // gives the text for 40 units with 25 shown.
        changeUnitCountTxt(unitFullContent.instanceTotal, unitFullContent.list != null ? unitFullContent.list.size() : 0);
        this.refreshCurrentCity();
        this.refreshFilterBar();
        // The area button stays hidden until a shape click, or a drag while it is INVISIBLE, shows
        // it again.
        areaSearch.setVisibility(View.GONE);
    }

    private void initData() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initData.()V", this);
            return;
        }
        // doAreaSearch reads the screen width and height from this helper to pick the bottom-right
        // corner of its search box.
        mScreenUtil = new ScreenUtils(B_MapSearchResultActivity.this);
        this.mSearchResultManager.setSearchContext(this);

        // Asks for red packet info for the holder's city, which initIntentData may already have
        // set.
        requestHaveRedPacket();
    }

    private void initView() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initView.()V", this);
            return;
        }
        mTopSLeft = (ImageView) findViewById(2131301606);
        mTopSRight = (ImageView) findViewById(2131301607);
        mSearchKey = (TextView) findViewById(2131301030);
        mSearchUnitCount = (TextView) findViewById(2131301035);
        mTxtFilterBarGeo = (TextView) findViewById(2131302183);
        mTxtFilterBarMore = (TextView) findViewById(2131302184);
        mArrowFilterBarMore = (ImageView) findViewById(2131296511);
        mArrowFilterBarGeo = (ImageView) findViewById(2131296510);
        mIndicatorFilterBarMore = (TextView) findViewById(2131298315);
        mMapView = (SyveroMapView) findViewById(2131296593);
        // The controller is taken right after the map view is found. initMapView and every later
        // map call depend on this assignment.
        mBaiduMap = mMapView.getMap();
        areaSearch = (TextView) findViewById(2131296503);
        toLocation = (ImageView) findViewById(2131301576);
        mFilterBarGeoContainer = (FrameLayout) findViewById(2131297490);
        mFilterBarMoreContainer = (RelativeLayout) findViewById(2131297491);
        mRedPacketView = (RedPacketView) findViewById(2131300775);
        mRedPacketAllView = (RedPacketAllView) findViewById(2131300774);

        llyFilterContainer = (B_BaseFilterView) findViewById(2131299066);

        initMapView();
        // Runs after the views exist, so the title and location button can already reflect
        // selections restored from the intent.
        refreshCurrentCity();
    }


    private void initMapView() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initMapView.()V", this);
            return;
        }
        this.mMapView.setClickable(true);
        this.mBaiduMap.setTrafficEnabled(true);
        // The marker icon from the map manager is also used as the icon for the user's own
        // location.
        Bitmap bitmap = mSearchResultMapManager.createScaledMarkerIcon();

        this.mBaiduMap.setLocationConfiguration(new TjMyLocationConfiguration(TjMyLocationConfiguration.LocationType.NORMAL, false, BitmapDescriptorFactory2.createFromBitmap(bitmap)));
        this.mBaiduMap.setLogoPosition(new Point(this.mMapView.getWidth() - ScreenUtils.dpToPx(this, 30.0F), ScreenUtils.dpToPx(this, 30.0F)));
        // With no last known location, the map keeps its default center and the app-wide
        // coordinates are not updated.
        TjLocation location = LocationHelper.getLastLocation();
        if (location != null) {
            SyveRoApplication.setLatLon(location.getLatitude(), location.getLongitude());
            this.mBaiduMap.setCenter(location);
        }
    }

    private void initAction() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initAction.()V", this);
            return;
        }
        mTopSLeft.setOnClickListener(this);
        mTopSRight.setOnClickListener(this);
        toLocation.setOnClickListener(this);
        areaSearch.setOnClickListener(this);
        mFilterBarGeoContainer.setOnClickListener(this);
        mFilterBarMoreContainer.setOnClickListener(this);
        // The previous search result is cleared before the map listeners are attached. The new
        // search is requested only after they are attached, so its callbacks reach a fully wired
        // screen.
        if (isDeepLink) {
            this.mSearchResultManager.setSearchResult(null);
        }
        initMapAction();
        if (isDeepLink) {
            this.mSearchResultManager.requestSearch(this, 0);
        }
    }

    private void initMapAction() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initMapAction.()V", this);
            return;
        }
        // Fires once the map can draw. It sets mIsMapLoaded and, unless the overlay was already
        // drawn, renders the content the holder has at that moment.
        this.mBaiduMap.setMapLoadedListener(new MapLoadedListener() {
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onMapLoaded() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onMapLoaded.()V", this);
                    return;
                }
                mIsMapLoaded = true;
                // Puts the scale control at 10,10 pixels from the map view's origin.
                mMapView.setScaleControlPosition(new Point(10, 10));
                if (!mHasShowOverlay) {
                    mHasShowOverlay = true;
                    searchMapUnitFullContentFromMapSuccess(mSearchResultManager.getFullContent());
                }
            }

            public static final long serialVersionUID = -4685090535799965087L;

        });
        // Only the click callback acts. The add and remove callbacks return without doing anything
        // when no hook is set.
        this.mBaiduMap.setOverlayListener(new MapShapeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3314032867678169583L;

            @Override
            public void onShapeAdded(TjMapStatus tjMapStatus) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, tjMapStatus);
                    return;
                }

            }

            @Override
            public void onShapeRemoved(TjMapStatus tjMapStatus) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("b.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, tjMapStatus);
                    return;
                }

            }

            @Override
            public void onShapeAddedAt(TjMapStatus tjMapStatus, int width) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;I)V", this, tjMapStatus, new Integer(width));
                    return;
                }

            }

            @Override
            public void onShapeClicked(TjMapStatus polygonOptions) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("c.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, polygonOptions);
                    return;
                }
                // Picks the marker set from the clicked status's zoom. For example, zoom 12.0
                // gives changeZoomOverlayOptions(false) and 12.5 gives true. The area button is
                // shown even if the map has not loaded.
                if (mIsMapLoaded) {
                    if (polygonOptions.zoom < MAXZOOM) {
                        changeZoomOverlayOptions(false);
                    } else {
                        changeZoomOverlayOptions(true);
                    }
                }
                areaSearch.setVisibility(View.VISIBLE);
            }
        });
        // A touch layer over the map. It forwards every event to mMapView and returns true, so it
        // consumes all touches while the map still pans and zooms.
        findViewById(2131299299).setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5369451237992009932L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ($flashChange != null) {
                    return (boolean) $flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Only the INVISIBLE state is switched back to VISIBLE on a drag. GONE, as set
                    // after results arrive, is left unchanged here.
                    if (areaSearch.getVisibility() == View.INVISIBLE) {
                        areaSearch.setVisibility(View.VISIBLE);
                    }
                }
                mMapView.dispatchTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Only event code 32 is handled. When its bundle flag extra_network_change is true, the red
     * packet request is sent again; any other code or a false flag does nothing.
     */
    public void onEventMainThread(EventBusHelper.BusEvent event) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onEventMainThread.(Lcj/n$a;)V", this, event);
            return;
        }
        if (event.getCode() == 32) {
            Bundle bundle = event.getBundle();
            boolean isWifi = bundle.getBoolean("extra_network_change");
            if (isWifi) {
                requestHaveRedPacket();
            }
        }

    }

    /**
     * Sends the request only when the holder has a city. The listener is registered on every call,
     * so a received packet always leads to onReceivePacketSuccess.
     */
    private void requestHaveRedPacket() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("requestHaveRedPacket.()V", this);
            return;
        }
        CityModel cityModel = mSearchResultManager.getCity();
        if (cityModel != null)
            mRedPacketView.requestHavePacketInfo(cityModel.getId());
        mRedPacketView.setReceivePacketListener(this);
    }

    @Override
    public void onClick(View v) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The click is passed to the dispatcher before any branch runs, and the branches then
        // compare the clicked view by identity.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == mTopSLeft || v == mTopSRight) {
            mStats.trackBackClick();
            // The selections are sent before finish, so the receiver gets them while this screen
            // is closing.
            sendData2RN();
            finish();
        } else if (v == areaSearch) {
            mStats.trackViewHousesClick();
            doAreaSearch();
        } else if (v == toLocation) {
            mStats.trackCurrentLocateClick();
            toMyLocation();
        } else if (v == mFilterBarGeoContainer) {
            mStats.trackLocationClick();
            SearchResultFilterView geoView = new SearchResultFilterView(this);
            geoView.setContainerListener(this);

            // The tags are Integer.valueOf(2) and Integer.valueOf(3). Java caches these small
            // Integers, so showFilterView's == comparison of tags matches for a second tap on the
            // same bar even though each tap builds a new panel.
            geoView.getRootView().setTag(Integer.valueOf(2));
            showFilterView(geoView.getRootView(), 2);
        } else if (v == mFilterBarMoreContainer) {
            mStats.trackFilterClick();
            MoreFilterView moreView = new MoreFilterView(this, false);
            moreView.setContainerListener(this);
            moreView.getRootView().setTag(Integer.valueOf(3));
            showFilterView(moreView.getRootView(), 3);

        }
    }

    @Override
    public void onBackPressed() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // The superclass closes the screen first, and then the selections are sent, as on the back
        // icons.
        super.onBackPressed();
        sendData2RN();
    }

    private void sendData2RN() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("sendData2RN.()V", this);
            return;
        }
        // Only screens opened with selections send them back. The list is put into the JSON as an
        // array.
        if (this.isDeepLink) {
            JSONObject object = new JSONObject();
            try {
                List<SearchUnitSelection> selections = this.mSearchResultManager.getSelections();
                // Selections are serialised with fastjson and parsed into an org.json JSONArray. A
                // null list passes null, which JSONObject.put treats as removing the key, so the
                // event then carries no selections entry.
                object.put("selections", selections == null ? null : new JSONArray(JSON.toJSONString(selections)));
                CtripEventCenter.getInstance().sendMessage("SyveRoRNSearchListEvent", object);
                Logger.info("CRNEvent", "SyveRoRNSearchListEvent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles three cases. If the popup is hidden, it is shown and filled. If it is showing the
     * same panel type, it is dismissed. If it is showing the other type, its content is swapped. A
     * type-2 request turns arrow 3 off, and any other type turns arrow 2 off.
     */
    private void showFilterView(View view, int filterViewType) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("showFilterView.(Landroid/view/View;I)V", this, view, new Integer(filterViewType));
            return;
        }
        if (!this.llyFilterContainer.isShowing()) {
            this.llyFilterContainer.showPopupWindow();
        } else {
            View v = this.llyFilterContainer.getChildAt(0);

            // This compares the cached Integer tags by identity. It works only for types set with
            // Integer.valueOf within the cached range, as both callers do.
            if (v.getTag() == view.getTag()) {
                onDismissFilterContainer();
                return;
            }
        }

        updateArrowImage(true, filterViewType);
        updateArrowImage(false, filterViewType == 2 ? 3 : 2);

        this.llyFilterContainer.removeAllViews();
        // -1 for both sizes is MATCH_PARENT, so the panel fills the popup.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.llyFilterContainer.addView(view, layoutParams);
    }

    private void updateArrowImage(boolean on, int filterViewType) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("updateArrowImage.(ZI)V", this, new Boolean(on), new Integer(filterViewType));
            return;
        }
        // Types other than 2 and 3 are ignored. Each arrow toggles between two drawables, one for
        // open and one for closed.
        if (filterViewType == 2) {
            mArrowFilterBarGeo.setImageResource(on ? 2131232385 : 2131232384);
        } else if (filterViewType == 3) {
            mArrowFilterBarMore.setImageResource(on ? 2131232385 : 2131232384);
        }
    }

    /**
     * Also called by the panels themselves, since each panel gets this activity as its container
     * listener. Both arrows are reset whichever panel was open.
     */
    @Override
    public void onDismissFilterContainer() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onDismissFilterContainer.()V", this);
            return;
        }
        updateArrowImage(false, 2);
        updateArrowImage(false, 3);

        if (this.llyFilterContainer != null) {
            this.llyFilterContainer.dismiss();
        }
    }

    /**
     * 定位到当前位置
     */
    private void toMyLocation() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("toMyLocation.()V", this);
            return;
        }
        // With no last known location, a short toast is shown and the map is not moved. Otherwise
        // the map animates to that point.
        TjLocation location = null;

        if (LocationHelper.getLastLocation() != null) {
            location = new TjLocation(LocationHelper.getLastLocation().getLatitude(), LocationHelper.getLastLocation().getLongitude());
        }

        if (location == null) {
            ToastMaker.makeText(B_MapSearchResultActivity.this, "定位失败，请稍候重试", 0).show();
            return;
        }
        TjLatLng tjLatLng = new TjLatLng(location.getLatitude(), location.getLongitude());
        TjMapStatusUpdate u = TjMapStatusUpdateFactory.newLatLng(tjLatLng);

        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 周边搜索 搜索位置
     */
    public void doAreaSearch() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("doAreaSearch.()V", this);
            return;
        }
        isSurroundingSearch = true;

        List<SearchUnitSelection> selections = mSearchResultManager.getSelections();
        if (selections != null) {
            // 清除所有区域相关条件
            SearchUnitSelection.clearSelectionByGType(selections, EnumSearchFilterGroupType.Geo.type);
            // The corners come from the full screen size, while the center comes from the map
            // view's own size. So the radius is based on the screen's diagonal, not the map
            // view's.
            TjLatLng leftTop = getLocationFromScreen(new Point(0, 0));

            TjLatLng rightBottom = getLocationFromScreen(new Point(mScreenUtil.getScreenWidth(), mScreenUtil.getScreenHeight()));
            TjLatLng center = getMapViewLocationFromScreen();

            double lat = center.latitude;
            double lon = center.longitude;

            // Each condition is cleared before it is added, so repeated area searches replace the
            // location and distance entries instead of stacking them.
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.LOCATION.type);
            SearchUnitSelection.addLocationSelection(selections, lat, lon);
            // 以屏幕对角线距离的一半作为搜索半径
            double distance = StringUtils2.distanceMeters(rightBottom.latitude, rightBottom.longitude, leftTop.latitude, leftTop.longitude) / 2;

            // 搜索位置加入距离条件
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
            SearchUnitSelection.addDistanceSelection(selections, (int) distance, EnumSearchFilterGroupType.Geo.type);
            mSearchResultManager.setSortType(0);
            // This sends its own keyword search and reverse geocode before the selection search
            // below, so one tap can start more than one request.
            initKeyWordSearchBySurroundingSearch();
            setShowDistanceType();

            // 发起请求
            mSearchResultManager.requestSearch(B_MapSearchResultActivity.this, 0);

        }
    }

    /**
     * Returns null when there is no controller or no projection. Otherwise it converts screen
     * pixels to coordinates through the projection from getUiSettings.
     */
    public TjLatLng getLocationFromScreen(Point point) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            return (TjLatLng) B_MapSearchResultActivity.$flashChange._access$dispatch("getLocationFromScreen.(Landroid/graphics/Point;)Lcom/syvero/mapsdk/mapapi/model/TjLatLng;", this, point);
        }
        TjLatLng latLng = null;
        if (mBaiduMap != null) {
            TjProjection projection = mBaiduMap.getUiSettings();
            if (projection != null) {
                latLng = projection.toLatLng(point);
            }
        }
        return latLng;
    }

    public TjLatLng getMapViewLocationFromScreen() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            return (TjLatLng) B_MapSearchResultActivity.$flashChange._access$dispatch("getMapViewLocationFromScreen.()Lcom/syvero/mapsdk/mapapi/model/TjLatLng;", this);
        }
        TjLatLng latLng = null;
        if (mBaiduMap != null) {
            TjProjection projection = mBaiduMap.getUiSettings();
            if (projection != null) {
                // Uses half the map view's measured width and height. For example, a 1080×1600
                // view is sampled at pixel 540,800.
                latLng = projection.toLatLng(new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2));
            }
        }
        return latLng;
    }

    /**
     * 周边搜索
     */
    private void initKeyWordSearchBySurroundingSearch() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("initKeyWordSearchBySurroundingSearch.()V", this);
            return;
        }

        // The keyword search is reset on every call. The early returns below only skip building
        // the new location keyword.
        mSearchResultManager.resetKeywordSearch();

        CityModel city = mSearchResultManager.getCity();

        TjLatLng loc = getMapViewLocationFromScreen();

        if (!NetworkUtil2.isNetworkConnected(B_MapSearchResultActivity.this))
            return;
        // isSurroundingSearch is set only by doAreaSearch, so this path runs only once an area
        // search has been made.
        if (!isSurroundingSearch) {
            return;
        }
        KeywordSearchItem item = new KeywordSearchItem();
        item.conditionType = EnumSearchLabelType.LOCATION.type;
        item.gType = EnumSearchFilterGroupType.None.type;
        item.lon = loc.longitude;
        item.lat = loc.latitude;
        // desId is 0 when the holder has no city.
        item.desId = (city != null) ? city.getId() : 0;
        // 用object储存 14_经度，纬度 传到服务器端
        item.value = "14_" + item.lon + "," + item.lat;

        mSearchResultManager.setKeywordItem(item);
        mSearchResultManager.notifySelectionsChanged();

        // 发起关键字搜索请求
        mSearchResultManager.performSearch();

        // 反查地址
        mSearchResultMapManager.geocodeLocation(B_MapSearchResultActivity.this, loc.latitude, loc.longitude);
    }

    /**
     * Applies the status at once. toMyLocation animates instead.
     */
    public void refreshMapStatus(TjMapStatusUpdate u) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshMapStatus.(Lcom/syvero/mapsdk/mapapi/map/entity/f;)V", this, u);
            return;
        }
        mBaiduMap.setMapStatus(u);
    }

    /**
     * @Description: 是否显示重新定位图标
     */
    public void showLocationView(boolean hasView) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("showLocationView.(Z)V", this, new Boolean(hasView));
            return;
        }
        toLocation.setVisibility(hasView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeUnitCountTxt(int instanceTotal, int unitCount) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("changeUnitCountTxt.(II)V", this, new Integer(instanceTotal), new Integer(unitCount));
            return;
        }
        // A count is shown when either number is above zero, with instanceTotal preferred. For
        // example, (40, 25) states 40 and adds a clause for 25 shown; (40, 40) and (0, 25) give a
        // single clause; (0, 0) shows the empty-range message.
        if (unitCount > 0 || instanceTotal > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("当前范围有");
            sb.append(instanceTotal > 0 ? instanceTotal : unitCount);
            sb.append("套房屋");
            if (instanceTotal > 0 && unitCount > 0 && instanceTotal != unitCount) {
                sb.append("，当前展示");
                sb.append(unitCount);
                sb.append("套房屋");
            }
            mSearchUnitCount.setText(sb.toString());
        } else {
            mSearchUnitCount.setText("当前范围没有任何房屋，请尝试缩放范围");
        }
    }

    /**
     * 更新地址
     */
    @Override
    public void refreshCurrentCity() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshCurrentCity.()V", this);
            return;
        }
        // 数据库操作
        CityDatabaseService cityDatabaseService = CityDatabaseService.getInstance(SyveRoApplication.getContext());

        List<SearchUnitSelection> selections = mSearchResultManager.getSelections();

        if (ListUtils.isNotEmpty(selections)) {
            List<SearchUnitSelection> selsDes = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.DESTINATION.type);
            if (!ListUtils.isNotEmpty(selsDes)) {
                return;
            }
            int currCityId = 0;
            try {
                currCityId = Integer.valueOf(selsDes.get(0).value);
            } catch (Exception e) {
            }

            // The holder's city name wins over the destination label. The label is used only when
            // no city is set.
            CityModel city = B_MapSearchResultActivity.this.mSearchResultManager.getCity();
            if (city != null) {
                String cityName = city.getName();
                mSearchKey.setText(cityName);
                showLocationView(mSearchResultMapManager.isLocalCity(cityName));
            } else {
                String cityName = selsDes.get(0).label;
                mSearchKey.setText(cityName);
                showLocationView(mSearchResultMapManager.isLocalCity(cityName));
            }
        }

    }

    @Override
    public void refreshFilterBar() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshFilterBar.()V", this);
        } else {

            refreshFilterBar(mSearchResultManager.getSelections());
            int number = mFilterManager.getActiveFilterCount();
            refreshMoreFilterCount(number);
        }
    }

    private void refreshMoreFilterCount(int n) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshMoreFilterCount.(I)V", this, new Integer(n));
            return;
        }
        // For example, 3 active filters give "筛选 ·3", while 0 or fewer give the plain label.
        if (n > 0) {
            mTxtFilterBarMore.setText("筛选 ·" + n);
        } else {
            mTxtFilterBarMore.setText("筛选");
        }
    }

    public void refreshFilterBar(List<SearchUnitSelection> selections) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshFilterBar.(Ljava/util/List;)V", this, selections);
            return;
        }
        refreshGeoFilter(selections);
        refreshMoreFilter(selections);
    }

    private void refreshGeoFilter(List<SearchUnitSelection> selections) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshGeoFilter.(Ljava/util/List;)V", this, selections);
            return;
        }
        // Falls back to the default string resource when the list is empty or no geo selection
        // with a non-empty label is found. Each branch asks for a new layout after setting the
        // text.
        if (!ListUtils.isNotEmpty(selections)) {
            mTxtFilterBarGeo.setText(getResources().getString(2131755867));
            mTxtFilterBarGeo.requestLayout();
        } else {
            SearchUnitSelection found = SearchFilterState.getInstance().findFirstGeoSelection(selections);

            if (found == null || !StringUtils2.isNotEmpty(found.label)) {
                mTxtFilterBarGeo.setText(getResources().getString(2131755867));
                mTxtFilterBarGeo.requestLayout();
            } else {
                mTxtFilterBarGeo.setText(found.label);
                mTxtFilterBarGeo.requestLayout();
            }
        }
    }

    private void refreshMoreFilter(List<SearchUnitSelection> selections) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshMoreFilter.(Ljava/util/List;)V", this, selections);
            return;
        }
        if (ListUtils.isNotEmpty(selections)) {
            SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Filter.type);
        }
    }

    /**
     * Before the map loads, only mHasShowOverlay is reset, and onMapLoaded later draws the
     * holder's content rather than these items. After load, both stored marker sets are cleared, a
     * new presenter draws the items, and the zoom state is reconciled.
     */
    public void showOverLay(List<unitBrief> items, String geocodedAddress) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("showOverLay.(Ljava/util/List;Ljava/lang/String;)V", this, items, geocodedAddress);
            return;
        }
        if (mIsMapLoaded) {
            List<SearchUnitSelection> selections = mSearchResultManager.getSelections();
            mSearchResultMapManager.setMarkerOptions(null);
            mSearchResultMapManager.setSelectedMarkerOptions(null);
            if (mMapOverLayManager != null) {
                mMapOverLayManager.clearMarkers();
            }
            try {
                TjMapStatus tjMapStatus = mBaiduMap.getMapStatus();

                // The refreshing flag records which side of MAXZOOM the map was on when these
                // markers were drawn. refreshMapZoomStatus compares it with the zoom.
                if (tjMapStatus.zoom >= MAXZOOM) {
                    mSearchResultMapManager.setRefreshing(true);
                } else {
                    mSearchResultMapManager.setRefreshing(false);
                }


                if (mMapOverLayManager != null) {
                    // The old presenter is unregistered before the new one replaces it, so only
                    // one click listener is active.
                    mBaiduMap.removeMarkerClickListener(mMapOverLayManager);
                }
                mMapOverLayManager = new SearchMapPresenter(this, mMapView, mBaiduMap, items, geocodedAddress, true);

                mBaiduMap.setMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.showMarkers();
                mMapOverLayManager.refreshMarkers();

                refreshMapZoomStatus();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mHasShowOverlay = false;
        }
    }

    /**
     * Swaps marker sets when the refreshing flag and the zoom disagree. A true flag at zoom below
     * 12.5 goes to the low-zoom set; a false flag at 12.5 or more goes to the other set. It
     * returns when the map has no status.
     */
    private void refreshMapZoomStatus() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("refreshMapZoomStatus.()V", this);
            return;
        }
        TjMapStatus tjMapStatus = mBaiduMap.getMapStatus();
        if (tjMapStatus == null) {
            return;
        }
        if (mSearchResultMapManager.isRefreshing() && tjMapStatus.zoom < MAXZOOM) {
            changeZoomOverlayOptions(false);
            mMapOverLayManager.refreshMarkers();
        } else if (!mSearchResultMapManager.isRefreshing() && tjMapStatus.zoom >= MAXZOOM) {
            changeZoomOverlayOptions(true);
            mMapOverLayManager.refreshMarkers();
        }
    }

    /**
     * Rebuilds the markers for one zoom side and sets the refreshing flag to match. It prefers the
     * stored marker options with their cluster maps and falls back to the nearby unit list.
     */
    private void changeZoomOverlayOptions(boolean isSelected) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("changeZoomOverlayOptions.(Z)V", this, new Boolean(isSelected));
            return;
        }
        List<unitBrief> items = mSearchResultMapManager.getNearbyUnits();
        String geocodedAddress = mSearchResultMapManager.getGeocodedAddress();
        // The old presenter is cleared and unregistered first. If neither source below has data,
        // no markers are drawn and the field still points at the cleared presenter.
        if (mMapOverLayManager != null) {
            mMapOverLayManager.clearMarkers();
            mBaiduMap.removeMarkerClickListener(mMapOverLayManager);
        }
        List<TjMarkerOptions> markerOptions;
        if (isSelected) {
            mSearchResultMapManager.setRefreshing(true);
            markerOptions = mSearchResultMapManager.getMarkerOptions();
            LinkedHashMap<TjLatLng, UnitListMapModel> clusterListItem = mSearchResultMapManager.getClusterModels();
            LinkedHashMap<TjLatLng, List<unitBrief>> items2 = mSearchResultMapManager.getClusterUnits();
            if (markerOptions != null) {
                mMapOverLayManager = new SearchMapPresenter(this, mMapView, mBaiduMap, markerOptions, items2, clusterListItem);
                mBaiduMap.setMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.showMarkers();
            } else if (ListUtils.isNotEmpty(items)) {
                mMapOverLayManager = new SearchMapPresenter(this, mMapView, mBaiduMap, items, geocodedAddress, false);
                mBaiduMap.setMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.showMarkers();
            }
        } else {
            mSearchResultMapManager.setRefreshing(false);
            // The low-zoom side uses the selected marker options and the pending cluster maps,
            // unlike the getMarkerOptions set above.
            markerOptions = mSearchResultMapManager.getSelectedMarkerOptions();
            LinkedHashMap<TjLatLng, UnitListMapModel> clusterListItem = mSearchResultMapManager.getPendingClusterModels();
            LinkedHashMap<TjLatLng, List<unitBrief>> items2 = mSearchResultMapManager.getPendingClusterUnits();
            if (markerOptions != null) {
                mMapOverLayManager = new SearchMapPresenter(this, mMapView, mBaiduMap, markerOptions, items2, clusterListItem);
                mBaiduMap.setMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.showMarkers();
            } else if (ListUtils.isNotEmpty(items)) {
                mMapOverLayManager = new SearchMapPresenter(this, mMapView, mBaiduMap, items, geocodedAddress, false);
                mBaiduMap.setMarkerClickListener(mMapOverLayManager);
                mMapOverLayManager.showMarkers();
            }
        }
    }


    /**
     * progress操作
     */
    @Override
    public void showProgress(boolean hasShadow, DialogInterface.OnDismissListener dismissListener) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("showProgress.(ZLandroid/content/DialogInterface$OnDismissListener;)V", this, new Boolean(hasShadow), dismissListener);
            return;
        }
        // One dialog is created and reused. It is shown only when not already added, so a call
        // while it is showing keeps the earlier dismiss listener.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog.newInstance();
        }
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.setDismissListener(dismissListener);
            mProgressDialog.show(getSupportFragmentManager());
        }

    }

    @Override
    public void dismissProgress() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("dismissProgress.()V", this);
            return;
        }
        // Dismisses only when the dialog exists and is added, so extra calls do nothing.
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // After the map view is destroyed, the search holder is released and cleared, and the map
        // manager drops this context and cancels its requests. So late callbacks do not reach this
        // activity.
        mMapView.onDestroy();
        this.mSearchResultManager.release();
        this.mSearchResultMapManager.clearSearchContext();
        this.mSearchResultMapManager.cancelRequests();
        this.mSearchResultManager.clear();
    }

    @Override
    public void onReceivePacketSuccess(boolean isReceive) {
        if (B_MapSearchResultActivity.$flashChange != null) {
            B_MapSearchResultActivity.$flashChange._access$dispatch("onReceivePacketSuccess.(Z)V", this, new Boolean(isReceive));
            return;
        }
        // Runs an area search for the current view whatever isReceive holds.
        doAreaSearch();
    }
}
