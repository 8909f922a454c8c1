/*
 * Lets the user pick a house location on a Baidu map. It reads a starting coordinate, address
 * text, city and tracking values from the launching Intent. It then shows a map with a fixed
 * centre pin and a list of candidate addresses, filled either by a keyword search or by a reverse
 * lookup of a coordinate. mHouseLocationSuggestionModelSelected is the shared selection: it is set
 * from the Intent, from the first reverse-lookup result or from a list tap, and the confirm button
 * is enabled only while it is non-null. Drag handling is split between onShapeAddedAt, which sets
 * flags, and onShapeClicked, which reads them to decide whether to request a new list. Confirming
 * returns the selection in a RESULT_OK bundle and finishes the activity.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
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
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.project.utils.ViewUtil;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.SuggestionAdapter2;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.model.response.SuggestionPlaceResponse;
import com.syvero.publishhouse.model.response.SuggestionPoiItem;
import com.syvero.tav.uelog.TAVOpenApi;

import app.listener.TextChangeWatcher;
import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import location.LocationHelper;
import app.map.location.LocationListener2;
import unnamed.EventBusHelper;
import ui.util.NumberValidator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HouseLocationAddressV2Activity extends BaseActivity implements MapLoadedListener {

  /**
   * When non-null, the methods that check it pass their signature string and arguments to it and
   * skip their own body; super$onCreate and super$onDestroy never check it.
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * Used both as Intent extra names in onCreate and as request parameter names in
   * requestLocationListByGeoCode.
   */
  private static final String LATITUDE = "latitude";
  private static final String LONGITUDE = "longitude";
  /**
   * Request code for the fine-location prompt in targetMyLocation; onRequestPermissionsResult
   * reacts only to this code.
   */
  private static final int BAIDU_LOCATION_CODE = 100;
  /**
   * Tag on reverse-lookup requests. Each new lookup cancels this tag first, and onDestroy cancels
   * it too, so only the latest lookup remains in flight.
   */
  public static final String TAG_MOVE = "TAG_MOVE";
  public static final long serialVersionUID = 5434821979213260512L;
  private FrameLayout mMapContainerLayout;
  private RelativeLayout rlLocationMarkerView;
  private TextView tvMarkerView;
  private ImageView ivLocationTarget;
  private ImageView centerLocationImg;
  private TextView btnConfirmHouseLocation;
  private String mAddressText;
  /**
   * Tag on keyword-search requests. The text watcher cancels it when the input becomes empty,
   * which also happens when a reverse lookup clears the box.
   */
  public static final String QUERY_SUGGEST_LOCATION_TAG = "query_suggest_location_tag";
  public static final int REQUEST_CODE = 12288;
  /**
   * Key under which onAddressSuggestSelected returns the address detail string of the chosen
   * place.
   */
  public static final String RESULT_BUNDLE_ADDRESS_STR = "result_bundle_address_str";
  /**
   * Zoom used for the initial map status and for every animation that locate starts.
   */
  public static final float DEFAULT_ZOOM_LEVEL = 18f;
  private SyveroMapView mMapView;
  private MapController mBaiduMap;
  private LocationHelper tjLocationHelper;
  /**
   * mLatitude and mLongitude start from the Intent, defaulting to 0. They are replaced by accepted
   * location fixes and by refreshGeoInfo when keepCoordinate is false, and onShapeClicked
   * re-centres on them after a zoom change.
   */
  private double mLatitude;
  private double mLongitude;
  /**
   * Time of the last location callback that passed the 300 ms throttle in initLocation.
   */
  private long lastLocationCallTime = 0;
  private EditText etSearchInput;
  private ImageView ivClearContent;
  private View header;
  private ListView locationBottomAddrLv;
  private HouseLocationSuggestionModel mHouseLocationSuggestionModelSelected;
  private SuggestionAdapter2 mMapSuggestionAdapter;
  /**
   * Last trimmed search text. The watcher compares against it to skip repeat searches, and
   * setSuggestListData hands it to the adapter as the keyword.
   */
  private String mLastSearchInput = "";
  private TextView notFindTips;
  private View suggestLoading;
  private View noSuggestData;
  /**
   * Both mCurCityId and originCityId are read from the same "cityId" extra and are not reassigned
   * in this class. mCurCityId goes into keyword searches, built suggestions and click stats;
   * originCityId goes to the DIY page.
   */
  private int mCurCityId;
  /**
   * Gates the reverse lookup in onShapeClicked. It becomes true on a drag, or through locate(…,
   * true) after a location fix, and becomes false through locate(…, false).
   */
  private boolean mIsNeedShowBottomAddressList;
  /**
   * locate resets this to 0 and onShapeClicked sets it to 1. While it is 1, onShapeAddedAt treats
   * any status change as a drag, even when the reason is not 1.
   */
  private int mAfterLocateCallOnMapStatusChangeSate;
  private boolean mAllowChange = true;
  /**
   * Zoom seen the last time onShapeClicked ran the lookup path. A different zoom makes it animate
   * back to the stored coordinates and keep them.
   */
  public float lastZoom = DEFAULT_ZOOM_LEVEL;
  private String mAddressStr;
  private TjMapStatus mStatus;
  private String cityName;
  private int originCityId;
  private String houseGuid;
  private long enterTimeMills;
  private String activity;
  private String saveStatus;
  private int firstHouse;   // 是否挂牌房间第一次挂牌
  private HouseLocationSuggestionModel customLocation; // 自定义位置
  private View topMapView; // 地图最外层控件
  /**
   * Makes the layout listener in initView resize the map section only once.
   */
  private boolean mapHeightInited = false;
  /**
   * Last reason passed to onShapeAddedAt, where a value of 1 counts as a user drag.
   */
  private int mapStatusChangeReason;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
    } else {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_location_address_v2);
      enterTimeMills = System.currentTimeMillis();
      // Missing coordinates become 0. locate and onMapLoaded move the map only when
      // NumberValidator accepts the pair, so a 0,0 start may leave the map where it is.
      mLatitude = getIntent().getDoubleExtra(LATITUDE, 0);
      mLongitude = getIntent().getDoubleExtra(LONGITUDE, 0);
      mAddressText = getIntent().getStringExtra("address");
      mAddressStr = getIntent().getStringExtra("addressStr");
      originCityId = mCurCityId = getIntent().getIntExtra("cityId", 0);
      cityName = getIntent().getStringExtra("cityName");
      houseGuid = getIntent().getStringExtra("houseGuid");
      activity = getIntent().getStringExtra("activity");
      saveStatus = getIntent().getStringExtra("saveStatus");
      firstHouse = getIntent().getIntExtra("firstHouse", 0);
      Serializable serializableExtra = getIntent().getSerializableExtra("customLocation");
      if (serializableExtra != null) {
        customLocation = (HouseLocationSuggestionModel) serializableExtra;
      }
      // A non-empty address extra builds a preselected model from the Intent values, so the
      // confirm button starts enabled. addressStr prefers the looked-up address; when that is
      // empty, a customLocation extra instead yields a fixed note that the position was adjusted
      // by hand. Empty address text leaves the selection null and the button disabled.
      if (TextUtils.isEmpty(mAddressText)) {
        mHouseLocationSuggestionModelSelected = null;
      } else {
        mHouseLocationSuggestionModelSelected = new HouseLocationSuggestionModel();
        mHouseLocationSuggestionModelSelected.city = cityName;
        mHouseLocationSuggestionModelSelected.longitude = mLongitude;
        mHouseLocationSuggestionModelSelected.latitude = mLatitude;
        mHouseLocationSuggestionModelSelected.cityRegionId = mCurCityId;
        mHouseLocationSuggestionModelSelected.nation = mAddressText;
        if (StringUtils2.isNotEmpty(mAddressStr)) { // 接口查询出来的真实地址
          mHouseLocationSuggestionModelSelected.addressStr = mAddressStr;
        } else if (customLocation != null) { // 房东自己调整的位置信息
          mHouseLocationSuggestionModelSelected.addressStr = "注：此处是您自行调整的位置信息";
        }
      }

      // initView finds the confirm button, so refreshButton must run after it or it would
      // dereference a null view.
      initLocation();
      initView();
      app.utils.ServiceInjector.bindStatistics(this);

      StatusBarUtil.setStatusBarDarkFont(this, true);
      StatusBarUtil.setStatusBarLightMode(this, true);
      refreshButton();
      EventBusHelper.register(this);
      // Sends the entry exposure event with is_leave "1"; onDestroy sends the matching leave event
      // with the elapsed time.
      pageExposureStats(header, false, 0);
    }
  }

  /**
   * Receives bus events while registered (between onCreate and onDestroy). Only code 114 has an
   * effect: it finishes this activity.
   */
  public void onEvent(EventBusHelper.BusEvent msg) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[] { this, msg });
    } else if (msg.getCode() == 114) {
      finish();
    }
  }

  private void initView() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("initView.()V", new Object[] { this });
    } else {
      centerLocationImg = (ImageView) findViewById(R.id.center_location_img);
      mMapContainerLayout = (FrameLayout) findViewById(R.id.map_container);
      rlLocationMarkerView = (RelativeLayout) findViewById(R.id.rl_location_markerView);
      tvMarkerView = (TextView) findViewById(R.id.tv_MarkerView);
      ivLocationTarget = (ImageView) findViewById(R.id.iv_location_target);
      locationBottomAddrLv = (ListView) findViewById(R.id.location_bottom_address_list);
      btnConfirmHouseLocation = (TextView) findViewById(R.id.btn_confirm_house_location);
      etSearchInput = (EditText) findViewById(R.id.et_searchInput);
      // The prefilled text is set before the watcher is attached at the next step, so it starts no
      // search by itself. The explicit startSearchByKeyword call further down runs instead, with
      // the preselected model.
      etSearchInput.setText(mAddressText);
      ivClearContent = (ImageView) findViewById(R.id.iv_clear_content);
      header = findViewById(R.id.top_header);
      notFindTips = findViewById(R.id.search_not_result_tips);
      suggestLoading = findViewById(R.id.suggest_loading);
      noSuggestData = findViewById(R.id.no_suggest_data);
      topMapView = findViewById(R.id.house_location_top_map);
      etSearchInput.setFocusable(true);

      TextChangeWatcher watcher = new TextChangeWatcher() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2318798898546854300L;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V",
                new Object[] { this, s, new Integer(start), new Integer(before), new Integer(count) });
            return;
          }
          // Trims the input. Empty text hides the clear icon, cancels pending keyword searches and
          // empties the list. New text, different from mLastSearchInput, shows the icon and
          // searches with no existing location and fitlerRepeat false. Example: "ab" followed by
          // "ab " trims to the same value, so no second request is sent. mLastSearchInput is
          // updated in every case.
          String input = s.toString().trim();
          if (input.length() == 0) {
            ivClearContent.setVisibility(View.GONE);
            TJNetworkManager.getInstence().cancelAll(QUERY_SUGGEST_LOCATION_TAG);
            if (mMapSuggestionAdapter != null) {
              mMapSuggestionAdapter.setSuggestions((List<HouseLocationSuggestionModel>) null);
            }
          } else if (!input.equals(mLastSearchInput)) {
            ivClearContent.setVisibility(View.VISIBLE);
            startSearchByKeyword(input, null, false);
          }
          mLastSearchInput = input;
        }
      };
      etSearchInput.addTextChangedListener(watcher);
      etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5854935366005803476L;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            return ((Boolean) localIncrementalChange._access$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z",
                new Object[] { this, v, new Integer(actionId), event })).booleanValue();
          } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            ViewUtil.hideKeyboard(getContext(), etSearchInput);
            return true;
          } else {
            return false;
          }
        }
      });
      // Baidu map starting at zoom 18, with tilt and rotate gestures off, pinch zoom on and zoom
      // buttons hidden. The listener field is a field initializer, so it is already built when it
      // is attached here.
      mStatus = new TjMapStatus.Builder().zoom(DEFAULT_ZOOM_LEVEL).build();
      TjMapStatusUpdate statusUpdate = TjMapStatusUpdateFactory.newMapStatus(mStatus);
      TjMapOptions options = new TjMapOptions();
      options.mapType = TjMapType.BAIDU;
      options.overlookingGesturesEnabled = false;
      options.rotateGesturesEnabled = false;
      options.zoomControlsEnabled = false;
      options.zoomGesturesEnabled = true;

      mMapView = new SyveroMapView(this, options);
      mBaiduMap = mMapView.getMap();
      mBaiduMap.setMapStatus(statusUpdate);
      mBaiduMap.setMapLoadedListener(this);
      mBaiduMap.setTrafficEnabled(true);
      mBaiduMap.setOverlayListener(listener);

      mMapContainerLayout.addView(mMapView);
      initListener();

      // Passes false so this first move does not set the flag that lets onShapeClicked start a
      // reverse lookup; the request below loads the first list instead.
      locate(mLatitude, mLongitude, false);

      setMarkerContent(mAddressText);
      // With address text, a keyword search is seeded with the preselected model, and fitlerRepeat
      // is true only when there is no customLocation. Without text, a reverse lookup runs on the
      // Intent coordinates.
      if (!TextUtils.isEmpty(mAddressText)) { // 房东自行出入地址信息反查经纬度
        ivClearContent.setVisibility(View.VISIBLE);
        startSearchByKeyword(mAddressText, this.mHouseLocationSuggestionModelSelected, customLocation == null);
        this.mLastSearchInput = mAddressText;
      } else {
        requestLocationListByGeoCode(mLatitude, mLongitude, false);
      }

      View rootView = findViewById(R.id.root_view);
      rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -4579323084350951898L;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V",
                new Object[] { this, v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft),
                    new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom) });
            return;
          }

          // Waits for the first layout that gives the root a positive height. It then sets the map
          // section to that height minus ScreenUtils.dip2px(340). Example: if dip2px(340) returns
          // 1020, a 2000-pixel root gives a 980-pixel map. The listener then removes itself.
          int newHeight = v.getMeasuredHeight();
          if (!mapHeightInited && newHeight > 0) {
            mapHeightInited = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topMapView.getLayoutParams();
            layoutParams.height = newHeight - ScreenUtils.dip2px(340);
            topMapView.setLayoutParams(layoutParams);
            // 重置地图的大小后，移除监听，避免不必要的计算
            rootView.removeOnLayoutChangeListener(this);
          }
        }
      });
    }
  }

  public MapShapeListener listener = new MapShapeListener() {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6941022827841403156L;

    @Override
    public void onShapeAddedAt(TjMapStatus mapStatus, int reason) {

      FlashChange localIncrementalChange = $flashChange;
      if (localIncrementalChange != null) {
        localIncrementalChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;I)V", new Object[] { this, mapStatus, new Integer(reason) });
        return;
      }

      // Reason 1 counts as a drag: it allows the list refresh, hides the address bubble and closes
      // the keyboard. Once onShapeClicked has set mAfterLocateCallOnMapStatusChangeSate to 1, a
      // change with any other reason is also promoted to a drag, though the bubble and keyboard
      // stay as they are.
      mapStatusChangeReason = reason;
      boolean isDragMap = mapStatusChangeReason == 1;
      if (!isDragMap) {
        if (mAfterLocateCallOnMapStatusChangeSate == 1) {
          mapStatusChangeReason = 1; // 先放行一波
          isDragMap = true;
          mIsNeedShowBottomAddressList = true; // 先放行一波
        }
      } else {
        mIsNeedShowBottomAddressList = true;
        setMarkerContent("");
        ViewUtil.hideKeyboard(getContext(), etSearchInput);
      }
      if (mBaiduMap.getMapStatus() != null && mAllowChange) {
        // While dragging, the pin switches to the drag image with a 43.5dp bottom margin.
        // onShapeClicked later restores 33.5dp, so the pin appears lifted by 10dp during the drag.
        if (isDragMap) {
          centerLocationImg.setImageResource(R.drawable.ic_house_location_position_drag);
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerLocationImg.getLayoutParams();
          layoutParams.bottomMargin = ScreenUtils.dip2px(43.5f);
          centerLocationImg.setLayoutParams(layoutParams);
        }
      }
    }

    // Beyond the $flashChange hand-off, this and onShapeRemoved have no behaviour of their own.
    @Override
    public void onShapeAdded(TjMapStatus mapStatus) {
      FlashChange localIncrementalChange = $flashChange;
      if (localIncrementalChange != null) {
        localIncrementalChange._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", new Object[] { this, mapStatus });
      }

    }

    @Override
    public void onShapeRemoved(TjMapStatus mapStatus) {
      FlashChange localIncrementalChange = $flashChange;
      if (localIncrementalChange != null) {
        localIncrementalChange._access$dispatch("b.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", new Object[] { this, mapStatus });
      }

    }

    @Override
    public void onShapeClicked(TjMapStatus mapStatus) {
      // 地图状态改变的回调
      FlashChange localIncrementalChange = $flashChange;
      if (localIncrementalChange != null) {
        localIncrementalChange._access$dispatch("c.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", new Object[] { this, mapStatus });
      } else {
        // Restores the resting pin and marks that a status change has followed locate. If the flag
        // allows a refresh, a zoom change (for example 18 to 17) animates back to the stored
        // mLatitude/mLongitude at the new zoom and looks them up, keeping them. At unchanged zoom,
        // the current location is looked up and adopted. lastZoom changes only on this path.
        centerLocationImg.setImageResource(R.drawable.ic_house_location_position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerLocationImg.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dip2px(33.5f);
        centerLocationImg.setLayoutParams(layoutParams);

        mAfterLocateCallOnMapStatusChangeSate = 1;
        boolean isNeedShowBottomAddressList = mBaiduMap.getMapStatus() != null && mAllowChange && mIsNeedShowBottomAddressList;
        if (isNeedShowBottomAddressList) {
          if (lastZoom != mapStatus.zoom) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), mapStatus.zoom);
            ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap().animateMapStatus(update);
            afterMapStatusChanged(true, true);
          } else {
            afterMapStatusChanged(true, false);
          }
          lastZoom = mapStatus.zoom;
        }
      }
    }
  };

  /**
   * Wires the map, buttons, list and header. It must run after initView has created mBaiduMap and
   * found every view it touches.
   */
  private void initListener() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("initListener.()V", new Object[] { this });
    } else {
      mBaiduMap.setMapClickListener(new MapClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5855804380060635124L;

        @Override
        public void onMapClick(TjLocation location) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onMapClick.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V",
                new Object[] { this, location });
          } else {
            ViewUtil.hideKeyboard(getContext(), etSearchInput);
          }
        }
      });

      ivLocationTarget.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -275945285946818393L;

        @Override
        public void onClick(View v) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // targetMyLocation does not read its animate argument.
            targetMyLocation(true);
          }
        }
      });
      btnConfirmHouseLocation.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6812503338099513491L;

        @Override
        public void onClick(View v) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // While nothing is selected the button is disabled, and handlerLocationBottomSelect
            // ignores null anyway.
            handlerLocationBottomSelect(mHouseLocationSuggestionModelSelected);
          }
        }
      });
      locationBottomAddrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8955678694799582016L;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V",
                new Object[] { this, parent, view, new Integer(position), new Long(id) });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // A tap makes the row the selection, highlights it and shows its name in the bubble.
            // It then moves the map through locate(…, false), which clears the refresh flag and
            // resets the state to 0, so the resulting status change does not start a reverse
            // lookup that would replace this list.
            ViewUtil.hideKeyboard(getContext(), etSearchInput);
            HouseLocationSuggestionModel suggestionList = mMapSuggestionAdapter.getSuggestion(position);
            if (suggestionList == null) {
              return;
            }
            mHouseLocationSuggestionModelSelected = suggestionList;
            mMapSuggestionAdapter.setSelectedPosition(position);
            setMarkerContent(suggestionList.nation);
            locate(suggestionList.latitude, suggestionList.longitude, false);
            refreshButton();
          }
        }
      });
      header.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5849745270153226769L;

        @Override
        public void onClick(View v) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Reports the back tap with source 101 before leaving.
            clickStats(header, "返回", 101, "");
            onBackPressed();
          }
        }
      });
      ivClearContent.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6545252272843339749L;

        @Override
        public void onClick(View v) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Clearing goes through setText, so the text watcher does the cancelling and list
            // emptying.
            etSearchInput.setText("");
          }
        }
      });

      notFindTips.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2975582453257118309L;

        @Override
        public void onClick(View v) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
          } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            clickStats(header, "找不到地址怎么办", 102, "");
            // Opens the manual-location page with the original city and the tracking extras, plus
            // customLocation when present. It is started without waiting for a result.
            Intent intent = new Intent(getContext(), HouseLocationDIYActivity.class);
            intent.putExtra("cityId", originCityId);
            intent.putExtra("cityName", cityName);
            intent.putExtra("houseGuid", houseGuid);
            intent.putExtra("activity", activity);
            intent.putExtra("saveStatus", saveStatus);
            intent.putExtra("firstHouse", firstHouse);
            if (customLocation != null) {
              intent.putExtra("customLocation", customLocation);
            }
            startActivity(intent);
          }
        }
      });
    }
  }

  private void showToast() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("showToast.()V", new Object[] { this });
    } else {
      ToastMaker.makeText(this, "请选择建议地址", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Null is ignored. Otherwise a click event with source 100 and the place name is sent, and the
   * model's fields are returned with an empty uid.
   */
  private void handlerLocationBottomSelect(HouseLocationSuggestionModel model) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("handlerLocationBottomSelect.(Lcom/syvero/publishhouse/model/response/HouseLocationSuggestionModel;)V",
          new Object[] { this, model });
    } else if (model == null) {

    } else {
      TjLatLng point = new TjLatLng(model.latitude, model.longitude);
      clickStats(header, "确定", 100, model.nation);
      onAddressSuggestSelected(point, "", model.nation, model.cityRegionId, model.city, model.addressStr);
    }
  }

  /**
   * Packs the point (as a Serializable under "result_bundle"), the name, uid, city id and name,
   * and the address detail. It sets RESULT_OK and closes; the caller reads these fixed keys.
   */
  public void onAddressSuggestSelected(TjLatLng point, String uid, String address, int cityId, String cityName, String addressStr) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch(
          "onAddressSuggestSelected.(Lcom/syvero/mapsdk/mapapi/model/TjLatLng;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V",
          new Object[] { this, point, uid, address, new Integer(cityId), cityName, addressStr });
    } else {
      Intent i = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("result_bundle", point);
      bundle.putString("result_bundle_address", address);
      bundle.putString("result_bundle_uid", uid);
      bundle.putInt("cur_city_id", cityId);
      bundle.putString("cur_city_name", cityName);
      bundle.putString(RESULT_BUNDLE_ADDRESS_STR, addressStr);
      i.putExtras(bundle);
      setResult(RESULT_OK, i);
      finish();
    }
  }

  private void initLocation() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("initLocation.()V", new Object[] { this });
    } else {
      // Callbacks arriving less than 300 ms after the last one that passed are dropped. Example:
      // calls at 0, 200 and 350 ms keep the first and third. A passing callback with a null or
      // invalid fix still resets the timer. A valid fix replaces the stored coordinates and calls
      // locate(…, true), so the resulting map change triggers a reverse lookup.
      tjLocationHelper = new LocationHelper(this);
      tjLocationHelper.setListener(new LocationListener2() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4171499467448753461L;

        @Override
        public void onReceiveLocation(TjLocation location) {
          FlashChange localIncrementalChange = $flashChange;
          if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V",
                new Object[] { this, location });
            return;
          }
          // 忽略300毫秒内重复的定位回调
          if (System.currentTimeMillis() - lastLocationCallTime < 300) {
            return;
          }
          lastLocationCallTime = System.currentTimeMillis();
          if (location != null) {
            if (NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
              mLatitude = location.getLatitude();
              mLongitude = location.getLongitude();

              locate(mLatitude, mLongitude, true);
              return;
            }
          }
        }
      });

    }
  }

  /**
   * 定位到我当前位置.
   */
  public void targetMyLocation(boolean animate) {
    // With permission, it hides the bubble and asks the helper for a fix, which initLocation's
    // listener handles. Without permission, it prompts, and a grant in onRequestPermissionsResult
    // starts the same location request.
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("targetMyLocation.(Z)V", new Object[] { this, new Boolean(animate) });
    } else if (checkLocationPermissionsGranted()) {
      if (tjLocationHelper != null) {
        setMarkerContent("");
        tjLocationHelper.startLocation();
      }
    } else {
      this.requestPermissions(new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, BAIDU_LOCATION_CODE);
    }
  }

  /**
   * Null or empty text hides the whole marker view; callers pass "" just to hide it. Other text
   * shows both the container and the label.
   */
  public void setMarkerContent(String address) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("setMarkerContent.(Ljava/lang/String;)V", new Object[] { this, address });
    } else if (StringUtils2.isNotEmpty(address)) {
      rlLocationMarkerView.setVisibility(View.VISIBLE);
      tvMarkerView.setText(address);
      tvMarkerView.setVisibility(View.VISIBLE);
    } else {
      rlLocationMarkerView.setVisibility(View.GONE);
    }
  }

  /**
   * An invalid pair is ignored and the flags stay unchanged. Otherwise the refresh flag is set
   * from the argument and the state is reset to 0, so the next non-drag change is not promoted to
   * a drag. The move uses the underlying Baidu map with a 300 ms animation when the delegate
   * exposes it, otherwise the wrapper's animateMapStatus.
   */
  public void locate(double latitude, double longitude, boolean isNeedShowBottomAddressList) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("locate.(DDZ)V",
          new Object[] { this, new Double(latitude), new Double(longitude), new Boolean(isNeedShowBottomAddressList) });
      return;
    }
    if (NumberValidator.isValidPair(latitude, longitude)) {
      mIsNeedShowBottomAddressList = isNeedShowBottomAddressList;
      mAfterLocateCallOnMapStatusChangeSate = 0;
      if (mBaiduMap != null) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), DEFAULT_ZOOM_LEVEL);

        if (mBaiduMap == null ||
            mBaiduMap == null ||
            ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap() == null) {
          if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(latitude, longitude), DEFAULT_ZOOM_LEVEL));
          }
        } else {
          ((TjBaiduMapDelegate) mBaiduMap).getBaiduMap().animateMapStatus(update, 300);
        }
      }
    }

  }

  /**
   * Below Android M the permission is granted at install time, so true is returned.
   */
  private boolean checkLocationPermissionsGranted() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      return ((Boolean) localIncrementalChange._access$dispatch("checkLocationPermissionsGranted.()Z", new Object[] { this })).booleanValue();
    }
    boolean baseCheckPermission = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      baseCheckPermission =
          this.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    return baseCheckPermission;
  }

  /**
   * Only the first grant result is read. A grant starts location; a denial or an empty result does
   * nothing.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",
          new Object[] { this, new Integer(requestCode), permissions, grantResults });
    } else if (requestCode == BAIDU_LOCATION_CODE) {
      if (grantResults != null && grantResults.length > 0) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (tjLocationHelper != null) {
            tjLocationHelper.startLocation();
          }
        }
      }
    }
  }

  /**
   * Reads the map's current location through getCurrentLocation. Returns null when either the map
   * or that location is missing, which makes afterMapStatusChanged skip the lookup.
   */
  public TjLatLng getMapViewLocationFromScreen() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      return (TjLatLng) localIncrementalChange._access$dispatch("getMapViewLocationFromScreen.()Lcom/syvero/mapsdk/mapapi/model/TjLatLng;",
          new Object[] { this });
    }
    if (mBaiduMap != null) {
      TjLocation location = mBaiduMap.getCurrentLocation();
      if (location != null) {
        return new TjLatLng(location.getLatitude(), location.getLongitude());
      }
    }
    return null;
  }

  /**
   * Applies the starting coordinates again once the map has loaded, still without enabling a list
   * refresh.
   */
  @Override
  public void onMapLoaded() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("onMapLoaded.()V", new Object[] { this });
    } else if (NumberValidator.isValidPair(mLatitude, mLongitude)) {
      locate(mLatitude, mLongitude, false);
    }
  }

  /**
   * Cancels pending reverse lookups, stops location updates, destroys the map view and leaves the
   * bus. It then sends the leave exposure event with the milliseconds since onCreate.
   */
  @Override
  public void onDestroy() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("onDestroy.()V", new Object[] { this });
    } else {
      super.onDestroy();
      RequestConfig.cancelAll(TAG_MOVE);
      tjLocationHelper.stopLocation();
      mMapView.onDestroy();
      EventBusHelper.unregister(this);
      long leaveTimeMills = System.currentTimeMillis() - enterTimeMills;
      pageExposureStats(header, true, leaveTimeMills);
    }
  }

  private void afterMapStatusChanged(boolean isDragMap, boolean keepCoordinate) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("afterMapStatusChanged.(ZZ)V", new Object[] { this, new Boolean(isDragMap), new Boolean(keepCoordinate) });
    } else {
      // Without a location from the map, nothing is refreshed.
      TjLatLng latLng = getMapViewLocationFromScreen();
      if (latLng != null) {
        refreshGeoInfo(latLng, isDragMap, keepCoordinate);
      }
    }
  }

  private void refreshGeoInfo(TjLatLng latLng, boolean totallyRefresh, boolean keepCoordinate) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("refreshGeoInfo.(Lcom/syvero/mapsdk/mapapi/model/TjLatLng;ZZ)V",
          new Object[] { this, latLng, new Boolean(totallyRefresh), new Boolean(keepCoordinate) });
      return;
    }
    // When address text was given and either coordinate equals the stored one, no lookup is made.
    // Otherwise the new point is adopted unless keepCoordinate is set, and the list is requested
    // for it. Example: with stored latitude 30.5 and an incoming latitude of 30.5, nothing
    // happens.
    if (StringUtils2.isNotEmpty(mAddressText) && (mLatitude == latLng.latitude || mLongitude == latLng.longitude)) {
      ;
    } else {
      if (!keepCoordinate) {
        mLatitude = latLng.latitude;
        mLongitude = latLng.longitude;
      }
      requestLocationListByGeoCode(latLng.latitude, latLng.longitude, totallyRefresh);
    }
  }

  public void requestLocationListByGeoCode(final double latitude, final double longitude, boolean totallyRefresh) {

    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("requestLocationListByGeoCode.(DDZ)V",
          new Object[] { this, new Double(latitude), new Double(longitude), new Boolean(totallyRefresh) });
      return;
    }
    // Cancelling earlier lookups first keeps a slow, older response from filling the list after
    // this one. The list is emptied only when an adapter already exists, since setSuggestListData
    // would otherwise create one.
    RequestConfig.cancelAll(TAG_MOVE);
    if (mMapSuggestionAdapter != null) {
      setSuggestListData(null);
    }
    suggestLoading.setVisibility(View.VISIBLE);
    noSuggestData.setVisibility(View.GONE);
    // Emptying the box fires the text watcher, which cancels pending keyword searches, so their
    // results cannot later overwrite this list.
    if (!TextUtils.isEmpty(etSearchInput.getText().toString())) {
      etSearchInput.setText("");
      mLastSearchInput = "";
    }
    // The request body holds only the two coordinates; the success callback keeps the queried pair
    // through the final parameters.
    Map<String, Object> map = new HashMap<>();
    map.put(LONGITUDE, longitude);
    map.put(LATITUDE, latitude);
    Type responseType = new TypeToken<SimpleResponse<List<HouseLocationSuggestionModel>>>() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 775755243162121137L;
    }.getType();
    ParamRequest request = RequestParams.getRequestParams(map);
    new RequestConfig.Builder<SimpleResponse<List<HouseLocationSuggestionModel>>>().setParams(request).setResponseType(responseType).setTag(TAG_MOVE)
        .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/location/listLocationByGeo").create(this, new NetCallback() {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = -4856483152062146432L;

          @Override
          public void onNetSuccess(Object o, Object o1) {
            FlashChange localIncrementalChange = $flashChange;
            if (localIncrementalChange != null) {
              localIncrementalChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[] { this, o, o1 });
              return;
            }
            // An empty result clears the list and selection through
            // setLocationBottomSuggestListData and shows the no-data view. Otherwise the first
            // item's name goes into the bubble before the list is filled.
            suggestLoading.setVisibility(View.GONE);
            List<HouseLocationSuggestionModel> zuoItemList = (List<HouseLocationSuggestionModel>) o;
            if (ListUtils.isEmpty(zuoItemList)) {
              setLocationBottomSuggestListData(latitude, longitude, null);
              noSuggestData.setVisibility(View.VISIBLE);
              return;
            }
            HouseLocationSuggestionModel zuoItem = zuoItemList.get(0);
            if (zuoItem != null) {
              String name = zuoItem.nation;
              setMarkerContent(name);
            }

            setLocationBottomSuggestListData(latitude, longitude, zuoItemList);
          }

          @Override
          public void onNetError(TJError tjError, Object o) {
            FlashChange localIncrementalChange = $flashChange;
            if (localIncrementalChange != null) {
              localIncrementalChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                  new Object[] { this, tjError, o });
              return;
            }
            // On failure, the selection and list are left as they are; only the no-data view and a
            // non-empty server message are shown.
            suggestLoading.setVisibility(View.GONE);
            noSuggestData.setVisibility(View.VISIBLE);
            //一些默认的错误提示
            if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
              ToastMaker.makeText(getContext(), tjError.errorMessage, Toast.LENGTH_SHORT).show();
            }
          }
        });

  }

  private void setLocationBottomSuggestListData(double latitude, double longitude, List<HouseLocationSuggestionModel> suggestListData) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("setLocationBottomSuggestListData.(DDLjava/util/List;)V",
          new Object[] { this, new Double(latitude), new Double(longitude), suggestListData });
    } else {
      // The first result is marked selected, and it becomes the selection with its coordinates
      // overwritten by the queried point. Confirm therefore returns the map point, not the place's
      // own position. The keyword is "" because these results come from a coordinate, not from
      // typed text.
      if (ListUtils.isNotEmpty(suggestListData)) {
        suggestListData.get(0).isSelected = true;
        if (mMapSuggestionAdapter == null) {
          mMapSuggestionAdapter = new SuggestionAdapter2(HouseLocationAddressV2Activity.this, suggestListData);
          mMapSuggestionAdapter.setKeyword("");
          locationBottomAddrLv.setAdapter(mMapSuggestionAdapter);
        } else {
          mMapSuggestionAdapter.setKeyword("");
          mMapSuggestionAdapter.setSuggestions(suggestListData);
        }
        mHouseLocationSuggestionModelSelected = suggestListData.get(0);
        mHouseLocationSuggestionModelSelected.latitude = latitude;
        mHouseLocationSuggestionModelSelected.longitude = longitude;
      } else if (mMapSuggestionAdapter != null) {
        mHouseLocationSuggestionModelSelected = null;
        setMarkerContent("未查询到地址信息");
        mMapSuggestionAdapter.setKeyword("");
        mMapSuggestionAdapter.setSuggestions((List<HouseLocationSuggestionModel>) null);
      }
      refreshButton();
    }
  }

  private void refreshButton() {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("refreshButton.()V", new Object[] { this });
    } else {
      // The confirm button is enabled exactly when a selection exists; every method that changes
      // the selection calls this afterwards.
      btnConfirmHouseLocation.setEnabled(mHouseLocationSuggestionModelSelected == null ? false : true);
    }
  }

  private void startSearchByKeyword(String keyWord, HouseLocationSuggestionModel existLocation, boolean fitlerRepeat) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch(
          "startSearchByKeyword.(Ljava/lang/String;Lcom/syvero/publishhouse/model/response/HouseLocationSuggestionModel;Z)V",
          new Object[] { this, keyWord, existLocation, new Boolean(fitlerRepeat) });
    } else {
      // Shows the spinner and empties the list before the request. The capacity of 3 is only a
      // sizing hint, since existLocation can be a fourth entry.
      suggestLoading.setVisibility(View.VISIBLE);
      noSuggestData.setVisibility(View.GONE);
      if (mMapSuggestionAdapter != null) {
        setSuggestListData(null);
      }
      Map<String, Object> param = new HashMap<>(3);
      param.put("keyWord", keyWord);
      param.put("cityId", mCurCityId);
      param.put("fitlerRepeat", fitlerRepeat);
      if (existLocation != null) {
        param.put("existLocation", existLocation);
      }
      Type responseType = new TypeToken<SimpleResponse<SuggestionPlaceResponse>>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7845042577764641900L;
      }.getType();
      ParamRequest request = RequestParams.getRequestParams(param);
      new RequestConfig.Builder<SimpleResponse<SuggestionPlaceResponse>>().setParams(request).setResponseType(responseType)
          .setTag(QUERY_SUGGEST_LOCATION_TAG)
          .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/querySuggestLocation").create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7915102121863267725L;

            @Override
            public void onNetSuccess(Object o, Object o1) {
              FlashChange localIncrementalChange = $flashChange;
              if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[] { this, o, o1 });
                return;
              }
              // An empty poiList ends with the no-data view only when no existing location was
              // passed in. With one, an empty list still goes on so the server's existLocation can
              // be shown alone.
              suggestLoading.setVisibility(View.GONE);
              SuggestionPlaceResponse responseList = (SuggestionPlaceResponse) o;
              List<HouseLocationSuggestionModel> dataList = new ArrayList<>();
              if (responseList == null || ListUtils.isEmpty(responseList.poiList)) {
                if (existLocation == null) {
                  setSuggestListData(null);
                  noSuggestData.setVisibility(View.VISIBLE);
                  return;
                }
              } else {
                for (SuggestionPoiItem responseItem : responseList.poiList) {
                  // Points without a location are skipped, and lat and lng arrive as strings. A
                  // coordType other than "BAIDU" is converted from COMMON into Baidu coordinates;
                  // if the converter returns null, the raw pair is kept.
                  if (responseItem.location == null) {
                    continue;
                  }
                  TjLatLng currentLatLng =
                      new TjLatLng(Double.parseDouble(responseItem.location.lat), Double.parseDouble(responseItem.location.lng));
                  if (!"BAIDU".equals(responseItem.location.coordType)) {

                    LatLng latLng = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
                    CoordinateConverter converter = new CoordinateConverter();
                    // CoordType.GPS 为真实经纬度，CoordType.COMMON 为火星经纬度
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    // 待转换坐标
                    converter.coord(latLng);
                    LatLng desLatLng = converter.convert();
                    if (desLatLng != null) {
                      currentLatLng = new TjLatLng(desLatLng.latitude, desLatLng.longitude);
                    }
                  }
                  // addressStr stays "" only when the item has no address object. Each built model
                  // also takes the current city id, the response's provinceCity and cityName.
                  String addressStr = "";
                  if (responseItem.address != null) {
                    addressStr = responseItem.address.addressStr;
                  }
                  HouseLocationSuggestionModel responseTarget = new HouseLocationSuggestionModel();
                  responseTarget.cityRegionId = mCurCityId;
                  responseTarget.province = responseList.provinceCity;
                  responseTarget.addressStr = addressStr;
                  responseTarget.nation = responseItem.name;
                  responseTarget.latitude = currentLatLng.latitude;
                  responseTarget.longitude = currentLatLng.longitude;
                  responseTarget.city = cityName;
                  dataList.add(responseTarget);
                }
              }
              // The server's existLocation goes first and is flagged selected for display.
              // mHouseLocationSuggestionModelSelected is not changed here, so the confirm button
              // keeps its previous state.
              if (responseList != null && responseList.existLocation != null) {
                dataList.add(0, responseList.existLocation);
                dataList.get(0).isSelected = true;
              }
              setSuggestListData(dataList);
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
              FlashChange localIncrementalChange = $flashChange;
              if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                    new Object[] { this, tjError, o });
                return;
              }
              // Unlike the reverse-lookup error path, no message is shown here.
              suggestLoading.setVisibility(View.GONE);
              noSuggestData.setVisibility(View.VISIBLE);
            }
          });
    }
  }

  /**
   * Creates the adapter on first use, otherwise replaces its rows. The current search text is
   * passed as the keyword. Null empties the rows, and neither the selection nor the button is
   * changed.
   */
  public void setSuggestListData(List<HouseLocationSuggestionModel> suggestionList) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("setSuggestListData.(Ljava/util/List;)V", new Object[] { this, suggestionList });
    } else {
      if (mMapSuggestionAdapter == null) {
        mMapSuggestionAdapter = new SuggestionAdapter2(HouseLocationAddressV2Activity.this, suggestionList);
        mMapSuggestionAdapter.setKeyword(mLastSearchInput);
        locationBottomAddrLv.setAdapter(mMapSuggestionAdapter);
      } else {
        mMapSuggestionAdapter.setKeyword(mLastSearchInput);
        mMapSuggestionAdapter.setSuggestions(suggestionList);
      }
    }
  }

  private void pageExposureStats(View v, boolean isLeave, long leaveTimeMills) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("pageExposureStats.(Landroid/view/View;ZJ)V",
          new Object[] { this, v, new Boolean(isLeave), new Long(leaveTimeMills) });
      return;
    }
    // Fields built with String.valueOf on a null extra become "null". is_leave is "2" on leave and
    // "1" on entry, and duration is added only on leave. Any exception is printed and swallowed,
    // so statistics never stop the page.
    try {
      JSONObject jsonData = new JSONObject();
      // 事件标识
      jsonData.put("key", "o_bb_house_geo_new2_app");

      jsonData.put("house_guid", houseGuid);
      jsonData.put("isActive", String.valueOf(activity));
      jsonData.put("variety", String.valueOf(saveStatus));
      jsonData.put("is_leave", (isLeave ? "2" : "1"));
      jsonData.put("firstHouse", (firstHouse == 1 ? "1" : "0"));

      if (isLeave) {
        jsonData.put("duration", leaveTimeMills);
      }

      jsonData.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
      TAVOpenApi.manualStatistics(v, "exposure", jsonData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 点击事件埋点
  private void clickStats(View v, String address, int concent, String addressText) {
    FlashChange localIncrementalChange = $flashChange;
    if (localIncrementalChange != null) {
      localIncrementalChange._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V",
          new Object[] { this, v, address, new Integer(concent), addressText });
    } else {
      try {
        JSONObject jsonData = new JSONObject();
        // 事件标识
        jsonData.put("key", "c_bb_house_geo_new2_app");
        jsonData.put("module_name", address);

        jsonData.put("house_guid", houseGuid);
        jsonData.put("isActive", String.valueOf(activity));
        jsonData.put("variety", String.valueOf(saveStatus));

        jsonData.put("source", String.valueOf(concent));

        jsonData.put("city_id", mCurCityId);

        jsonData.put("firstHouse", (firstHouse == 1 ? "1" : "0"));
        if (!TextUtils.isEmpty(addressText)) {
          jsonData.put("address_text", addressText);
        }

        jsonData.put("hotel_id", String.valueOf(AppConfig.getInstance().hotelId));
        TAVOpenApi.manualStatistics(v, "click", jsonData);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * This and super$onDestroy call the BaseActivity method directly, with no $flashChange check.
   */
  @Override
  public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public void super$onDestroy() {
    super.onDestroy();
  }
}
