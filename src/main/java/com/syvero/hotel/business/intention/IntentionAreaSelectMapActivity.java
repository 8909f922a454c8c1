/*
 * Lets the user pick a location by dragging a Baidu map under a fixed pin, then hands that
 * location back to the calling screen. The starting GeoPosition arrives as an intent extra, and
 * the map is centred on it once it loads. Each user drag ends in a reverse-geocoding request for
 * the spot under the pin. Before the reply overwrites geoPosition and the bottom texts, it is
 * checked against the selectable cities cached by CacheUtil. The area search and city picker
 * screens send new positions back through onActivityResult, and confirming is refused while a
 * lookup is pending or the shown spot was rejected.
 */
package com.syvero.hotel.business.intention;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.intention.model.GeoPoint;
import com.syvero.hotel.business.intention.model.GeoPosition;
import com.syvero.hotel.common.widget.MarkerView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.TJGetRequst;
import com.syvero.hotel.model.CitySelect;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.GeoInfo;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import unnamed.LocationUtils;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.CacheUtil;
import unnamed.StringUtils;
import unnamed.MapStatusChangeListener;
import com.android.volley.VolleyError;

public class IntentionAreaSelectMapActivity extends BaseActivity {
    /**
     * Zoom used when the map jumps to a position with zoom, as on first load and after a city is
     * picked.
     */
    private static final float DEFAULT_MAPZOOM = 16.5f;
    public static final String KEY_GEO_POSITION = "key_geo_position";
    private static final int REQUEST_CODE_AREA_KEY_WORD_SEARCH = 1;
    private static final int REQUEST_CODE_CITY_SELECT = 2;
    MapView baiduMapView;
    RelativeLayout bottomLocationLayout;
    ImageView bottomLocationPin;
    /**
     * Cities the user may move into, filled from the JSON cache in initCityListData; it stays null
     * when the cache string is empty, and then isCityCanSelected rejects every city.
     */
    ArrayList<CitySelect> canSelectedCityList;
    MarkerView centerMarkerView;
    TextView currentCityTxtView;
    TJCommonHeader headerView;
    TextView locationTxtView;
    TextView txtBottomLocation;
    TextView txtBottomLocationType;
    private final String REFRESH_GEO_TAG = "refreshGeoInfo";
    /**
     * Holds the same text that checkGeoInfo writes into txtBottomLocation and that doConfirm
     * compares against to refuse confirmation.
     */
    private final String canNotSelectedLocation = "当前位置未开通";
    /**
     * True from the moment a reverse-geocoding request is sent until its reply or error arrives;
     * doConfirm refuses to finish while it is set.
     */
    private boolean isRequestLocation = false;
    /**
     * Position being edited and finally returned; lookups and area search change it in place,
     * while the city picker replaces it whole.
     */
    private GeoPosition geoPosition = null;
    // Set while the map is moved by code, so the resulting status change is not treated as a user drag
    private boolean isAreaSearchChangeMaped = false;
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IntentionAreaSelectMapActivity.this.doBack();
        }
    };
    View.OnClickListener headerRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IntentionAreaSelectMapActivity.this.doConfirm();
        }
    };
    private BaiduMap baiduMap = null;
    private boolean isMapLoaded = false;
    /**
     * Reply path of a lookup: the pending flag is cleared first, then the parsed GeoInfo goes
     * through the city check in checkGeoInfo.
     */
    Response.Listener<String> getGeoInfoListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            handleGeoInfo(response);
        }

        public void handleGeoInfo(String response) {
            IntentionAreaSelectMapActivity.this.isRequestLocation = false;
            GeoInfo parseGeoInfo = LocationUtils.parseGeoInfo(response);
            IntentionAreaSelectMapActivity.this.checkGeoInfo(parseGeoInfo);
        }
    };
    private double lat = 0.0d;
    private double lon = 0.0d;
    /**
     * On a failed lookup the texts are rebuilt from geoPosition, replacing the loading text, so
     * the last accepted place shows again.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError responseError) {
            IntentionAreaSelectMapActivity.this.isRequestLocation = false;
            IntentionAreaSelectMapActivity.this.refreshTextViewData();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intent is read before the layout is inflated, and the cached city list is loaded at
        // the same time.
        getIntentData();
        setContentView(R.layout.activity_intention_area_select_map);
        initViews();
        // A missing position can be neither shown nor returned, so the screen closes right away
        // with a cancelled result.
        if (this.geoPosition == null) {
            showToast("传入参数异常");
            doFinshCancelResult();
        }
    }

    private void getIntentData() {
        this.geoPosition = (GeoPosition) getIntent().getSerializableExtra("key_geo_position");
        initCityListData();
    }

    private void initCityListData() {
        // The cached value is a JSON array of CitySelect; an empty or absent string leaves
        // canSelectedCityList null.
        String string = CacheUtil.getString("intention_selected_city_cache_type", "intention_selected_citys");
        if (StringUtils.isNotEmpty(string)) {
            this.canSelectedCityList = (ArrayList) StringUtils.fromJson(string, new TypeToken<List<CitySelect>>() {
            }.getType());
        }
    }

    private void initViews() {
        this.headerView = (TJCommonHeader) findViewById(R.id.intentionMapHeader);
        initHeaderView();
        this.currentCityTxtView = (TextView) findViewById(R.id.textview_city);
        this.currentCityTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentionAreaSelectMapActivity.this.toCitySelectActivity();
            }
        });
        this.locationTxtView = (TextView) findViewById(R.id.textview_location);
        this.bottomLocationPin = (ImageView) findViewById(R.id.bottomLocationPin);
        this.locationTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentionAreaSelectMapActivity.this.toAreaTreeSearchActivity();
            }
        });
        this.baiduMapView = (MapView) findViewById(R.id.baidumapsView);
        // The BaiduMap must exist before initMapViews registers its callbacks on it.
        this.baiduMap = this.baiduMapView.getMap();
        initMapViews();
        this.centerMarkerView = (MarkerView) findViewById(R.id.centerMarkerView);
        this.centerMarkerView.setIsShowShadowView(false);
        this.txtBottomLocation = (TextView) findViewById(R.id.txtBottomLocation);
        this.txtBottomLocationType = (TextView) findViewById(R.id.txtBottomLocationType);
        this.bottomLocationLayout = (RelativeLayout) findViewById(R.id.bottomLocationLayout);
    }

    /**
     * Only a user drag reaches here, and the pin and address bar are hidden while the map moves.
     */
    private void startMapStatusChanging(MapStatus mapStatus) {
        hideLocationViews();
    }

    /**
     * When a drag settles, the views come back and the point under the pin is reverse-geocoded.
     */
    private void afterMapStatusChanged(MapStatus mapStatus) {
        showLocationViews();
        refreshGeoInfo();
    }

    private void hideLocationViews() {
        // 4 is View.INVISIBLE, which keeps the views' layout space, so nothing around them shifts
        // while they are hidden.
        this.bottomLocationLayout.setVisibility(4);
        this.centerMarkerView.setVisibility(4);
    }

    private void showLocationViews() {
        // 0 is View.VISIBLE.
        this.bottomLocationLayout.setVisibility(0);
        this.centerMarkerView.setVisibility(0);
    }

    private void initHeaderView() {
        // Left title cancels through doBack and right title confirms through doConfirm.
        this.headerView.setButtons(0, null, 0, null, getString(R.string.confirm_checkin_location));
        this.headerView.requestLayout();
        this.headerView.setLeftTextTitle(getString(R.string.Cancel));
        this.headerView.setLeftTitleStyle(R.style.txt_dark_light_grey_16);
        this.headerView.setOnLeftTitleClick(this.backListener);
        this.headerView.setOnRightTitleClick(this.headerRightClickListener);
        this.headerView.setRightTitleStyle(R.style.txt_fd8238_14);
        this.headerView.setRightTitle(getString(R.string.confirm));
        this.headerView.setBackgroupLayoutRes(R.color.white);
        this.headerView.setBottomShadowVisible(true);
        this.headerView.invalidate();
    }

    private void initMapViews() {
        this.baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                IntentionAreaSelectMapActivity.this.isMapLoaded = true;
                IntentionAreaSelectMapActivity.this.baiduMapView.setClickable(true);
                IntentionAreaSelectMapActivity.this.baiduMapView.showZoomControls(false);
                IntentionAreaSelectMapActivity.this.baiduMap.setMyLocationEnabled(false);
                // Runs only after the map has loaded, because projection and animation need a
                // ready map. A null geoPosition.point leaves the map where it is.
                IntentionAreaSelectMapActivity.this.updateMapLocationByArea(true);
                IntentionAreaSelectMapActivity.this.refreshTextViewData();
                // An empty placeName means no address came with the position, so one is looked up:
                // at the given point if there is one, otherwise at whatever lies under the pin.
                if (StringUtils.isEmpty(IntentionAreaSelectMapActivity.this.geoPosition.placeName)) {
                    if (IntentionAreaSelectMapActivity.this.geoPosition.point != null) {
                        IntentionAreaSelectMapActivity.this.refreshGeoInfo(IntentionAreaSelectMapActivity.this.geoPosition.point.latitude, IntentionAreaSelectMapActivity.this.geoPosition.point.longitude);
                    } else {
                        IntentionAreaSelectMapActivity.this.refreshGeoInfo();
                    }
                }
            }
        });
        // Status changes come both from user drags and from animateMapStatus;
        // isAreaSearchChangeMaped tells the two apart.
        this.baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                Log.i("homestay", "onMapStatusChangeStart");
                // A move made by code keeps the pin and address bar shown.
                if (!IntentionAreaSelectMapActivity.this.isAreaSearchChangeMaped) {
                    IntentionAreaSelectMapActivity.this.startMapStatusChanging(mapStatus);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.i("homestay", "onMapStatusChangeFinish,mapStatus.rotate:" + mapStatus.rotate + ",mapStatus.target:" + mapStatus.target.toString() + ",mapStatus.targetScreen:" + mapStatus.targetScreen.toString() + ",mapStatus.zoom:" + mapStatus.zoom);
                // The finish of a move made by code consumes the flag and skips the lookup,
                // because the code that moved the map has already set the text or starts the
                // lookup itself.
                if (IntentionAreaSelectMapActivity.this.isAreaSearchChangeMaped) {
                    IntentionAreaSelectMapActivity.this.isAreaSearchChangeMaped = false;
                } else {
                    IntentionAreaSelectMapActivity.this.afterMapStatusChanged(mapStatus);
                }
            }
        });
    }

    private void updateMapLocationByArea(boolean withZoom) {
        // A position without a point leaves the map where it is.
        if (this.geoPosition.point == null) {
            return;
        }
        // Set before animating so that the start and finish callbacks of this move are skipped.
        this.isAreaSearchChangeMaped = true;
        // withZoom also resets the zoom to DEFAULT_MAPZOOM; without it only the centre moves and
        // the user's zoom stays.
        if (withZoom) {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(this.geoPosition.point.latitude).doubleValue(), Double.valueOf(this.geoPosition.point.longitude).doubleValue()), DEFAULT_MAPZOOM));
        } else {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.valueOf(this.geoPosition.point.latitude).doubleValue(), Double.valueOf(this.geoPosition.point.longitude).doubleValue())));
        }
    }

    // Map position under the tip of the bottom location pin
    public LatLng getMapViewLocationFromScrenn() {
        // The map centre is shifted down by half the pin's height; for a 1080 by 1600 map view and
        // an 80 pixel pin the queried pixel is (540, 840). It returns null before the map exists,
        // and refreshGeoInfo then does nothing.
        return this.baiduMap != null ? this.baiduMap.getProjection().fromScreenLocation(new Point(this.baiduMapView.getWidth() / 2, this.baiduMapView.getHeight() / 2 + (this.bottomLocationPin.getHeight() / 2))) : null;
    }

    @Override
    public void onPause() {
        // MapView needs the activity lifecycle forwarded to pause and resume its rendering.
        super.onPause();
        if (this.baiduMapView != null) {
            this.baiduMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.baiduMapView != null) {
            this.baiduMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure while destroying the map view is logged and swallowed so it cannot break
        // activity teardown.
        if (this.baiduMapView != null) {
            try {
                this.baiduMapView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG, "error = " + e.getMessage());
            }
        }
    }

    private void doBack() {
        doFinshCancelResult();
    }

    private void doConfirm() {
        // Confirming waits for a pending lookup, because geoPosition is not yet updated to the
        // point under the pin.
        if (this.geoPosition == null || this.isRequestLocation) {
            showToast("正在获取位置信息，请稍后");
        } else if (this.txtBottomLocation.getText() != null && this.txtBottomLocation.getText().toString().equals("当前位置未开通")) {
            showToast("当前位置区域尚未开通选房");
        } else {
            doFinishOKResult();
        }
    }

    private void doFinshCancelResult() {
        // 0 is RESULT_CANCELED, and the exit slides the screen out with bottom_out.
        setResult(0);
        finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void doFinishOKResult() {
        Intent intent = new Intent();
        intent.putExtra("key_location", this.geoPosition);
        // -1 is RESULT_OK; the caller reads the position under key_location, the same key the city
        // picker uses for its reply.
        setResult(-1, intent);
        finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; the cancelled result is set before the default back handling
        // runs.
        if (keyCode == 4) {
            doBack();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void refreshGeoInfo() {
        LatLng mapViewLocationFromScrenn = getMapViewLocationFromScrenn();
        if (mapViewLocationFromScrenn != null) {
            refreshGeoInfo(mapViewLocationFromScrenn.latitude, mapViewLocationFromScrenn.longitude);
        }
    }

    private void refreshGeoInfo(double lat, double lon) {
        // Marks a lookup as pending; the reply or error of the latest lookup clears it. The coordinates are
        // kept in fields because the response carries no position, and refreshGeoPositionByGeoInfo
        // copies these values into geoPosition.
        this.isRequestLocation = true;
        this.lat = lat;
        this.lon = lon;
        // Tagged with a fixed name; each move cancels the lookup still pending under that tag, so
        // only the reply to the latest request is handled.
        TJNetworkManager.getInstence().cancelAll(REFRESH_GEO_TAG);
        // LocationUtils.getAddress builds the request address from the stored coordinates, and the
        // String reply goes to getGeoInfoListener.
        TJGetRequst<String> tJGetRequst = new TJGetRequst<>(LocationUtils.getAddress(this.lat, this.lon), String.class, this.getGeoInfoListener, this.errorListener);
        tJGetRequst.setTag(REFRESH_GEO_TAG);
        TJNetworkManager.getInstence().add(tJGetRequst);
        // The shown place becomes a loading text and the type label is hidden until the reply
        // arrives.
        refreshBottomLocationAndHideType("正在获取位置……");
    }

    private void refreshBottomLocationAndHideType(String locationText) {
        this.txtBottomLocation.setText(locationText);
        // 8 is View.GONE, so the empty type label takes no space.
        this.txtBottomLocationType.setVisibility(8);
        this.txtBottomLocationType.setText("");
    }

    private void checkGeoInfo(GeoInfo geoInfo) {
        // A reply that parses to null is ignored here.
        if (geoInfo != null) {
            // A point in another city is kept only if that city is in the cached list. With
            // geoPosition.cityId 10 and a reply desId 20, the move is accepted only when a
            // CitySelect with cityid 20 exists, and geoPosition then switches to city 20.
            if (geoInfo.desId != this.geoPosition.cityId) {
                if (!isCityCanSelected(geoInfo.desId)) {
                    showToast("当前位置区域尚未开通，敬请期待");
                    // geoPosition is left as it was, so only this text marks the rejection for
                    // doConfirm.
                    refreshBottomLocationAndHideType("当前位置未开通");
                    return;
                } else {
                    showToast("该位置已偏离" + this.geoPosition.cityName);
                    refreshGeoPositionByGeoInfo(geoInfo);
                }
            } else {
                refreshGeoPositionByGeoInfo(geoInfo);
            }
            refreshTextViewData();
        }
    }

    private boolean isCityCanSelected(int cityId) {
        // Linear scan by city id; a null or empty list accepts no city.
        if (ListUtils.isNotEmpty(this.canSelectedCityList)) {
            int size = this.canSelectedCityList.size();
            for (int i = 0; i < size; i++) {
                if (this.canSelectedCityList.get(i).getCityid() == cityId) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void refreshTextViewData() {
        if (this.geoPosition != null) {
            if (StringUtils.isNotEmpty(this.geoPosition.placeName)) {
                // With a type label, a placeName like "A · B" is cut to its second part "B", and
                // the cut is stored back into geoPosition. From "A · B · C" only "B" is kept.
                if (StringUtils.isNotEmpty(this.geoPosition.typeLable) && this.geoPosition.placeName.contains(" · ")) {
                    String[] split = this.geoPosition.placeName.split(" · ");
                    if (split.length > 1) {
                        this.geoPosition.placeName = split[1];
                    }
                }
                this.txtBottomLocation.setText(this.geoPosition.placeName);
            } else {
                this.txtBottomLocation.setText("");
            }
            if (StringUtils.isNotEmpty(this.geoPosition.typeLable)) {
                this.txtBottomLocationType.setVisibility(0);
                this.txtBottomLocationType.setText(this.geoPosition.typeLable);
            } else {
                this.txtBottomLocationType.setVisibility(8);
                this.txtBottomLocationType.setText("");
            }
            if (StringUtils.isNotEmpty(this.geoPosition.cityName)) {
                this.currentCityTxtView.setText(this.geoPosition.cityName);
            } else {
                this.currentCityTxtView.setText("");
            }
        }
    }

    private void toAreaTreeSearchActivity() {
        // Opens the area search for the current city; its result comes back as request code 1 with
        // a FilterAreaModel.
        Intent intent = new Intent(this, IntentionAreaTreeSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("city_id", getCityId());
        bundle.putString("city_name", getCityName());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private void toCitySelectActivity() {
        Intent intent = new Intent(this, CitySelectActivity.class);
        // The picker's result comes back as request code 2 with a GeoPosition under key_location.
        intent.putExtra("activity_from", 2);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private int getCityId() {
        // Fallback city used only when geoPosition is null.
        return this.geoPosition != null ? this.geoPosition.cityId : 48;
    }

    private String getCityName() {
        return this.geoPosition != null ? this.geoPosition.cityName : "北京";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The literals 1 and 2 match REQUEST_CODE_AREA_KEY_WORD_SEARCH and
        // REQUEST_CODE_CITY_SELECT.
        if (requestCode == 1) {
            if (resultCode == -1) {
                // An area search result sets the place and coordinates directly, so no
                // reverse-geocoding follows and cityId is left unchanged.
                FilterAreaModel filterAreaModel = (FilterAreaModel) intent.getSerializableExtra("extra_filter_model");
                if (filterAreaModel != null) {
                    refreshGeoPositionByFilterArea(filterAreaModel);
                    refreshTextViewData();
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode == 2 && resultCode == -1) {
            GeoPosition geoPosition = (GeoPosition) intent.getSerializableExtra("key_location");
            if (geoPosition != null) {
                // A picked city replaces geoPosition whole. The map zooms to its point and, when
                // there is a point, a lookup runs so the place name and city come from the reply.
                this.geoPosition = geoPosition;
                updateMapLocationByArea(true);
                refreshTextViewData();
                if (this.geoPosition.point != null) {
                    refreshGeoInfo(this.geoPosition.point.latitude, this.geoPosition.point.longitude);
                }
            }
        }
    }

    private void refreshGeoPositionByFilterArea(FilterAreaModel filterAreaModel) {
        if (this.geoPosition == null) {
            showToast("页面逻辑出错");
            return;
        }
        // typeLabel is shown in txtBottomLocationType; being non-empty, it also lets
        // refreshTextViewData trim the label at " · ".
        this.geoPosition.typeLable = filterAreaModel.typeLabel;
        if (this.geoPosition.point == null) {
            this.geoPosition.point = new GeoPoint();
        }
        this.geoPosition.point.latitude = filterAreaModel.lat;
        this.geoPosition.point.longitude = filterAreaModel.lon;
        this.geoPosition.placeName = filterAreaModel.label;
        this.geoPosition.conditionType = filterAreaModel.conditionType;
        // Pans without changing the zoom; the flag set there stops the resulting status change
        // from starting a lookup that would overwrite these values.
        updateMapLocationByArea(false);
    }

    private void refreshGeoPositionByGeoInfo(GeoInfo geoInfo) {
        if (geoInfo != null) {
            if (this.geoPosition == null) {
                this.geoPosition = new GeoPosition();
            }
            // A reverse-geocoded point carries no area type, so the label is cleared and
            // conditionType marks it as a Baidu landmark.
            this.geoPosition.typeLable = "";
            if (this.geoPosition.point == null) {
                this.geoPosition.point = new GeoPoint();
            }
            // The coordinates come from the fields saved at request time, not from the reply;
            // earlier requests are cancelled, so they belong to the reply being handled.
            this.geoPosition.point.latitude = this.lat;
            this.geoPosition.point.longitude = this.lon;
            this.geoPosition.placeName = geoInfo.address;
            this.geoPosition.cityId = geoInfo.desId;
            this.geoPosition.cityName = geoInfo.name;
            this.geoPosition.conditionType = EnumConditionType.BaiduLandmark.getValue();
        }
    }
}
