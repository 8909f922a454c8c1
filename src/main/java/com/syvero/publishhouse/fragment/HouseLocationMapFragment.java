/*
 * Lets the user pick a house position on a Baidu map whose center marks the chosen point, and
 * shows the address resolved for that point above the center pin. The host fragment or activity is
 * found in onAttach, and the arguments are read in onCreate, which also sets up the
 * device-location helper. onCreateView then builds the map and registers the status listener. A
 * located fix, a permission fallback or a drag all move the map through locate; when the map
 * settles, the status listener calls afterMapStatusChanged, which leads to one network lookup of
 * nearby locations per settle. The results update the marker and go to the host listeners. Shared
 * state (stored center, lastZoom, the settle flags) ties these steps together.
 */
package com.syvero.publishhouse.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseFragment;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.KeywordSearchRequester;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjDistanceUtil;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.model.response.QueryLocationResponse;
import unnamed.OnLocationSelectedListener;
import com.syvero.tools.Logger;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.geocode.TaskCallback;
import location.LocationHelper;
import app.map.location.LocationListener2;
import map.view.MovableMapView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map fragment driven by external callers through MovableMapView and by the map itself through
 * MapLoadedListener and the status listener field.
 */
public class HouseLocationMapFragment extends BaseFragment implements MapLoadedListener, MovableMapView {

    /**
     * Network tag for lookup requests; cancelling it drops any lookup still in flight, and it is
     * also passed to onMapResult.
     */
    public static final String TAG_MOVE = "TAG_MOVE";
    public static final String TAG_LOCATION = "TAG_LOCATION";
    public static final float DEFAULT_ZOOM_LEVEL = 18;
    public static final float ACCCURATE_ZOOM_LEVEL = 21;
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    /**
     * Equals Double.MIN_VALUE, the smallest positive double, so islatLongLegal treats it as an
     * unset coordinate.
     */
    private static final double BD_SDK_DEFAULT_LAI_LON = Double.MIN_VALUE;
    private static final String CREATE_HOUSE = "create_house";
    private static final String DEFAULT_MARKER_CONTENT = "北京市朝阳区人民政府";

    private static final int BAIDU_LOCATION_CODE = 100;

    private double mLatitude; // 纬度
    private double mLongitude;// 经度
    /**
     * Reference point, changed only by arguments, refreshInitPoint, applyLocation and the default
     * fallback; it is used for the radius check and by the not-found link.
     */
    private double mInitLatitude; // 默认纬度，没找到当前位置时的纬度
    private double mInitLongitude;// 默认经度，没找到当前位置时的经度
    /**
     * Threshold for the distance between a looked-up point and the initial point; at the default
     * of 0, any nonzero distance passes.
     */
    private double mapRadius; // 获取周边房源数据的半径

    private boolean mIsCreateNewHouse; // 是否新增房源
    private AddressSuggestionListener mGetSuggestionListener;
    private LocationResolveListener mLocationResolvedListener;
    private OnLocationSelectedListener mLocationSelectedListener;
    private String mCity; // 地图中心所在城市

    /**
     * Cleared through setMapAllGesturesEnabled; while false, settles neither swap the pin icon nor
     * trigger a lookup.
     */
    private boolean mAllowChange = true;

    private Context mContext;
    private LocationHelper tjLocationHelper;

    private SyveroMapView mMapView;
    private MapController mBaiduMap;
    private TaskCallback mSuggestionSearch;
    private FrameLayout mMapContainerLayout;

    private TjMapStatus mStatus;
    private RelativeLayout rlLocationMarkerView;
    private TextView tvMarkerView;

    private String mAddressSelectText;
    private boolean isShowTextNoFindLocation;
    private LinearLayout llNoFindLocation;
    private TextView tvNoFindLocation;
    private TextView tvNoFindLocationLeft;

    private boolean isAccurateMode = false; // 精准定位模式
    private boolean isMoved = false;     //地图是否移动过

    private ImageView centerLocationImg;

    /**
     * Set by each locate call and set to true on drags; when the map settles, a lookup runs only
     * while this is true.
     */
    private boolean mIsNeedShowBottomAddressList; // 地图移动结束之后，是否需要发请求，显示底部地址列表

    private int mapStatusChangeReason;
    /**
     * Reset to 0 by locate and set to 1 once the map settles; while it is 1, any later map change
     * is handled like a drag.
     */
    private int mAfterLocateCallOnMapStatusChangeSate;

    /**
     * Time of the last accepted location fix, used to drop repeats that arrive within 300 ms.
     */
    private long lastLocationCallTime = 0;

    @Override
    public void refreshInitPoint(double latitude, double longitude) {
        // Moves both the reference point and the current point, so later radius checks measure
        // from here.
        mInitLatitude = mLatitude = latitude;
        mInitLongitude = mLongitude = longitude;
    }


    /**
     * The coordinates and new-house flag travel in the argument bundle, so they survive
     * re-creation and are read back in onCreate.
     */
    public static HouseLocationMapFragment newInstance(AddressSuggestionListener listener, double latitude, double longitude, boolean createNewHouse) {
        HouseLocationMapFragment mapFragmentV2 = new HouseLocationMapFragment();

        Bundle bundle = new Bundle();
        bundle.putDouble(LATITUDE, latitude);
        bundle.putDouble(LONGITUDE, longitude);
        bundle.putBoolean(CREATE_HOUSE, createNewHouse);
        mapFragmentV2.setArguments(bundle);

        return mapFragmentV2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment is preferred over the activity for each host interface.
        Fragment parentFragment = getParentFragment();
        // If neither host implements the suggestion interface, the cast fails and the error is
        // only logged, leaving the listener null; every use checks for null.
        try {
            if (parentFragment instanceof AddressSuggestionListener) {
                mGetSuggestionListener = (AddressSuggestionListener) parentFragment;
            } else {
                mGetSuggestionListener = (AddressSuggestionListener) context;
            }
        } catch (ClassCastException e) {
            Logger.error(context.getClass().getSimpleName(),
                    " must implement OnArticleSelectedListener");
        }

        if (parentFragment instanceof LocationResolveListener) {
            mLocationResolvedListener = (LocationResolveListener) parentFragment;
        } else if (context instanceof LocationResolveListener) {
            mLocationResolvedListener = (LocationResolveListener) context;
        }
        // The selection listener is taken only from a parent fragment, never from the activity.
        if (parentFragment instanceof OnLocationSelectedListener) {
            mLocationSelectedListener = (OnLocationSelectedListener) parentFragment;
        }

        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing coordinates default to 0, which islatLongLegal rejects, so onMapLoaded then does
        // not move the map.
        if (getArguments() != null) {
            mInitLatitude = mLatitude = getArguments().getDouble(LATITUDE, 0);
            mInitLongitude = mLongitude = getArguments().getDouble(LONGITUDE, 0);
            mIsCreateNewHouse = getArguments().getBoolean(CREATE_HOUSE, false);
        }
        // Needs mContext, which onAttach has already set by the time onCreate runs.
        initLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_house_location_bmap, container, false);

        centerLocationImg = (ImageView) layout.findViewById(R.id.center_location_img);

        tvMarkerView = (TextView) layout.findViewById(R.id.tv_MarkerView);
        llNoFindLocation = (LinearLayout) layout.findViewById(R.id.ll_no_find_location);
        tvNoFindLocation = (TextView) layout.findViewById(R.id.tv_no_find_location);
        tvNoFindLocationLeft = (TextView) layout.findViewById(R.id.tv_no_find_location_left);
        mMapContainerLayout = (FrameLayout) layout.findViewById(R.id.map_container);
        rlLocationMarkerView = (RelativeLayout) layout.findViewById(R.id.rl_location_markerView);

        // Only the zoom is set here; the center comes later from locate.
        mStatus = new TjMapStatus.Builder()
                .zoom(DEFAULT_ZOOM_LEVEL)
                .build();

        TjMapStatusUpdate msu = TjMapStatusUpdateFactory.newMapStatus(mStatus);
        TjMapOptions option = new TjMapOptions();
        // The map's own zoom buttons, rotation and tilt are disabled and pinch zoom stays on, so
        // settles come from panning and zooming only.
        option.mapType = TjMapType.BAIDU;
        option.overlookingGesturesEnabled = false;
        option.rotateGesturesEnabled = false;
        option.zoomControlsEnabled = false;
        option.zoomGesturesEnabled = true;


        mMapView = new SyveroMapView(getActivity(), option);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMapLoadedListener(this);
        // The status listener checks isTrafficEnabled before processing a settle, so this flag
        // must stay on for lookups to run.
        mBaiduMap.setTrafficEnabled(true);
        //监听地图状态的回调
        mBaiduMap.setOverlayListener(listener);


        mSuggestionSearch = KeywordSearchRequester.createSuggestionSearch(TjMapType.BAIDU);
        mMapContainerLayout.addView(mMapView);

        // Only a new house starts from the device position; an existing house waits for its stored
        // coordinates to be located in onMapLoaded.
        if (mIsCreateNewHouse) {

            //新房源则请求定位权限
            //若无权限，直接定位北京
            if (checkLocationPermissionsGranted()) {
                targetMyLocation(true, true);
            } else {
                //无定位权限处理类似于用户拒绝 进入相关分支
                locationPermissionRefuse();
            }
        }
        initListener();

        return layout;
    }

    private void initListener() {
        mBaiduMap.setMapClickListener(new MapClickListener() {
            @Override
            public void onMapClick(TjLocation tjLocation) {
                if (mLocationResolvedListener != null) {
                    mLocationResolvedListener.onMapClickListener(tjLocation);
                }
            }
        });
        // The not-found link returns the map to the reference point without a new lookup, shows
        // the supplied select text on the pin, and reports the lookup as finished.
        tvNoFindLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate(mInitLatitude, mInitLongitude, false);
                setMarkerContent(mAddressSelectText, false);
                if (mLocationResolvedListener != null) {
                    mLocationResolvedListener.listLocationByGeoResultResult(true);
                }
            }
        });
    }

    private void initDefaultLatLon() {
        // Fallback point used when no valid fix or no permission is available; it also becomes the
        // reference point.
        mInitLatitude = mLatitude = 39.927254;
        mInitLongitude = mLongitude = 116.449767;
    }

    private void initLocation() {
        tjLocationHelper = new LocationHelper(mContext);
        //设置定位结果回调
        tjLocationHelper.setListener(new LocationListener2() {
            @Override
            public void onReceiveLocation(TjLocation tjLocation) {
                // Example: fixes at 1000 ms and 1200 ms keep only the first; one at 1350 ms is
                // accepted, since only accepted fixes update the timestamp.
                if (System.currentTimeMillis() - lastLocationCallTime < 300) {
                    //忽略300毫秒内的重复定位回调
                    return;
                }
                lastLocationCallTime = System.currentTimeMillis();
                if (tjLocation != null && islatLongLegal(tjLocation.getLatitude(), tjLocation.getLongitude())) {
                    tjLocation.getAddrStr();
                    // A valid fix moves only the current point; the reference point keeps its
                    // earlier value.
                    mLatitude = tjLocation.getLatitude();
                    mLongitude = tjLocation.getLongitude();
                } else {
                    initDefaultLatLon();
                }

                setRequestLocation(false);
                // Passing true makes the settle after this move run a lookup for the located
                // point.
                locate(mLatitude, mLongitude, true);

            }
        });
    }


    /**
     * Reads the map's current center from the map controller and returns null if the map or its
     * location is not yet available.
     */
    public TjLatLng getMapViewLocationFromScrenn() {
        if (mBaiduMap != null) {
            TjLocation currentLocation = mBaiduMap.getCurrentLocation();
            if (currentLocation != null) {
                return new TjLatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        }
        return null;
    }

    @Override
    public void onMapLoaded() {
        if (islatLongLegal(mLatitude, mLongitude)) {
            locate(mLatitude, mLongitude, false);
        }
    }

    private void checkPermissions() {
        if (!checkLocationPermissionsGranted()) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_LOCATION_CODE);
        }
    }

    /**
     * With no context the answer is false; before Android 6.0 permissions are granted at install
     * time, so the check returns true.
     */
    private boolean checkLocationPermissionsGranted() {

        if (mContext == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is also the literal request code used in targetMyLocation, so both paths end here.
        if (requestCode == BAIDU_LOCATION_CODE) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, location starts at once and the host is told a fix is pending; a
                // denial takes the same fallback as having no permission at creation.
                if (tjLocationHelper != null) {
                    tjLocationHelper.startLocation();
                    setRequestLocation(true);
                }
            } else {
                //用户拒绝定位权限用户操作部分逻辑
                locationPermissionRefuse();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling pending lookups stops a late response from updating views of a destroyed
        // fragment.
        RequestConfig.cancelAll(TAG_MOVE);
        tjLocationHelper.stopLocation();
        mSuggestionSearch.onFinished();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the fragment's resume and pause forwarded to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 初始化移动地图后回调
     */
    private void afterMapStatusChanged(boolean forceResolve, boolean keepCenter) {
        // Does nothing when the map center cannot be read.
        TjLatLng latLng = getMapViewLocationFromScrenn();
        if (latLng != null) {
            refreshGeoInfo(latLng, forceResolve, keepCenter);
        }
    }


    /**
     * 刷新定位信息
     */
    private void refreshGeoInfo(TjLatLng latLng, boolean forceResolve, boolean keepCenter) {

        // Skips the lookup when a select text is set and the new center shares its latitude or its
        // longitude with the stored point.
        if (StringUtils2.isNotEmpty(mAddressSelectText) && (mLatitude == latLng.latitude || mLongitude == latLng.longitude))
            return;

        // With keepCenter the stored point is kept, as after a zoom, where the pin has not moved.
        if (!keepCenter) {
            mLatitude = latLng.latitude;
            mLongitude = latLng.longitude;
        }

        // Normal mode asks the server for nearby locations; accurate mode hands the bare
        // coordinates to the host.
        if (!isAccurateMode) {//非精准定位下
            requestLocationListByGeoCode(latLng.latitude, latLng.longitude, forceResolve);
        } else {//精准定位下
            requestLocationListByGeoCode(latLng.latitude, latLng.longitude);
        }
    }


    /**
     * 仅仅解析精准定位的地址
     */
    public void requestLocationListByGeoCode(final double latitude, final double longitude) {
        //回调方法 返回坐标点对应的具体地址信息
        if (mLocationResolvedListener != null) {
            // No network call here; the host resolves the address itself.
            mLocationResolvedListener.onAccurateResult(latitude, longitude);
        }
    }

    /**
     * 地图移动之后，之后触发模式情况下，请求附近POI信息
     */
    public void requestLocationListByGeoCode(final double latitude, final double longitude,
                                             final boolean forceResolve) {
        // Marks a move for isMoved until the host calls moveEnd.
        isMoved = true;
        // Only the latest lookup can deliver results, because earlier ones under the same tag are
        // cancelled first.
        RequestConfig.cancelAll(TAG_MOVE);
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        Type type = new TypeToken<SimpleResponse<List<QueryLocationResponse>>>() {
        }.getType();

        ParamRequest request = RequestParams.getRequestParams(map);

        NetCallback mapPoiSearchCB = new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object extra) {
                final List<HouseLocationSuggestionModel> resultModelList
                        = (List<HouseLocationSuggestionModel>) response;
                // An empty result shows the "not found" layout, and the listener is still told
                // that the lookup has finished.
                if (ListUtils.isEmpty(resultModelList)) {
                    setMarkerContent("", true);
                } else {
                    // Example: with mapRadius 500 and forceResolve false, a point 300 from the
                    // reference point leaves the marker and onResolved untouched; the settle path
                    // always passes true, so it always updates.
                    double distance = TjDistanceUtil.getDistance(new TjLatLng(latitude, longitude),
                            new TjLatLng(mInitLatitude, mInitLongitude));
                    boolean matchResult = forceResolve || distance > mapRadius;

                    if (matchResult) {
                        // The marker shows the first entry's address.
                        HouseLocationSuggestionModel model = resultModelList.get(0);
                        if (model != null) {
                            setMarkerContent(model.addressStr, false);
                            mCity = model.city;
                            if (mLocationSelectedListener != null && model instanceof QueryLocationResponse) {
                                mLocationSelectedListener.onMapResult(TAG_MOVE, (QueryLocationResponse) model);
                            }
                        }

                        if (mLocationResolvedListener != null) {
                            mLocationResolvedListener.onResolved(extra, resultModelList);
                        }
                    }
                }

                // Sent on every successful response, whether it was empty, matched or filtered out
                // by the radius check.
                if (mLocationResolvedListener != null) {
                    mLocationResolvedListener.listLocationByGeoResultResult(true);
                }
            }

            @Override
            public void onNetError(TJError error, Object extra) {
                // A failure shows the not-found layout, shows the server message if there is one,
                // and reports the lookup as failed.
                setMarkerContent("", true);
                if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
                if (mLocationResolvedListener != null) {
                    mLocationResolvedListener.listLocationByGeoResultResult(false);
                }
            }
        };

        String url = HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/location/listLocationByGeo";
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setParams(request)
                .setResponseType(type)
                .setTag(
                        TAG_MOVE)
                .setUrl(url)
                .create(mContext, mapPoiSearchCB);
    }

    /**
     * 设置marker点图标文字
     */
    @Override
    public void setMarkerContent(String address, boolean isShowFailLocation) {
        // Called before the views exist, for example through locationPermissionRefuse in
        // onCreateView, it does nothing when any of the checked views is still null.
        if (rlLocationMarkerView != null && (tvMarkerView != null) && (llNoFindLocation != null)) {
            if (isShowFailLocation) {
                // In normal mode the not-found row uses the fixed text and appends a comma and the
                // link only when a select text is set.
                if (!isAccurateMode) {
                    tvMarkerView.setVisibility(View.GONE);
                    String noFindLocationLeftText = "当前位置未找到房源" + (!isShowTextNoFindLocation ? "" : ",");

                    tvNoFindLocationLeft.setText(noFindLocationLeftText);
                    tvNoFindLocation.setVisibility(isShowTextNoFindLocation ? View.VISIBLE : View.GONE);
                    llNoFindLocation.setVisibility(View.VISIBLE);
                    rlLocationMarkerView.setVisibility(View.VISIBLE);
                } else {
                    // Accurate mode puts the given address in the not-found row, hides the link
                    // and leaves the container's visibility unchanged.
                    tvMarkerView.setVisibility(View.GONE);
                    tvNoFindLocationLeft.setText(address);
                    llNoFindLocation.setVisibility(View.VISIBLE);
                    tvNoFindLocation.setVisibility(View.GONE);
                }
            } else {
                // An empty address hides the whole marker container instead of showing an empty
                // label.
                if (StringUtils2.isNotEmpty(address)) {
                    rlLocationMarkerView.setVisibility(View.VISIBLE);
                    tvMarkerView.setText(address);
                    tvMarkerView.setVisibility(View.VISIBLE);
                    llNoFindLocation.setVisibility(View.GONE);
                } else {
                    rlLocationMarkerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setShowTextNoFindLocation(String text) {
        // The same text gates the not-found link and the early return in refreshGeoInfo, and it
        // becomes the pin text when the link is tapped.
        isShowTextNoFindLocation = StringUtils2.isNotEmpty(text);
        mAddressSelectText = text;
    }

    @Override
    public void setLocationAccurateModel(boolean isAccurateMode) {
        // Changes the zoom used by later locate calls and the path refreshGeoInfo takes.
        this.isAccurateMode = isAccurateMode;
    }

    @Override
    public void moveEnd() {
        isMoved = false;
    }

    @Override
    public boolean isMoved() {
        return isMoved;
    }

    @Override
    public void setMapAllGesturesEnabled(boolean enabled) {
        // Besides the heat-map call on the controller, this sets the flag that gates settle
        // processing; it does nothing before the map exists.
        if (mBaiduMap != null) {
            mBaiduMap.setHeatMapEnabled(enabled);
            mAllowChange = enabled;
        }
    }


    @Override
    public void setMapRadius(double radius) {
        mapRadius = radius;
    }

    /**
     * 返回经纬度
     */
    @Override
    public TjLatLng getLatLng() {
        // Returns the stored point, which can differ from the on-screen center after a zoom with
        // keepCenter.
        return new TjLatLng(mLatitude, mLongitude);
    }

    @Override
    public void locate(double latitude, double longitude, boolean isNeedShowBottomAddressList) {
        // Invalid points are ignored, so the settle flags are left as they were.
        if (!islatLongLegal(latitude, longitude)) {
            return;
        }

        // A fresh move starts in state 0, so its own non-drag change is not handled as a drag.
        mAfterLocateCallOnMapStatusChangeSate = 0;

        mIsNeedShowBottomAddressList = isNeedShowBottomAddressList;
        if (mBaiduMap != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), isAccurateMode ? ACCCURATE_ZOOM_LEVEL : DEFAULT_ZOOM_LEVEL);
            // Recording the target zoom keeps the settle handler from treating this move as a user
            // zoom.
            lastZoom = isAccurateMode ? ACCCURATE_ZOOM_LEVEL : DEFAULT_ZOOM_LEVEL;
            // When the controller wraps a Baidu map, the native map animates for 300 ms; otherwise
            // the move goes through the wrapper's own update.
            if (mBaiduMap != null && (TjBaiduMapDelegate) mBaiduMap != null && ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap() != null) {
                ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap().animateMapStatus(mapStatusUpdate, 300);
            } else if (mBaiduMap != null) {
                mBaiduMap.animateMapStatus(
                        TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(latitude, longitude), lastZoom));
            }
        }
    }

    @Override
    public void targetMyLocation(boolean force, boolean isNeedShowBottomAddressList) {
        // On grant, the host is told a fix is pending, the pin is cleared and location starts; the
        // fix arrives in the callback set up in initLocation.
        if (checkLocationPermissionsGranted()) {
            if (tjLocationHelper != null) {
                setRequestLocation(true);
                setMarkerContent("", false);
                tjLocationHelper.startLocation();
            }
        } else {
            // Without permission the result comes back in onRequestPermissionsResult, which starts
            // location or falls back.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    private void locationPermissionRefuse() {
        // Fallback for no permission: fixed point, fixed pin text, and a move whose settle runs a
        // lookup.
        initDefaultLatLon();
        setMarkerContent(DEFAULT_MARKER_CONTENT, false);
        locate(mLatitude, mLongitude, true);
        setRequestLocation(false);
    }

    private void setRequestLocation(boolean isRequestLocation) {
        if (mLocationResolvedListener != null) {
            mLocationResolvedListener.requestLocation(isRequestLocation);
        }
    }

    private boolean islatLongLegal(double mlatitude, double mlongitude) {
        // Rejects 0, Double.MIN_VALUE, Double.MAX_VALUE, NaN and infinities in either coordinate;
        // there is no range check, so a latitude of 91 passes.
        if (mlatitude == 0 ||
                mlongitude == 0 ||
                mlatitude == BD_SDK_DEFAULT_LAI_LON ||
                mlongitude == BD_SDK_DEFAULT_LAI_LON ||
                mlatitude == Double.MIN_VALUE ||
                mlatitude == Double.MAX_VALUE ||
                mlongitude == Double.MIN_VALUE ||
                mlongitude == Double.MAX_VALUE ||
                Double.isNaN(mlatitude) ||
                Double.isNaN(mlongitude) ||
                Double.isInfinite(mlatitude) ||
                Double.isInfinite(mlongitude)
        ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registered on the map in onCreateView; its callbacks drive the change-start,
     * change-in-progress and settle handling.
     */
    public MapShapeListener listener = new MapShapeListener() {
        @Override
        public void onShapeAdded(TjMapStatus mapStatus) {

        }

        @Override
        public void onShapeAddedAt(TjMapStatus mapStatus, int reason) {
            // Runs when a map change begins, with a reason code; 1 marks a user drag.
            if (mGetSuggestionListener != null) {
                mGetSuggestionListener.onMapStatusChangeStart();
            }
            mapStatusChangeReason = reason;
            // Normal mode hides the pin text while the map moves; accurate mode keeps it.
            if (!isAccurateMode) { // 非精准模式
                setMarkerContent("", false);
            }
            boolean toProcess = mapStatusChangeReason == 1; // 1: 拖动
            if (toProcess) {
                mIsNeedShowBottomAddressList = true;
            } else if (mAfterLocateCallOnMapStatusChangeSate == 1) { // 定位结束后的再次移动
                mapStatusChangeReason = 1;
                mIsNeedShowBottomAddressList = true;
                toProcess = true;
            }

            if (mBaiduMap.isTrafficEnabled() && mAllowChange && toProcess) {

                //重绘中心小绿点
                centerLocationImg.setImageResource(R.drawable.ic_house_location_position_drag);
                // The drag icon sits 44.5 dp above the bottom while moving, against 34.5 dp at
                // rest.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerLocationImg.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.dip2px(44.5f);
                centerLocationImg.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onShapeRemoved(TjMapStatus mapStatus) {
            // Forwards each in-progress change to the suggestion listener.
            if (mGetSuggestionListener != null) {
                mGetSuggestionListener.onMapStatusChange();
            }
        }

        @Override
        public void onShapeClicked(TjMapStatus mapStatus) {

            //绘制中心小绿点
            centerLocationImg.setImageResource(R.drawable.ic_house_location_position);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) centerLocationImg.getLayoutParams();
            params.bottomMargin = ScreenUtils.dip2px(34.5f);
            centerLocationImg.setLayoutParams(params);
            // From here on, later changes count as drags until the next locate.
            mAfterLocateCallOnMapStatusChangeSate = 1;

            boolean toProcess = (mBaiduMap.isTrafficEnabled() && mAllowChange && mIsNeedShowBottomAddressList);

            if (toProcess) {
                // Example: lastZoom 18 and a settle at 19 re-centers on the stored point at zoom
                // 19 and looks it up without moving it; a settle at 18 is a pan, so the screen
                // center becomes the stored point.
                if (lastZoom != mapStatus.zoom) {
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), mapStatus.zoom);
                    ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap().animateMapStatus(mapStatusUpdate);
                    afterMapStatusChanged(true, true);
                } else {
                    afterMapStatusChanged(true, false);
                }
                lastZoom = mapStatus.zoom;
            }
        }
    };

    /**
     * Starts equal to DEFAULT_ZOOM_LEVEL, matching the initial map zoom.
     */
    public float lastZoom = 18;

    /**
     * 地图显示查到的地点：移到该点并标出地址
     */
    public void applyLocation(QueryLocationResponse result) {
        // The result also becomes the reference point, so radius checks and the not-found link
        // refer to it afterwards.
        mCity = result.city;
        refreshInitPoint(result.latitude, result.longitude);
        // Passes false so this move does not start a lookup that would replace the given address.
        locate(result.latitude, result.longitude, false);
        setMarkerContent(result.addressStr, false);
    }

    public String getCity() {
        // Set by the first entry of a lookup or by applyLocation, and null before either runs.
        return mCity;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getMapType() {
        // Tells callers that coordinates are in Baidu's BD-09 latitude/longitude system.
        return "bd09ll";
    }
}
