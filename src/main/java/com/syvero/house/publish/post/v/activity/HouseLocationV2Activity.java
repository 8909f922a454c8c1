/*
 * Runs the page where a host sets a house's city, map position, address, doorplate and community,
 * then saves them and either leaves or opens the next publishing step. onCreate reads the intent,
 * builds the views and the map, wires the listeners and asks the server for the house's location
 * data. That reply replaces mHouseLocationModel and decides whether the device must be located
 * (permission, location, city geocode) or the stored position is shown. Address picks come back
 * through onActivityResult or a bus event; each rewrites the shared model, mLatitude/mLongitude
 * and the city, then recenters the map and refreshes the address row and the recommended
 * community. Saving runs buttonClick, a repeat-address check for new houses, an optional confirm
 * dialog, a sensitive-word check and finally the save request, whose reply decides where the page
 * goes next.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.house.publish.post.v.view.PublishHouseSlideView;
import com.syvero.house.publish.post.v.view.RibbonView;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import app.map.callback.MapController;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.syvero.base.util.ScreenUtils;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import unnamed.EventBusHelper;
import ui.util.TextViewUtils;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.house.publish.post.m.model.HouseCommunityReportModel;
import com.syvero.house.publish.post.v.view.HouseCommunityListDialog;
import com.syvero.house.publish.post.v.view.HouseCommunityReportDialog;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.response.GeoCoderVo;
import ui.util.NumberValidator;
import location.LocationHelper;
import app.map.location.LocationListener2;
import unnamed.ToastUtils;
import java.lang.reflect.Type;
import java.util.HashMap;
import android.text.Editable;
import android.view.MotionEvent;
import app.listener.TextChangeWatcher;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ViewUtil;
import flutter.FlutterRouter;
import ui.util.KeyboardHeightObserver;
import java.util.Map;
import android.widget.Toast;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.syvero.house.publish.post.m.en.EnumHouseMapChange;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryAddressModel;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import unnamed.StringUtils;
import unnamed.GsonProvider;
import android.graphics.drawable.AnimationDrawable;
import androidx.core.content.ContextCompat;
import com.baidu.mapapi.utils.CoordinateConverter;
import ui.util.AnimationUtils2;
import com.syvero.base.util.JsonUtils2;
import com.syvero.house.publish.post.m.content.CommunityListResponse;
import com.syvero.house.publish.post.m.model.HouseLocationSaveModel;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.response.CalendarSuggestPricePopVo;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import org.json.JSONObject;
import com.syvero.house.publish.post.m.en.EnumPostHouseRequestTag;
import com.syvero.house.publish.post.m.model.RiskPopModel;
import com.syvero.project.config.AppConfig;
import com.syvero.publishhouse.utils.HouseNavigator;
import app.state.StoreCache;

/**
 * 地址信息和小区选择、房间门牌号选择
 */
public class HouseLocationV2Activity extends BaseActivity {
    /**
     * When non-null, each method of this class passes its call, named by a signature string, to
     * this object and returns without running its own body; while it is null, the bodies run as
     * written. Each anonymous listener carries its own field of the same name and checks it the
     * same way, so setting this one does not redirect them.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6651875699392117036L;
    public static final float DEFAULT_ZOOM_LEVEL = 19f;
    /**
     * Request code for the address-history screen: the same literal 4608 is passed to
     * FlutterRouter.openForResult and matched in onActivityResult, so all three have to change
     * together.
     */
    public static final int ADDRESS_REQUEST_CODE = 4608;
    /**
     * Same key that initIntentData and startMe use as string literals; the guid read under it
     * decides whether the page creates a house (empty) or edits an existing one.
     */
    public static final String HOUSE_GUID = "houseGuid";
    /**
     * Has the same value as the literal 100 used when requesting ACCESS_FINE_LOCATION and checked
     * in onRequestPermissionsResult; changing only this constant would reach neither place.
     */
    private static final int BAIDU_LOCATION_CODE = 100;

    private final static String DEFAULT_REQUEST_LOCATION_CONTENT = "正在获取位置";
    /**
     * The city defaults hold until a location, a city pick or the server reply calls
     * refreshCityInfo. mHouseGuid stays null or empty for a new house until a save-and-next
     * returns a guid in onHouseInfoSaved.
     */
    private String mCityName = "北京", mHouseGuid;
    private TextView addressSelectText;
    private ImageView headerBtnLeft;
    private View addressSelect;
    /**
     * Read from the intent, 0 when absent. It is sent with the location query, compared with
     * EnumPostHouseRequestTag.FORMHOUSENAV after a save-and-exit, and appended to the default
     * next-step route.
     */
    private int requestTag;
    private Context mContext;

    private static final int MAX_INPUT_DOOR_NUM = 30;//输入门牌号的最大输入量

    private EditText editTextHouseNum;
    private HouseLocationModel mHouseLocationModel;
    /**
     * Set to 1 once an address comes back from the address-history screen; the publish click event
     * reports it as address_from, and nothing sets it back to 0.
     */
    public int addressFrom = 0;
    /**
     * Becomes true when the repeat-address popup is shown; saveData then skips the address-confirm
     * dialog, so the popup's ignore button leads straight to the sensitive-word check.
     */
    private boolean isShowHouseRepeatDialog = false;
    private TextView tvHouseNumber;
    private TextView btnPublish;//发布
    private View communityView;
    /**
     * Last location delivered by the custom-location bus event; kept so go2Map can hand it back to
     * the map screen. Picking another address later does not clear it.
     */
    private HouseLocationSuggestionModel customLocation;
    private View customerService;
    private EditText editAddrInstruction;
    private View editHouseBottomButtonView;
    private View editHouseSaveBtn;
    private long enterTimeMills;//页面打开时间
    private TextView errorInfoHouseIntruction;
    private TextView errorInfoHouseNo;
    private View errorView;
    private View header;
    private View houseNoTitle;
    private LinearLayout llAddrInstruction;
    private View llAddress;
    private View llCity;
    /**
     * Address text remembered by requestLocation(true) before it shows the waiting text, and
     * written back by requestLocation(false). A stop call with no earlier start writes the initial
     * null, which leaves the row empty.
     */
    private String mAddressSelectTextShow;
    /**
     * Controller of mMapView, set in initView; locate casts it to TjBaiduMapDelegate to reach and
     * animate the underlying Baidu map.
     */
    private MapController mBaiduMap;
    /**
     * True when no guid came in. It selects the repeat-address check in buttonClick and hides the
     * description row in handlerEditSateData; onHouseInfoSaved clears it after the first
     * save-and-next.
     */
    private boolean mCreateNewHouse;
    /**
     * Current map center. Most writers keep it equal to the model's latitude/longitude, but
     * baiDuCoordinateConverter changes only the model's copy, so the two can differ after a
     * conversion.
     */
    private double mLatitude;
    private LoadingView mLoadingView;
    private double mLongitude;
    private FrameLayout mMapContainerLayout;
    private SyveroMapView mMapView;
    private TjMapStatus mStatus;
    private View mapCover;
    private PublishHouseBottomView publishBottomButtonView;
    private RelativeLayout rlLocationMarkerView;
    private HouseCommunityModel selectedCommunity;
    private ImageView serviceIcon;
    private TextView serviceText;
    /**
     * Intent flag; when it is 1 and the server sends a reject reason, handlerTopError opens the
     * reason dialog on its own 250 ms later.
     */
    private int showAlert;
    private PublishHouseSlideView slideView;
    private RibbonView ribbonView;
    private View ribbonPlaceholder;
    private View titleView;
    private LocationHelper tjLocationHelper;
    private ImageView topBgImage;
    private TextView tvCity;
    private TextView tvCommunity;
    private TextView tvCommunityInfo;
    private TextView tvCommunityTitle;
    private TextView tvErrorBtn;
    private TextView tvErrorInfo;
    private TextView tvMarkerView;
    /**
     * Default city id, paired with the default mCityName; initDefaultLatLon resets both to this
     * same pair.
     */
    private int mCityId = 48;
    /**
     * Time of the last location result that was handled; results within 300 ms after it are
     * dropped without effect.
     */
    private long lastLocationCallTime = 0L;
    /**
     * 0 for save-and-exit, 1 for save-and-next. buttonClick sets it before any request, and
     * onHouseInfoSaved reads it to choose where to go after the save.
     */
    private int buttonClickType = 0;
    /**
     * False until refreshCityInfo runs once. Until then mapNotAllowChange reports the address as
     * locked, so the city row only toasts and the map and address taps do nothing.
     */
    private boolean cityInited = false;
    /**
     * Community options for the list dialog. The address-row refresh clears it, so the next tap on
     * the community row fetches a fresh list for the new address.
     */
    public List<HouseCommunityModel> communityDataList = new ArrayList<>();
    /**
     * Time of the last community-row tap that passed the 500 ms guard in requestCommunityListData.
     */
    private long communityClickTime = 0L;
    /**
     * Set while the geocode request sent by regeoQuery is outstanding, so its reply does not
     * start another one.
     */
    private boolean regeoRequested = false;

    /**
     * The init order matters: initIntentData decides new versus existing and makes the model for a
     * new house, initView needs the layout set just before it, initListener dereferences the bound
     * views, and initData starts the server query that fills in the rest.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Paired with the unregister in onDestroy, so the page gets bus events only while it
        // exists.
        EventBusHelper.register(this);
    }

    /**
     * Only a type-114 event whose bundle holds a HouseLocationSuggestionModel under "data" changes
     * anything; a missing bundle or a null model leaves the page as it is.
     */
    public void onEvent(EventBusHelper.BusEvent eventMessage) {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("onEvent.(Lgs/a$a;)V", this, eventMessage);
            return;
        }
        // 114: a custom location was selected
        if (eventMessage.getType() == 114 && eventMessage.getData() != null) {
            customLocation = (HouseLocationSuggestionModel) eventMessage.getData().getSerializable("data");
            if (customLocation != null) {
                // The update runs 100 ms later on a new Handler rather than inside the event
                // callback. It reads customLocation when it runs, so if a second event arrives
                // within those 100 ms, both posted runs apply the newer location.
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

    /**
     * Copies the custom location into the page: city first, then coordinates, the address fields
     * and the customLocation flag that lets saveData skip the confirm dialog. It then recenters
     * the map, shows the marker and refreshes the address row, which also reloads the recommended
     * community.
     */
    private void updateFromCustomLocation() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("updateFromCustomLocation.()V", this);
            return;
        }
        refreshCityInfo(customLocation.cityRegionId, customLocation.city);
        mHouseLocationModel.latitude = mLatitude = customLocation.latitude;
        mHouseLocationModel.longitude = mLongitude = customLocation.longitude;
        // Runs after the raw coordinates are stored. When the source type is not bd09ll it
        // overwrites only the model's latitude/longitude with the converted pair, so locate below,
        // which reads the model, centers on the converted point while mLatitude/mLongitude keep
        // the raw one.
        baiDuCoordinateConverter(customLocation.latitude, customLocation.longitude, customLocation.coordType);
        mHouseLocationModel.cityId = customLocation.cityRegionId;
        mHouseLocationModel.districtId = customLocation.districtRegionId;
        // Both address and jointAddress take the nation field of the custom location; that text is
        // what the address row and the marker show.
        mHouseLocationModel.address = customLocation.nation;
        mHouseLocationModel.jointAddress = customLocation.nation;
        mHouseLocationModel.customLocation = true;
        mHouseLocationModel.doorplate = customLocation.doorplate;
        mHouseLocationModel.addressStr = customLocation.addressStr;
        locate(mHouseLocationModel.latitude, mHouseLocationModel.longitude);
        setMarkerContent(mHouseLocationModel.address);
        refreshTopAddressShowData();
    }

    /**
     * Fallback position used when location is refused, invalid or the geocode fails. It writes
     * into mHouseLocationModel, so the model must already exist; refreshCityInfo then marks the
     * city as set, which unlocks editing.
     */
    private void initDefaultLatLon() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initDefaultLatLon.()V", this);
            return;
        }
        mLatitude = this.mHouseLocationModel.latitude = 39.927254;
        mLongitude = this.mHouseLocationModel.longitude = 116.449767;
        this.mHouseLocationModel.cityName = mCityName = "\u5317\u4eac";
        this.mHouseLocationModel.cityId = this.mCityId = 48;
        refreshCityInfo(mHouseLocationModel.cityId, mHouseLocationModel.cityName);

    }

    /**
     * Reads the guid, requestTag and showAlert extras; a missing int reads as 0. Only a new house
     * gets a model here; for an existing house the model stays null until the query reply arrives,
     * so code running before that must cope with null.
     */
    private void initIntentData() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            mHouseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
            showAlert = intent.getIntExtra("showAlert", 0);
        }

        mCreateNewHouse = StringUtils2.isEmpty(mHouseGuid);
        if (mCreateNewHouse) {
            mHouseLocationModel = new HouseLocationModel();
        }
    }

    /**
     * Starts the page with only a guid. requestTag and showAlert are then 0, so no reject dialog
     * opens by itself; an empty or null guid opens the page in create mode.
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

    /**
     * Binds the views, sizes the header image and the status-bar spacer, builds the map and sets
     * up the location helper without starting it; location starts later, from the query reply or
     * the permission result.
     */
    private void initView() {
        FlashChange it = $flashChange;
        if (it != null) {
            it._access$dispatch("initView.()V", this);
            return;
        }
        header = findViewById(R.id.top_header);
        topBgImage = (ImageView) findViewById(R.id.top_bg_image);

        // The header image keeps a 1125:660 shape. Example: a screen 1080 px wide gives 1080 * 660
        // / 1125 = 633 px of height after integer division.
        int width = ScreenUtils.getScreenWidth();
        int ratio = width * 660 / 1125;
        RelativeLayout.LayoutParams ivHeaderParams = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        ivHeaderParams.height = ratio;
        ivHeaderParams.width = width;
        topBgImage.setLayoutParams(ivHeaderParams);

        // The spacer takes the status bar's height so the header content starts below the bar.
        View headerBar = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerBar.getLayoutParams();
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

        houseNoTitle = findViewById(R.id.houseNo_title);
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
        ribbonView = (RibbonView) findViewById(R.id.location_ribbon);
        ribbonPlaceholder = findViewById(R.id.location_ribbon_placeholder);
        titleView = findViewById(R.id.title_panel);
        llAddress = findViewById(R.id.ll_address_select);

        // Zoom 19 matches DEFAULT_ZOOM_LEVEL and the zoom locate uses. Zoom, rotation and overlook
        // gestures are off, so the zoom level set here and in locate stays as set.
        mStatus = new TjMapStatus.Builder().zoom(19.0f).build();
        TjMapStatusUpdate status = TjMapStatusUpdateFactory.newMapStatus(mStatus);
        TjMapOptions options = new TjMapOptions();
        options.mapType = TjMapType.BAIDU;
        options.overlookingGesturesEnabled = false;
        options.rotateGesturesEnabled = false;
        options.zoomControlsEnabled = false;
        options.zoomGesturesEnabled = false;
        mMapView = new SyveroMapView(HouseLocationV2Activity.this, options);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(status);
        mBaiduMap.setTrafficEnabled(false);
        mMapContainerLayout.addView(mMapView);
        // Only creates the helper and its listener; startLocation is called later by
        // targetMyLocation or onRequestPermissionsResult.
        initLocation();


        TextView tvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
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

    /**
     * Shows the hint line under the community. An empty hint hides the line and its divider. When
     * communityName occurs in the hint, a tip icon goes right after it and that text is colored
     * and made tappable to open the report dialog; otherwise the hint is shown as plain text.
     */
    private void updateCommunityInfo(String nameAddress, String communityName) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("updateCommunityInfo.(Ljava/lang/String;Ljava/lang/String;)V", this, nameAddress, communityName);
            return;
        }
        if (StringUtils2.isEmpty(nameAddress)) {
            tvCommunityInfo.setVisibility(View.GONE);
            findViewById(R.id.community_info_divider).setVisibility(View.GONE);
            return;
        } else {
            tvCommunityInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.community_info_divider).setVisibility(View.VISIBLE);
        }

        // A null or empty communityName leaves this false, so the hint is shown plain, without
        // icon or link.
        boolean containsCommunityData = false;
        if (StringUtils2.isNotEmpty(communityName)) {
            containsCommunityData = nameAddress.contains(communityName);
        }
        if (containsCommunityData) {
            Drawable enclose_des = mContext.getResources().getDrawable(R.drawable.house_image_tips_icon);
            enclose_des.setBounds(0, 0, ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(13.0F));
            ImageSpan imgSpan = new ImageSpan(enclose_des, ImageSpan.ALIGN_CENTER);
            // Inserts a 5-character placeholder after the name for the icon. Example: hint
            // "abcXYZ" with name "XYZ" becomes "abcXYZ[img]"; the placeholder starts at 6, so the
            // image span covers 6 to 11 and the name span 3 to 6. replace acts on each occurrence,
            // but only the first placeholder gets the image.
            String nameAddressWithImg = nameAddress.replace(communityName, communityName + "[img]");
            SpannableString spanString = new SpannableString(nameAddressWithImg);
            int imgIndex = nameAddressWithImg.indexOf("[img]");
            if (imgIndex >= 0) {
                spanString.setSpan(imgSpan, imgIndex, imgIndex + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (StringUtils2.isNotEmpty(communityName)) {
                if (nameAddressWithImg.contains(communityName)) {
                    int communityStartIndex = nameAddressWithImg.indexOf(communityName);
                    int communityEndIndex = communityStartIndex + communityName.length();
                    try {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7632")), communityStartIndex, communityEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The clickable span covers the same range as the color span; its
                        // updateDrawState drops the link underline, so only the color marks the
                        // tappable text.
                        ClickableSpan nameAddressClick = new ClickableSpan() {
                            /**
                             * incremental change property descriptor
                             */
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4928912311054264058L;

                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != $flashChange) {
                                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, widget,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                showCommunityReportDialog();
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                if (null != $flashChange) {
                                    $flashChange._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                                    return;
                                }
                                ds.setUnderlineText(false);
                            }
                        };
                        spanString.setSpan(nameAddressClick, communityStartIndex, communityEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // LinkMovementMethod is what routes taps to the ClickableSpan. The plain setText in
            // the else branch does not remove a movement method set by an earlier call.
            tvCommunityInfo.setText(spanString);
            tvCommunityInfo.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvCommunityInfo.setText(nameAddress);
        }
    }

    /**
     * 小区信息上报dialog
     */

    private void showCommunityReportDialog() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("showCommunityReportDialog.()V", this);
            return;
        }

        // The dialog hands back the typed description and itself, so the request callback can
        // close it only when the report succeeds.
        new HouseCommunityReportDialog(new HouseCommunityReportDialog.OnReportClickListener() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2732602998848623253L;

            @Override
            public void onReport(String description, DialogFragment dialogFragment) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.(Ljava/lang/String;Landroidx/fragment/app/DialogFragment;)V", this, description, dialogFragment);
                    return;
                }

                reportCommunityData(description, dialogFragment);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Sends the typed report with the guid, address, coordinates, doorplate and city id from
     * mHouseLocationModel, which must be set by then. An empty description sends nothing.
     */
    private void reportCommunityData(String description, DialogFragment dialogFragment) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("reportCommunityData.(Ljava/lang/String;Landroidx/fragment/app/DialogFragment;)V", this, description, dialogFragment);
            return;
        }
        if (StringUtils2.isNotEmpty(description)) {
            HashMap params = new HashMap<>();
            params.put("houseGuid", mHouseGuid);
            params.put("address", mHouseLocationModel.address);//详细地址
            params.put("longitude", mHouseLocationModel.longitude);//经度
            params.put("latitude", mHouseLocationModel.latitude);//纬度
            params.put("doorplate", mHouseLocationModel.doorplate);//门牌号
            params.put("cityId", mHouseLocationModel.cityId);//城市id
            params.put("reportContent", description);//上报内容
            Type responseType = new TypeToken<SimpleResponse<HouseCommunityReportModel>>() {
                /**
                 * incremental change property descriptor
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2411071103359541063L;
            }.getType();
            ParamRequest requestParams = RequestParams.getRequestParams(params);
            new RequestConfig.Builder<>().setParams(requestParams)
                    .setResponseType(responseType)
                    .setTag("publish_house_report_community")
                    .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/reportCommunity")
                    .create(mContext, new NetCallback() {
                        /**
                         * incremental change property descriptor
                         */
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -43845595326739425L;

                        @Override
                        public void onNetSuccess(Object response, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                                return;
                            }
                            // Only a HouseCommunityReportModel counts as success: the selected
                            // community is marked as reported with the returned id, which then
                            // goes out with the next save, and the dialog closes. Any other reply
                            // leaves the dialog open with no message.
                            if (response instanceof HouseCommunityReportModel) {
                                HouseCommunityReportModel r = (HouseCommunityReportModel) response;
                                ToastUtils.show(HouseLocationV2Activity.this.getContext(), "已为您上报", 1);
                                if (selectedCommunity != null) {
                                    selectedCommunity.communityIsReport = true;
                                    selectedCommunity.communityReportId = r.communityReportId;
                                }
                                dialogFragment.dismiss();
                            }
                        }

                        @Override
                        public void onNetError(TJError tjError, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                                return;
                            }
                            // An error shows its message if it has one; the dialog stays open so
                            // the user can try again.
                            if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
                                ToastUtils.show(HouseLocationV2Activity.this.getContext(), tjError.errorMessage, 1);
                            }
                        }
                    });
        }
    }

    /**
     * 显示小区列表
     */

    private void showCommunityListDialog() {
        // Before showing the list, marks the entry whose communityId equals the selected one,
        // ignoring case; entries with empty ids keep their earlier flag. With nothing selected,
        // all flags stay as they were.
        if (null != $flashChange) {
            $flashChange._access$dispatch("showCommunityListDialog.()V", this);
            return;
        }

        if (selectedCommunity != null) {
            for (int i = 0; i < communityDataList.size(); i++) {
                if (!TextUtils.isEmpty(communityDataList.get(i).communityId)) {
                    communityDataList.get(i).isSelected = communityDataList.get(i).communityId.equalsIgnoreCase(selectedCommunity.communityId);
                }
            }
        }

        new HouseCommunityListDialog(communityDataList, new HouseCommunityListDialog.OnCommunityClickListener() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1007828375892306864L;

            @Override
            public void onCommunitySelected(int position) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.(I)V", this, position);
                    return;
                }
                // The picked entry becomes selectedCommunity and is sent with the next save. An
                // entry that needs a report opens the report dialog at once and shows the tappable
                // report hint; any other entry hides the hint line.
                selectedCommunity = communityDataList.get(position);
                communityLogStats(communityView, "c_bb_house_geo_new1_app", "点击选项", getCommunityEnumValue(selectedCommunity), 113, true);
                tvCommunity.setText(selectedCommunity.communityName);
                tvCommunity.getPaint().setFakeBoldText(tvCommunity.getText().length() > 0);
                if (communityDataList.get(position).needReport) {
                    showCommunityReportDialog();
                    updateCommunityInfo("如实地存在所属小区，您可以点击进行上报", "点击进行上报");
                } else {
                    updateCommunityInfo("", "");
                }
            }
        }).show(getSupportFragmentManager());

    }

    /**
     * Permission refused: falls back to the default position and city, hides the marker, recenters
     * there and writes back the remembered address text.
     */
    private void locationPermissionRefuse() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("locationPermissionRefuse.()V", this);
            return;
        }

        initDefaultLatLon();
        setMarkerContent("");
        locate(mLatitude, mLongitude);
        requestLocation(false);

    }

    /**
     * true shows the waiting text and remembers what was shown before; false writes the remembered
     * text back and puts it on the marker. Calls should come as start/stop pairs, or a stop writes
     * back an older text.
     */
    public void requestLocation(boolean start) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("requestLocation.(Z)V", this, start);
            return;
        }

        if (start) {//启动定位
            mAddressSelectTextShow = addressSelectText.getText().toString();
            addressSelectText.setText("正在获取位置");
        } else {//定位结束
            refreshAddressSelectText(mAddressSelectTextShow);
        }
    }

    private void refreshAddressSelectText(String addressSelectTextShow) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("refreshAddressSelectText.(Ljava/lang/String;)V", this, addressSelectTextShow);
            return;
        }

        addressSelectText.setText(addressSelectTextShow);
        setMarkerContent(addressSelectTextShow);
    }

    /**
     * Does nothing before initLocation has made the helper. Hides the marker and shows the waiting
     * text before startLocation; the result arrives in onReceiveLocation.
     */
    public void targetMyLocation() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("targetMyLocation.()V", this);
            return;
        }

        if (tjLocationHelper != null) {
            setMarkerContent("");
            requestLocation(true);
            tjLocationHelper.startLocation();
        }
    }

    /**
     * A non-empty text shows the marker bubble with that text; an empty text hides the whole
     * marker layout.
     */
    public void setMarkerContent(String markerAddress) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setMarkerContent.(Ljava/lang/String;)V", this, markerAddress);
            return;
        }

        if (StringUtils2.isNotEmpty(markerAddress)) {
            rlLocationMarkerView.setVisibility(View.VISIBLE);
            tvMarkerView.setText(markerAddress);
            tvMarkerView.setVisibility(View.VISIBLE);
        } else {
            rlLocationMarkerView.setVisibility(View.GONE);
        }
    }

    /**
     * Before API 23 permissions are granted at install time, so the check returns true there;
     * without a context it returns false.
     */
    private boolean checkLocationPermissionsGranted() {
        if (null != $flashChange) {
            return (Boolean) $flashChange._access$dispatch("checkLocationPermissionsGranted.()Z", this);
        }

        if (mContext == null) return false;
        boolean res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果大于等于6.0则是用动态申请
            //检查有无定位权限
            res = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            res = true;
        }
        return res;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, requestCode, permissions, grantResults);
            return;
        }

        // Only the code-100 request is handled. A first result of GRANTED starts location the way
        // targetMyLocation does; a denied or empty result, as when the request is cancelled, uses
        // the default location.
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (tjLocationHelper != null) {
                    requestLocation(true);
                    tjLocationHelper.startLocation();
                }
            } else {
                locationPermissionRefuse();
            }
        }
    }


    /**
     * Registers the single listener that turns a device location into map center, city and
     * address.
     */
    private void initLocation() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("initLocation.()V", this);
            return;
        }

        tjLocationHelper = new LocationHelper(mContext);
        tjLocationHelper.setListener(new LocationListener2() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6740234003604439814L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                    return;
                }

                //控制响应频率，300ms内只处理一次定位结果
                if ((System.currentTimeMillis() - lastLocationCallTime) < 300) {
                    // Drops results within 300 ms of the last handled one. Example: results at 0,
                    // 200 and 350 ms; the one at 200 is dropped, the one at 350 is handled because
                    // 350 - 0 is at least 300.
                    return;
                }
                lastLocationCallTime = System.currentTimeMillis();

                // A null location or an invalid coordinate pair falls back to the default
                // coordinates and city instead.
                if (location != null && NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                } else {
                    initDefaultLatLon();
                }
                // Writes the row text back first, then recenters, then asks the server for the
                // city, whose reply clears the address and fills in the city.
                requestLocation(false);
                //初始化地图数据
                locate(mLatitude, mLongitude);
                //根据经纬度查询城市
                requestLocationListByGeoCode(mLatitude, mLongitude);
            }
        });
    }


    /**
     * Asks the server which city the point lies in. On success it writes the city, the sent
     * coordinates and an empty address into the model; a first reply also starts regeoQuery, whose
     * own reply does not start another. A failure or a null reply falls back to the default
     * position.
     */
    public void requestLocationListByGeoCode(double latitude, double longtude) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("requestLocationListByGeoCode.(DD)V", this, latitude, longtude);
            return;
        }

        HashMap params = new HashMap();
        params.put("longitude", longtude);
        params.put("latitude", latitude);
        Type type = new TypeToken<SimpleResponse<GeoCoderVo>>() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2809606016815839222L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(requestParams)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/city/geocoder")
                .create(mContext, new NetCallback() {
                    /**
                     * incremental change property descriptor
                     */
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6482339321356662955L;

                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                            return;
                        }
                        GeoCoderVo geoCoderVo = (GeoCoderVo) response;
                        // Read and cleared before anything else, including the null branch, so no
                        // path through this callback leaves the flag set.
                        boolean fromRegeo = regeoRequested;
                        regeoRequested = false;
                        // A null reply stops here and falls back to the default position and city.
                        if (geoCoderVo == null) {
                            initDefaultLatLon();
                            return;
                        }

                        HouseLocationV2Activity.this.mHouseLocationModel.cityId = geoCoderVo.cityId;
                        HouseLocationV2Activity.this.mHouseLocationModel.cityName = geoCoderVo.cityName;
                        // The address is cleared because it belonged to the previous point; the
                        // page then shows only the city until an address is picked.
                        HouseLocationV2Activity.this.mHouseLocationModel.address = "";//重置
                        HouseLocationV2Activity.this.mHouseLocationModel.jointAddress = "";//重置
                        // The stored coordinates are the ones this request was sent with, not
                        // values from the reply.
                        HouseLocationV2Activity.this.mHouseLocationModel.latitude = HouseLocationV2Activity.this.mLatitude = latitude;
                        HouseLocationV2Activity.this.mHouseLocationModel.longitude = HouseLocationV2Activity.this.mLongitude = longtude;
                        HouseLocationV2Activity.this.refreshCityInfo(geoCoderVo.cityId, geoCoderVo.cityName);
                        // A first reply starts one more geocode through regeoQuery with the
                        // model's coordinates, which are the values just stored; the flag it sets
                        // makes the second reply skip this step, so there are at most two requests
                        // per location.
                        if (!fromRegeo) {
                            HouseLocationV2Activity.this.regeoQuery();
                        }
                        // Empties the address row and hides the marker, matching the cleared
                        // address.
                        HouseLocationV2Activity.this.refreshAddressSelectText("");
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                            return;
                        }
                        // Cleared on failure too, so the next location starts a fresh pair of
                        // requests.
                        regeoRequested = false;
                        setMarkerContent("");
                        if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
                            ToastMaker.makeText(mContext, tjError.errorMessage, 0).show();
                        }
                        // Falls back after a failed request; the error's message, if any, is
                        // toasted first.
                        initDefaultLatLon();
                    }
                });
    }

    // initListener wires up the tap, focus, touch and text-change listeners of the screen.
    // It relies on these members declared elsewhere in the class:
    // getHouseModel(), getRejectView(), trackClick(...), isApproved(), showToast(...),
    // getDoorplateTip(), refreshSaveState(), getCommunityTip(), getPublishView(),
    // trackPublishEvent(...), submit(), finishStep(...), openMap(), getAddressView(),
    // getSelectedAddressView(), getHouseGuid(), getHostActivity(), getLocationTipsView(),
    // resetCommunityFocus(), getCommunityTrackView(), getCommunityId(), buildCommunityExtra(...),
    // trackEvent(...), trackClickEvent(...), getPageView()
    private void initListener() {
        // Wires every tap, focus, touch, text and keyboard listener once. It runs from onCreate
        // after initView, because each line here dereferences a bound view.
        FlashChange change = $flashChange;
        if (change == null) {
            // The header back arrow goes through onBackPressed, so it gets the same log and leave
            // prompt as the system Back key.
            headerBtnLeft.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6490971127215139892L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity.this.onBackPressed();
                }
            });
            // Tap on the reject banner's button: with appealStatus 1 and an appeal URL it opens
            // that URL and stops. Otherwise it logs, logs again when an appeal URL exists, and
            // shows the reject-reason dialog, whose link tap is logged as well.
            this.tvErrorBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2015525761438803485L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (HouseLocationV2Activity.this.getHouseModel().appealStatus == 1 && !TextUtils.isEmpty(HouseLocationV2Activity.this.getHouseModel().appealUrl)) {
                        UrlRouter.openUrl(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.getHouseModel().appealUrl);
                        return;
                    }
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClick(houseLocationV2Activity.getRejectView(), "o_bb_house_reject_app");
                    if (!TextUtils.isEmpty(HouseLocationV2Activity.this.getHouseModel().appealUrl)) {
                        HouseLocationV2Activity houseLocationV2Activity2 = HouseLocationV2Activity.this;
                        houseLocationV2Activity2.trackClick(houseLocationV2Activity2.getRejectView(), "o_bb_house_reject_appeal_app");
                    }
                    HouseNoInfoDialog houseNoInfoDialog = new HouseNoInfoDialog();
                    houseNoInfoDialog.setContent("驳回原因", HouseLocationV2Activity.this.getHouseModel().rejectReason, HouseLocationV2Activity.this.getHouseModel().appealUrl, new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -6939630521082381527L;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view2) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, view2, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            HouseLocationV2Activity houseLocationV2Activity3 = HouseLocationV2Activity.this;
                            houseLocationV2Activity3.trackClick(houseLocationV2Activity3.getRejectView(), "c_bb_house_reject_appeal_app");
                        }
                    });
                    houseNoInfoDialog.show(HouseLocationV2Activity.this.getSupportFragmentManager());
                }
            });
            // City row: a locked page only toasts; otherwise the city search screen opens for a
            // result.
            this.llCity.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5161696017429372406L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity.this.showToast("已审核通过，不可修改");
                    } else {
                        HouseLocationSearchActivity.startMeForResult(HouseLocationV2Activity.this);
                    }
                }
            });
            // Doorplate watcher: keeps the model's doorplate equal to the trimmed text and caps it
            // at 30 characters.
            TextChangeWatcher textChangeWatcher = new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8664681998789343523L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                        return;
                    }
                    // Example: typing a 31st character gives a trimmed length of 31, so the else
                    // branch toasts, sets the first 30 characters back and puts the cursor at the
                    // end. That setText calls this watcher again with 30 characters, which takes
                    // the first branch and stores them.
                    if (editable == null || editable.toString().trim() == null || editable.toString().trim().length() <= 30) {
                        if (editable != null && editable.toString().trim() != null && HouseLocationV2Activity.this.getHouseModel() != null) {
                            HouseLocationV2Activity.this.getHouseModel().doorplate = editable.toString().trim();
                        }
                    } else {
                        ToastMaker.makeText(HouseLocationV2Activity.this.getContext(), "门牌号不可超过30个字符", 0).show();
                        CharSequence subSequence = editable.toString().trim().subSequence(0, 30);
                        HouseLocationV2Activity.this.editTextHouseNum.setText(subSequence);
                        HouseLocationV2Activity.this.editTextHouseNum.setSelection(30);
                        if (HouseLocationV2Activity.this.getHouseModel() != null) {
                            HouseLocationV2Activity.this.getHouseModel().doorplate = subSequence.toString();
                        }
                    }
                    // Bold style (1) while the field has text, normal (0) when empty; this check
                    // uses the raw length, spaces included.
                    if (editable != null && editable.length() > 0) {
                        HouseLocationV2Activity.this.editTextHouseNum.setTypeface(null, 1);
                    } else {
                        HouseLocationV2Activity.this.editTextHouseNum.setTypeface(null, 0);
                    }
                    // Typing hides the doorplate sensitive-word tip (8 is View.GONE) and
                    // recomputes the save-button state.
                    HouseLocationV2Activity.this.getDoorplateTip().setVisibility(8);
                    HouseLocationV2Activity.this.refreshSaveState();
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    }
                }
            };
            // The address-row watcher only bolds the text when it is not empty; its other
            // callbacks go to the base TextChangeWatcher.
            this.addressSelectText.addTextChangedListener(new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5921538209642460987L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    } else {
                        super.afterTextChanged(editable);
                    }
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    } else {
                        super.beforeTextChanged(charSequence, i, i2, i3);
                    }
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                        return;
                    }
                    super.onTextChanged(charSequence, i, i2, i3);
                    if (charSequence != null && charSequence.length() > 0) {
                        HouseLocationV2Activity.this.addressSelectText.getPaint().setFakeBoldText(true);
                    } else {
                        HouseLocationV2Activity.this.addressSelectText.getPaint().setFakeBoldText(false);
                    }
                }

                // The super$ methods let a caller outside this anonymous class reach the base
                // TextChangeWatcher versions.
                public void super$afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                }

                public void super$beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    super.beforeTextChanged(charSequence, i, i2, i3);
                }

                public void super$onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    super.onTextChanged(charSequence, i, i2, i3);
                }
            });
            // Description watcher: stores the trimmed text as residentialQuarterName, bolds the
            // field when it has text and hides its sensitive-word tip. Unlike the doorplate
            // watcher it has no length cap.
            TextChangeWatcher textChangeWatcher2 = new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7419065725015170167L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    } else if (editable != null) {
                        if (HouseLocationV2Activity.this.getHouseModel() != null) {
                            HouseLocationV2Activity.this.getHouseModel().residentialQuarterName = editable.toString().trim();
                        }
                        if (editable.length() > 0) {
                            HouseLocationV2Activity.this.editAddrInstruction.setTypeface(null, 1);
                        } else {
                            HouseLocationV2Activity.this.editAddrInstruction.setTypeface(null, 0);
                        }
                        HouseLocationV2Activity.this.getCommunityTip().setVisibility(8);
                    }
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    }
                }
            };
            this.editTextHouseNum.addTextChangedListener(textChangeWatcher);
            // Gaining focus on the doorplate field is logged; losing focus is not.
            this.editTextHouseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7295646772225722856L;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean hasFocus) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, new Boolean(hasFocus));
                    } else if (hasFocus) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "门牌号编辑聚焦", 103, "");
                    }
                }
            });
            this.editAddrInstruction.addTextChangedListener(textChangeWatcher2);
            this.editAddrInstruction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3335597192277048768L;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean hasFocus) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, new Boolean(hasFocus));
                    } else if (hasFocus) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "说明编辑聚焦", 109, "");
                    }
                }
            });
            // A touch down anywhere in the input layout hides the keyboard; returning false leaves
            // the touch unconsumed.
            findViewById(R.id.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7999508554659527810L;

                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, motionEvent)).booleanValue();
                    }
                    if (motionEvent.getAction() == 0) {
                        ViewUtil.hideKeyboard(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.editTextHouseNum);
                        return false;
                    }
                    return false;
                }
            });
            // Publish button: logs the current address and doorplate texts, then saves through
            // submit. checkRepeatHouse also clicks it to continue, so this click is the shared way
            // into saveData.
            this.btnPublish.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3509721142423294116L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackPublishEvent(houseLocationV2Activity.getPublishView(), "房源页面操作", 102, HouseLocationV2Activity.this.addressSelectText.getText().toString(), HouseLocationV2Activity.this.editTextHouseNum.getText().toString());
                    HouseLocationV2Activity.this.submit();
                }
            });
            // Bottom bar: the left button is save-and-exit (type 0), the right is save-and-next
            // (type 1); both go through buttonClick's checks.
            this.publishBottomButtonView.setButtonClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5256738977654429952L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "保存并退出", 100, "");
                    HouseLocationV2Activity.this.finishStep(0);
                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6048167364955363263L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "下一步", 101, "");
                    HouseLocationV2Activity.this.finishStep(1);
                }
            });
            // Save button of the edit-mode bar, which setBottomBtnText shows when processCode is
            // edit; it uses type 0 like save-and-exit.
            this.editHouseSaveBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4491632533000242992L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "保存并退出", 100, "");
                    HouseLocationV2Activity.this.finishStep(0);
                }
            });
            // When the keyboard hides, both text fields lose focus, so the next tap on either
            // fires its focus log again.
            KeyboardHeightObserver.register(this, new KeyboardHeightObserver.KeyboardListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7163706019896135990L;

                @Override // ui.util.KeyboardHeightObserver.KeyboardListener
                public void onKeyboardShown(int i) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(I)V", this, new Integer(i));
                    }
                }

                @Override // ui.util.KeyboardHeightObserver.KeyboardListener
                public void onKeyboardHidden(int i) {
                    FlashChange change = $flashChange;
                    if (change == null) {
                        HouseLocationV2Activity.this.editAddrInstruction.clearFocus();
                        HouseLocationV2Activity.this.editTextHouseNum.clearFocus();
                    } else {
                        change._access$dispatch("b.(I)V", this, new Integer(i));
                    }
                }
            });
            // The doorplate title opens a help dialog only when the model has a houseNumberTip.
            this.houseNoTitle.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3725306667229080457L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (HouseLocationV2Activity.this.getHouseModel() != null && StringUtils2.isNotEmpty(HouseLocationV2Activity.this.getHouseModel().houseNumberTip)) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "门牌号右侧问号", 104, "");
                        HouseNoInfoDialog houseNoInfoDialog = new HouseNoInfoDialog();
                        houseNoInfoDialog.setContent("\u2ed4\u724c\u53f7\u8bf4\u660e", HouseLocationV2Activity.this.getHouseModel().houseNumberTip);
                        houseNoInfoDialog.show(HouseLocationV2Activity.this.getSupportFragmentManager());
                    }
                }
            });
            // Top right button: opens topRightButtonUrl when present. topRightButtonType 0 is
            // logged as the service button and any other value as the live button.
            this.customerService.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7564994100560954677L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (HouseLocationV2Activity.this.getHouseModel() != null && StringUtils2.isNotEmpty(HouseLocationV2Activity.this.getHouseModel().topRightButtonUrl)) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), HouseLocationV2Activity.this.getHouseModel().topRightButtonType == 0 ? "客服" : "直播", 108, HouseLocationV2Activity.this.getHouseModel().topRightButtonType == 0 ? "客服" : "直播");
                        UrlRouter.openUrl(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.getHouseModel().topRightButtonUrl);
                    }
                }
            });
            // Map cover: an unlocked page logs and opens the map picker; a locked page ignores the
            // tap.
            this.mapCover.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7159681146916347441L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (!HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "地图", 106, "");
                        HouseLocationV2Activity.this.openMap();
                    }
                }
            });
            // The address row does the same as the map cover, logging after opening and under the
            // address view.
            this.llAddress.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7890081649684750731L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (!HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity.this.openMap();
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getAddressView(), "地址编辑聚焦", 102, "");
                    }
                }
            });
            // The existing-address button opens the address-history route for result 4608, passing
            // the house guid and present set to true.
            this.addressSelect.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6363144420564574770L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getSelectedAddressView(), "已有地址", 105, "");
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("houseGuid", HouseLocationV2Activity.this.getHouseGuid());
                    hashMap.put("present", true);
                    FlutterRouter.openForResult(HouseLocationV2Activity.this.getHostActivity(), "flutter/house_location_address", hashMap, 4608);
                }
            });
            // The map tips view forwards its tap to the map cover, so it runs the same lock check
            // and map-open path.
            findViewById(R.id.location_map_tips).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1614599390862181813L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity.this.getLocationTipsView().performClick();
                }
            });
            // Community row: logs with the selected community's enum value, then clears focus,
            // hides the keyboard and shows the community list, from the cache or the server.
            this.communityView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9158802036818973658L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackEvent(houseLocationV2Activity.getCommunityTrackView(), "c_bb_house_geo_new1_app", "点击小区填写框", HouseLocationV2Activity.this.buildCommunityExtra(HouseLocationV2Activity.this.getCommunityId()), 112, true);
                    HouseLocationV2Activity.this.resetCommunityFocus();
                }
            });
            return;
        }
        change._access$dispatch("initListener.()V", this);
    }

    /**
     * Entry for both bottom buttons and the edit save button. It requires non-empty address and
     * doorplate texts, read from the views rather than the model, or it toasts and stops. A new
     * house checks for a repeat address first; an existing one goes to saveData.
     */
    private void buttonClick(int clickType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("buttonClick.(I)V", this, new Integer(clickType));
            return;
        }
        if (StringUtils.isEmpty(addressSelectText.getText().toString())) {
            ToastMaker.makeText(getContext(), "请完善地址信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(editTextHouseNum.getText().toString())) {
            ToastMaker.makeText(getContext(), "请完善门牌号信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before any request so onHouseInfoSaved sees the button that started this save.
        buttonClickType = clickType;
        if (!mCreateNewHouse)
            saveData();
        else
            checkRepeatHouse();

    }

    /**
     * Skips the confirm dialog when the location was set by hand, the repeat popup was shown, or
     * the page edits a published house; otherwise the confirm dialog runs doSave. Both ways end in
     * saveHouseLocationInfo, and a null model takes the dialog way.
     */
    private void saveData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveData.()V", this);
            return;
        }
        if (mHouseLocationModel != null && (mHouseLocationModel.customLocation || isShowHouseRepeatDialog || mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType())) {
            saveHouseLocationInfo();
        } else {
            doSomethingBeforeSave();
        }
    }

    /**
     * Opens the map picker with the model's position, address and addressStr, the page's city,
     * guid, isActive and saveStatus strings, and the custom location if any; the picked point
     * comes back under request code 12288.
     */
    private void go2Map() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("go2Map.()V", this);
            return;
        }
        Intent intentAddress = new Intent(mContext, HouseLocationAddressV2Activity.class);
        intentAddress.putExtra("latitude", mHouseLocationModel.latitude);
        intentAddress.putExtra("longitude", mHouseLocationModel.longitude);
        intentAddress.putExtra("cityId", mCityId);
        intentAddress.putExtra("address", mHouseLocationModel.address);
        intentAddress.putExtra("cityName", mCityName);
        intentAddress.putExtra("addressStr", mHouseLocationModel.addressStr);
        intentAddress.putExtra("houseGuid", mHouseGuid);
        intentAddress.putExtra("activity", getActive());
        intentAddress.putExtra("saveStatus", getVariety());
        intentAddress.putExtra("firstHouse", mHouseLocationModel.firstHouse);
        if (null != customLocation) {
            intentAddress.putExtra("customLocation", customLocation);
        }
        startActivityForResult(intentAddress, 12288);
    }

    /**
     * Centers the map on a valid point at zoom 19; an invalid pair or no map does nothing. When
     * the Baidu map behind the delegate is reachable the move is animated over 300 ms, otherwise
     * the status is set on the wrapper at once.
     */
    public void locate(double lat, double lng) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("locate.(DD)V", this, new Double(lat), new Double(lng));
            return;
        }
        if (NumberValidator.isValidPair(lat, lng) && mBaiduMap != null) {
            //移动到定位点
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 19);
            if (mBaiduMap == null || mBaiduMap == null ||  ((TjBaiduMapDelegate)mBaiduMap).getBaiduMap() == null) {
                if ((mBaiduMap != null) ) {
                    mBaiduMap.setMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(lat, lng), 19));
                }
            } else {
                ((TjBaiduMapDelegate)mBaiduMap).getBaiduMap().animateMapStatus(status, 300);
            }
        }
    }


    /**
     * Handles three results, each only with RESULT_OK and data: 4096 (a city pick), 4608 (an
     * address from history) and 12288 (a map pick). Each rewrites the model's city, coordinates
     * and address, marks the location as not custom, and redraws the map after a delay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // City pick: coordinates default to 0 when absent. The address fields are cleared, so
            // the row is empty and the marker hidden until an address is picked.
            if (requestCode == 4096) {
                if (mHouseLocationModel == null)
                    return;
                String cur_city_name = data.getStringExtra("cur_city_name");
                int cur_city_id = data.getIntExtra("cur_city_id", 0);
                double cur_city_latitude = data.getDoubleExtra("cur_city_latitude", 0);
                double cur_city_longitude = data.getDoubleExtra("cur_city_longitude", 0);
                refreshCityInfo(cur_city_id, cur_city_name);
                mHouseLocationModel.cityId = cur_city_id;
                mHouseLocationModel.cityName = cur_city_name;
                mHouseLocationModel.latitude = mLatitude = cur_city_latitude;
                mHouseLocationModel.longitude = mLongitude = cur_city_longitude;
                mHouseLocationModel.address = "";
                mHouseLocationModel.jointAddress = "";
                mHouseLocationModel.addressStr = "";
                // Coordinates on this path are taken as bd09ll already, so no conversion runs.
                mHouseLocationModel.geoCoordSysType = "bd09ll";
                mHouseLocationModel.customLocation = false;
                refreshTopAddressShowData();
                // An empty address: the map recenters after 600 ms with the marker hidden.
                handlerActivityResultMapData("");
                return;

            } else if (requestCode == 4608) {
                // The history screen returns a map, which is turned into JSON and parsed, so its
                // keys must match HouseLocationHistoryAddressModel's fields. An empty map does
                // nothing, and parse errors are printed and ignored.
                Map map = (Map) data.getSerializableExtra("ActivityResult");
                if (map != null && map.size() > 0) {
                    String jsonString = StringUtils.toJsonString(map);
                    try {
                        HouseLocationHistoryAddressModel historyAddressModel = GsonProvider.getGson().fromJson(jsonString, HouseLocationHistoryAddressModel.class);
                        if (historyAddressModel != null) {
                            refreshCityInfo(historyAddressModel.cityId, historyAddressModel.originalCityName);
                            mHouseLocationModel.address = historyAddressModel.address;
                            mHouseLocationModel.jointAddress = historyAddressModel.address;
                            mHouseLocationModel.uid = historyAddressModel.uid;
                            mHouseLocationModel.cityId = historyAddressModel.cityId;
                            mHouseLocationModel.cityName = historyAddressModel.originalCityName;
                            mHouseLocationModel.latitude = mLatitude = historyAddressModel.latitude;
                            mHouseLocationModel.longitude = mLongitude = historyAddressModel.longitude;
                            mHouseLocationModel.customLocation = false;
                            mHouseLocationModel.addressStr = historyAddressModel.addressStr;
                            mHouseLocationModel.geoCoordSysType = "bd09ll";
                            // Converts only when the history entry's own type is not bd09ll,
                            // rewriting the model's coordinates; mLatitude/mLongitude keep the
                            // unconverted values.
                            baiDuCoordinateConverter(historyAddressModel.latitude, historyAddressModel.longitude, historyAddressModel.geoCoordSysType);
                            mHouseLocationModel.doorplate = historyAddressModel.doorplate;
                            mHouseLocationModel.residentialQuarterName = historyAddressModel.residentialQuarterName;
                            handlerActivityResultMapData(mHouseLocationModel.jointAddress);
                            addressFrom = 1;
                            refreshTopAddressShowData();
                            // Unlike the other two results, this one also restores doorplate and
                            // description, and handlerEditSateData shows the description row
                            // again.
                            handlerEditSateData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == 12288) {
                // Map pick: a missing bundle or model ends here. The cur_city_id entry is unboxed
                // to int, so the result is expected to carry it; a null point keeps the current
                // coordinates.
                Bundle bundle = data.getExtras();
                if (bundle == null || mHouseLocationModel == null)
                    return;
                TjLatLng latLng = (TjLatLng) bundle.getSerializable("result_bundle");
                String resultAddressStr = (String) bundle.getSerializable("result_bundle_address");
                String resultAddressDesc = (String) bundle.getSerializable("result_bundle_address_str");
                String resultAddressUid = (String) bundle.getSerializable("result_bundle_uid");
                String cur_city_name = (String) bundle.getSerializable("cur_city_name");
                int cur_city_id = (Integer) bundle.getSerializable("cur_city_id");
                refreshCityInfo(cur_city_id, cur_city_name);
                mHouseLocationModel.address = resultAddressStr;
                mHouseLocationModel.jointAddress = resultAddressStr;
                mHouseLocationModel.addressStr = resultAddressDesc;
                mHouseLocationModel.uid = resultAddressUid;
                mHouseLocationModel.cityId = cur_city_id;
                mHouseLocationModel.cityName = cur_city_name;
                mHouseLocationModel.geoCoordSysType = "bd09ll";
                mHouseLocationModel.customLocation = false;
                if (latLng != null) {
                    mHouseLocationModel.latitude = mLatitude = latLng.latitude;
                    mHouseLocationModel.longitude = mLongitude = latLng.longitude;
                }
                handlerActivityResultMapData(mHouseLocationModel.jointAddress);
                refreshTopAddressShowData();
            }
        }
    }


    /**
     * Redraws the map 600 ms later. The coordinates are read from the model when the runnable
     * fires, so changes made in between, such as a conversion, are used; the address is the value
     * passed in.
     */
    private void handlerActivityResultMapData(final String address) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerActivityResultMapData.(Ljava/lang/String;)V", this, address);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public static final long serialVersionUID = -5828815831748380695L;

            @Override
            public void run() {
                addRelocateMapView(mHouseLocationModel.latitude, mHouseLocationModel.longitude, address);
            }
        }, 600);
    }


    /**
     * Starts the location query and records when the page opened; onDestroy logs the difference as
     * the visit duration.
     */
    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        queryHouseLocationInfo(mHouseGuid);
        enterTimeMills = System.currentTimeMillis();
    }

    /**
     * Locked when there is no model, when the server marks the location as not allowed to change,
     * or when no city has been set yet.
     */
    private boolean mapNotAllowChange() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("mapNotAllowChange.()Z", this);
        }
        if (mHouseLocationModel == null)
            return true;
        if (EnumHouseMapChange.NotAllow.getType() == mHouseLocationModel.allowChange || !cityInited) {
            return true;
        }
        return false;
    }

    /**
     * Stores the city and shows it; names longer than 4 characters show their first 3 plus an
     * ellipsis, and justifyText is skipped for them. Example: a 5-character name shows as 3
     * characters and the ellipsis. It then marks the city as set, which can unlock the page, and
     * recolors the row.
     */
    private void refreshCityInfo(int cityId, String cityName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCityInfo.(ILjava/lang/String;)V", this, new Integer(cityId), cityName);
            return;
        }

        mCityId = cityId;
        mCityName = cityName;
        if (StringUtils.isNotEmpty(cityName) && cityName.length() > 4) {
            cityName = cityName.substring(0, 3) + "…";
            tvCity.setText(cityName);
        } else {
            tvCity.setText(cityName);
            TextViewUtils.justifyText(tvCity, 4);
        }
        cityInited = true;
        //更新顶部地理位置显示状态
        setTopAddressViewState();

    }


    /**
     * The save state needs both the model's address and doorplate to be non-empty. The right
     * bottom button only changes its background and stays clickable, the left is always enabled,
     * and the edit-mode save button is really disabled.
     */
    private void refreshViewNextEnabled() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshViewNextEnabled.()V", this);
            return;
        }
        //完成按钮状态
        boolean enable = mHouseLocationModel != null && StringUtils.isNotEmpty(mHouseLocationModel.address)
                && StringUtils.isNotEmpty(mHouseLocationModel.doorplate);
        int btnBgResId = enable ? R.drawable.bg_publish_house_orange_button_enable : R.drawable.bg_publish_house_orange_button_disable;
        publishBottomButtonView.getRightButton().setBackgroundResource(btnBgResId);
        publishBottomButtonView.setLeftButtonEnable(true);
        editHouseSaveBtn.setEnabled(enable);

    }

    /**
     * Loads the house's location data by guid and requestTag. The reply replaces
     * mHouseLocationModel, including the one made for a new house, and drives the rest of the page
     * setup.
     */
    private void queryHouseLocationInfo(String mHouseGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("queryHouseLocationInfo.(Ljava/lang/String;)V", this, mHouseGuid);
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("houseGuid", mHouseGuid);
        params.put("requestTag", requestTag);
        Type type = new TypeToken<SimpleResponse<HouseLocationModel>>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4019925805433253127L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);

        new RequestConfig.Builder<HouseLocationModel>().setParams(requestParams).setResponseType(type).setTag("publish_house_query_location").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/queryHouseLocationInfo").create(mContext, new NetCallback() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8732048012106620631L;

            @Override
            public void onNetSuccess(Object responseEntity, Object tag) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseEntity, tag);
                    return;
                }
                // Any other reply type changes nothing.
                if (!(responseEntity instanceof HouseLocationModel)) return;
                mHouseLocationModel = (HouseLocationModel) responseEntity;
                // A risk popup that should show and has an ok button stops setup here: banner,
                // buttons, map, ribbon and community are not set up, and either dialog button
                // closes the page.
                if (mHouseLocationModel.riskPop != null && mHouseLocationModel.riskPop.popup && mHouseLocationModel.riskPop.okButton != null) {
                    showRiskPop(mHouseLocationModel.riskPop);
                    return;
                }
                handlerTopError(mHouseLocationModel.rejectReason, mHouseLocationModel.appealStatus);
                setBottomBtnText(mHouseLocationModel.processCode);
                updateServiceButton(mHouseLocationModel.topRightButtonType == 1);
                handlerEditSateData();
                setTopAddressViewState();

                // hasLocationInfo is true when the reply has no valid coordinates. This branch
                // uses the stored position: converts it to bd09ll if needed, sets the city, uses
                // the address as the joint address when both city and address exist, and recenters
                // the map with the marker.
                if (!hasLocationInfo()) {
                    baiDuCoordinateConverter(mHouseLocationModel.latitude, mHouseLocationModel.longitude, mHouseLocationModel.geoCoordSysType);
                    setCityInfo(mHouseLocationModel.cityId, mHouseLocationModel.cityName);
                    if (StringUtils2.isNotEmpty(mHouseLocationModel.cityName) && StringUtils2.isNotEmpty(mHouseLocationModel.address)) {
                        mHouseLocationModel.jointAddress = mHouseLocationModel.address;
                    }
                    // true clears and hides the community here, since updateCommunityView below
                    // sets it from the same reply.
                    refreshTopAddressShowData(true);
                    // A hand-set location with no description gets a fixed note, which go2Map
                    // later passes to the map screen.
                    if (mHouseLocationModel.customLocation && StringUtils2.isEmpty(mHouseLocationModel.addressStr)) {
                        mHouseLocationModel.addressStr = "注：此处是您自行调整的位置信息";
                    }
                    refreshMapOption(mHouseLocationModel.latitude, mHouseLocationModel.longitude, mHouseLocationModel.jointAddress);
                } else {
                    // No stored position: locate the device if the permission is already granted,
                    // else ask for it; the answer arrives in onRequestPermissionsResult with code
                    // 100.
                    if (hasLocationPermission()) {
                        //有权限，定位地址
                        targetMyLocation();
                    } else {
                        //没权限，请求权限
                        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                        requestPermissions(permissions, 100);
                    }
                }

                // A ribbon in the reply is filled in now and slid in 1200 ms later with an
                // exposure log; without one the placeholder takes its place.
                if (mHouseLocationModel.ribbon != null) {
                    ribbonView.initData(
                            mHouseLocationModel.ribbon.title,
                            mHouseLocationModel.ribbon.subTitle,
                            mHouseLocationModel.ribbon.picUrl);
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;

                        public static final long serialVersionUID = 1707286220105190699L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            trackRibbonEvent(ribbonView, "o_bb_house_geo_ribbon_app", false);
                            AnimationUtils2.slideInSwitch(ribbonView, ribbonPlaceholder);
                        }
                    }, 1200);

                    // Each tap logs a click; a link opens only when the ribbon still has a linkUrl
                    // at tap time.
                    ribbonView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;

                        public static final long serialVersionUID = 6714934677890656488L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            trackRibbonEvent(ribbonView, "c_bb_house_geo_ribbon_app", true);
                            if (mHouseLocationModel.ribbon != null && !TextUtils.isEmpty(mHouseLocationModel.ribbon.linkUrl)) {
                                UrlRouter.openUrl(mContext, mHouseLocationModel.ribbon.linkUrl);
                            }
                        }
                    });
                } else {
                    ribbonPlaceholder.setVisibility(View.VISIBLE);
                    ribbonView.setVisibility(View.GONE);
                }

                // The community row comes from the same reply; animateViewIn with false makes the
                // row visible at once, without fading.
                updateCommunityView(mHouseLocationModel);
                animateViewIn(communityView, false, 0);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                // On failure only a toast and the ribbon placeholder are shown; the model stays as
                // it was, which for an existing house is null.
                showErrorToast(error.errorMessage);
                ribbonPlaceholder.setVisibility(View.VISIBLE);
                ribbonView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the center, recenters the map and shows the marker text; an empty text hides the
     * marker.
     */
    private void refreshMapOption(double mLatitude, double mLongitude, String jointName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshMapOption.(DDLjava/lang/String;)V", this, new Double(mLatitude), new Double(mLongitude), jointName);
            return;
        }
        refreshInitPoint(mLatitude, mLongitude);
        locate(mLatitude, mLongitude);
        setMarkerContent(jointName);
    }

    /**
     * Only updates the center fields; the model's coordinates are left as they are.
     */
    public void refreshInitPoint(double mLatitude, double mLongitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInitPoint.(DD)V", this, new Double(mLatitude), new Double(mLongitude));
            return;
        }
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    private void refreshTopAddressShowData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTopAddressShowData.()V", this);
            return;
        }
        refreshTopAddressShowData(false);
    }

    /**
     * Writes doorplate and joint address into their fields and recomputes the save state, then
     * either clears the community (hideCommunity set or no address) or clears the cached list and
     * asks for a recommended community. These setText calls fire the text watchers, so the
     * doorplate in the model ends up trimmed and capped at 30.
     */
    private void refreshTopAddressShowData(boolean hideCommunity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTopAddressShowData.(Z)V", this, new Boolean(hideCommunity));
            return;
        }
        if (mHouseLocationModel == null) return;
        editTextHouseNum.setText(mHouseLocationModel.doorplate);
        addressSelectText.setText(mHouseLocationModel.jointAddress);
        refreshViewNextEnabled();

        if (hideCommunity || TextUtils.isEmpty(mHouseLocationModel.address)) {
            communityDataList.clear();
            selectedCommunity = null;
            communityView.setVisibility(View.GONE);
            return;
        }
        communityDataList.clear();
        requestRecommendCommunityData();
    }

    // Converts coordinates of another given system to Baidu's bd09ll
    private void baiDuCoordinateConverter(double latitude, double longitude, String geoCoordSysType) {
        // Converts only when a type is given and it is not bd09ll, ignoring case; the converter is
        // told the source is COMMON. Only the model's coordinates change, and its type is then set
        // to bd09ll, so a repeat call does nothing. A null type means no conversion.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("baiDuCoordinateConverter.(DDLjava/lang/String;)V", this, new Double(latitude), new Double(longitude), geoCoordSysType);
            return;
        }
        if (geoCoordSysType != null && (!"bd09ll".equalsIgnoreCase(geoCoordSysType))) {
            LatLng sourceLatLng = new LatLng(latitude, longitude);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(sourceLatLng);
            LatLng desLatLng = converter.convert();
            // If the conversion gives no point, the old coordinates stay but the type is still
            // marked bd09ll.
            if (desLatLng != null) {
                mHouseLocationModel.latitude = desLatLng.latitude;
                mHouseLocationModel.longitude = desLatLng.longitude;
            }
            mHouseLocationModel.geoCoordSysType = "bd09ll";
        }
    }

    /**
     * Grey texts mark a locked address, black an editable one; the save state is recomputed as
     * well.
     */
    private void setTopAddressViewState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopAddressViewState.()V", this);
            return;
        }
        if (mapNotAllowChange()) {
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
        } else {
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
        refreshViewNextEnabled();
    }

    /**
     * The existing-address button shows only when the server allows it. The description row is
     * hidden for a new house; otherwise it shows the stored description and the server's
     * placeholder, and the setText runs its watcher.
     */
    private void handlerEditSateData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerEditSateData.()V", this);
            return;
        }
        if (mHouseLocationModel == null) return;

        addressSelect.setVisibility(mHouseLocationModel.showExistLocation ? View.VISIBLE : View.GONE);

        if (mCreateNewHouse) {
            llAddrInstruction.setVisibility(View.GONE);
        } else {
            llAddrInstruction.setVisibility(View.VISIBLE);
            editAddrInstruction.setText(mHouseLocationModel.residentialQuarterName);
            editAddrInstruction.setHint(mHouseLocationModel.residentialQuarterNamePlaceHold);
        }
    }

    /**
     * A non-empty reason shows the banner. appealStatus 0 styles it as a rejection (red, details
     * button), 1 as an appeal (orange, appeal button); any other value keeps the earlier style. An
     * empty reason hides the banner.
     */
    private void handlerTopError(String msg, int appealStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerTopError.(Ljava/lang/String;I)V", this, msg, new Integer(appealStatus));
            return;
        }
        if (StringUtils2.isNotEmpty(msg)) {
            errorView.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(msg);
            if (appealStatus == 0) {
                errorView.setBackgroundColor(0xFFFEE8E8);
                tvErrorInfo.setTextColor(0xFFFF1818);
                tvErrorBtn.setTextColor(0xFFFF1818);
                tvErrorBtn.setText("查看详情");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_reject_reason_btn);
            } else if (appealStatus == 1) {
                errorView.setBackgroundColor(0xFFFFF0E7);
                tvErrorInfo.setTextColor(0xFFFF6E16);
                tvErrorBtn.setTextColor(0xFFFF6E16);
                tvErrorBtn.setText("申诉详情");
                tvErrorBtn.setBackgroundResource(R.drawable.bg_house_appeal_reason_btn);
            }
            // With showAlert 1 the banner button is clicked after 250 ms, opening the reason
            // dialog or the appeal link without a tap.
            if (showAlert == 1) {
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = -5624116117540201083L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        tvErrorBtn.performClick();
                    }
                }, 250);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode shows the one-button edit bar. Otherwise the step bar gets the step numbers and a
     * right label such as "(2/5)" followed by the next-step text for step 2 of 5.
     */
    private void setBottomBtnText(int state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBottomBtnText.(I)V", this, new Integer(state));
            return;
        }
        if (state == EnumHouseProcessCode.edit.getType()) {
            publishBottomButtonView.setVisibility(View.GONE);
            editHouseBottomButtonView.setVisibility(View.VISIBLE);
        } else {
            publishBottomButtonView.initData(getContext(),
                    mHouseLocationModel.totalStep,
                    mHouseLocationModel.currentStep,
                    "保存并退出",
                    "(" + mHouseLocationModel.currentStep + "/" + mHouseLocationModel.totalStep + ")下一步");
            publishBottomButtonView.setVisibility(View.VISIBLE);
            editHouseBottomButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Live mode swaps in the house_living drawable, which is cast to AnimationDrawable and
     * started; otherwise the service icon is shown. An exposure event is logged in both cases.
     */
    private void updateServiceButton(boolean hasLiveHouse) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateServiceButton.(Z)V", this, new Boolean(hasLiveHouse));
            return;
        }
        if (hasLiveHouse) {
            /*正在直播*/
            serviceIcon.setImageResource(R.drawable.house_living);
            ((AnimationDrawable) serviceIcon.getDrawable()).start();
            serviceText.setText("上房直播中");
        } else {
            serviceIcon.setImageResource(R.drawable.house_publish_custom_service_icon);
            serviceText.setText("客服");
        }
        exposureStats(customerService, hasLiveHouse ? "直播" : "客服", 0, "");
    }


    /**
     * 保存房源  如果有提示语  就展示相应的文案
     */
    private void saveHouseLocationInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveHouseLocationInfo.()V", this);
            return;
        }
        // First step of the save: checks doorplate and description for sensitive words. The
        // handler expects the raw JSON string: strong hits show field tips and stop, a weak hit
        // asks for confirmation, and anything else goes on to the save.
        showLoadingView();
        Map map = new HashMap(3);
        map.put("houseGuid", mHouseGuid);
        Map innerMap = new HashMap(2);
        innerMap.put("doorplate", mHouseLocationModel.doorplate);
        innerMap.put("residentialQuarterName", mHouseLocationModel.residentialQuarterName);
        map.put("checkMap", innerMap);
        Type type = new TypeToken<SimpleResponse>() {

            public static final long serialVersionUID = 3981787768725502833L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(map);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("checkSensitiveWordNew").setDisablePeel(true).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/checkSensitiveWordNew").create(this, new NetCallback() {
            public static final long serialVersionUID = -2064594557590394862L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                // A non-string reply, or one without content, still saves; the loading view is
                // left on for the save request to clear.
                if (o != null && o instanceof String) {
                    Map map = JsonUtils2.getGson().fromJson((String) o, Map.class);
                    if (map.containsKey("content")) {
                        Map data = (Map) map.get("content");
                        // Example: a reply with
                        // content.strongInterceptionMap.doorplate.strongInterceptionTip and no
                        // residentialQuarterName entry shows only the doorplate tip and hides the
                        // other. The location is not saved.
                        if (data.containsKey("strongInterceptionMap")) {
                            Map interception = (Map) data.get("strongInterceptionMap");
                            String houseNoTip = "";
                            String instructionTip = "";

                            if (interception.containsKey("doorplate")) {
                                Map houseNo = (Map) interception.get("doorplate");
                                houseNoTip = (String) houseNo.get("strongInterceptionTip");
                            }
                            if (interception.containsKey("residentialQuarterName")) {
                                Map instruction = (Map) interception.get("residentialQuarterName");
                                instructionTip = (String) instruction.get("strongInterceptionTip");
                            }

                            hideLoadingView();
                            showSensitive(houseNoTip, instructionTip);
                        } else if (data.containsKey("weakInterceptionTip")) {
                            hideLoadingView();
                            String pointString = String.valueOf(data.get("weakInterceptionTip"));
                            HouseLocationDialog dialog = HouseLocationDialog.newInstance(pointString, "温馨提示", "确认提交", new View.OnClickListener() {

                                public static final long serialVersionUID = -5087106112706919531L;

                                @Override
                                public void onClick(View v) {
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    setSensitiveCheckPassed(true);
                                }
                            }, "立即修改", new View.OnClickListener() {

                                public static final long serialVersionUID = 2785706698553251687L;

                                @Override
                                public void onClick(View v) {
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                }
                            });
                            dialog.show(getSupportFragmentManager());
                        } else {
                            setSensitiveCheckPassed(false);
                        }
                    } else {
                        setSensitiveCheckPassed(false);
                    }
                } else {
                    setSensitiveCheckPassed(false);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                // A failed check only hides the loading view; nothing is saved and no message is
                // shown.
                hideLoadingView();
            }
        });
    }


    /**
     * 查询是否重复房源
     */
    private void checkRepeatHouse() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkRepeatHouse.()V", this);
            return;
        }
        // For a new house, asks the server for houses at the same city and address. A popup result
        // shows the repeat dialog; no popup, or a failure, goes on as if the publish button were
        // tapped.
        this.showLoadingView();
        Map map = new HashMap(2);
        map.put("cityId", mHouseLocationModel.cityId);
        map.put("address", mHouseLocationModel.address);
        Type type = new TypeToken<SimpleResponse<CalendarSuggestPricePopVo>>() {

            public static final long serialVersionUID = -8066652473408912629L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(map);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryRepeatLocationHouse").create(mContext, new NetCallback() {
            public static final long serialVersionUID = 3934652265807761449L;

            @Override
            public void onNetSuccess(Object data, Object o2) {
                hideLoadingView();
                boolean isHouseRepeatPoup = false;
                if (data instanceof CalendarSuggestPricePopVo) {
                    CalendarSuggestPricePopVo vo = (CalendarSuggestPricePopVo) data;
                    if (vo.popInfo != null && vo.popInfo.popup) {
                        isHouseRepeatPoup = true;
                        log(getNextButton(), "o_bb_house_module_app", "同地址房源提醒", false);
                        isShowHouseRepeatDialog = isHouseRepeatPoup;
                        HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                        // The dialog cannot be cancelled by Back or outside taps, and
                        // disableBackClick is set on the popup data before setData.
                        dialog.setCancelable(false);
                        vo.popInfo.disableBackClick = true;
                        dialog.setData(vo.popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                            public static final long serialVersionUID = -542768783732676950L;

                            @Override
                            public void onLeft(String url) {
                                // Ignore: clicks the publish button, which now skips the confirm
                                // dialog because isShowHouseRepeatDialog is true.
                                log(getNextButton(), "c_bb_house_add_app", "忽略", true);
                                getNextButton().performClick();
                            }

                            @Override
                            public void onRight(String url) {
                                // The right button logs and opens the given URL if any; the save
                                // does not continue from here.
                                log(getNextButton(), "c_bb_house_add_app", "完善上次创建", true);

                                if (!TextUtils.isEmpty(url)) {
                                    UrlRouter.openUrl(getContextForRouter(), url);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        dialog.show(getSupportFragmentManager());
                    }
                }
                if (!isHouseRepeatPoup) {
                    getNextButton().performClick();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o2) {
                hideLoadingView();
                getNextButton().performClick();
            }
        });
    }


    /**
     * Logs a click or exposure with the model's city, address and coordinates; nothing is sent
     * without a model. JSON errors are printed and dropped.
     */
    public void log(View view, String key, String moduleName, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("log.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Z)V", this, view, key,
                    moduleName, new Boolean(isClick));
            return;
        }
        try {
            if (mHouseLocationModel == null) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("module_name", moduleName);
            object.put("guidcityid", mHouseLocationModel.cityId);
            object.put("address", mHouseLocationModel.address);
            object.put("latitude", mHouseLocationModel.latitude);
            object.put("longitude", mHouseLocationModel.longitude);
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示门牌号与小区名的敏感词提示，无提示时隐藏
     */
    private void showSensitive(String houseNoTip, String instructionTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSensitive.(Ljava/lang/String;Ljava/lang/String;)V", this, houseNoTip,
                    instructionTip);
            return;
        }
        if (!TextUtils.isEmpty(houseNoTip)) {
            errorInfoHouseNo.setText(houseNoTip);
            errorInfoHouseNo.setVisibility(View.VISIBLE);
        } else {
            errorInfoHouseNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(instructionTip)) {
            errorInfoHouseIntruction.setText(instructionTip);
            errorInfoHouseIntruction.setVisibility(View.VISIBLE);
        } else {
            errorInfoHouseIntruction.setVisibility(View.GONE);
        }
    }

    /**
     * 保存房源位置信息
     */
    private void saveHouseLocationInfoV2(boolean isNeedLoadingAndToast) {
        // Final save request with a fresh model copy. The loading view is shown only when asked,
        // because after a plain pass of the check it is still on.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveHouseLocationInfoV2.(Z)V", this, new Boolean(isNeedLoadingAndToast));
            return;
        }
        if (isNeedLoadingAndToast) {
            showLoadingView();
        }
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        // The reference point sent equals the saved point.
        model.referenceLat = model.latitude;
        model.longitude = mHouseLocationModel.longitude;
        model.referenceLng = model.longitude;
        model.customLocation = mHouseLocationModel.customLocation;
        model.geoCoordSysType = mHouseLocationModel.geoCoordSysType;
        model.addressStr = mHouseLocationModel.addressStr;
        model.residentialQuarterName = mHouseLocationModel.residentialQuarterName;
        model.onlySaveMoreDesc = 0;
        // allowChange 0 sets onlySaveMoreDesc to 1; any other value leaves it at 0.
        if (mHouseLocationModel.allowChange == 0) {
            model.onlySaveMoreDesc = 1;
        }
        // The selected community, with any report flag and id from reportCommunityData, goes with
        // the save; it is null when none was chosen or the row was hidden.
        model.communityInfo = selectedCommunity;

        Type type = new TypeToken<SimpleResponse<HouseLocationSaveModel>>() {

            public static final long serialVersionUID = 2519783369516079662L;
        }.getType();

        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request)
                .setResponseType(type).setTag("publish_house_location_save")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/saveHouseLocationInfo")
                .create(this.getContext(), new NetCallback() {

                    public static final long serialVersionUID = 2673935314692314427L;

                    @Override
                    public void onNetSuccess(Object o, Object o2) {
                        hideLoadingView();
                        if (o instanceof HouseLocationSaveModel) {
                            HouseLocationSaveModel data = (HouseLocationSaveModel) o;
                            applySaveResult(data);
                            // After the result is handled, the hint line is hidden when a
                            // community with no report need is selected; onHouseInfoSaved may
                            // already have closed the page.
                            if (getSelectedCommunity() != null && !getSelectedCommunity().needReport) {
                                // 没有需要汇报的结果
                                showSaveResult("", "");
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        hideLoadingView();
                        showErrorMessage(tjError.errorMessage);
                    }
                });
    }

    private void requestCommunityListData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestCommunityListData.()V", this);
            return;
        }
        // 防重复点击
        if (System.currentTimeMillis() - communityClickTime <= 500L) {
            // Taps within 500 ms of the last accepted one are ignored. Example: taps at 0 and 400
            // ms; the second returns here.
            return;
        }
        communityClickTime = System.currentTimeMillis();
        // 已有数据，直接显示弹窗
        if (ListUtils.isNotEmpty(communityDataList)) {
            // A cached list opens the dialog at once; otherwise the list is fetched for the
            // current address.
            showCommunityListDialog();
            return;
        }


        // 没有数据，拉取接口
        showLoadingView();
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        model.longitude = mHouseLocationModel.longitude;

        Type type = new TypeToken<CommunityListResponse>() {

            public static final long serialVersionUID = 9107943951757751781L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("publish_house_community_list").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/searchCommunity").create(getContext(), new NetCallback() {
            public static final long serialVersionUID = 44521704603048691L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                hideLoadingView();
                try {
                    // An empty list changes nothing and no dialog opens; a filled list replaces
                    // the cache and opens the dialog.
                    List<HouseCommunityModel> communityModels = (List<HouseCommunityModel>) o;
                    if (ListUtils.isNotEmpty(communityModels)) {
                        communityDataList.clear();
                        communityDataList.addAll(communityModels);
                        updateCommunityList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                hideLoadingView();
                showErrorMessage(tjError.errorMessage);
            }
        });
    }

    /**
     * 获取推荐小区
     */
    private void requestRecommendCommunityData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestRecommendCommunityData.()V", this);
            return;
        }
        // Asks for one recommended community for the current address, sending the current
        // selection too; the reply updates the community row, and a failure only hides the loading
        // view.
        showLoadingView();
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        model.longitude = mHouseLocationModel.longitude;
        model.communityInfo = selectedCommunity;
        Type type = new TypeToken<SimpleResponse<HouseLocationModel>>() {

            public static final long serialVersionUID = 7415280113689686941L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("publish_house_get_community_data").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/getRecommendOneCommunity").create(getContext(), new NetCallback() {
            public static final long serialVersionUID = -4600667986757100723L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                hideLoadingView();
                if (o instanceof HouseLocationModel) {
                    HouseLocationModel data = (HouseLocationModel) o;
                    applyRecommendedLocation(data);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                hideLoadingView();
            }
        });
    }

    /**
     * Shows or hides the community row from showCommunity, logging an exposure only when the row
     * was not already visible. A reply with no community id shows the tip plain and keeps the
     * earlier selection; one with an id becomes the selection and shows either the report hint or
     * the tip.
     */
    private void updateCommunityView(HouseLocationModel result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateCommunityView.(Lcom/syvero/house/publish/post/m/model/HouseLocationModel;)V", this, result);
            return;
        }
        if (result.showCommunity) {
            if (communityView.getVisibility() != View.VISIBLE) {
                communityLogStats(communityView, "o_bb_house_geo_new1_app", "小区模块", getCommunityEnumValue(result.communityInfo), 0, false);
            }
            communityView.setVisibility(View.VISIBLE);
            if (result.communityInfo == null || TextUtils.isEmpty(result.communityInfo.communityId)) {
                updateCommunityInfo(result.recommendCommunityTip, null);
            } else {
                tvCommunity.setText(result.communityInfo.communityName);
                selectedCommunity = result.communityInfo;
                if (selectedCommunity.needReport) {
                    updateCommunityInfo("如实地存在所属小区，您可以点击进行上报", "点击进行上报");
                } else {
                    updateCommunityInfo(result.recommendCommunityTip, null);
                }

            }

            tvCommunity.getPaint().setFakeBoldText(tvCommunity.getText().length() > 0);
        } else {
            // A hidden row clears the selection, so no community is sent with the save.
            communityView.setVisibility(View.GONE);
            selectedCommunity = null;
        }
    }


    /**
     * Maps a community to a log value: no community or an empty id gives 4, id "1" gives 3, id "2"
     * gives 2, any other id gives 1; ids compare ignoring case.
     */
    private int getCommunityEnumValue(HouseCommunityModel ele) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change
                    ._access$dispatch("getCommunityEnumValue.(Lcom/syvero/publishhouse/model/response/HouseCommunityModel;)I", this, ele)).intValue();
        }

        int result = 0;
        if (ele == null || TextUtils.isEmpty(ele.communityId)) {
            result = 4;
        } else {
            if (ele.communityId.equalsIgnoreCase("1")) {
                result = 3;
            } else if (ele.communityId.equalsIgnoreCase("2")) {
                result = 2;
            } else {
                result = 1;
            }
        }

        return result;
    }

    private void showRiskDlg(RiskPopModel popModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showRiskDlg.(Lcom/syvero/house/publish/post/m/model/RiskPopModel;)V", this, popModel);
            return;
        }
        // Both dialog buttons close the page.
        HouseLocationDialog.newInstance(popModel.text, popModel.title, popModel.okButton.getText(), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7189894369540130561L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7291936460430099495L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }).show(getSupportFragmentManager());
    }


    /**
     * Routes after a successful save. Edit mode closes the page even with a null result; otherwise
     * a null result does nothing. Store guids are cached only when both are present.
     */
    private void onHouseInfoSaved(HouseLocationSaveModel result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change
                    ._access$dispatch("onHouseInfoSaved.(Lcom/syvero/house/publish/post/m/model/HouseLocationSaveModel;)V", this, result);
            return;
        }

        if (mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType()) {
            finish();
            return;
        }

        if (result == null) {
            return;
        }

        if (StringUtils2.isNotEmpty(result.tavernGuid) && StringUtils2.isNotEmpty(result.groupGlobalGuid)) {
            StoreCache.saveStore("", result.tavernGuid, "", result.groupGlobalGuid);
        }

        // Save-and-exit closes the page; unless requestTag equals the house-nav tag, it opens the
        // house nav for the saved guid first.
        if (buttonClickType == 0) {
            if (EnumPostHouseRequestTag.FORMHOUSENAV.getValue() == requestTag) {
                finish();
            } else {
                HouseNavigator.openHouseNav(mContext, result.houseGuid);
                finish();
            }
        } else {
            // Save-and-next keeps the new guid and leaves create mode, so a later save from this
            // page skips the repeat check, then opens the next step.
            mHouseGuid = result.houseGuid;
            mCreateNewHouse = false;

            // 跳转到下一步页面
            String jumpUrl;
            String nextJumpUrl = mHouseLocationModel.nextJumpUrl;
            // The server's next URL gets "&houseGuid=" and the guid appended, so it is expected to
            // carry a query already; without one a default route with guid and requestTag is used.
            if (StringUtils2.isNotEmpty(nextJumpUrl)) {
                jumpUrl = nextJumpUrl + "&houseGuid=" + result.houseGuid;
            } else {
                jumpUrl =
                        "https://app.lodging.example/go/flutter?container=flutter/upload_house_info&houseGuid=" + result.houseGuid +
                                "&requestTag=" + requestTag;
            }

            UrlRouter.openUrl(getContext(), jumpUrl);
        }
    }

    /**
     * Back does not close the page directly: it logs and shows the leave prompt, and only the
     * prompt's cancel button finishes.
     */
    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        clickStats(headerBtnLeft, "返回", 107, "");
        showModelChangePrompt();
    }

    private void showLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingView.()V", this);
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoadingView.()V", this);
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to confirm address, doorplate and map point; the confirm button logs and
     * saves, the other button only logs.
     */
    private void doSomethingBeforeSave() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doSomethingBeforeSave.()V", this);
            return;
        }
        HouseLocationDialog.newInstance("请确保地址、门牌号及地图打点信息准确无误", "地址确认", "确认无误", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2327501311629830239L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(HouseLocationV2Activity.this.btnPublish, "地址确认", 110, "确认无误");
                doSave();
            }
        }, "再想想", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -804314444721131440L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(HouseLocationV2Activity.this.btnPublish, "地址确认", 110, "再想想");
            }
        }).show(getSupportFragmentManager());
    }

    private void showModelChangePrompt() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showModelChangePrompt.()V", this);
            return;
        }
        HouseLocationDialog.newInstance(getString(R.string.post_house_alert_title), "", getString(
                R.string.post_house_alert_continue_text), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2033377712408423497L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }, getString(R.string.post_house_alert_cancel_text), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6452511790987420728L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Shows a short toast only when there is a context and the message is not empty.
     */
    private void displayToast(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("displayToast.(Ljava/lang/String;)V", this, msg);
            return;
        }
        if (getContext() != null && StringUtils2.isNotEmpty(msg)) {
            ToastMaker.makeText(getContext(), msg, 0).show();
        }
    }

    /**
     * Logs the leave exposure with the time since initData, destroys the map view and unregisters
     * from the bus.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        long exitTimeMills = System.currentTimeMillis();
        long duration = exitTimeMills - enterTimeMills;

        pageExposureStats(header, true, duration);
        mMapView.onDestroy();

        EventBusHelper.unregister(this);
    }

    /**
     * isActive 0, 1 or 2 becomes the same digit as a string; any other value, or no model, gives
     * an empty string.
     */
    public String getActive() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActive.()Ljava/lang/String;", this);
        }

        String ret = "";
        if (mHouseLocationModel == null) {
            return "";
        }
        if (mHouseLocationModel.isActive == 0) {
            ret = "0";
        } else if (mHouseLocationModel.isActive == 1) {
            ret = "1";
        } else if (mHouseLocationModel.isActive == 2) {
            ret = "2";
        }
        return ret;
    }

    /**
     * 房源是否已提交。0. 否 1. 是
     */
    private int hasSubmit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("hasSubmit.()I", this)).intValue();
        }
        if (mHouseLocationModel == null) {
            return 0;
        } else {
            return mHouseLocationModel.hasSubmit ? 1 : 0;
        }
    }

    /**
     * 1 when the model has a reject reason, otherwise 0, including when there is no model.
     */
    private int isReject() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("isReject.()I", this)).intValue();
        }
        if (mHouseLocationModel == null) {
            return 0;
        } else {
            return StringUtils2.isNotEmpty(mHouseLocationModel.rejectReason) ? 1 : 0;
        }
    }

    /**
     * saveStatus 1 gives "1" and any other value "2"; no model gives an empty string.
     */
    public String getVariety() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getVariety.()Ljava/lang/String;", this);
        }

        if (mHouseLocationModel == null) {
            return "";
        } else {
            return mHouseLocationModel.saveStatus == 1 ? "1" : "2";
        }
    }

    /**
     * Page exposure event; is_leave is "2" on leaving, with the duration in ms, and "1" otherwise.
     */
    private void pageExposureStats(View view, boolean isLeave, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pageExposureStats.(Landroid/view/View;ZJ)V", this, view, new Boolean(isLeave), new Long(duration));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_house_geo_new1_app");
            jsonObject.put("name", "房源位置页");
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("is_leave", isLeave ? "2" : "1");
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (isLeave) {
                jsonObject.put("duration", duration);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Community event; source is sent only when positive, so the module exposure, which passes 0,
     * omits it.
     */
    private void communityLogStats(View view, String key, String moduleName, int content, int source, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("communityLogStats.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;IIZ)V", this, view, key, moduleName, new Integer(content), new Integer(source), new Boolean(isClick));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("content", content);
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (source > 0) {
                jsonObject.put("source", source);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ribbon event carrying only key, guid, isActive, firstHouse and hotel id.
     */
    private void ribbonLog(View view, String key, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("ribbonLog.(Landroid/view/View;Ljava/lang/String;Z)V", this, view, key, new Boolean(isClick));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click event under the fixed geo key, adding submit and reject state as "0" or "1", and the
     * button text when given.
     */
    private void clickStats(View view, String moduleName, int source, String buttonText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V", this, view, moduleName, new Integer(source), buttonText);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_house_geo_new1_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("source", source);
            jsonObject.put("is_arraign", String.valueOf(hasSubmit()));
            jsonObject.put("is_reject", String.valueOf(isReject()));
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (!TextUtils.isEmpty(buttonText)) {
                jsonObject.put("button_text", buttonText);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as clickStats under the service-button key; it too is sent with the "click"
     * action.
     */
    private void exposureStats(View view, String moduleName, int source, String buttonText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("exposureStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V", this, view, moduleName, new Integer(source), buttonText);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_house_geo_new1_cs_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("source", source);
            jsonObject.put("is_arraign", String.valueOf(hasSubmit()));
            jsonObject.put("is_reject", String.valueOf(isReject()));
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (!TextUtils.isEmpty(buttonText)) {
                jsonObject.put("button_text", buttonText);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击埋点，key=c_bb_house_geo_app
     */
    private void clickStats(View view, String moduleName, int source, String value, String address) {
        // Publish click event with module id G0, city id and address source. The firstHouse read
        // has no model check; with no model the exception is caught and nothing is sent.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", this, view, moduleName, new Integer(source), value, address);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_house_geo_app");
            jsonObject.put("module_id", "G0");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("cityid", mCityId);
            jsonObject.put("source", source);
            jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("value", value);
            }
            if (!TextUtils.isEmpty(address)) {
                jsonObject.put("addresss", address);
            }
            jsonObject.put("address_from", addressFrom);
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reject-banner event, sent with the "click" action whatever the key, with page_from set to
     * the address page. With no model the firstHouse read throws inside the try and nothing is
     * sent.
     */
    private void rejectReasonDlgExposure(View view, String key) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("rejectReasonDlgExposure.(Landroid/view/View;Ljava/lang/String;)V", this, view, key);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            jsonObject.put("isActive", getActive());
            jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            jsonObject.put("is_oversea", 0);
            jsonObject.put("page_from", "地址页");

            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // The listeners and callbacks above name the page's parts and steps as below; each stands for
    // the field or method of this class that does the job.
    private HouseLocationModel getHouseModel() {
        return mHouseLocationModel;
    }

    private String getHouseGuid() {
        return mHouseGuid;
    }

    private Activity getHostActivity() {
        return this;
    }

    private Context getContextForRouter() {
        return this;
    }

    private View getPageView() {
        return header;
    }

    private View getRejectView() {
        return tvErrorBtn;
    }

    private View getPublishView() {
        return btnPublish;
    }

    private View getAddressView() {
        return llAddress;
    }

    private View getSelectedAddressView() {
        return addressSelect;
    }

    private View getLocationTipsView() {
        return mapCover;
    }

    private View getCommunityTrackView() {
        return communityView;
    }

    private View getDoorplateTip() {
        return errorInfoHouseNo;
    }

    private View getCommunityTip() {
        return errorInfoHouseIntruction;
    }

    /**
     * The button the repeat-house check clicks once it is through: the publish button, whose click saves (as in
     * HouseLocationActivity), not the bottom "next" that runs the check again.
     */
    private View getNextButton() {
        return btnPublish;
    }

    private HouseCommunityModel getSelectedCommunity() {
        return selectedCommunity;
    }

    /**
     * Returns the selected community object, not an id; buildCommunityExtra turns it into the enum
     * log value.
     */
    private HouseCommunityModel getCommunityId() {
        return selectedCommunity;
    }

    private int buildCommunityExtra(HouseCommunityModel community) {
        return getCommunityEnumValue(community);
    }

    /**
     * Reject-banner logs go through rejectReasonDlgExposure, whichever key is passed.
     */
    private void trackClick(View view, String key) {
        rejectReasonDlgExposure(view, key);
    }

    private void trackClickEvent(View view, String moduleName, int source, String buttonText) {
        clickStats(view, moduleName, source, buttonText);
    }

    private void trackPublishEvent(View view, String moduleName, int source, String value, String address) {
        clickStats(view, moduleName, source, value, address);
    }

    private void trackEvent(View view, String key, String moduleName, int content, int source, boolean isClick) {
        communityLogStats(view, key, moduleName, content, source, isClick);
    }

    private void trackRibbonEvent(View view, String key, boolean isClick) {
        ribbonLog(view, key, isClick);
    }

    /** An approved address (or one whose city is not set up yet) can't be moved. */
    private boolean isApproved() {
        return mapNotAllowChange();
    }

    /** True when the page must locate the device: the server sent no usable position. */
    private boolean hasLocationInfo() {
        return mHouseLocationModel == null || !NumberValidator.isValidPair(mHouseLocationModel.latitude, mHouseLocationModel.longitude);
    }

    private boolean hasLocationPermission() {
        return checkLocationPermissionsGranted();
    }

    private void setCityInfo(int cityId, String cityName) {
        refreshCityInfo(cityId, cityName);
    }

    /** The address of the new position is looked up again from its coordinates. */
    private void regeoQuery() {
        // The flag is set before the request is sent, so the reply handler sees it and does not
        // start another geocode.
        regeoRequested = true;
        requestLocationListByGeoCode(mHouseLocationModel.latitude, mHouseLocationModel.longitude);
    }

    private void addRelocateMapView(double latitude, double longitude, String address) {
        refreshMapOption(latitude, longitude, address);
    }

    private void openMap() {
        go2Map();
    }

    private void refreshSaveState() {
        refreshViewNextEnabled();
    }

    /** The publish button saves, with the step the bottom button that started it chose. */
    private void submit() {
        // Goes straight to saveData; buttonClick's address and doorplate checks are not repeated
        // on this path.
        saveData();
    }

    /** 0 saves and leaves, 1 saves and goes on to the next step. */
    private void finishStep(int clickType) {
        buttonClick(clickType);
    }

    private void doSave() {
        saveHouseLocationInfo();
    }

    /**
     * The content check passed (weakConfirmed: after the user confirmed a weak warning, which hid
     * the loading view); the location is saved.
     */
    private void setSensitiveCheckPassed(boolean weakConfirmed) {
        saveHouseLocationInfoV2(weakConfirmed);
    }

    private void applySaveResult(HouseLocationSaveModel result) {
        onHouseInfoSaved(result);
    }

    private void showSaveResult(String nameAddress, String communityName) {
        updateCommunityInfo(nameAddress, communityName);
    }

    private void applyRecommendedLocation(HouseLocationModel result) {
        updateCommunityView(result);
    }

    private void resetCommunityFocus() {
        // Clears focus on both fields and hides the keyboard before the list is fetched or shown.
        editTextHouseNum.clearFocus();
        editAddrInstruction.clearFocus();
        ViewUtil.hideKeyboard(getContext(), editTextHouseNum);
        requestCommunityListData();
    }

    private void updateCommunityList() {
        showCommunityListDialog();
    }

    private void showRiskPop(RiskPopModel popModel) {
        showRiskDlg(popModel);
    }

    private void hideLoadingView() {
        dismissLoadingView();
    }

    private void showErrorToast(String message) {
        displayToast(message);
    }

    private void showErrorMessage(String message) {
        displayToast(message);
    }

    /** Shows the view, fading it in when animate is set, after delay ms. */
    private void animateViewIn(final View view, boolean animate, int delay) {
        // With animate false, as the query reply passes it, only visibility changes and delay is
        // not used.
        view.setVisibility(View.VISIBLE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay).start();
        }
    }

    @Override
    public void super$onActivityResult(int arg0, int arg1, Intent arg2) {
        // Lets callers outside the class run BaseActivity's version, past the override above.
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

}
