package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.house.publish.post.v.view.PublishHouseSlideView;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.widget.emptyview.view.LoadingView;
import app.map.callback.MapController;
import eventbus.EventBusHelper;
import ui.util.TextViewUtils;

/**
 * 房源位置页面
 */
public class HouseLocationV2Activity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;
    private String mCityName = "北京";
    private int mCityId = 48;

    private View titleView;

    private View llCity;
    private TextView tvCity;
    private LinearLayout llAddrInstruction;
    private View llAddress;
    private TextView addressSelectText;
    private EditText editTextHouseNum;
    private EditText editAddrInstruction;
    private View houseNoTitle;
    private ImageView headerBtnLeft;
    private View errorView;
    private TextView tvErrorInfo, tvErrorBtn;
    private View customerService;
    private View communityView;
    private TextView tvCommunity, tvCommunityInfo, tvCommunityTitle;
    private View addressSelect;

    private PublishHouseBottomView publishBottomButtonView;
    private View editHouseBottomButtonView;
    private View editHouseSaveBtn;
    private TextView btnPublish;//发布

    private HouseLocationModel mHouseLocationModel;

    private double mLatitude;
    private double mLongitude;
    private TjMapStatus mStatus;
    private MapController mBaiduMap;
    private SyveroMapView mMapView;

    private ImageView serviceIcon;
    private TextView serviceText;

    private String mHouseGuid;
    private boolean mCreateNewHouse;

    private FrameLayout mMapContainerLayout;
    private RelativeLayout rlLocationMarkerView;
    private TextView tvMarkerView;
    private boolean isShowHouseRepeatDialog = false;
    private PublishHouseSlideView slideView;

    private Context mContext;
    private View mapCover;

    private int requestTag;
    private TextView tvHouseNumber;
    private int showAlert;
    private ImageView topBgImage;

    private TextView errorInfoHouseNo;
    private TextView errorInfoHouseIntruction;

    private View header;
    private LoadingView mLoadingView;
    private HouseLocationSuggestionModel customLocation;
    private long lastLocationCallTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed in $flashChange, the call is forwarded to it and the rest of
        // the method is skipped. Every method here starts with the same guard.
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setStatusBarDarkFont(this, true);
        StatusBarUtil.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_location_v2);
        initIntentData();
        initView();
        initListener();
        initData();
        // Registration comes last, so an event is handled only after the views, the map and the
        // model have been set up by the steps above.
        EventBusHelper.register(this);
    }

    public void onEvent(EventBusHelper.EventMessage eventMessage) {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("onEvent.(Lgs/a$a;)V", this, eventMessage);
            return;
        }
        // 114: a custom location was selected
        if (eventMessage.getType() == 114 && eventMessage.getData() != null) {
            // The field is overwritten on each matching event. The delayed task reads the field
            // when it runs, so if a second event arrives within the delay, both runs apply the
            // newer location.
            customLocation = (HouseLocationSuggestionModel) eventMessage.getData().getSerializable("data");
            if (customLocation != null) {
                // new Handler() binds to the calling thread's Looper. The update is therefore
                // posted back to that thread, about 100 ms later, not run inline.
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4008756912651225788L;

                    @Override
                    public void run() {
                        FlashChange it = $flashChange;
                        if (it != null) {
                            it._access$dispatch("run.()V", this);
                            return;
                        }
                        updateFromCustomLocation();
                    }
                }, 100);

            }
        }
    }

    private void updateFromCustomLocation() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("updateFromCustomLocation.()V", this);
            return;
        }
        // This assumes customLocation is non-null. onEvent only schedules this method after that
        // check.
        refreshCityInfo(customLocation.cityRegionId, customLocation.city);
        // The chained assignment keeps the activity's mLatitude/mLongitude and the model in step.
        // Both hold the raw coordinates from the suggestion.
        mHouseLocationModel.latitude = mLatitude = customLocation.latitude;
        mHouseLocationModel.longitude = mLongitude = customLocation.longitude;
        // This gets the raw coordinates plus their coordType. The locate call below reads the
        // model's latitude and longitude, so the model must already hold them at this point.
        baiDuCoordinateConverter(customLocation.latitude, customLocation.longitude, customLocation.coordType);
        mHouseLocationModel.cityId = customLocation.cityRegionId;
        mHouseLocationModel.districtId = customLocation.districtRegionId;
        // address and jointAddress both take the nation value. The marker label below shows the
        // same text.
        mHouseLocationModel.address = customLocation.nation;
        mHouseLocationModel.jointAddress = customLocation.nation;
        // This marks the model as user-chosen. Later code can then tell it apart from a located or
        // default position.
        mHouseLocationModel.customLocation = true;
        mHouseLocationModel.doorplate = customLocation.doorplate;
        mHouseLocationModel.addressStr = customLocation.addressStr;
        // The map is moved before the marker text and top address are refreshed, so all three show
        // the same location.
        locate(mHouseLocationModel.latitude, mHouseLocationModel.longitude);
        setMarkerContent(mHouseLocationModel.address);
        refreshTopAddressShowData();
    }

    private void initDefaultLatLon() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initDefaultLatLon.()V", this);
            return;
        }
        // The fallback position and city are written to both the activity fields and the model,
        // keeping them consistent.
        mLatitude = this.mHouseLocationModel.latitude = 39.927254;
        mLongitude = this.mHouseLocationModel.longitude = 116.449767;
        this.mHouseLocationModel.cityName = mCityName = "\u5317\u4eac";
        this.mHouseLocationModel.cityId = this.mCityId = 48;
        // This is called after the model fields are set, so the city display uses the fallback
        // values.
        refreshCityInfo(mHouseLocationModel.cityId, mHouseLocationModel.cityName);

    }

    private void initIntentData() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, or without these extras, the guid stays null and
            // requestTag/showAlert stay 0.
            mHouseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
            showAlert = intent.getIntExtra("showAlert", 0);
        }

        // A null or empty guid means a new house. Only in that case is the model created here, so
        // for an existing house mHouseLocationModel stays null after this method.
        mCreateNewHouse = StringUtils2.isEmpty(mHouseGuid);
        if (mCreateNewHouse) {
            mHouseLocationModel = new HouseLocationModel();
        }
    }

    /**
     * Only houseGuid is passed. When started this way, requestTag and showAlert fall back to 0.
     */
    public static void startMe(Context context, String houseGuid) {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;)V", context, houseGuid);
            return;
        }
        Intent intent = new Intent(context, HouseLocationV2Activity.class);
        intent.putExtra("houseGuid", houseGuid);
        context.startActivity(intent);
    }

    private void initView() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initView.()V", this);
            return;
        }
        header = findViewById(R.id.top_header);
        topBgImage = (ImageView) findViewById(R.id.top_bg_image);

        int width = ScreenUtils.getScreenWidth();
        // Integer math scales the header image to a 1125:660 ratio of the screen width. For
        // example, a width of 1080 gives 1080*660/1125 = 633 (633.6 truncated).
        int ratio = (int) (width * 660 / 1125);
        RelativeLayout.LayoutParams ivHeaderParams = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        ivHeaderParams.height = ratio;
        ivHeaderParams.width = width;
        topBgImage.setLayoutParams(ivHeaderParams);

        View headerBar = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerBar.getLayoutParams();
        // The spacer is sized to the real status bar height, so header content starts below the
        // status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        headerBar.setLayoutParams(layoutParams);

        headerBtnLeft = (ImageView) findViewById(R.id.header_btn_left);

        mLoadingView = (LoadingView) findViewById(R.id.view_loading);
        btnPublish = (TextView) findViewById(R.id.btn_publish);
        editHouseBottomButtonView = findViewById(R.id.edit_house_bottom_button);
        editHouseSaveBtn = findViewById(R.id.btn_edit_house_save);

        llCity = findViewById(R.id.ll_city);
        tvCity = (TextView) findViewById(R.id.tv_city);
        addressSelectText = (TextView) findViewById(R.id.address_select);

        editTextHouseNum = (EditText) findViewById(R.id.houseNo);
        llAddrInstruction = (LinearLayout) findViewById(R.id.ll_addr_instruction);
        editAddrInstruction = (EditText) findViewById(R.id.et_addr_instruction);

        houseNoTitle = (View) findViewById(R.id.houseNo_title);
        customerService = findViewById(R.id.title_custom_service);

        publishBottomButtonView = (PublishHouseBottomView) findViewById(R.id.bottom_button);

        mMapContainerLayout = ((FrameLayout) findViewById(R.id.map_container));
        rlLocationMarkerView = ((RelativeLayout) findViewById(R.id.rl_location_markerView));
        tvMarkerView = (TextView) findViewById(R.id.tv_MarkerView);
        mapCover = findViewById(R.id.map_top_cover);
        tvHouseNumber = (TextView) findViewById(R.id.houseNo_title_text);
        errorView = findViewById(R.id.house_location_error_view);
        tvErrorInfo = (TextView) findViewById(R.id.house_location_error_content);
        tvErrorBtn = ((TextView) findViewById(R.id.house_location_reject_btn));
        addressSelect = findViewById(R.id.house_select_address);
        slideView = ((PublishHouseSlideView) findViewById(R.id.house_slide));
        titleView = findViewById(R.id.title_panel);
        llAddress = findViewById(R.id.ll_address_select);

        // The map opens at zoom 19, and every zoom, rotate and tilt gesture is turned off below.
        // The view can only move when code sets its status, as locate does.
        mStatus = new TjMapStatus.Builder().zoom(19.0f).build();
        TjMapStatusUpdate status = TjMapStatusUpdateFactory.newMapStatus(mStatus);
        TjMapOptions options = new TjMapOptions();
        options.mapType = TjMapType.BAIDU;
        options.overlookingGesturesEnabled = false;
        options.rotateGesturesEnabled = false;
        options.zoomControlsEnabled = false;
        options.zoomGesturesEnabled = false;
        // The map view is built in code with these options and then added to the container from
        // the layout. initLocation runs only after mBaiduMap exists and has its initial status.
        mMapView = new SyveroMapView(HouseLocationV2Activity.this, options);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(status);
        mBaiduMap.setTrafficEnabled(false);
        mMapContainerLayout.addView(mMapView);
        initLocation();


        TextView tvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        // The address, city, house-number and community titles all get the same justify value of
        // 4, so the labels line up.
        TextViewUtils.justifyText(tvAddressInfo, 4);
        TextViewUtils.justifyText(tvCity, 4);
        TextViewUtils.justifyText(tvHouseNumber, 4);

        serviceIcon = (ImageView) findViewById(R.id.house_location_service_icon);
        serviceText = (TextView) findViewById(R.id.house_location_service_text);

        errorInfoHouseNo = ((TextView) findViewById(R.id.error_info_house_no));
        errorInfoHouseIntruction = ((TextView) findViewById(R.id.error_info_house_intruction));

        communityView = findViewById(R.id.ll_addr_community);
        tvCommunity = (TextView) findViewById(R.id.tv_addr_community);
        tvCommunityInfo = (TextView) findViewById(R.id.tv_addr_community_info);
        tvCommunityTitle = (TextView) findViewById(R.id.tv_address_community_title);
        TextViewUtils.justifyText(tvCommunityTitle, 4);
    }

}
