/*
 * Lets the user set a house's location by hand: an address, a doorplate and a point on a Baidu
 * map, checked against the city passed in the intent. onCreate reads the intent extras, builds the
 * map and listeners, prefills any earlier custom location and asks the server for city data. Once
 * that data arrives, updateView fills the texts and, when nothing was prefilled, starts device
 * location or asks for the permission. Location fixes and map shape callbacks move the map through
 * locate and feed the map's current point into refreshGeoInfo, which either fetches geocoded
 * suggestions or asks the server whether the point lies in the city, updating isCityValid. The
 * confirm button's look follows isSaveButtonEnable, and after a confirmation dialog the collected
 * location is posted as event 114 and the screen closes.
 */
package com.syvero.house.publish.post.v.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationDIYModel;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.model.response.HouseLocationValidCityModel;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import unnamed.EventBusHelper;
import ui.util.NumberValidator;
import location.LocationHelper;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.location.LocationListener2;
import app.listener.TextChangeWatcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the map's load listener in initView, so onMapLoaded can recentre on the
 * stored point once the map is ready. Every method declared directly in this class starts with the
 * same check on $flashChange.
 */
public class HouseLocationDIYActivity extends BaseActivity implements MapLoadedListener {
    /**
     * When this is non-null, every method of the class hands its name and arguments to it and
     * skips its own body, returning the dispatched result where there is one. The inner listener
     * classes hold their own field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Equals the literal 100 passed to requestPermissions in targetMyLocation and checked in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_LOCATION_CODE = 100;
    /**
     * Matches the zoom used in initView, in locate and as the starting value of lastZoom.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 18.0f;
    /**
     * The doorplate watcher enforces the same limit of 30 characters with a literal.
     */
    private static final int MAX_INPUT_DOOR_NUM = 30;
    public static final long serialVersionUID = 3808322278589210613L;
    /**
     * Taken from the "activity" intent extra and reported as "isActive" in both click and exposure
     * events.
     */
    private String activity;
    private String address;
    private View cancelBtn;
    /**
     * Comes from the intent with a default of 0. Because isSaveButtonEnable needs a value above 0,
     * a missing extra keeps saving disabled.
     */
    private int cityId;
    private String cityName;
    /**
     * Starts as the optional "customLocation" extra. When present, it prefills the form and
     * suppresses device location; on confirm it is filled in or created and posted as the result.
     */
    private HouseLocationSuggestionModel customLocation;
    /**
     * Server response from requestData. It supplies the subtitle, the tips, the doorplate help
     * text and the city centre used by initDefaultLatLon, and it stays null until that request
     * succeeds.
     */
    private HouseLocationDIYModel data;
    /**
     * Trimmed copy of the doorplate field kept by its watcher and by initViewData; it must be
     * non-empty before saving.
     */
    private String doorplate;
    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report how long the page
     * stayed open.
     */
    private long enterTimeMills;
    private EditText etHouseAddress;
    private EditText etHouseDoorplate;
    /**
     * Reported as "1" when it equals 1 and "0" otherwise.
     */
    private int firstHouse;
    private ImageView headerBtnLeft;
    private View houseDoorplateView;
    private String houseGuid;
    /**
     * Reset to 0 by locate and set to 1 by onShapeClicked. While it is 1, onShapeAddedAt treats
     * any reason as if it were 1.
     */
    private int mAfterLocateCallOnMapStatusChangeSate;
    private MapController mBaiduMap;
    /**
     * Written by locate and by the overlay listener; onShapeClicked refreshes geo info only while
     * it is true.
     */
    private boolean mIsNeedShowBottomAddressList;
    /**
     * Together with mLongitude, this is the point that confirmation saves. It is set by prefill,
     * location fixes, the city-centre fallback and refreshGeoInfo.
     */
    private double mLatitude;
    private LoadingView mLoadingView;
    private double mLongitude;
    private FrameLayout mMapContainerLayout;
    private SyveroMapView mMapView;
    /**
     * Holds only a zoom of 18, with no target; the centre comes later from locate.
     */
    private TjMapStatus mStatus;
    /**
     * Last reason passed to onShapeAddedAt, possibly overwritten to 1 as described there.
     */
    private int mapStatusChangeReason;
    private View okButton;
    /**
     * Taken from the "saveStatus" extra and reported as "variety" in exposure events only.
     */
    private String saveStatus;
    private TextView subtitle;
    private TextView tips;
    private LocationHelper tjLocationHelper;
    private ImageView topBgImage;
    /**
     * Zoom seen at the previous onShapeClicked. It starts equal to the initial map zoom, so the
     * first click at zoom 18 takes the no-zoom-change branch.
     */
    public float lastZoom = 18.0f;
    /**
     * Time of the last accepted location fix, used to drop fixes that arrive less than 300 ms
     * apart.
     */
    private long lastLocationCallTime = 0;
    /**
     * Starts true so the button can be enabled before any city check has answered.
     * requestLocationValid sets it from the server result and sets it to false on any error.
     */
    private boolean isCityValid = true;
    /**
     * One-shot switch set by each accepted location fix. The next refreshGeoInfo uses the geocode
     * list request instead of the city check and then clears it.
     */
    private boolean isRequestGeoInfo = false;
    /**
     * Registered as the map's overlay listener in initView; its callbacks are the only path from
     * map changes to refreshGeoInfo.
     */
    public MapShapeListener listener = new MapShapeListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8402711396039940736L;

        @Override
        public void onShapeAddedAt(TjMapStatus mapStatus, int reason) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;I)V", this, mapStatus, new Integer(reason));
                return;
            }
            // The reason is stored before it is tested, so the override below replaces the stored
            // value too.
            HouseLocationDIYActivity.this.mapStatusChangeReason = reason;
            if (HouseLocationDIYActivity.this.mapStatusChangeReason != 1) {
                // After a click has set the state to 1, a change with any other reason is recorded
                // as reason 1 and re-enables the address list flag.
                if (HouseLocationDIYActivity.this.mAfterLocateCallOnMapStatusChangeSate == 1) {
                    HouseLocationDIYActivity.this.mapStatusChangeReason = 1;
                    HouseLocationDIYActivity.this.mIsNeedShowBottomAddressList = true;
                }
            } else {
                // Reason 1 always enables the address list flag and logs a focus click with source
                // 105, attributed to the OK button view.
                HouseLocationDIYActivity.this.mIsNeedShowBottomAddressList = true;
                clickStats(HouseLocationDIYActivity.this.okButton, "地图编辑聚焦", 105, "");
            }
        }

        // Removal, plain add and the other callbacks below do nothing beyond the dispatch check.
        @Override
        public void onShapeRemoved(TjMapStatus mapStatus) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("b.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, mapStatus);
                return;
            }
        }

        @Override
        public void onShapeAdded(TjMapStatus mapStatus) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, mapStatus);
                return;
            }
        }

        @Override
        public void onShapeClicked(TjMapStatus mapStatus) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("c.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, mapStatus);
                return;
            }
            // Marks that a click happened since the last locate call, which changes how
            // onShapeAddedAt treats later reasons.
            HouseLocationDIYActivity.this.mAfterLocateCallOnMapStatusChangeSate = 1;
            // Geo info is refreshed only when traffic is enabled on the map and the address list
            // flag is set. initView turns traffic off when the map is built.
            if (HouseLocationDIYActivity.this.mBaiduMap.isTrafficEnabled() && HouseLocationDIYActivity.this.mIsNeedShowBottomAddressList) {
                // For example, if lastZoom is 18 and the click reports 16, the stored point is
                // re-centred at 16 and refreshed without overwriting it. At an unchanged 18, the
                // map's current location replaces the stored point.
                if (HouseLocationDIYActivity.this.lastZoom != mapStatus.zoom) {
                    // Zoom changed: keep the selected point centred at the new zoom level
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(HouseLocationDIYActivity.this.mLatitude, HouseLocationDIYActivity.this.mLongitude), mapStatus.zoom);
                    ((TjBaiduMapDelegate) HouseLocationDIYActivity.this.mBaiduMap).getBaiduMap().animateMapStatus(update);
                    // Passing true tells refreshGeoInfo to keep mLatitude and mLongitude, since
                    // the map was just animated back to them.
                    afterMapStatusChanged(true);
                } else {
                    afterMapStatusChanged(false);
                }
                // Remembered whenever the branch runs, so the next click compares against this
                // zoom.
                HouseLocationDIYActivity.this.lastZoom = mapStatus.zoom;
            }
        }
    };

    /**
     * Reads the extras before any init method, because initViewData and requestData depend on
     * customLocation and cityId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // Starting time for the duration reported by onDestroy.
            this.enterTimeMills = System.currentTimeMillis();
            StatusBarUtil.setStatusBarDarkFont(this, true);
            StatusBarUtil.setStatusBarLightMode(this, true);
            this.cityId = getIntent().getIntExtra("cityId", 0);
            this.cityName = getIntent().getStringExtra("cityName");
            this.houseGuid = getIntent().getStringExtra("houseGuid");
            this.activity = getIntent().getStringExtra("activity");
            this.saveStatus = getIntent().getStringExtra("saveStatus");
            this.firstHouse = getIntent().getIntExtra("firstHouse", 0);
            // The extra is optional; when it is absent, customLocation stays null and updateView
            // later starts device location.
            Serializable customLocationSerializable = getIntent().getSerializableExtra("customLocation");
            if (customLocationSerializable != null) {
                this.customLocation = (HouseLocationSuggestionModel) customLocationSerializable;
            }
            // Must come before initView, which looks up every view in this layout.
            setContentView(R.layout.house_location_diy_activity);
            // Order matters. The location helper exists before anything can start it, views exist
            // before listeners and prefill use them, and the map exists before initViewData calls
            // locate. requestData runs last and later triggers updateView.
            initLocation();
            initView();
            initListener();
            initViewData();
            requestData();
        }
    }

    /**
     * Finds the form views, sizes the header image and status-bar spacer, and builds the map view
     * with its listeners before adding it to the container.
     */
    private void initView() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initView.()V", this);
            return;
        }
        this.etHouseAddress = (EditText) findViewById(R.id.house_address);
        this.etHouseDoorplate = (EditText) findViewById(R.id.houseNo);
        this.houseDoorplateView = findViewById(R.id.house_doorplate_title);
        this.cancelBtn = findViewById(R.id.btn_discard_house_location);
        this.okButton = findViewById(R.id.btn_confirm_house_location);
        this.topBgImage = (ImageView) findViewById(R.id.top_bg_image);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps the header at a 1125:660 ratio of the screen width. For example, a width of 1080
        // gives 1080 * 660 = 712800, and 712800 / 1125 = 633 px after integer division.
        int height = ((screenWidth * 660) / 1125);
        RelativeLayout.LayoutParams topBgLayoutParams = (RelativeLayout.LayoutParams) this.topBgImage.getLayoutParams();
        topBgLayoutParams.height = height;
        topBgLayoutParams.width = screenWidth;
        this.topBgImage.setLayoutParams(topBgLayoutParams);
        View statusBar = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        // The spacer view is given the system status bar's height so the content below starts
        // under it.
        statusBarLayoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(statusBarLayoutParams);
        this.headerBtnLeft = (ImageView) findViewById(R.id.header_btn_left);
        this.mLoadingView = (LoadingView) findViewById(R.id.view_loading);
        this.subtitle = (TextView) findViewById(R.id.house_location_diy_subtitle);
        this.tips = (TextView) findViewById(R.id.house_location_diy_tips);
        this.mMapContainerLayout = (FrameLayout) findViewById(R.id.map_container);
        this.mStatus = new TjMapStatus.Builder().zoom(18.0f).build();
        TjMapStatusUpdate mapStatusUpdate = TjMapStatusUpdateFactory.newMapStatus(this.mStatus);
        TjMapOptions options = new TjMapOptions();
        // The map is built as a Baidu map, and later code casts the controller to
        // TjBaiduMapDelegate on that basis. Only zoom gestures stay enabled; rotation, overlooking
        // and on-screen zoom controls are off.
        options.mapType = TjMapType.BAIDU;
        options.overlookingGesturesEnabled = false;
        options.rotateGesturesEnabled = false;
        options.zoomControlsEnabled = false;
        options.zoomGesturesEnabled = true;
        this.mMapView = new SyveroMapView(this, options);
        // The controller must be obtained and configured before the view is added, so the initial
        // zoom and the listeners are in place when the map loads.
        this.mBaiduMap = this.mMapView.getMap();
        this.mBaiduMap.setMapStatus(mapStatusUpdate);
        // Lets onMapLoaded recentre on any point that was set before the map finished loading.
        this.mBaiduMap.setMapLoadedListener(this);
        this.mBaiduMap.setTrafficEnabled(false);
        // Without this registration, map changes would never reach afterMapStatusChanged.
        this.mBaiduMap.setOverlayListener(this.listener);
        this.mMapContainerLayout.addView(this.mMapView);
    }

    /**
     * Wires the back, discard and confirm buttons, the two text watchers, focus logging and the
     * doorplate help dialog. Every click or focus is logged through clickStats with its own source
     * code between 100 and 104.
     */
    private void initListener() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initListener.()V", this);
            return;
        }
        this.headerBtnLeft.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5458125600777437770L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(headerBtnLeft, "返回", 102, "");
                // Back logs source 102 and then defers to the normal back handling.
                HouseLocationDIYActivity.this.onBackPressed();
            }
        });
        this.cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3896548667701350547L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(HouseLocationDIYActivity.this.cancelBtn, "无需修改", 101, "");
                // Discard logs source 101 and closes without posting anything, so the caller keeps
                // its previous location.
                HouseLocationDIYActivity.this.finish();
            }
        });
        // Confirm logs source 100. When saving is allowed, it opens a two-button confirmation
        // dialog; otherwise it only shows a toast.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5332049542195400124L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(HouseLocationDIYActivity.this.okButton, "确定", 100, "");
                if (HouseLocationDIYActivity.this.isSaveButtonEnable()) {
                    // The first listener commits the location and closes the screen. The second,
                    // "再想想", only logs source 106 with its button text and leaves the page open.
                    HouseLocationDialog.newInstance("\u8bf7\u786e\u4fdd\u60a8\u7684\u5730\u5740\u3001\u2ed4\u724c\u53f7\u3001\u5730\u56fe\u5750\u6807\u51c6\u786e\u2f46\u8bef\u3002", "请确保地址、门牌号及地图打点信息准确无误", "\u786e\u8ba4\u2f46\u8bef", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1681287224285932225L;

                        @Override
                        public void onClick(View v) {
                            FlashChange localFlashChange = $flashChange;
                            if (localFlashChange != null) {
                                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            clickStats(HouseLocationDIYActivity.this.okButton, "地址确认", 106, "\u786e\u8ba4\u2f46\u8bef");
                            // A location passed in the intent is updated in place; otherwise a new
                            // model is created here.
                            if (HouseLocationDIYActivity.this.customLocation == null) {
                                HouseLocationDIYActivity.this.customLocation = new HouseLocationSuggestionModel();
                            }
                            // The fields are read from the current widgets, not from the address
                            // and doorplate copies, so whatever is on screen at confirm time is
                            // saved.
                            HouseLocationDIYActivity.this.customLocation.city = HouseLocationDIYActivity.this.cityName;
                            // The typed address is stored in the nation field, which is also where
                            // initViewData reads it back from on a later prefill.
                            HouseLocationDIYActivity.this.customLocation.nation = HouseLocationDIYActivity.this.etHouseAddress.getText().toString();
                            HouseLocationDIYActivity.this.customLocation.cityRegionId = HouseLocationDIYActivity.this.cityId;
                            // The saved point is the stored mLatitude and mLongitude, as last set
                            // by prefill, location or refreshGeoInfo, and not read afresh from the
                            // map.
                            HouseLocationDIYActivity.this.customLocation.latitude = HouseLocationDIYActivity.this.mLatitude;
                            HouseLocationDIYActivity.this.customLocation.longitude = HouseLocationDIYActivity.this.mLongitude;
                            HouseLocationDIYActivity.this.customLocation.doorplate = HouseLocationDIYActivity.this.etHouseDoorplate.getText().toString();
                            // Coordinates are tagged as "bd09ll", the Baidu latitude-longitude
                            // system used by the map here.
                            HouseLocationDIYActivity.this.customLocation.coordType = "bd09ll";
                            HouseLocationDIYActivity.this.customLocation.addressStr = "注：此处是您自行调整的位置信息";
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", HouseLocationDIYActivity.this.customLocation);
                            // The result leaves this screen only through this event under code
                            // 114, with the model stored in the bundle under "data"; finish
                            // follows right after posting.
                            EventBusHelper.post(114, bundle);
                            HouseLocationDIYActivity.this.finish();
                        }
                    }, "再想想", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1839155245699750068L;

                        @Override
                        public void onClick(View v) {
                            FlashChange localFlashChange = $flashChange;
                            if (localFlashChange != null) {
                                localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            clickStats(HouseLocationDIYActivity.this.okButton, "地址确认", 106, "再想想");
                        }
                    }).show(HouseLocationDIYActivity.this.getSupportFragmentManager());
                } else {
                    // This toast is shown whenever isSaveButtonEnable is false, including when a
                    // field is merely empty.
                    ToastMaker.makeText(HouseLocationDIYActivity.this.getContext(), "当前定位不在所选城市范围内", 0).show();
                }
            }
        });
        // Limits the trimmed doorplate to 30 characters, keeps the doorplate field in sync, bolds
        // non-empty text and restyles the confirm button after each edit.
        TextChangeWatcher doorplateTextWatcher = new TextChangeWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3645349092636101917L;

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
                // Text of 30 characters or fewer after trimming is copied to doorplate as it is.
                // An empty field therefore stores an empty string, which keeps saving disabled.
                if (s == null || s.toString().trim() == null || s.toString().trim().length() <= 30) {
                    if (!(s == null || s.toString().trim() == null)) {
                        HouseLocationDIYActivity.this.doorplate = s.toString().trim();
                    }
                } else {
                    ToastMaker.makeText(HouseLocationDIYActivity.this.getContext(), "门牌号不可超过30个字符", 0).show();
                    // For example, 35 trimmed characters are cut to the first 30. Leading spaces
                    // are dropped by the trim before the cut.
                    CharSequence doorplateSequence = s.toString().trim().subSequence(0, 30);
                    // setText notifies this same watcher again with the shortened text. That
                    // nested call stores it and refreshes the button before this outer call
                    // continues.
                    HouseLocationDIYActivity.this.etHouseDoorplate.setText(doorplateSequence);
                    // Places the cursor after the 30th character, at the end of the shortened
                    // text.
                    HouseLocationDIYActivity.this.etHouseDoorplate.setSelection(30);
                    HouseLocationDIYActivity.this.doorplate = doorplateSequence.toString();
                }
                // Uses the untrimmed length, so a field holding only spaces is still drawn bold.
                if (s == null || s.length() <= 0) {
                    HouseLocationDIYActivity.this.etHouseDoorplate.getPaint().setFakeBoldText(false);
                } else {
                    HouseLocationDIYActivity.this.etHouseDoorplate.getPaint().setFakeBoldText(true);
                }
                // Called on every edit because doorplate is one of the conditions in
                // isSaveButtonEnable.
                HouseLocationDIYActivity.this.refreshSaveEnabled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                }
            }
        };
        // Keeps address as the trimmed field text and bolds non-empty input. Unlike the doorplate
        // watcher, it does not restyle the confirm button.
        TextChangeWatcher addressTextWatcher = new TextChangeWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4826178979948724254L;

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                } else if (s != null) {
                    HouseLocationDIYActivity.this.address = s.toString().trim();
                    if (s.length() > 0) {
                        HouseLocationDIYActivity.this.etHouseAddress.getPaint().setFakeBoldText(true);
                    } else {
                        HouseLocationDIYActivity.this.etHouseAddress.getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                }
            }
        };
        this.etHouseDoorplate.addTextChangedListener(doorplateTextWatcher);
        this.etHouseAddress.addTextChangedListener(addressTextWatcher);
        // Both focus listeners log only when focus is gained: source 104 for the doorplate and 103
        // for the address.
        this.etHouseDoorplate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8173391471510092033L;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                } else if (hasFocus) {
                    clickStats(HouseLocationDIYActivity.this.etHouseDoorplate, "门牌号编辑聚焦", 104, "");
                }
            }
        });
        this.etHouseAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7563275341854832448L;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                } else if (hasFocus) {
                    clickStats(HouseLocationDIYActivity.this.etHouseAddress, "地址编辑聚焦", 103, "");
                }
            }
        });
        // Shows the help text from the server response. Taps are ignored until requestData has
        // stored data.
        this.houseDoorplateView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 823887268465002271L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (HouseLocationDIYActivity.this.data == null) {
                    return;
                }
                HouseNoInfoDialog infoDialog = new HouseNoInfoDialog();
                infoDialog.setContent("\u2ed4\u724c\u53f7\u8bf4\u660e", HouseLocationDIYActivity.this.data.houseNumberTips);
                infoDialog.show(HouseLocationDIYActivity.this.getSupportFragmentManager());
            }
        });
    }

    /**
     * Only the background changes: the enabled or disabled orange drawable. The click handler
     * checks isSaveButtonEnable again on its own.
     */
    private void refreshSaveEnabled() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshSaveEnabled.()V", this);
        } else {
            this.okButton.setBackgroundResource(isSaveButtonEnable() ? R.drawable.bg_publish_house_orange_button_enable : R.drawable.bg_publish_house_orange_button_disable);
        }
    }

    /**
     * All of the following are needed: a non-empty doorplate and address, a positive cityId, a
     * non-empty cityName and a city check that has not failed. For example, with every field
     * filled but the last validity answer false, this returns false.
     */
    private boolean isSaveButtonEnable() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return ((Boolean) localFlashChange._access$dispatch("isSaveButtonEnable.()Z", this)).booleanValue();
        }
        if (!StringUtils2.isNotEmpty(this.doorplate) || !StringUtils2.isNotEmpty(this.address) || this.cityId <= 0 || !StringUtils2.isNotEmpty(this.cityName)) {
            return false;
        }
        if (this.isCityValid) {
            return true;
        }
        return false;
    }

    /**
     * Copies a passed-in location into the fields and the stored point and moves the map there,
     * then sets the initial button style. Setting the texts also runs both watchers.
     */
    private void initViewData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initViewData.()V", this);
            return;
        }
        if (this.customLocation != null) {
            this.address = this.customLocation.nation;
            this.etHouseAddress.setText(this.address);
            this.doorplate = this.customLocation.doorplate;
            this.etHouseDoorplate.setText(this.doorplate);
            this.mLatitude = this.customLocation.latitude;
            this.mLongitude = this.customLocation.longitude;
            // Passes false, so the address list flag is off after prefill. This runs before the
            // map has loaded, and onMapLoaded repeats the move with the same coordinates.
            locate(this.mLatitude, this.mLongitude, false);
        }
        // Runs even without a prefill, so the button starts in its disabled style when the fields
        // are empty.
        refreshSaveEnabled();
    }

    /**
     * Runs only after requestData has stored data. It logs the page entry, shows the server texts
     * and starts device location when no location was passed in.
     */
    private void updateView() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("updateView.()V", this);
            return;
        }
        // Entry exposure: isLeave is false, so the event carries "is_leave" "1" and no duration.
        pageExposureStats(this.houseDoorplateView, false, 0);
        this.subtitle.setText(this.data.titleDesc);
        String tipStr = this.data.tips;
        if (StringUtils2.isNotEmpty(tipStr)) {
            // The "[img]" placeholder is replaced by the tips icon
            SpannableString tipSpan = new SpannableString("[img] " + tipStr);
            Drawable houseLocationCustomTipsIcon = getResources().getDrawable(R.drawable.house_location_custom_tips_icon);
            // The icon is drawn as a 15 dp square.
            houseLocationCustomTipsIcon.setBounds(0, 0, ScreenUtils.dp2px(15.0f), ScreenUtils.dp2px(15.0f));
            // Characters 0 to 5 cover exactly "[img]", and the following space stays as text.
            // Alignment value 2 centres the icon vertically, and flag 17 is
            // SPAN_INCLUSIVE_EXCLUSIVE.
            tipSpan.setSpan(new ImageSpan(houseLocationCustomTipsIcon, 2), 0, 5, 17);
            this.tips.setText(tipSpan);
        }
        // A passed-in location takes priority over the device position, so location is started
        // only when nothing was prefilled.
        if (this.customLocation == null) {
            targetMyLocation();
        }
    }

    /**
     * Reads the map's current location and forwards it; when the map reports none, nothing is
     * refreshed.
     */
    private void afterMapStatusChanged(boolean requestFromReGeoGait) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("afterMapStatusChanged.(Z)V", this, new Boolean(requestFromReGeoGait));
            return;
        }
        TjLatLng centerLocation = getMapViewLocationFromScreen();
        if (centerLocation != null) {
            refreshGeoInfo(centerLocation, requestFromReGeoGait);
        }
    }

    /**
     * Unless the caller asked to keep the stored point, the given coordinates replace it first.
     * One of the two server requests is then chosen by the one-shot isRequestGeoInfo switch.
     */
    private void refreshGeoInfo(TjLatLng latLng, boolean requestFromReGeoGait) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshGeoInfo.(Lcom/syvero/mapsdk/mapapi/model/TjLatLng;Z)V", this, latLng, new Boolean(requestFromReGeoGait));
            return;
        }
        // True comes only from onShapeClicked after a zoom change, where the map was animated back
        // to the stored point.
        if (!requestFromReGeoGait) {
            this.mLatitude = latLng.latitude;
            this.mLongitude = latLng.longitude;
        }
        // The first refresh after a location fix checks which city the geocoded point belongs to.
        // Every other refresh asks the server whether the point is inside cityId.
        if (this.isRequestGeoInfo) {
            requestLocationListByGeoCode(latLng.latitude, latLng.longitude);
        } else {
            requestLocationValid(latLng.latitude, latLng.longitude);
        }
        // Cleared on both branches, so a single fix leads to at most one geocode request.
        this.isRequestGeoInfo = false;
    }

    /**
     * Creates the location helper and its listener; nothing is located until targetMyLocation or a
     * granted permission starts it.
     */
    private void initLocation() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initLocation.()V", this);
            return;
        }
        this.tjLocationHelper = new LocationHelper(this);
        this.tjLocationHelper.setListener(new LocationListener2() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6122584839533783078L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                } else if (System.currentTimeMillis() - HouseLocationDIYActivity.this.lastLocationCallTime >= 300) {
                    // Callbacks arriving within 300 ms of the previous one are ignored
                    HouseLocationDIYActivity.this.lastLocationCallTime = System.currentTimeMillis();
                    // A null fix or an invalid coordinate pair falls back to the city centre from
                    // data. That fallback needs requestData to have succeeded, which holds here
                    // because location is only started after data arrives.
                    if (location == null || !NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
                        HouseLocationDIYActivity.this.initDefaultLatLon();
                    } else {
                        HouseLocationDIYActivity.this.mLatitude = location.getLatitude();
                        HouseLocationDIYActivity.this.mLongitude = location.getLongitude();
                    }
                    // Set before locate so that the refresh caused by this move uses the geocode
                    // list request.
                    HouseLocationDIYActivity.this.isRequestGeoInfo = true;
                    // Passing true lets the following map callbacks refresh geo info for the new
                    // point.
                    HouseLocationDIYActivity.this.locate(HouseLocationDIYActivity.this.mLatitude, HouseLocationDIYActivity.this.mLongitude, true);
                }
            }
        });
    }

    /**
     * Sends the coordinates as numbers and receives a list of suggestions. Only the first entry is
     * used, to check that the point is in the chosen city.
     */
    public void requestLocationListByGeoCode(double latitude, double longitude) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("requestLocationListByGeoCode.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("longitude", Double.valueOf(longitude));
        map.put("latitude", Double.valueOf(latitude));
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(map)).setResponseType(new TypeToken<SimpleResponse<List<HouseLocationSuggestionModel>>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2633233189122698437L;
        }.getType()).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/location/listLocationByGeo").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8885757076156360783L;

            @Override
            public void onNetSuccess(Object requestConfig, Object responseObj) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, requestConfig, responseObj);
                    return;
                }
                // The success callback's first argument carries the parsed payload, which is why
                // it is cast to the list type.
                List<HouseLocationSuggestionModel> dataList = (List) requestConfig;
                // An empty or missing list changes nothing and leaves the point where it is.
                if (!ListUtils.isEmpty(dataList)) {
                    HouseLocationSuggestionModel suggestionModel = dataList.get(0);
                    // A null first entry, or one whose cityRegionId differs from cityId, sends the
                    // point back to the city centre. For example, a fix in city 5 while cityId is
                    // 3 recentres on city 3.
                    if (suggestionModel == null || suggestionModel.cityRegionId != HouseLocationDIYActivity.this.cityId) {
                        HouseLocationDIYActivity.this.initDefaultLatLon();
                        // Uses false, so the address list flag is turned off after this
                        // correction.
                        HouseLocationDIYActivity.this.locate(HouseLocationDIYActivity.this.mLatitude, HouseLocationDIYActivity.this.mLongitude, false);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object requestConfig) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestConfig);
                } else if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText(HouseLocationDIYActivity.this.getContext(), error.errorMessage, 0).show();
                }
            }
        });
    }

    /**
     * Sends the coordinates as strings together with cityId, and sets isCityValid from the boolean
     * result before restyling the button.
     */
    public void requestLocationValid(final double latitude, final double longitude) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("requestLocationValid.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        map.put("cityId", Integer.valueOf(this.cityId));
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(map)).setResponseType(new TypeToken<SimpleResponse<HouseLocationValidCityModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3784435546604035101L;
        }.getType()).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/validateCity").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2609047330937045658L;

            @Override
            public void onNetSuccess(Object requestConfig, Object responseObj) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, requestConfig, responseObj);
                    return;
                } else if (requestConfig == null || !((HouseLocationValidCityModel) requestConfig).result) {
                    HouseLocationDIYActivity.this.isCityValid = false;
                } else {
                    HouseLocationDIYActivity.this.isCityValid = true;
                }
                // Refreshed after every answer, because isCityValid is one of the save conditions.
                HouseLocationDIYActivity.this.refreshSaveEnabled();
            }

            @Override
            public void onNetError(TJError error, Object requestConfig) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestConfig);
                    return;
                }
                // A failed request also blocks saving until a later check succeeds.
                HouseLocationDIYActivity.this.isCityValid = false;
                HouseLocationDIYActivity.this.refreshSaveEnabled();
                if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText(HouseLocationDIYActivity.this.getContext(), error.errorMessage, 0).show();
                }
            }
        });
    }

    /**
     * Shows the loading view and fetches the city data, sending cityId and any passed-in location
     * as "existLocation". Success stores the model and runs updateView, and both outcomes hide the
     * loading view.
     */
    public void requestData() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("requestData.()V", this);
            return;
        }
        this.mLoadingView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = new HashMap();
        params.put("cityId", Integer.valueOf(this.cityId));
        if (this.customLocation != null) {
            params.put("existLocation", this.customLocation);
        }
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(params)).setResponseType(new TypeToken<SimpleResponse<HouseLocationDIYModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8689227912500414833L;
        }.getType()).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/queryCityCenter").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4785848995512810577L;

            @Override
            public void onNetSuccess(Object requestConfig, Object responseObj) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, requestConfig, responseObj);
                    return;
                }
                HouseLocationDIYActivity.this.mLoadingView.setVisibility(View.GONE);
                // A payload of any other type is dropped, so data stays null and updateView does
                // not run.
                if (requestConfig instanceof HouseLocationDIYModel) {
                    HouseLocationDIYActivity.this.data = (HouseLocationDIYModel) requestConfig;
                    HouseLocationDIYActivity.this.updateView();
                }
            }

            @Override
            public void onNetError(TJError error, Object requestConfig) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestConfig);
                    return;
                }
                // After an error, data stays null and device location is never started from here.
                HouseLocationDIYActivity.this.mLoadingView.setVisibility(View.GONE);
                if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText(HouseLocationDIYActivity.this.getContext(), error.errorMessage, 0).show();
                }
            }
        });
    }

    /**
     * Starts the location helper when fine location is granted; otherwise it asks for the
     * permission, and onRequestPermissionsResult continues the flow.
     */
    public void targetMyLocation() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("targetMyLocation.()V", this);
        } else if (checkLocationPermissionsGranted()) {
            if (this.tjLocationHelper != null) {
                this.tjLocationHelper.startLocation();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult under request code 100.
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
        }
    }

    /**
     * Moves the map to the given point at zoom 18 and resets the click state used by the overlay
     * listener. It does not write mLatitude or mLongitude.
     */
    public void locate(double lat, double lng, boolean isNeedShowAddressList) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("locate.(DDZ)V", this, new Double(lat), new Double(lng), new Boolean(isNeedShowAddressList));
        } else if (NumberValidator.isValidPair(lat, lng)) {
            this.mIsNeedShowBottomAddressList = isNeedShowAddressList;
            // Resetting to 0 means changes caused by this move are not treated as reason 1 until a
            // click sets the state again.
            this.mAfterLocateCallOnMapStatusChangeSate = 0;
            if (this.mBaiduMap != null) {
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18.0f);
                // When the controller exposes an underlying Baidu map, the move is animated there
                // over 300 ms. Otherwise the wrapper's own animateMapStatus is used with the same
                // point and zoom.
                if (this.mBaiduMap == null || this.mBaiduMap == null || ((TjBaiduMapDelegate) this.mBaiduMap).getBaiduMap() == null) {
                    if (this.mBaiduMap != null) {
                        this.mBaiduMap.animateMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(lat, lng), 18.0f));
                    }
                } else {
                    ((TjBaiduMapDelegate) this.mBaiduMap).getBaiduMap().animateMapStatus(msu, 300);
                }
            }
        }
    }

    /**
     * Below API 23 the permission counts as granted at install time. From 23 on, a result other
     * than 0, which is PERMISSION_GRANTED, means it is missing.
     */
    private boolean checkLocationPermissionsGranted() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return ((Boolean) localFlashChange._access$dispatch("checkLocationPermissionsGranted.()Z", this)).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the stored point with the city centre from the server data, so data must already be
     * loaded when this runs.
     */
    private void initDefaultLatLon() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("initDefaultLatLon.()V", this);
            return;
        }
        this.mLatitude = this.data.cityCenter.lat;
        this.mLongitude = this.data.cityCenter.lng;
    }

    /**
     * Fallback when location is refused: recentre on the city centre without showing the address
     * list.
     */
    private void locationPermissionRefuse() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("locationPermissionRefuse.()V", this);
            return;
        }
        initDefaultLatLon();
        locate(this.mLatitude, this.mLongitude, false);
    }

    /**
     * Handles only request code 100. A denial or an empty result falls back to the city centre,
     * and a grant starts the location helper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
            return;
        }
        if (requestCode == 100) {
            // An empty result array counts as a refusal; a first result of 0 means granted.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) {
                locationPermissionRefuse();
            } else if (this.tjLocationHelper != null) {
                this.tjLocationHelper.startLocation();
            }
        }
    }

    /**
     * Returns the controller's current location as a TjLatLng, or null when there is no controller
     * or no location.
     */
    public TjLatLng getMapViewLocationFromScreen() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (TjLatLng) localFlashChange._access$dispatch("getMapViewLocationFromScreen.()Lcom/syvero/mapsdk/mapapi/model/TjLatLng;", this);
        }
        if (this.mBaiduMap != null) {
            TjLocation location = this.mBaiduMap.getCurrentLocation();
            if (location != null) {
                return new TjLatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    /**
     * The map can finish loading after initViewData or a location fix has set the point, so this
     * repeats the move once the map is ready.
     */
    @Override
    public void onMapLoaded() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onMapLoaded.()V", this);
        } else if (NumberValidator.isValidPair(this.mLatitude, this.mLongitude)) {
            locate(this.mLatitude, this.mLongitude, false);
        }
    }

    /**
     * Stops location updates, reports the leave exposure with the time spent on the page, and
     * destroys the map view.
     */
    @Override
    public void onDestroy() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        this.tjLocationHelper.stopLocation();
        // For example, entering at 1000 ms and leaving at 61000 ms reports a duration of 60000.
        pageExposureStats(this.etHouseAddress, true, System.currentTimeMillis() - this.enterTimeMills);
        this.mMapView.onDestroy();
    }

    /**
     * Builds one exposure event with the shared house, activity, status and first-house fields and
     * sends it to TAVOpenApi. Any exception while building or sending it is printed and swallowed.
     */
    private void pageExposureStats(View exposureView, boolean isLeave, long duration) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("pageExposureStats.(Landroid/view/View;ZJ)V", this, exposureView, new Boolean(isLeave), new Long(duration));
            return;
        }
        try {
            JSONObject exposeParamsJson = new JSONObject();
            exposeParamsJson.put("key", "o_bb_house_geo_new3_app");
            exposeParamsJson.put("house_guid", this.houseGuid);
            exposeParamsJson.put("isActive", this.activity);
            exposeParamsJson.put("variety", this.saveStatus);
            // "2" marks leaving and "1" marks entering; only the leave event adds a duration.
            exposeParamsJson.put("is_leave", isLeave ? "2" : "1");
            exposeParamsJson.put("firstHouse", this.firstHouse == 1 ? "1" : "0");
            if (isLeave) {
                exposeParamsJson.put("duration", duration);
            }
            // The hotel id is read from the app config at the time of each call.
            exposeParamsJson.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
            TAVOpenApi.manualStatistics(exposureView, "exposure", exposeParamsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one click event with the module name, the numeric source as a string and the shared
     * house and first-house fields. Any exception is printed and swallowed, so logging never
     * interrupts the click handling.
     */
    private void clickStats(View clickView, String moduleName, int source, String btnText) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V", this, clickView, moduleName, new Integer(source), btnText);
            return;
        }
        try {
            JSONObject clickParamsJson = new JSONObject();
            clickParamsJson.put("key", "c_bb_house_geo_new3_app");
            clickParamsJson.put("module_name", moduleName);
            clickParamsJson.put("house_guid", this.houseGuid);
            clickParamsJson.put("isActive", this.activity);
            clickParamsJson.put("source", String.valueOf(source));
            clickParamsJson.put("firstHouse", this.firstHouse == 1 ? "1" : "0");
            // The button text is added only when it is non-empty; in this class that happens only
            // for the source 106 dialog buttons.
            if (!TextUtils.isEmpty(btnText)) {
                clickParamsJson.put("button_text", btnText);
            }
            clickParamsJson.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
            TAVOpenApi.manualStatistics(clickView, "click", clickParamsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
