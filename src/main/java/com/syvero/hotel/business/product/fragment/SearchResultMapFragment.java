/*
 * Shows search-result units on a Baidu map, merges units whose coordinates round to the same two
 * decimals into one marker, and opens a list dialog when a marker is tapped. The host
 * SearchResultActivity passes data to showOverLay, which builds a ClusterOverlayManager; that
 * inner class groups and sorts the units, builds marker options through initMapMaker and
 * initTargetOverLay, and stores them in this fragment's max-zoom or min-zoom cache. When the zoom
 * crosses MAXZOOM, the map switches between compact count icons and price-label icons, reusing a
 * cached option set if one exists. isCurrentMaxZoom must be set before a manager is built, because
 * the constructor reads it to pick both the icon style and the cache slot. Dismissing a dialog
 * puts back the saved icon of the tapped marker.
 */
package com.syvero.hotel.business.product.fragment;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import ctrip.business.map.CtripBaiduOverlayManager;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.SearchResultActivity;
import com.syvero.hotel.common.widget.MarkerView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.model.valueRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.MapResultAdapter;
import unnamed.UnitHelper;
import unnamed.ListUtils;
import unnamed.LocationUtils;
import unnamed.AppLogger;
import unnamed.ScreenUtil;
import unnamed.ViewUtils;
import unnamed.MoreItemDialog;
import unnamed.OneItemDialog;

/**
 * Acts as the listener for dialog dismissal, popup dismissal and the locate and area-search
 * buttons; both dismiss callbacks restore the icon that was saved when a marker was tapped.
 */
public class SearchResultMapFragment extends BaseFragment implements DialogInterface.OnDismissListener, View.OnClickListener,
        PopupWindow.OnDismissListener
{
    /**
     * Set in onAttach and used for dialogs, resources and bitmap creation, so methods that use it
     * only work while the fragment is attached.
     */
    Context myContext;
    private UnitPriceComparator comparatorUnit;
    /**
     * Cast in onAttach, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    SearchResultActivity searchResultActivity;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView toLocation;
    private TextView areaSearch;// 在当前地图区域内搜索
    /**
     * Becomes true only in the map-loaded callback; showOverLay waits for it before adding
     * overlays or setting the marker click listener.
     */
    private boolean isMapLoaded;
    private CtripBaiduOverlayManager overitem = null;
    private valueRange<Double> latitudeRange;
    private valueRange<Double> longitudeRange;
    private Drawable marker;
    private Resources resources = null;
    /**
     * Position of the centre marker chosen by initTargetOverLay; it is a field, so a call that
     * picks no new point keeps the value from the previous call.
     */
    private LatLng lastCenterPoint = null;
    private MapResultAdapter mapModeSeachResultAdapter;
    private MoreItemDialog mapResultListForMoreItemDialog;
    private OneItemDialog mapResultListForOneItemDialog;
    /**
     * The marker tapped most recently; onMarkerClick compares against it to detect a repeated tap
     * on the same marker.
     */
    private Marker currentMarker;
    /**
     * The tapped marker's icon from before it was swapped for the selected style; the dismiss
     * callbacks put it back.
     */
    private BitmapDescriptor currentBitmapDescriptor;
    private RelativeLayout airMap;// 地图
    /**
     * Whether the drawn markers use the price-label style (zoom at or above MAXZOOM); the
     * ClusterOverlayManager constructor reads it to pick icons and the cache slot.
     */
    private boolean isCurrentMaxZoom = false;
    /**
     * The manager currently drawn and registered as marker click listener; it is replaced on every
     * data load and on every zoom-threshold crossing.
     */
    private ClusterOverlayManager clusterManager;
    /**
     * Cached option sets for each zoom style, built lazily by the first ClusterOverlayManager
     * constructor and cleared by showOverLay; a null entry means that style has not been built for
     * the current list.
     */
    private List<OverlayOptions> maxZoomOptions;
    private List<OverlayOptions> minZoomOptions;
    /**
     * Unit groups keyed by marker position for each zoom style, paired with the option caches
     * above so a cached manager can still answer marker taps.
     */
    private LinkedHashMap<LatLng,List<unitBrief>> myMaxZoomTempMap;
    private LinkedHashMap<LatLng,List<unitBrief>> myMinZoomTempMap;
    /**
     * MarkerInfo per marker position for each zoom style, used to draw the selected icon of a
     * tapped marker.
     */
    private LinkedHashMap<LatLng,MarkerInfo> myMaxZoomParamMap;
    private LinkedHashMap<LatLng,MarkerInfo> myMinZoomParamMap;
    /**
     * Inflated only once in onCreateView and reused if the view is recreated.
     */
    View myRootView;
    /**
     *唯一房源，房源列表集合
     */
    private List<unitBrief> myUnitList;
    /**
     * Target point string from the last full build, reused when changeZoomOverlayOptions must
     * build the other zoom style.
     */
    private String myTargetPointStr;
    /**
     * Zoom level that separates the two marker styles: at 13.0 markers show price labels, at 12.0
     * they show count icons.
     */
    private static final float MAXZOOM=12.5f;
    private String currentPosition;


    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * fragment; it runs the map-loaded polling and the delayed restore of the popup animation, and
     * onDestroy clears it.
     */
    Handler myHandler =new Handler();

    @Override
    public void onAttach(Activity activity)
    {
        // Stores the activity as both context and typed host, and reads resources early so they
        // are ready before any view exists.
        super.onAttach(activity);
        myContext =activity;
        searchResultActivity =(SearchResultActivity)activity;
        comparatorUnit = new UnitPriceComparator();
        resources = getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated root is kept across view recreation, but initViews runs on every call, so
        // listeners are set again on the same views.
        if (myRootView==null)
        {
            myRootView =inflater.inflate(R.layout.search_result_map_fragment, container,false);
        }
        initViews();
        return myRootView;
    }

    /**
     * 初始化Views
     */
    private void initViews()
    {
        // Looks up the map and the controls and attaches every map listener; it must run before
        // any method that uses mBaiduMap or the buttons.
        mMapView =(MapView)myRootView.findViewById(R.id.bmapsView);
        airMap = (RelativeLayout) myRootView.findViewById(R.id.airMap);
        mBaiduMap = mMapView.getMap();
        // A tap on empty map closes the single-unit popup; taps on map POIs are ignored.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener()
        {
            @Override
            public void onMapClick(LatLng point)
            {
                dismissOneItemDialog();
            }

            @Override
            public void onMapPoiClick(MapPoi poi)
            {
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback()
        {
            @Override
            public void onMapLoaded()
            {
                // From here on showOverLay draws right away instead of polling.
                isMapLoaded = true;
                mMapView.setClickable(true);
                mMapView.showZoomControls(false);// 设置是否显示缩放控件
                mMapView.setScaleControlPosition(new Point(10, 10));
                mBaiduMap.setMyLocationEnabled(true);// 不开启不显示小蓝点
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                        BitmapDescriptorFactory.fromBitmap(getMyLocationBitMap())));// 设置我在哪里的自定义样式
                // Puts the compass 30 dp from the right edge and 30 dp from the top of the map
                // view.
                mBaiduMap.setCompassPosition(new Point(mMapView.getWidth() - ScreenUtil.dip2px(myContext, 30.0f),
                        ScreenUtil.dip2px(myContext, 30.0f)));
                // Uses the last fix cached by LocationUtils; it is copied to the application's
                // static coordinates and drawn as the location dot with a fixed direction of 100,
                // and nothing is drawn when no fix exists.
                BDLocation locData = LocationUtils.getLastLocation();
                if (locData != null)
                {
                    SyveRoApplication.mLatitude = locData.getLatitude();
                    SyveRoApplication.mLongitude = locData.getLongitude();
                    MyLocationData data =new MyLocationData.Builder().
                            accuracy(locData.getRadius())
                            .direction(100).latitude(locData.getLatitude())
                            .longitude(locData.getLongitude()).build();// 设置定位数据
                    mBaiduMap.setMyLocationData(data);// 设置定位数据
                }
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener()
        {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus)
            {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus)
            {
            }

            // Comparing the finished zoom with the current style flag rebuilds markers only when
            // the threshold is crossed; for example, going from zoom 12 to 13 with the flag false
            // calls changeZoomOverlayOptions(true), while going from 13 to 14 does nothing.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus)
            {
                //设置放大时变化
                if (isCurrentMaxZoom&&mapStatus.zoom<MAXZOOM)
                {
                    changeZoomOverlayOptions(false);
                }
                else if (!isCurrentMaxZoom&&mapStatus.zoom>=MAXZOOM)
                {
                    changeZoomOverlayOptions(true);
                }
                // Any finished pan or zoom shows the area-search button and closes the single-unit
                // popup.
                setAreaSearchVisibility(View.VISIBLE);
                dismissOneItemDialog();
            }
        });
        //将面板的触摸事件转发给地图
        myRootView.findViewById(R.id.moveEventPanel).setOnTouchListener(new View.OnTouchListener()
        {
            // The panel lies over the map and forwards each touch event to the map view, so the
            // map still pans and zooms through it.
            @Override
            public boolean onTouch(View v,MotionEvent event)
            {
                // Only a move gesture while the button is INVISIBLE shows it; a GONE button stays
                // hidden.
                if (event.getAction() ==MotionEvent.ACTION_MOVE&&areaSearch.getVisibility() ==View.INVISIBLE)
                {
                    areaSearch.setVisibility(View.VISIBLE);
                }
                mMapView.dispatchTouchEvent(event);
                // Returning true makes the panel consume every event, so views below it never see
                // the touch.
                return true;
            }
        });

        longitudeRange = new valueRange<Double>();
        latitudeRange = new valueRange<Double>();
        marker = getResources().getDrawable(R.drawable.bg_map_overlay);
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
        toLocation = (ImageView) myRootView.findViewById(R.id.toLocation);
        areaSearch = (TextView) myRootView.findViewById(R.id.areaSearch);
        toLocation.setOnClickListener(this);
        areaSearch.setOnClickListener(this);
    }

    /**
     * Decodes the location icon and scales it to half its size on both axes; returns null when the
     * resource cannot be decoded.
     */
    private Bitmap getMyLocationBitMap()
    {
        Bitmap bitmap = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.ic_myloction);
        if (bitmap !=null)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = 0;
            float scaleHeight = 0;
            // Integer division rounds down: a 97-pixel side gives 48, so the scale is 48/97 and
            // not exactly 0.5.
            int newWidth = width / 2;
            int newHeight = height / 2;
            scaleWidth = ((float) newWidth) / width;
            scaleHeight = ((float) newHeight) / height;
            // 创建操作图片是用的matrix
            Matrix matrix = new Matrix();
            // 缩放图片动作
            matrix.postScale(scaleWidth, scaleHeight);
            // Filtering is on, so the downscaled icon is smoothed.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return null;
    }

    /**
     * Does nothing before initViews has taken the map from the view; the animate variant below has
     * the same guard.
     */
    public void setMapStatus(MapStatusUpdate mapStatusUpdate)
    {
        if (mBaiduMap !=null)
        {
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    public void animateMapStatus(MapStatusUpdate mapStatusUpdate)
    {
        if (mBaiduMap !=null)
        {
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Converts a screen point to map coordinates; returns null before the map or its projection
     * exists.
     */
    public LatLng getLocationFromScrenn(Point point)
    {
        if (mBaiduMap !=null)
        {
            Projection projection =mBaiduMap.getProjection();
            if (projection !=null)
            {
                return projection.fromScreenLocation(point);
            }
        }
        return null;
    }

    /**
     * Same as above for the centre pixel of the map view, halving width and height with integer
     * division.
     */
    public LatLng getMapViewLocationFromScrenn()
    {
        if (mBaiduMap !=null)
        {
            Projection projection =mBaiduMap.getProjection();
            if (projection !=null)
            {
                return projection.fromScreenLocation(new Point(mMapView.getWidth() / 2,mMapView.getHeight() / 2));
            }
        }
        return null;
    }

    /**
     * Null checks let the host call these before the views are created.
     */
    public void setAreaSearchVisibility(int visibility)
    {
        if (areaSearch!=null)
        {
            areaSearch.setVisibility(visibility);
        }
    }

    public void setToMyLocationBtnVisibility(int visibility)
    {
        if (toLocation!=null)
        {
            toLocation.setVisibility(visibility);
        }
    }

    /**
     * Entry point for new results: discards the previous overlay, rebuilds markers for the list,
     * and fits the map to them once the map has loaded.
     */
    public void showOverLay( List<unitBrief> list,String pointStr)
    {
        myUnitList =list;
        // Removes the old markers first so two result sets are never drawn at once.
        if (clusterManager!=null)
        {
            clusterManager.removeFromMap();
        }
        //每次重新加载时重置
        maxZoomOptions =null;
        minZoomOptions =null;
        //房源列表为空，说明没有查询到数据
        if (ListUtils.isEmpty(list)) {
            // With no results, a search whose conditions include a Location or LocationRange
            // selection leaves the map empty; myUnitList is already the empty list at this point.
            List<SearchUnitSelection> slections=searchResultActivity.getMSelections();
            //对于用地图修改(位置修改)的搜索条件，不手动添加当前位置的marker点
            if (ListUtils.isNotEmpty(slections)&&(SearchUnitSelection.hasSelectionByType(slections,
                    SearchUnitFullContent.EnumSearchUnitSelectionType.Location.type) || SearchUnitSelection.hasSelectionByType
                    (slections, SearchUnitFullContent.EnumSearchUnitSelectionType.LocationRange.type))) {
                // Returning here skips building a manager, so no centre marker is added either.
                return;
            }
            // Any other empty result becomes an empty list, so the manager builds no unit markers
            // and only adds the centre marker from initTargetOverLay.
            list = new ArrayList<unitBrief>(0);
        }
        try
        {
            // The flag must match the live zoom before the manager is built, because the
            // constructor uses it to choose icon style and cache slot.
            if (mBaiduMap.getMapStatus().zoom>=MAXZOOM) {
                isCurrentMaxZoom = true;
            } else {
                isCurrentMaxZoom = false;
            }
            if (clusterManager !=null)
            {
                // The old manager is taken off the click listeners so taps are not handled by a
                // stale grouping.
                mBaiduMap.removeMarkerClickListener(clusterManager);
            }
            //初始化覆盖物
            clusterManager =new ClusterOverlayManager(mBaiduMap,list,pointStr,true);
            // The new manager is built even before the map has loaded; only adding it and fitting
            // the view wait for the loaded flag.
            if (isMapLoaded)
            {
                mBaiduMap.setOnMarkerClickListener(clusterManager);
                clusterManager.addToMap();
                clusterManager.zoomToSpan();
                // zoomToSpan may move the zoom across MAXZOOM, so the style is checked again
                // afterwards.
                refreshMapZoomStatus();
            }
            else
            {
                // Polls for the loaded map: the first check runs after 200 ms and each further
                // check 100 ms later; onDestroy removes these callbacks.
                myHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (isMapLoaded)
                        {
                            mBaiduMap.setOnMarkerClickListener(clusterManager);
                            clusterManager.addToMap();
                            clusterManager.zoomToSpan();
                            refreshMapZoomStatus();
                        }
                        else {
                            myHandler.postDelayed(this,100);
                        }
                    }
                },200);
            }
        }
        catch (Exception e)
        {
            // Any exception during the build is printed and swallowed, so the map can be left
            // without overlays.
            e.printStackTrace();
        }
    }

    /**
     * After a 100 ms delay, compares the zoom the map settled on with the style flag and rebuilds
     * if the threshold was crossed, then fits the map to the rebuilt markers again.
     */
    private void refreshMapZoomStatus()
    {
        mMapView.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                MapStatus mapStatus =mBaiduMap.getMapStatus();
                if (mapStatus !=null) {
                    if (isCurrentMaxZoom&&mapStatus.zoom<MAXZOOM) {
                        changeZoomOverlayOptions(false);
                        // Fitting again after the rebuild can change the zoom once more, but this
                        // check is not repeated.
                        clusterManager.zoomToSpan();
                    } else if (!isCurrentMaxZoom&&mapStatus.zoom>=MAXZOOM) {
                        changeZoomOverlayOptions(true);
                        clusterManager.zoomToSpan();
                    }
                }
            }
        },100);

    }

    /**
     * Unregisters the manager so the map no longer delivers marker taps to it after the view is
     * gone.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mBaiduMap !=null&&clusterManager !=null) {
            mBaiduMap.removeMarkerClickListener(clusterManager);
        }
    }

    /**
     * Passes the pause to the MapView, which does not follow the fragment lifecycle on its own;
     * onResume and onDestroy do the same.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (mMapView !=null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Sets animation style -1 on a visible popup and applies it with update; onResume restores
        // the slide style later.
        if (mapResultListForOneItemDialog !=null&&mapResultListForOneItemDialog.isShowing())
        {
            // 停止时取消弹窗动画
            mapResultListForOneItemDialog.setAnimationStyle(-1);
            mapResultListForOneItemDialog.update();
        }
        // Page tracking for the map page runs only while the host is in map mode.
        if (searchResultActivity!=null&&searchResultActivity.isMapMode)
        {
            onMapViewPageEnd();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mMapView !=null)
        {
            mMapView.onResume();
        }
        // The restore runs one second after resume and does not check again whether the popup is
        // still showing.
        if (mapResultListForOneItemDialog !=null&&mapResultListForOneItemDialog.isShowing()) {
            //恢复弹出的动画
            myHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mapResultListForOneItemDialog.setAnimationStyle(R.style.dialog_up_down);
                    mapResultListForOneItemDialog.update();
                }
            },1000L);
        }
        if (searchResultActivity!=null&&searchResultActivity.isMapMode)
        {
            onMapViewPageStart();
        }
    }

    /**
     * Reports start and end of the map page to ActionTracker using the base fragment's mContext,
     * not myContext.
     */
    public void onMapViewPageStart()
    {
        ActionTracker.onPageStart(mContext,"地图列表页");
    }

    public void onMapViewPageEnd()
    {
        ActionTracker.onPageEnd(mContext,"地图列表页");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Passing null removes every pending callback, including the map-loaded polling and the
        // delayed animation restore.
        myHandler.removeCallbacksAndMessages(null);
        if (mMapView !=null)
        {
            try
            {
                // Errors thrown while the map is destroyed are printed and logged instead of
                // crashing the teardown.
                mMapView.onDestroy();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppLogger.error(TAG, "error = " + e.getMessage());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Forward statistics resume and pause to the host activity when there is one.
     */
    public void onActivtyPageStart()
    {
        if (searchResultActivity!=null)
        {
            searchResultActivity.StatsOnResume(searchResultActivity);
        }
    }

    public void onActivtyPageEnd()
    {
        if (searchResultActivity!=null)
        {
            searchResultActivity.StatsOnPause(searchResultActivity);
        }
    }

    /**
     * The locate button pans to the device position; the area-search button saves the current map
     * centre and asks the host to search again.
     */
    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.toLocation:
                toMyLocation();
                break;

            case R.id.areaSearch:
                if (searchResultActivity!=null)
                {
                    // The centre is saved before the host starts the search.
                    initCurrentPosition();
                    searchResultActivity.doAreaSearch();
                }
                break;
            default:
                break;
        }
    }

    private void initCurrentPosition()
    {
        if (mBaiduMap!=null)
        {
            // Stores the map target as text from LatLng.toString.
            currentPosition =mBaiduMap.getMapStatus().target.toString();
        }
    }

    /**
     * 定位
     */
    private void toMyLocation() {

        // Uses the host's location, not LocationUtils, and shows a short toast when none is
        // available.
        ActionTracker.onEvent(mContext, "listmapclick", "定位");
        BDLocation locData = searchResultActivity.getLocData();
        if (locData == null) {
            Toast.makeText(myContext, "定位失败，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng cenpt = new LatLng(locData.getLatitude(), locData.getLongitude());
        // newLatLng only moves the centre, so the current zoom stays.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Both dismiss callbacks do the same thing: when a marker was tapped, its icon from before
     * selection is put back.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (currentMarker != null) {
            currentMarker.setIcon(currentBitmapDescriptor);
        }
    }

    @Override
    public void onDismiss() {
        if (currentMarker != null) {
            currentMarker.setIcon(currentBitmapDescriptor);
        }
    }

    /**
     * Swaps the tapped marker's icon for the selected style that matches the zoom style recorded
     * in markerInfo; a null marker, null info or null icon leaves the icon unchanged.
     */
    private void initSelectedMarker(Marker marker, MarkerInfo markerInfo) {
        if (marker == null || markerInfo == null) {
            return;
        }

        BitmapDescriptor bitmapDescriptor = null;
        if (markerInfo.maxZoom) {
            bitmapDescriptor = generateMaxZoomBitmapMarkerForSelected(markerInfo);
        } else {
            bitmapDescriptor = generateMinZoomBitmapMarkerForSelected(markerInfo);
        }
        if (bitmapDescriptor != null) {
            marker.setIcon(bitmapDescriptor);
        }
    }


    /**
     * 显示多个房源浮层
     */
    private void showMoreItemDialog(MapResultAdapter adapter,String geoLabel) {
        // A new dialog is created for each tap; unit clicks go to the host's item listener, and
        // dismissal restores the marker icon through onDismiss.
        mapResultListForMoreItemDialog = new MoreItemDialog(myContext, R.style.sale_products_dialog);
        mapResultListForMoreItemDialog.setOnDismissListener(this);
        mapResultListForMoreItemDialog.setGeoLabel(geoLabel);
        mapResultListForMoreItemDialog.setOnItemClickListener(searchResultActivity.mOnItemClickListener);
        mapResultListForMoreItemDialog.setAdapter(adapter);
        mapResultListForMoreItemDialog.show();
    }

    /**
     * Shows a full-width popup at the bottom of the root view for a marker that has one unit,
     * sliding with the dialog_up_down style.
     */
    private void showOneItemDialog(MapResultAdapter adapter,String geoLabel)
    {
        //底部弹出PopupWindow
        mapResultListForOneItemDialog=new OneItemDialog(myContext);
        mapResultListForOneItemDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mapResultListForOneItemDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mapResultListForOneItemDialog.setOnDismissListener(this);
        mapResultListForOneItemDialog.setGeoLabel(geoLabel);
        mapResultListForOneItemDialog.setOnItemClickListener(searchResultActivity.mOnItemClickListener);
        mapResultListForOneItemDialog.setAdapter(adapter);
        mapResultListForOneItemDialog.setAnimationStyle(R.style.dialog_up_down);//设置显示和消失的动画
        mapResultListForOneItemDialog.showAtLocation(myRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns whether the popup was showing and got closed; onMarkerClick uses this to tell a
     * second tap from a first one.
     */
    public boolean dismissOneItemDialog()
    {
        boolean result=false;
        if (mapResultListForOneItemDialog!=null&&mapResultListForOneItemDialog.isShowing()) {
            mapResultListForOneItemDialog.dismiss();
            result=true;
        }
        return result;
    }

    /**
     * Switches the distance display on the adapter of the last tapped marker and redraws its rows;
     * with no tapped marker yet it changes nothing.
     */
    public boolean showDistanceOrNot(boolean showDistance,String location)
    {
        boolean result =false;
        if (mapModeSeachResultAdapter !=null)
        {
            if (showDistance)
            {
                mapModeSeachResultAdapter.showDistance();
            }
            else
            {
                mapModeSeachResultAdapter.hideDistance();
            }
            mapModeSeachResultAdapter.notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Updates the label on the dialog that is showing, checking the single-unit popup first; when
     * neither is showing the label is not stored.
     */
    public void refreshGeoLable(String location)
    {
        if (mapResultListForOneItemDialog !=null&&mapResultListForOneItemDialog.isShowing())
        {
            mapResultListForOneItemDialog.setGeoLabel(location);
        }
        else if (mapResultListForMoreItemDialog !=null&&mapResultListForMoreItemDialog.isShowing())
        {
            mapResultListForMoreItemDialog.setGeoLabel(location);
        }
    }

    /**
     * Removes the current markers and listener, then draws the requested style from its cache, or
     * builds it from the cached unit list when the cache is empty; when both are empty the map is
     * left without markers.
     */
    private void changeZoomOverlayOptions(boolean isChangeToMax)
    {
        if (clusterManager!=null)
        {
            clusterManager.removeFromMap();
            mBaiduMap.removeMarkerClickListener(clusterManager);
        }
        if (isChangeToMax)
        {
            // The flag is set before the manager is built so the constructor fills the max-zoom
            // cache and draws price labels.
            isCurrentMaxZoom=true;
            if (maxZoomOptions!=null)
            {
                clusterManager=new ClusterOverlayManager(mBaiduMap,maxZoomOptions,myMaxZoomTempMap,myMaxZoomParamMap);
                mBaiduMap.setOnMarkerClickListener(clusterManager);
                clusterManager.addToMap();
            }
            else if (ListUtils.isNotEmpty(myUnitList))
            {
                // Built with toBeMiddle false, so a zoom change never recentres the map.
                clusterManager=new ClusterOverlayManager(mBaiduMap,myUnitList,myTargetPointStr,false);
                mBaiduMap.setOnMarkerClickListener(clusterManager);
                clusterManager.addToMap();
            }
        }
        else
        {
            // Mirror of the branch above for the count-icon style and the min-zoom cache.
            isCurrentMaxZoom=false;
            if (minZoomOptions!=null)
            {
                clusterManager=new ClusterOverlayManager(mBaiduMap,minZoomOptions,myMinZoomTempMap,myMinZoomParamMap);
                mBaiduMap.setOnMarkerClickListener(clusterManager);
                clusterManager.addToMap();
            }
            else if (ListUtils.isNotEmpty(myUnitList))
            {
                clusterManager=new ClusterOverlayManager(mBaiduMap,myUnitList,myTargetPointStr,false);
                mBaiduMap.setOnMarkerClickListener(clusterManager);
                clusterManager.addToMap();
            }
        }
    }

    /**
     * 初始化marker
     */
    private void initMapMaker(LinkedHashMap<LatLng, List<unitBrief>> maxRequestMap, List<OverlayOptions> optionsList, List<unitBrief> groupList,
                              LinkedHashMap<LatLng, MarkerInfo> markerInfoMap, boolean isMaxZoom) {
        //可预订唯一房源数
        int unitInstanceNum = 0;
        // 可定
        boolean available = false;
        //推荐（只有一个）
        boolean best = false;
        //最低可订价
        int lowestPrice = 0;

        // Builds one marker for a group of units that share a rounded position: it sums
        // unitInstanceCount, marks the group bookable and best, finds the lowest positive price,
        // then records options, group and MarkerInfo under the marker's position.
        for (unitBrief brief : groupList) {
            // 可预订唯一房源数
            unitInstanceNum = unitInstanceNum + brief.unitInstanceCount;
            // 可订
            if (available || !UnitHelper.isFullyBooked(brief)) {
                // Once any unit is not fully booked the flag stays true, so the group is available
                // if at least one unit can be booked.
                available = true;
            } else {
                available = false;
            }

            // The group is marked best when any unit has bit 0x4000 set in unitAdditionalFeature.
            if ((brief.unitAdditionalFeature & 0x4000) == 0x4000) {
                best = true;
            }

            // 最低价
            if (lowestPrice <= 0 && brief.finalPrice > 0)
            {
                // Prices of zero or less are skipped, so the result is the lowest positive price
                // cast to int, or 0 when none exists; prices 0, 350 and 280 give 280.
                lowestPrice = (int) brief.finalPrice;
            } else if (lowestPrice > 0 && brief.finalPrice > 0) {
                if (brief.finalPrice < lowestPrice) {
                    lowestPrice = (int) brief.finalPrice;
                }
            }
        }

        MarkerInfo markerInfo = new MarkerInfo();
        markerInfo.unitCount = unitInstanceNum;
        markerInfo.markerCount = groupList.size();
        markerInfo.price = lowestPrice;
        // Price text depends on availability, instance count, group size and the lowest price; see
        // generatePriceTxt.
        markerInfo.priceText = generatePriceTxt(available, unitInstanceNum, markerInfo.markerCount, markerInfo.price);
        markerInfo.available = available;
        markerInfo.best = best;
        markerInfo.maxZoom = isMaxZoom;

        BitmapDescriptor icon = null;
        if (isMaxZoom) {
            icon = generateMaxZoomBitmapMarker(markerInfo);
        } else {
            icon = generateMinZoomBitmapMarker(markerInfo);
        }

        // The marker sits at the exact coordinates of the first unit after sorting, not at the
        // rounded key; the group is never empty because a key is created only when a unit is
        // added.
        LatLng latLng = new LatLng(groupList.get(0).latitude, groupList.get(0).longitude);
        OverlayOptions overlayOptions = new MarkerOptions().icon(icon).position(latLng);
        optionsList.add(overlayOptions);
        // The same LatLng is stored in both maps so a tapped marker's position finds its units and
        // its MarkerInfo.
        maxRequestMap.put(latLng, groupList);
        markerInfoMap.put(latLng, markerInfo);
    }

    /**
     * A marker is drawn as disabled when no unit is bookable or no unit has a positive price; a
     * null info counts as not disabled.
     */
    private boolean isDisabled(MarkerInfo markerInfo) {
        return markerInfo != null && (!markerInfo.available || markerInfo.price <= 0);
    }

    /**
     * Compact icons for low zoom: grey when disabled, a best variant when best, otherwise the
     * default; groups of more than one unit get a count drawn in 10 dp text.
     */
    private BitmapDescriptor generateMinZoomBitmapMarker(MarkerInfo markerInfo) {
        BitmapDescriptor icon = null;
        if (isDisabled(markerInfo)) {
            if (markerInfo.markerCount > 1) {
                String cStr = "";
                // The count label is the number up to 9 and "9+" from 10 on, so a group of 12
                // units shows 9+.
                if (markerInfo.markerCount <= 9) {
                    cStr = cStr + markerInfo.markerCount;
                } else {
                    cStr = "9+";
                }
                icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext, R.drawable.ic_map_marker_disabled_more,
                        cStr, R.color.divider_color1, ScreenUtil.dip2px(myContext, 10)));
            } else {
                // A single-unit marker uses a plain icon with no count.
                icon = BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(myContext.getResources(), R.drawable.ic_map_marker_disabled_one));
            }
        } else {
            if (markerInfo.best) {
                if (markerInfo.markerCount > 1) {
                    String cStr = "";
                    if (markerInfo.markerCount <= 9) {
                        cStr = cStr + markerInfo.markerCount;
                    } else {
                        cStr = "9+";
                    }
                    icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext,
                            R.drawable.ic_map_marker_deffault_more_best, cStr, R.color.orange, ScreenUtil.dip2px(myContext, 10)));
                } else {
                    icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(myContext.getResources(),
                            R.drawable.ic_map_marker_deffault_more_one_best));
                }
            } else {
                if (markerInfo.markerCount > 1) {
                    String cStr = "";
                    if (markerInfo.markerCount <= 9) {
                        cStr = cStr + markerInfo.markerCount;
                    } else {
                        cStr = "9+";
                    }
                    icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext,
                            R.drawable.ic_map_marker_deffault_more, cStr, R.color.orange, ScreenUtil.dip2px(myContext, 10)));
                } else {
                    icon = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(myContext.getResources(), R.drawable.ic_map_marker_deffault_more_one));
                }
            }
        }
        return icon;
    }

    /**
     * Selected versions of the compact icons, with the count in white 12 dp text instead of 10 dp.
     */
    private BitmapDescriptor generateMinZoomBitmapMarkerForSelected(MarkerInfo markerInfo) {
        BitmapDescriptor icon = null;
        if (isDisabled(markerInfo)) {
            if (markerInfo.markerCount > 1) {
                String cStr = "";
                if (markerInfo.markerCount <= 9) {
                    cStr = cStr + markerInfo.markerCount;
                } else {
                    cStr = "9+";
                }
                icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext,
                        R.drawable.ic_map_marker_disabled_more_selected, cStr, R.color.white, ScreenUtil.dip2px(myContext, 12)));
            } else {
                icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(myContext.getResources(),
                        R.drawable.ic_map_marker_disabled_one_selected));
            }
        } else {
            if (markerInfo.best) {
                if (markerInfo.markerCount > 1) {
                    String cStr = "";
                    if (markerInfo.markerCount <= 9) {
                        cStr = cStr + markerInfo.markerCount;
                    } else {
                        cStr = "9+";
                    }
                    icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext,
                            R.drawable.ic_map_marker_deffault_more_best_selected, cStr, R.color.white, ScreenUtil.dip2px(myContext, 12)));
                } else {
                    icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(myContext.getResources(),
                            R.drawable.ic_map_marker_deffault_one_best_selected));
                }
            } else {
                if (markerInfo.markerCount > 1) {
                    String cStr = "";
                    if (markerInfo.markerCount <= 9) {
                        cStr = cStr + markerInfo.markerCount;
                    } else {
                        cStr = "9+";
                    }
                    icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.createMarkerBitmap(myContext,
                            R.drawable.ic_map_marker_deffault_more_selected, cStr, R.color.white, ScreenUtil.dip2px(myContext, 12)));
                } else {
                    icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(myContext.getResources(),
                            R.drawable.ic_map_marker_deffault_one_selected));
                }
            }
        }
        return icon;
    }

    /**
     * Price-label icons for high zoom: the background pair is chosen as disabled, best or default,
     * and groups of more than one unit get a count badge merged onto the label.
     */
    private BitmapDescriptor generateMaxZoomBitmapMarker(MarkerInfo markerInfo) {
        BitmapDescriptor icon = null;
        int baseBg = 0;
        int numberBg = 0;

        if (isDisabled(markerInfo)) {
            baseBg = R.drawable.ic_map_marker_disabled_price;
            numberBg = R.drawable.ic_map_marker_disabled_price_more_number;
        } else {
            if (markerInfo.best) {
                baseBg = R.drawable.ic_map_marker_deffault_price_best;
                numberBg = R.drawable.ic_map_marker_deffault_price_more_number_best;
            } else {
                baseBg = R.drawable.ic_map_marker_deffault_price;
                numberBg = R.drawable.ic_map_marker_deffault_price_more_number;
            }
        }

        if (markerInfo.markerCount > 1) {
            String cStr = "";
            if (markerInfo.markerCount <= 9) {
                cStr = cStr + markerInfo.markerCount;
            } else {
                cStr = "9+";
            }
            // The price is drawn at 16 sp in white, and the badge text uses the same color.
            icon = BitmapDescriptorFactory.fromBitmap(generateTextViewMoreMarker(baseBg, markerInfo.priceText, 16,
                    R.color.white, numberBg, cStr, ScreenUtil.dip2px(myContext, 10)));
        } else {
            icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.viewToBitmap(generateTextViewMarker(baseBg, markerInfo.priceText, R.color.white, 16)));
        }
        return icon;
    }

    /**
     * Selected price labels use 20 sp text, orange by default and the divider color when disabled,
     * with selected backgrounds.
     */
    private BitmapDescriptor generateMaxZoomBitmapMarkerForSelected(MarkerInfo markerInfo) {
        BitmapDescriptor icon = null;
        int baseBg = 0;
        int numberBg = 0;
        int color = R.color.orange;
        if (isDisabled(markerInfo)) {
            baseBg = R.drawable.ic_map_marker_disabled_price_best_selected;
            numberBg = R.drawable.ic_map_marker_disabled_price_more_number_selected;
            color = R.color.divider_color1;
        } else {
            if (markerInfo.best) {
                baseBg = R.drawable.ic_map_marker_deffault_price_best_selected;
                numberBg = R.drawable.ic_map_marker_deffault_price_more_number_best_selected;
            } else {
                baseBg = R.drawable.ic_map_marker_deffault_price_selected;
                numberBg = R.drawable.ic_map_marker_deffault_price_more_number_selected;
            }
        }

        if (markerInfo.markerCount > 1) {
            String cStr = "";
            if (markerInfo.markerCount <= 9) {
                cStr = cStr + markerInfo.markerCount;
            } else {
                cStr = "9+";
            }
            icon = BitmapDescriptorFactory.fromBitmap(
                    generateTextViewMoreMarker(baseBg, markerInfo.priceText, 20, color, numberBg, cStr, ScreenUtil.dip2px(myContext, 12)));
        } else {
            icon = BitmapDescriptorFactory.fromBitmap(ViewUtils.viewToBitmap(generateTextViewMarker(baseBg, markerInfo.priceText, color, 20)));
        }
        return icon;
    }

    /**
     * Builds the marker label: available groups with more than one instance get a 起 suffix after
     * the currency and price, fully booked groups also get (订满), and a price of zero or less
     * always gives 暂无价格.
     */
    private String generatePriceTxt(boolean available, int unitInstanceNum, int mCount, int mPrice) {
        String priceText = "";
        if (available) {
            if (unitInstanceNum > 1) {
                if (mPrice > 0) {
                    priceText = getString(R.string.cny) + mPrice
                            + "起";
                } else {
                    priceText = "暂无价格";
                }
            } else {
                if (mPrice > 0) {
                    priceText = getString(R.string.cny) + mPrice;
                } else {
                    priceText = "暂无价格";
                }
            }
        } else {
            // The fully booked branch counts units in the group, while the available branch counts
            // instances; a booked-out group of 2 units at 300 gives the currency string, 300 and 起
            // (订满).
            if (mCount > 1) {
                if (mPrice > 0) {
                    priceText = getString(R.string.cny) + mPrice
                            + "起 (订满)";
                } else {
                    priceText = "暂无价格";
                }
            } else {
                if (mPrice > 0) {
                    priceText = getString(R.string.cny) + mPrice + " (订满)";
                } else {
                    priceText = "暂无价格";
                }
            }
        }
        return priceText;
    }


    /**
     * 初始化目标地覆盖物 toBeMiddle 是否以中心点居中显示
     */
    private void initTargetOverLay(BaiduMap map, List<unitBrief> mapModeData, String targetPointStr, List<OverlayOptions> optionsList,
            boolean toBeMiddle) {
        // Finds the point for the centre marker and optionally centres the map on it; the parsed
        // target point string wins over everything else.
        LatLng latLngTmp = bindTargetPoint(targetPointStr);
        if (latLngTmp != null) {
            lastCenterPoint = latLngTmp;
        } else {
            // With no target point, a Location selection supplies the centre, falling back to the
            // current city when its value has fewer than two numbers.
            List<SearchUnitSelection> slections=searchResultActivity.getMSelections();
            if (ListUtils.isNotEmpty(slections))
            {
                if (SearchUnitSelection.hasSelectionByType(slections, SearchUnitFullContent.EnumSearchUnitSelectionType.Location.type))
                {
                    double[] locationValues = SearchUnitSelection.getLocationSelectionValue(slections);
                    if (locationValues != null && locationValues.length > 1)
                    {
                        lastCenterPoint = new LatLng(locationValues[0], locationValues[1]);
                    }
                    else
                    {
                        CityModel searchCity =searchResultActivity.getMCurCity();
                        if (searchCity != null)
                        {
                            lastCenterPoint = new LatLng(searchCity.getLatitude(),searchCity.getLongitude());
                        }
                    }
                }
                else
                {
                    // The centre is cleared only when selections exist without a Location type;
                    // with no selections at all the previous centre is kept.
                    lastCenterPoint = null;
                }
            }
        }

        // A known centre gets the office-style marker appended after all unit markers.
        if (lastCenterPoint != null) {
            OverlayOptions options = new MarkerOptions().position(lastCenterPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_office));
            optionsList.add(options);
        }
        else if (ListUtils.isEmpty(mapModeData))
        {
            KeywordSearchItem keywordSearchItem=searchResultActivity.getMKeywordSearchItem();
            // Without units, the keyword item's coordinates are used when both are non-zero, then
            // the city centre; with neither, no centre marker is added.
            if (keywordSearchItem!=null&&keywordSearchItem.lat!=0&&keywordSearchItem.lon!=0) {
                LatLng keywordSearchLatLng = new LatLng(keywordSearchItem.lat,keywordSearchItem.lon);
                lastCenterPoint=keywordSearchLatLng;
                OverlayOptions options = new MarkerOptions().position(keywordSearchLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_office));
                optionsList.add(options);
            } else {
                CityModel searchCity = searchResultActivity.getMCurCity();
                if (searchCity != null) {
                    LatLng keywordSearchLatLng = new LatLng(searchCity.getLatitude(),searchCity.getLongitude());
                    lastCenterPoint=keywordSearchLatLng;
                    OverlayOptions options = new MarkerOptions().position(keywordSearchLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_office));
                    optionsList.add(options);
                }
            }
        }
        else {
            // Otherwise the centre is the plain mean of all unit coordinates; units at (30.0,
            // 120.0) and (30.2, 120.4) give (30.1, 120.2).
            double latAll = 0;
            double lngAll = 0;
            for (unitBrief brief : mapModeData) {
                latAll = latAll + brief.latitude;
                lngAll = lngAll + brief.longitude;
            }
            lngAll = lngAll / mapModeData.size();
            latAll = latAll / mapModeData.size();
            lastCenterPoint = new LatLng(latAll, lngAll);
            OverlayOptions options = new MarkerOptions().position(lastCenterPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_office));
            optionsList.add(options);
        }
        // The map jumps to the centre without animation, and only when the caller asks for it.
        if (lastCenterPoint != null && toBeMiddle) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(lastCenterPoint);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Parses a "latitude,longitude" string such as "31.23,121.47"; returns null for null input,
     * fewer than two parts, unparsable numbers, or any value of zero or below.
     */
    private LatLng bindTargetPoint(String targetPointStr)
    {
        LatLng locationLatLng=null;
        if (targetPointStr!=null)
        {
            String[] location=targetPointStr.split(",");
            if (location!=null&&location.length>1)
            {
                try
                {
                  double latitude=Double.valueOf(location[0]);
                  double longtitude = Double.valueOf(location[1]);
                  if (latitude>0&&longtitude>0)
                  {
                      locationLatLng = new LatLng(latitude,longtitude);
                  }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return locationLatLng;
    }

    /**
     * Orders units inside a marker group: units without a positive price go last; when both are
     * fully booked, lower price first; when both are bookable, best units first, then lower price;
     * when only one is bookable, it goes first.
     */
    public class UnitPriceOrderComparator implements Comparator<Object>
    {
        public UnitPriceOrderComparator()
        {

        }

        @Override
        public int compare(Object o1, Object o2) {
            unitBrief project1 = (unitBrief) o1;
            unitBrief project2 = (unitBrief) o2;
            int feature1 = project1.unitAdditionalFeature;
            boolean f1 = false;
            if ((feature1 & 0x4000) == 0x4000) {
                f1 = true;
            }
            int feature2 = project2.unitAdditionalFeature;
            boolean f2 = false;
            if ((feature2 & 0x4000) == 0x4000) {
                f2 = true;
            }
            boolean d1 = UnitHelper.isFullyBooked(project1);
            boolean d2 = UnitHelper.isFullyBooked(project2);

            int result = 1;
            // Two unpriced units compare equal, and an unpriced unit always sorts after a priced
            // one.
            if (project1.finalPrice <= 0 && project2.finalPrice <= 0) {
                result = 0;
            } else if (project1.finalPrice <= 0) {
                result = 1;
            } else if (project2.finalPrice <= 0) {
                result = -1;
            } else {
                // When both are fully booked the result stays 1 unless the first is cheaper or
                // equal.
                if (d1 && d2) {
                    if (project1.finalPrice < project2.finalPrice) {
                        result = -1;
                    } else if (project1.finalPrice == project2.finalPrice) {
                        result = 0;
                    }
                } else if (!d1 && !d2) {
                    if (f1 && !f2) {
                        result = -1;
                    } else if (f1 && f2) {
                        if (project1.finalPrice < project2.finalPrice) {
                            result = -1;
                        } else if (project1.finalPrice == project2.finalPrice) {
                            result = 0;
                        }
                    } else if (!f1 && f2) {
                        // 推荐房源排在前面，保持 1
                    } else {
                        if (project1.finalPrice < project2.finalPrice) {
                            result = -1;
                        } else if (project1.finalPrice == project2.finalPrice) {
                            result = 0;
                        }
                    }
                } else {
                    // Mixed case: the bookable unit comes first, so a bookable unit at 500 sorts
                    // before a fully booked unit at 200.
                    if (!d1) {
                        result = -1;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Orders units by finalPrice, lowest first, with equal prices comparing as 0.
     */
    public class UnitPriceComparator implements Comparator<Object> {
        public UnitPriceComparator() {

        }

        @Override
        public int compare(Object o1, Object o2) {
            unitBrief project1 = (unitBrief) o1;
            unitBrief project2 = (unitBrief) o2;
            if (project1.finalPrice > project2.finalPrice) {
                return 1;
            } else if (project1.finalPrice == project2.finalPrice) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Summary of one marker's group, filled by initMapMaker and used to draw both its normal and
     * its selected icon.
     */
    public class MarkerInfo {
        /**
         * Sum of unitInstanceCount across the group, while markerCount is the number of units in
         * the group.
         */
        public int unitCount;
        public int markerCount;
        /**
         * Lowest positive price in the group, or 0 when none is positive.
         */
        public int price;
        public String priceText;
        public boolean available;
        public boolean best;
        /**
         * Zoom style the marker was built for, which picks the matching selected icon.
         */
        public boolean maxZoom;
    }

    /**
     * Builds a single-line TextView with the given background, color and sp size and padding of
     * 10, 5, 10 and 8 dp; the caller renders it to a bitmap.
     */
    private View generateTextViewMarker(int baseBg, String priceTxt, int tColor, int size) {
        View layout = null;

        TextView priceTV = new TextView(myContext);
        priceTV.setBackgroundResource(baseBg);
        priceTV.setSingleLine(true);
        priceTV.setTextColor(myContext.getResources().getColor(tColor));
        priceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        priceTV.setText(priceTxt);
        priceTV.setPadding(ScreenUtil.dip2px(myContext, 10), ScreenUtil.dip2px(myContext, 5), ScreenUtil.dip2px(myContext, 10), ScreenUtil.dip2px(myContext, 8));
        layout = priceTV;

        return layout;
    }

    /**
     * Draws the count badge and the price label as separate bitmaps and merges them into one
     * marker image; the badge uses the price text color.
     */
    private Bitmap generateTextViewMoreMarker(int baseBg, String priceTxt, int priceSize, int tColor, int numberBg, String cStr,
            int numberSize) {
        Bitmap result = null;
        Bitmap numberBitmap = ViewUtils.createNumberBitmap(myContext, numberBg, cStr, tColor, numberSize);
        TextView priceTV = (TextView) generateTextViewMarker(baseBg, priceTxt, tColor, priceSize);
        Bitmap priceBitmap = ViewUtils.viewToBitmap(priceTV);
        result = ViewUtils.mergeBitmaps(priceBitmap, numberBitmap);
        return result;
    }

    /**
     * Overlay set for one data load at one zoom style, and the marker click handler for it; the
     * first constructor builds and caches everything, the second wraps cached results.
     */
    public class ClusterOverlayManager extends CtripBaiduOverlayManager {
        private LinkedHashMap<String, List<unitBrief>> unitsByKey = new LinkedHashMap<String, List<unitBrief>>();//房源按照位置的分区
        private LinkedHashMap<LatLng, List<unitBrief>> unitsByPosition = new LinkedHashMap<LatLng, List<unitBrief>>();//房源按照位置点分组
        /**
         * Looked up on marker tap to draw the selected icon.
         */
        private LinkedHashMap<LatLng, MarkerInfo> infoByPosition = new LinkedHashMap<LatLng, MarkerInfo>();//位置点对应的MarkerInfo缓存
        private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();//覆盖物Options集合
        /**
         * 根据源数据，自动初始化
         */
        public ClusterOverlayManager(BaiduMap baiduMap,List<unitBrief> list, String pointStr, boolean toBeMiddle)
        {
            // Grouping constructor: stores the list and target string in the fragment, groups
            // units by rounded coordinates, adds one marker per group plus the centre marker, and
            // saves the results into the cache slot chosen by isCurrentMaxZoom.
            super(baiduMap);
            //缓存房源列表和目标点
            myUnitList =list;
            // Storing these in the fragment lets changeZoomOverlayOptions build the other style
            // later without new data.
            myTargetPointStr =pointStr;
            //遍历list源数据，[纬度(2位小数)_经度(2位小数)]作为key，List作为结果值放入HashMap
            for (unitBrief brief : list)
            {
                // Coordinates are formatted to two decimals, so 31.2345, 121.4567 gives the key
                // 31.23_121.46 and nearby units merge into one group.
                String key = String.format("%.2f", brief.latitude) + "_" + String.format("%.2f", brief.longitude);
                if (unitsByKey.get(key) == null)
                {
                    List<unitBrief> unitGroupByKey = new ArrayList<unitBrief>();
                    unitGroupByKey.add(brief);
                    unitsByKey.put(key, unitGroupByKey);
                }
                else
                {
                    unitsByKey.get(key).add(brief);//同一key值，有可能对应多个房源
                }
            }
            //按key，遍历房源分组
            for (Map.Entry<String, List<unitBrief>> entry : unitsByKey.entrySet())
            {
                List<unitBrief> unitByKey = entry.getValue();
                if (ListUtils.isNotEmpty(unitByKey))
                {
                    // The group is sorted before the marker is built, because the first unit after
                    // sorting sets the marker position and leads the dialog list.
                    Collections.sort(unitByKey, new UnitPriceOrderComparator());//从低到高
                }
                // Marker icons follow isCurrentMaxZoom as it stands when the manager is built.
                initMapMaker(unitsByPosition, overlayOptions, unitByKey, infoByPosition, isCurrentMaxZoom);
            }
            // The centre marker is added last so it has an options entry but no unit group, and
            // tapping it opens nothing.
            initTargetOverLay(baiduMap, list, pointStr, overlayOptions, toBeMiddle);

            // The built sets become the cache for the current style, so a later zoom change back
            // to this style reuses them.
            if (isCurrentMaxZoom){
                maxZoomOptions=overlayOptions;
                myMaxZoomParamMap =infoByPosition;
                myMaxZoomTempMap =unitsByPosition;
            }else {
                minZoomOptions=overlayOptions;
                myMinZoomParamMap =infoByPosition;
                myMinZoomTempMap =unitsByPosition;
            }
        }

        /**
         * @param options     缓存的OptionList
         * @param unitsByPosition 缓存房源列表
         * @param infoByPosition  缓存MarkerInfo
         */
        public ClusterOverlayManager(BaiduMap baiduMap, List<OverlayOptions> options, LinkedHashMap<LatLng, List<unitBrief>> unitsByPosition,
                                     LinkedHashMap<LatLng, MarkerInfo> infoByPosition)
        {
            // Cache constructor: takes prebuilt options and maps as they are, without grouping
            // again or touching the fragment's stored list.
            super(baiduMap);
            this.overlayOptions = options;
            this.unitsByPosition = unitsByPosition;
            this.infoByPosition = infoByPosition;
        }

        /**
         * Opens the unit list for a tapped marker and marks it selected; a second tap on the same
         * marker while its popup shows only closes the popup.
         */
        @Override
        public boolean onMarkerClick(Marker marker)
        {
            // Looked up by the marker's position, the same LatLng initMapMaker used as key; the
            // centre marker has no entry.
            List<unitBrief> unitGroup = unitsByPosition.get(marker.getPosition());
            // dismissOneItemDialog runs here only for a repeat tap on the current marker, and the
            // check is true only when its popup was showing.
            if (currentMarker != null && currentMarker == marker && dismissOneItemDialog()) //重复点击气泡，消失
            {
                return false;
            }

            // 先让对话框消失
            dismissOneItemDialog();

            if (ListUtils.isNotEmpty(unitGroup))
            {
                // The icon is saved before initSelectedMarker replaces it, so dismissal can
                // restore it.
                marker.setToTop();//点击后设置到顶层
                currentMarker = marker;
                currentBitmapDescriptor = marker.getIcon();//当前的样式保存下来
                // The dialogs are not shown when the host is finishing, though the marker is still
                // recorded and the tap is still consumed.
                if (!searchResultActivity.isFinishing())//有可能会出点击已经finished的activity对应的mapview,要避免出现bug
                {
                    String geoLable =searchResultActivity.getGeoLable();
                    // A new adapter is made for each tap and kept so showDistanceOrNot can change
                    // it later.
                    mapModeSeachResultAdapter = new MapResultAdapter(mContext, unitGroup);
                    searchResultActivity.setShowDistanceType();
                    MarkerInfo markerInfo = infoByPosition.get(marker.getPosition());
                    initSelectedMarker(marker, markerInfo);

                    // Groups of more than one unit open the list dialog; a single unit opens the
                    // bottom popup.
                    if (unitGroup.size() > 1) {
                        showMoreItemDialog(mapModeSeachResultAdapter,geoLable);
                    } else {
                        showOneItemDialog(mapModeSeachResultAdapter,geoLable);
                    }
                }
                // Returns true once a unit group was found, whether or not a dialog was shown, and
                // false otherwise.
                return true;
            }
            return false;
        }

        /**
         * Polylines are not handled, so their taps are not consumed.
         */
        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

        /**
         * Returns the options list built or passed in by the constructor.
         */
        @Override
        public List<OverlayOptions> getOverlayOptions() {
            return overlayOptions;
        }
    }

    /**
     * Inflates the map_overlayout layout as a MarkerView, applies background color, border color
     * and text, and renders it to a bitmap.
     */
    Bitmap view2Bitmap(String priceTxt, int bgColor, int textColor) {
        LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MarkerView markerView = (MarkerView) inflater.inflate(R.layout.map_overlayout, null);
        markerView.setBackgroundColor(bgColor);
        markerView.setBorderColor(textColor);
        markerView.setText(priceTxt);

        return ViewUtils.viewToBitmap(markerView);
    }
}
