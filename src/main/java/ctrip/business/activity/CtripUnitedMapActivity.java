/*
 * Shows one location on a map. onCreate reads the coordinates, zoom, business type, name and
 * address from the Intent extras. It then builds a CtripUnitedMapView inside the layout container,
 * hides that view's own nav bar and toolbar, and wires up the layout's outer toolbar instead. When
 * the map reports it has loaded, a pin with a bubble card showing the name and address is added at
 * the location, and load success or failure is passed on to the class-wide static callback;
 * resume, pause and destroy are forwarded to the map view.
 */
package ctrip.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.android.map.R;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.MapNavigationUtilV2;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;

public class CtripUnitedMapActivity extends CtripBaseActivity {


    public static final String BizTypeKey = "bizType";
    public static final String LatitudeKey = "latitude";
    public static final String LongitudeKey = "longitude";
    public static final String ZoomKey = "scale";
    public static final String LocationNameKey = "name";
    public static final String LocationAddressKey = "address";


    private FrameLayout mapContainer;
    private CtripUnitedMapView mMapview;
    private double latitude;
    private double longitude;
    private int zoomLevel;
    private String bizType;
    private CtripMapLatLng destLatLng;
    private String locationName;
    private String locationAddress;
    /**
     * Static, so every instance shares it. It must be set through setOnMapLoadedCallback before a
     * map finishes loading to be notified, and it stays referenced after the activity is gone.
     */
    private static OnMapLoadedCallback onMapLoadedCallback;

    public static OnMapLoadedCallback getOnMapLoadedCallback() {
        return onMapLoadedCallback;
    }

    public static void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) {
        CtripUnitedMapActivity.onMapLoadedCallback = onMapLoadedCallback;
    }

    private CtripMapToolBarView mMapToolBarView;

    /**
     * Given to the map view in initMap; the latitude, longitude, locationName and locationAddress
     * it reads have already been filled by initParams.
     */
    private OnMapLoadedCallback mapLoadedCallback = new OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // The icon is placed at the coordinates from the extras, tagged GCJ02. The card
            // carries the name and address as title and subtitle and is attached as the icon's
            // bubble.
            CtripMapMarkerModel icon = new CtripMapMarkerModel();
            icon.mType = CtripMapMarkerModel.MarkerType.ICON;
            icon.mIconType = CtripMapMarkerModel.MarkerIconType.DEFAULT;

            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatitude(latitude);
            ctripMapLatLng.setLongitude(longitude);
            ctripMapLatLng.setCoordinateType(GeoType.GCJ02);
            icon.mCoordinate = ctripMapLatLng;

            CtripMapMarkerModel card = new CtripMapMarkerModel();
            card.mType = CtripMapMarkerModel.MarkerType.CARD;
            card.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT;
            card.mTitle = locationName;
            card.mSubTitle = locationAddress;

            // Both marker callbacks are empty, so clicks and drags on the pin or its card do
            // nothing here.
            CMapMarker cMapMarker = mMapview.addMarkerWithBubble(icon, card, new CMapMarkerCallback<CMapMarker>() {
                @Override
                public void onMarkerClick(CMapMarker obj) {

                }

                @Override
                public void onMarkerDrag(CMapMarker obj) {

                }

                @Override
                public void onMarkerDragEnd(CMapMarker obj) {

                }

                @Override
                public void onMarkerDragStart(CMapMarker obj) {

                }
            }, new CMapMarkerCallback<CMapMarker>() {
                @Override
                public void onMarkerClick(CMapMarker obj) {

                }

                @Override
                public void onMarkerDrag(CMapMarker obj) {

                }

                @Override
                public void onMarkerDragEnd(CMapMarker obj) {

                }

                @Override
                public void onMarkerDragStart(CMapMarker obj) {

                }
            });

            // Shows the card at once instead of waiting for a tap, then notifies the static
            // callback if one is set.
            cMapMarker.showBubble();
            if (onMapLoadedCallback != null) {
                onMapLoadedCallback.onMapLoaded();
            }
        }

        // On failure no marker is added; only the static callback is told.
        @Override
        public void onMapLoadFailed() {

            if (onMapLoadedCallback != null) {
                onMapLoadedCallback.onMapLoadFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctrip_united_map);
        mapContainer = findViewById(R.id.ctrip_unit_map_view);
        mMapToolBarView = findViewById(R.id.mapToolBarView);
        // initParams must run before initMap, which reads latitude, longitude, zoomLevel and
        // bizType. Both run after the views are found, because initMap adds the map to
        // mapContainer and initToolBarView uses mMapToolBarView.
        initParams(getIntent());
        initMap();
    }

    private void initParams(Intent intent) {

        // With no Intent, the fields keep Java defaults: 0.0 coordinates, zoom 0 and null strings.
        if (intent == null) {
            return;
        }

        latitude = intent.getDoubleExtra(LatitudeKey, 31.2303904);
        longitude = intent.getDoubleExtra(LongitudeKey, 121.4737021);
        zoomLevel = intent.getIntExtra(ZoomKey, 8);
        bizType = intent.getStringExtra(BizTypeKey);
        locationName = intent.getStringExtra(LocationNameKey);
        locationAddress = intent.getStringExtra(LocationAddressKey);


    }

    private void initMap() {

        // 1、增加一个basemapView
        MapType mapType = MapType.BAIDU;
        CMapProps mCMapProps = new CMapProps();
        // Kept as a field because the toolbar's navigation item later uses it as the destination.
        destLatLng = new CtripMapLatLng(GeoType.GCJ02, latitude, longitude);
        mCMapProps.setMapLatLng(destLatLng);

        mCMapProps.setInitalZoomLevel(zoomLevel);

        mCMapProps.setMaxZoomLevel(20);
        mCMapProps.setMinZoomLevel(3);
        mCMapProps.setBizType(bizType);
        mMapview = new CtripUnitedMapView(this, mapType, mCMapProps);
        mapContainer.addView(mMapview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mMapview.setMapLoadedCallbackListener(mapLoadedCallback);
        //隐藏原生搜索
        CtripMapNavBarView navBarView = mMapview.getMapNavBarView();
        // The map view may not provide these bars. When it does, they are hidden so that only the
        // layout's outer toolbar is shown.
        if (navBarView != null) {
            navBarView.setVisibility(View.GONE);
        }
        //隐藏原生toolbarView
        CtripMapToolBarView toolBarView = mMapview.getMapToolBarView();
        if (toolBarView != null) {
            toolBarView.setVisibility(View.GONE);
        }

        initToolBarView();
    }

    /**
     * 初始化外层工具栏：定位、刷新按钮及导航项
     */
    private void initToolBarView() {

        // Does nothing when the layout has no mapToolBarView. The navigation item is always set,
        // but the location and refresh buttons and the item-select listener are wired only when
        // the map view returns a location; without one, selecting the navigation item has no
        // effect.
        if (mMapToolBarView != null) {
            mMapview.setToolBarVisibility(true);
            mMapToolBarView.setToolBarDateList(getToolbarData());
            if (mMapview.getMapLocation() != null) {
                mMapToolBarView.setLocationVisibility(true);
                mMapToolBarView.setLocationButton(mMapview.getMapLocation());

                mMapToolBarView.setRefreshVisibility(true);
                // The refresh button is shown, but its click handler is empty.
                mMapToolBarView.setRefreshButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                //地图外层自定义ToolBarItem选中事件
                mMapToolBarView.setToolBarSelectListener(new CtripMapToolBarView.OnToolbarSelectListener() {
                    @Override
                    public void toolBarItemSelect(CtripMapToolBarView.ToolBarItemParams params) {
                        // Only an item of type NAVIGATION starts navigation; the check looks at
                        // the type, not at mItemId.
                        if (params != null && params.mItemType != null
                                && params.mItemType == CtripMapToolBarView.ToolBarItemType.NAVIGATION
                        ) {

                            // The route goes from a start labelled "current location" to
                            // destLatLng, named locationName, in "driving" mode. The selected-map
                            // callback passed to the dialog does nothing here.
                            MapNavigationModel model = new MapNavigationModel(null,
                                    "当前位置", destLatLng,
                                    locationName,
                                    "driving", true);
                            MapNavigationUtilV2.getInstance(CtripUnitedMapActivity.this).popMapNavigationDialog(model, new MapNavigationUtilV2.OnMapSelectedCallback() {
                                @Override
                                public void selectedMapCallback(String s) {

                                }
                            });


                        }

                    }
                });

            }
        }
    }


    /**
     * Builds a single-entry list: one NAVIGATION item with id 1.
     */
    private List<CtripMapToolBarView.ToolBarItemParams> getToolbarData() {
        List<CtripMapToolBarView.ToolBarItemParams> toolBarItemParamsList = new ArrayList<>();
        CtripMapToolBarView.ToolBarItemParams itemParams = new CtripMapToolBarView.ToolBarItemParams();
        itemParams.mItemId = 1;
        itemParams.mItemType = CtripMapToolBarView.ToolBarItemType.NAVIGATION;
        toolBarItemParamsList.add(itemParams);
        return toolBarItemParamsList;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mMapview is set only in initMap, so each lifecycle forward checks it for null first.
        if (mMapview != null) {
            mMapview.onResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapview != null) {

            mMapview.onPause();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapview != null) {
            mMapview.onDestroy();
        }

    }
}
