/*
 * Runs the screen where a host sets a listing's address, door number and map point, then saves
 * them. onCreate reads the house guid, builds the views and listeners, adds the map fragment and
 * fetches the stored location. The fetched HouseLocationModel becomes the shared state that every
 * picker result, map callback, text watcher and save request reads and rewrites. Address changes
 * arrive through onActivityResult, the bottom suggestion list or the reverse-geocode query; each
 * one updates the model, moves the map and re-checks whether the submit button is enabled. An
 * optional accurate mode lets the user drag the map, checks each drag against a distance limit
 * and, if the drag is accepted, uses its coordinates when saving.
 */
package com.syvero.house.publish.post.v.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseFragment;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.house.publish.post.m.en.EnumHouseMapChange;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.m.en.EnumPostHouseRequestTag;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryAddressModel;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.m.model.HouseLocationSaveModel;
import com.syvero.house.publish.post.m.model.RiskPopModel;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.project.utils.ViewUtil;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.MapSuggestionAdapter;
import com.syvero.publishhouse.fragment.AddressSuggestionListener;
import com.syvero.publishhouse.fragment.HouseLocationMapFragment;
import com.syvero.publishhouse.fragment.LocationResolveListener;
import com.syvero.publishhouse.model.response.CalendarSuggestPricePopVo;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.utils.HouseNavigator;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.trigger.LogTrigger;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import flutter.FlutterRouter;
import ui.util.KeyboardHeightObserver;
import app.listener.TextChangeWatcher;
import map.view.MovableMapView;
import app.state.StoreCache;
import unnamed.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房源位置页
 */

public class HouseLocationActivity extends BaseActivity implements AddressSuggestionListener, LocationResolveListener {

    /**
     * Bottom offset of the target button in dp. The same 66 appears as a literal in
     * doLocationTargetAnimator, so keep the two values in step when editing either one.
     */
    @SuppressWarnings("unused")
    private static final int IV_LOCATION_TARGET_DEFAULT_MARGIN_BOTTOM = 66;
    private static final String DEFAULT_REQUEST_LOCATION_CONTENT = "正在获取位置";
    /**
     * Compared with the trimmed text in the door-number watcher; longer input is cut back to this
     * many characters and written into the model.
     */
    private static final int MAX_INPUT_DOOR_NUM = 20;//门牌号最多几个字符
    /**
     * Request code for the Flutter existing-address page opened from the right header title. Its
     * result is parsed in the third branch of onActivityResult.
     */
    public static final int ADDRESS_REQUEST_CODE = 0x1200;
    /**
     * Minimum gap in milliseconds between two accepted taps on the address row in
     * handlellAddressSelectViewClick.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    public static final String SAVE_HOUSE_POSITION_TAG = "save_house_position_tag";
    public static final String QUERY_HOUSE_LOCATION_INFO_TAG = "query_house_location_info_tag";
    public static final String QUERY_LOCATION_BY_GEO_TAG = "query_location_by_geo_tag";
    /**
     * Shared tag. Distance requests in onAccurateResult are sent and cancelled under it, and
     * onResolved only handles suggestion lists delivered with it.
     */
    public static final String TAG_MOVE = "TAG_MOVE";
    public static final String PROCESS_CODE = "process_code";

    /**
     * Intent extra key for the house guid. The same key is used when the guid is passed to the
     * Flutter address page.
     */
    public static final String HOUSE_GUID = "houseGuid";


    private Context mContext;
    private String mHouseGuid;
    private String mTitleName;
    /**
     * True when no house guid came in. For such a house, queryHouseLocationInfo skips the
     * coordinate conversion, the address refresh and the map move.
     */
    private boolean mCreateNewHouse;
    /**
     * Shared model that every listener, picker result and save reads and mutates. It is null while
     * an existing house is still loading, which is why most handlers check it first. A successful
     * load replaces it entirely, for new houses too.
     */
    private HouseLocationModel mHouseLocationModel;
    /**
     * City shown in the city row. handlellAddressSelectViewClick treats an empty name or an id of
     * 0 as no city chosen.
     */
    private String mCityName;
    private int mCityId;

    private LinearLayout mHeader;
    private RelativeLayout rlHeaderError;
    private TextView tvHeadErrorInfo;
    private ImageView ivHeadErrorDetails;
    private LoadingView mLoadingView;

    private ImageView mHeaderBtnLeft;
    private TextView mHeaderTitle;
    private TextView mHeaderTitleLater;
    private TextView mHeadRightTitle;

    private RelativeLayout flLocationBottomAddress;//用于展示地址的列表
    /**
     * Height in dp chosen in setLocationBottomSuggestListData, either 184 or 233. It stays 0 until
     * a list has been shown, and in that case doLocationTargetAnimator only moves the target back.
     */
    private int mflLocationBottomAddressHeight;

    private EditText editTextHouseNum;
    private TextView tvHouseNumHint;
    private ListView locationBottomAddrLv;
    private TextView addressSelectText;
    private ImageView ivArrowsRight;
    private LinearLayout llAddressSelect;

    private TextView btnPublish;
    private TextView btnCheckRepeat;
    private TextView btnConfirmHouseLocation;
    private LinearLayout llAddrInstruction;
    private EditText etAddrInstruction;

    //精确定位相关
    private View accurateUnselectedButton;
    private View accurateUnselectedIntroduce;
    private View locationAccurate;
    private View locatioAccurateUnselected;
    private View locatioAccurateSelected;
    private ImageView ivLocationTarget;

    private LinearLayout llReturnLastAddress;
    private LinearLayout llCity;
    private TextView tvCity;
    private ImageView ivCitySelectArrow;
    private String mAddressSelectTextShow;//用于列表隐藏可编辑框未修改显示原来的文字
    private long enterTimeMills;  //从进入到退出 页面停留时长
    /**
     * JSON snapshot of the last loaded model. It is attached to the error report raised when the
     * model coordinates are not finite.
     */
    private String mACRAHouseLocationModelStr;

    private int mProcessCode;
    /**
     * Read from the launching intent, default 0. It is sent with the location query, and after
     * saving it is compared with FORMHOUSENAV to decide whether to open house navigation.
     */
    private int requestTag;
    /**
     * Suggestion last tapped in the bottom list. It is only written into the model when the
     * confirm button calls handlerLocationBottomSelect.
     */
    private HouseLocationSuggestionModel mHouseLocationSuggestionModelSelected;
    /**
     * Map wrapper created once in showMapFragment; every map action in this class goes through it.
     */
    private MovableMapView mMapOption;

    private MapSuggestionAdapter mMapSuggestionAdapter;
    /**
     * Last value reported through listLocationByGeoResultResult. False keeps the submit button
     * disabled until a new address is picked, because each pick resets it to true.
     */
    private boolean mListLocationByGeoResultResult = true;

    public double referenceLat;//精准模式下拖动后的经纬度
    /**
     * Both stay 0 outside accurate mode. saveHouseLocationInfo only sends them in place of the
     * model point when both are positive.
     */
    public double referenceLng;
    private CustomPopWindow mCustomPopWindow;

    public boolean isAccurateMode = false;//是否是精准定位模式
    /**
     * Starts as true, so outside accurate mode it never blocks the submit button; updateDistance
     * sets it again after each drag.
     */
    public boolean isAccurateLocationSuccess = true;//精准模式定位是否成功(拖动距离未超出限制)

    /**
     * Time of the last accepted tap on the address row, used for the FAST_CLICK_DELAY_TIME
     * debounce.
     */
    private long lastClickTime = 0;

    /**
     * 是否展示过房源重复dialog
     */
    private boolean isShowHouseRepeatDialog = false;
    /**
     * Source of the current address for statistics: 1 for the existing-address page, 2 for an
     * address search result, 3 for the bottom suggestion list, and 0 before any pick.
     */
    public int addressFrom = 0;

    /**
     * Callback run after queryLocationByGeo succeeds with a suggestion model. It is not called on
     * a network error or when the response has another type.
     */
    public interface OnGeoQueriedListener {
        void onGeoQueried();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initIntentData();
        setContentView(R.layout.activity_location);
        StatusBarUtil.makeStatusBarTransparent(this);
        initView();
        initListener();
        initData();
    }

    /**
     * A missing or empty guid means a new house. A new house gets an empty model at once, so
     * handlers can write into it before the server answers. An existing house keeps a null model
     * until queryHouseLocationInfo succeeds.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mHouseGuid = intent.getStringExtra(HOUSE_GUID);
            requestTag = intent.getIntExtra("requestTag", 0);
        }
        mTitleName = "你的房源在哪里？";
        mCreateNewHouse = StringUtils2.isEmpty(mHouseGuid);
        if (mCreateNewHouse) {
            mHouseLocationModel = new HouseLocationModel();
        }
    }

    /**
     * Caches every view reference that later methods use without looking them up again;
     * initAccurateLocationView then wires the accurate-mode controls.
     */
    private void initView() {
        mHeader = findViewById(R.id.top_header);
        rlHeaderError = findViewById(R.id.header_error_view);
        tvHeadErrorInfo = findViewById(R.id.tv_error_info);
        ivHeadErrorDetails = findViewById(R.id.iv_details);
        mLoadingView = findViewById(R.id.view_loading);
        mHeaderBtnLeft = findViewById(R.id.header_btn_left);
        mHeaderTitle = findViewById(R.id.header_title);
        mHeaderTitleLater = findViewById(R.id.header_title_later);
        mHeadRightTitle = findViewById(R.id.head_right_title);
        flLocationBottomAddress = findViewById(R.id.fl_location_bottom_address);
        editTextHouseNum = findViewById(R.id.houseNo);
        tvHouseNumHint = findViewById(R.id.tv_houseNo_hint);
        locationBottomAddrLv = findViewById(R.id.location_bottom_address_list);
        addressSelectText = findViewById(R.id.address_select);
        ivArrowsRight = findViewById(R.id.iv_arrows_right);
        llAddressSelect = findViewById(R.id.ll_address_select);
        btnPublish = findViewById(R.id.btn_publish);
        btnCheckRepeat = findViewById(R.id.btn_publish_repeat_check);
        btnConfirmHouseLocation = findViewById(R.id.btn_confirm_house_location);
        llAddrInstruction = findViewById(R.id.ll_addr_instruction);
        etAddrInstruction = findViewById(R.id.et_addr_instruction);

        ivLocationTarget = findViewById(R.id.iv_location_target);
        llReturnLastAddress = findViewById(R.id.ll_return_last_address);
        llCity = findViewById(R.id.ll_city);
        tvCity = findViewById(R.id.tv_city);
        ivCitySelectArrow = findViewById(R.id.iv_city_select);
        initAccurateLocationView();
    }

    /**
     * 【精准定位】功能优化
     */
    private void initAccurateLocationView() {
        locationAccurate = findViewById(R.id.house_location_accurate);
        locatioAccurateUnselected = findViewById(R.id.house_location_accurate_unselected);
        accurateUnselectedButton = findViewById(R.id.house_location_accurate_unselected_button);
        accurateUnselectedIntroduce = findViewById(R.id.house_location_accurate_unselected_introduce);
        locatioAccurateSelected = findViewById(R.id.house_location_accurate_selected);
        // Entering accurate mode hides the suggestion list, lets the map be dragged, moves back to
        // the model point without animation, and swaps the unselected panel for the selected one.
        // A click started from the introduction dialog carries a tag and is already logged there
        // as 114. In that case the tag is cleared here instead of also logging 111.
        accurateUnselectedButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                isAccurateMode = true;
                hideLocationBottomAddress();
                mMapOption.setLocationAccurateModel(true);
                if (mMapOption.isMoved()) {
                    ToastUtils.show(getContext(), "定位点已回到搜索框地址位置", Toast.LENGTH_LONG);
                }
                // Marker label becomes jointAddress and the map position becomes the model
                // latitude and longitude, so a map the user has moved returns to the searched
                // address.
                back2LastPosition(mHouseLocationModel.jointAddress, false);//回到不执行动画
                ivLocationTarget.setVisibility(View.GONE);
                locatioAccurateUnselected.setVisibility(View.GONE);
                locatioAccurateSelected.setVisibility(View.VISIBLE);
                mMapOption.setMarkerContent("您可通过拖拽地图调整至精确位置", false);

                if (view.getTag(R.id.house_location_accurate_unselected_button) != null) {
                    view.setTag(R.id.house_location_accurate_unselected_button, null);
                } else {
                    tavLog(view, 111);
                }
            }
        });
        // Shows usage text, using the server's useText when it is non-empty. The dialog's adjust
        // button tags the entry button and clicks it from code, which reuses the whole
        // enter-accurate-mode path.
        accurateUnselectedIntroduce.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String introduceContent = "如您确认地址+门牌号文字信息正确但地图位置有误，您可使用此功能拖动地图来调至精确位置。请确保位置真实，否则会导致审核不通过。";
                if (!TextUtils.isEmpty(mHouseLocationModel.useText))
                    introduceContent = mHouseLocationModel.useText;
                HouseLocationDialog.newInstance(introduceContent, "使用说明", "立即调整", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tavLog(view, 114);
                        accurateUnselectedButton.setTag(R.id.house_location_accurate_unselected_button, "1");
                        accurateUnselectedButton.performClick();
                    }
                }, "暂不调整", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }).show(getSupportFragmentManager());
            }
        });
        // Leaving accurate mode asks for confirmation first. Only the confirm button calls
        // exitAccurateMode; the other button just closes the dialog.
        locatioAccurateSelected.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                tavLog(view, 123);
                HouseLocationDialog.newInstance("定位点将会回到原搜索框地址位置", "确认要回到原位置吗？", "确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        exitAccurateMode("定位点已回到原搜索框地址位置");
                    }
                }, "再想想", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }).show(getSupportFragmentManager());
            }
        });
    }

    /**
     * The accurate-mode entry shows only when the server sets adjustPointSwitch and the map is not
     * locked; otherwise it is hidden even when show is true. The first time it is shown, the tips
     * popup is scheduled 1500 ms later. The preference stores a timestamp, so once that value is
     * written the tips are not scheduled again.
     */
    private void showLocationAccurateView(boolean show) {
        if (mHouseLocationModel != null && mHouseLocationModel.adjustPointSwitch && !mapNotAllowChange()) {
            locationAccurate.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && StringUtils2.isEmpty(PreferenceUtils.getString3("first_run_tag", "house_location_accurate_tips"))) {
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        showAccurateTips();
                    }
                }, 1500);
            }
        } else {
            locationAccurate.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the tips bubble, with the server's ajustPointTip text when present, and drops it
     * below the accurate-mode entry shifted up by 23 dp. It records the time shown and closes the
     * bubble after 5000 ms. Any exception while building or showing it is swallowed, so the page
     * continues without the tip.
     */
    private void showAccurateTips() {
        try {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.house_location_accurate_tips_pop_window, null);
            if (mHouseLocationModel != null && !TextUtils.isEmpty(mHouseLocationModel.ajustPointTip)) {
                ((TextView) layout.findViewById(R.id.house_location_accurate_tips_content)).setText(mHouseLocationModel.ajustPointTip);
            }
            layout.findViewById(R.id.house_location_accurate_tips_close).setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (mCustomPopWindow != null) {
                        mCustomPopWindow.dismiss();
                    }
                }
            });
            mCustomPopWindow = new CustomPopWindow.CustomPopWindowBuilder(getContext())
                    .setContentView(layout)
                    .create()
                    .showAsDropDown(locationAccurate, 0, -ScreenUtils.dp2px(23));
            PreferenceUtils.putString3("first_run_tag", "house_location_accurate_tips", String.valueOf(System.currentTimeMillis()));
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    if (mCustomPopWindow != null) {
                        mCustomPopWindow.dismiss();
                    }
                }
            }, 5000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAccurateResult(final double lat, final double lng) {
        RequestConfig.cancelAll(TAG_MOVE);
        Map<String, String> param = new HashMap<>();
        param.put("originLng", String.valueOf(mHouseLocationModel.referenceLng));
        param.put("originLat", String.valueOf(mHouseLocationModel.referenceLat));
        param.put("destinationLng", String.valueOf(lng));
        param.put("destinationLat", String.valueOf(lat));

        Type Type = new TypeToken<SimpleResponse<Double>>() {
        }.getType();
        ParamRequest postRequest = RequestParams.getRequestParams(param);
        new RequestConfig.Builder<ParamRequest>()
                .setParams(postRequest)
                .setResponseType(Type)
                .setTag(TAG_MOVE)
                .setUrl(HostConfig2.getHost("PMS") + "/location/straightline/distance")
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        // The response type is SimpleResponse<Double>, so data arrives as a boxed
                        // Double and is unboxed by this cast.
                        double distance = (double) data;
                        updateDistance(distance, lat, lng);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        double distance = DistanceUtil.getDistance(new LatLng(mHouseLocationModel.referenceLat, mHouseLocationModel.longitude), new LatLng(lat, lng));
                        updateDistance(distance, lat, lng);
                    }
                });
    }

    /**
     * Accepts or rejects a drag. Example: with maxChangeDistance 500, a distance of 650 shows the
     * warning marker, marks the location as failed and keeps the previous
     * referenceLat/referenceLng; a distance of 320 stores the new point. A maximum of zero or less
     * means no limit, so any drag is accepted. The button state is refreshed even when the model
     * is null.
     */
    private void updateDistance(double distance, double lat, double lng) {
        if (mHouseLocationModel != null) {
            if (mHouseLocationModel.maxChangeDistance > 0) {
                if (distance > mHouseLocationModel.maxChangeDistance) {
                    mMapOption.setMarkerContent("拖动位置超出地址范围过大，请调整", true);
                    isAccurateLocationSuccess = false;
                } else {
                    this.referenceLng = lng;
                    this.referenceLat = lat;
                    isAccurateLocationSuccess = true;
                    mMapOption.setMarkerContent("已定位至此位置", false);
                }
            } else {//接口没有下发最大距离
                this.referenceLng = lng;
                this.referenceLat = lat;
                isAccurateLocationSuccess = true;
                mMapOption.setMarkerContent("已定位至此位置", false);
            }
        }
        refreshViewNextEnabled();
    }

    /**
     * Returns at once outside accurate mode, so callers can call it without checking. It restores
     * normal map mode and moves back to the model point after the usual 600 ms delay. It zeroes
     * the dragged coordinates so saving falls back to the model's, and shows the tip only when it
     * is non-empty; an empty string exits silently.
     */
    private void exitAccurateMode(String tip) {
        if (!isAccurateMode) {
            return;
        }
        isAccurateMode = false;
        isAccurateLocationSuccess = true;
        mMapOption.setLocationAccurateModel(false);
        mMapOption.moveEnd();
        handlerActivityResultMapData(mHouseLocationModel.jointAddress, false);
        ivLocationTarget.setVisibility(View.VISIBLE);
        locatioAccurateUnselected.setVisibility(View.VISIBLE);
        locatioAccurateSelected.setVisibility(View.GONE);
        referenceLat = 0;
        referenceLng = 0;
        if (StringUtils2.isNotEmpty(tip))
            ToastUtils.show(getContext(), tip, Toast.LENGTH_LONG);
        refreshViewNextEnabled();
    }

    private void initListener() {
        // Most handlers wired below read mHouseLocationModel when they fire, not now, because for
        // an existing house it is still null at this point.
        mHeaderTitle.setText(mTitleName);
        mHeaderBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Hides the suggestion list and, 600 ms later, moves the map back to the model's current
        // address.
        llReturnLastAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mHouseLocationModel != null) {
                    handlerActivityResultMapData(mHouseLocationModel.jointAddress, false);
                }
                hideLocationBottomAddress();
            }
        });

        // A locked map shows a toast instead of opening the city search page.
        llCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mapNotAllowChange()) {
                    displayToast("已审核通过，不可修改");
                    return;
                }
                HouseLocationSearchActivity.startMeForResult(HouseLocationActivity.this);
            }
        });

        llAddressSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handlellAddressSelectViewClick();
            }
        });

        // Keeps the model's doorplate in step with the field. Trimmed text longer than 20
        // characters, say 25, is cut to its first 20 and written back. That setText runs this
        // watcher again with 20 characters, which takes the else branch and stores the same value.
        // Each pass re-checks the submit button.
        TextChangeWatcher houseNumTextWatcher = new TextChangeWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim() != null && s.toString().trim().length() > MAX_INPUT_DOOR_NUM) {
                    ToastMaker.makeText(mContext, "门牌号不可超过20个字符", Toast.LENGTH_SHORT).show();
                    CharSequence charSequence = s.toString().trim().subSequence(0, MAX_INPUT_DOOR_NUM);
                    editTextHouseNum.setText(charSequence);
                    editTextHouseNum.setSelection(MAX_INPUT_DOOR_NUM);
                    if (mHouseLocationModel != null) {
                        mHouseLocationModel.doorplate = charSequence.toString();
                    }
                } else {
                    if (s != null && s.toString().trim() != null && mHouseLocationModel != null)
                        mHouseLocationModel.doorplate = s.toString().trim();
                }
                refreshViewNextEnabled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };

        // Copies the trimmed extra-description text into residentialQuarterName. Unlike the door
        // number, it does not affect the submit button.
        TextChangeWatcher addrInstructionTextWatcher = new TextChangeWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && mHouseLocationModel != null) {
                    mHouseLocationModel.residentialQuarterName = s.toString().trim();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        editTextHouseNum.addTextChangedListener(houseNumTextWatcher);
        etAddrInstruction.addTextChangedListener(addrInstructionTextWatcher);

        // Hides the keyboard when a touch starts on the input area. Returning false lets the touch
        // continue to the child views.
        findViewById(R.id.location_input_layout).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ViewUtil.hideKeyboard(mContext, editTextHouseNum);
                }
                return false;
            }
        });

        // Logs the click, then saves at once when the duplicate dialog has already been shown or
        // the house is being edited. Otherwise doSomethingBeforeSave shows a confirmation dialog
        // and saves only after the user confirms.
        btnPublish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickStats(btnPublish, "房源页面操作", 102, addressSelectText.getText().toString(), editTextHouseNum.getText().toString());
                tavLog(view, 120);
                if (mHouseLocationModel != null && (isShowHouseRepeatDialog || mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType())) {
                    saveHouseLocationInfo();
                } else {
                    doSomethingBeforeSave();
                }

            }
        });

        // An existing house skips the duplicate check and goes through btnPublish. A new house
        // runs checkRepeatHouse first, which also ends at btnPublish unless the user leaves for
        // the earlier listing.
        btnCheckRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!mCreateNewHouse) {
                    btnPublish.performClick();
                } else {
                    checkRepeatHouse();
                }
            }
        });

        // Opens the Flutter existing-address page with this house guid. The chosen address comes
        // back in onActivityResult under ADDRESS_REQUEST_CODE.
        mHeadRightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> extra = new HashMap<>();
                extra.put(HOUSE_GUID, mHouseGuid);
                extra.put("present", true);
                FlutterRouter.openForResult(mContext, "flutter/house_location_address", extra, ADDRESS_REQUEST_CODE);
            }
        });

        ivHeadErrorDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHouseLocationModel != null && StringUtils2.isNotEmpty(mHouseLocationModel.rejectReason)) {
                    HouseNavigator.openFailedReason(mContext, mHouseLocationModel.rejectReason);
                }
            }
        });

        // Asks the map to center on the device location and logs the click; an exception while
        // building the log event is ignored.
        ivLocationTarget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mMapOption.targetMyLocation(true, false);
                try {
                    JSONObject params = new JSONObject();
                    params.put("sourcePath", "HPMylocationClick");
                    LogTrigger.newLogTrigger(getContext()).log("", params.toString());
                } catch (Exception ignore) {
                }
            }
        });

        // Applies whichever suggestion was tapped last. handlerLocationBottomSelect returns at
        // once if none was tapped or the model is missing.
        btnConfirmHouseLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlerLocationBottomSelect(mHouseLocationSuggestionModelSelected);
            }
        });

        // When the keyboard hides, both inputs drop focus, so neither keeps a cursor without a
        // keyboard.
        KeyboardHeightObserver.register(this, new KeyboardHeightObserver.KeyboardListener() {

            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                etAddrInstruction.clearFocus();
                editTextHouseNum.clearFocus();
            }
        });
    }

    /**
     * 检查重复房源。
     */
    private void checkRepeatHouse() {
        // Asks the server whether a house already exists at this city and address, with the
        // loading view shown. Only a CalendarSuggestPricePopVo with popup set opens the warning
        // dialog. Any other response, and any network error, goes straight on to btnPublish, so a
        // failed check does not block submitting. Once the dialog appears, isShowHouseRepeatDialog
        // makes the later btnPublish click save without the confirmation dialog.
        showLoadingView();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("cityId", mHouseLocationModel.cityId);
        params.put("address", mHouseLocationModel.address);

        Type Type = new TypeToken<SimpleResponse<CalendarSuggestPricePopVo>>() {
        }.getType();
        ParamRequest postRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<ParamRequest>()
                .setParams(postRequest)
                .setResponseType(Type)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryRepeatLocationHouse")
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        dismissLoadingView();
                        if (data instanceof CalendarSuggestPricePopVo) {
                            HousePriceChangePopInfo popInfo = ((CalendarSuggestPricePopVo) data).popInfo;
                            if (popInfo != null && popInfo.popup) {
                                log(btnCheckRepeat, "o_bb_house_module_app", "同地址房源提醒", false);
                                isShowHouseRepeatDialog = true;
                                HousePriceChangeTipsDialog priceDialog = new HousePriceChangeTipsDialog();
                                // The dialog cannot be cancelled or closed with back. The user
                                // must either ignore the warning, which continues to save, or open
                                // the earlier listing through the URL passed to the right button.
                                priceDialog.setCancelable(false);
                                popInfo.disableBackClick = true;
                                priceDialog.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {

                                    @Override
                                    public void onLeft(String left) {
                                        log(btnCheckRepeat, "c_bb_house_add_app", "忽略", true);
                                        btnPublish.performClick();
                                    }

                                    @Override
                                    public void onRight(String right) {
                                        log(btnCheckRepeat, "c_bb_house_add_app", "完善上次创建", true);
                                        if (!TextUtils.isEmpty(right)) {
                                            UrlRouter.openUrl(mContext, right);
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                priceDialog.show(getSupportFragmentManager());

                            } else {
                                btnPublish.performClick();
                            }
                        } else {
                            btnPublish.performClick();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        dismissLoadingView();
                        btnPublish.performClick();
                    }
                });
    }

    /**
     * Sends a click or exposure event with the model's city, address and coordinates. It does
     * nothing while the model is null; a JSON error is only printed.
     */
    public void log(View view, String key, String moduleName, boolean isClick) {
        try {
            if (mHouseLocationModel == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("key", key);
            params.put("module_name", moduleName);
            params.put("guidcityid", mHouseLocationModel.cityId);
            params.put("address", mHouseLocationModel.address);
            params.put("latitude", mHouseLocationModel.latitude);
            params.put("longitude", mHouseLocationModel.longitude);
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", params);

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Taps within 1000 ms of the last accepted one are dropped. When a city is already known, the
     * search page opens directly. Without a city, non-finite model coordinates stop here with a
     * toast and an error report. Otherwise the map center is reverse-geocoded, and the search
     * opens only if that returns a city name and a positive id.
     */
    private void handlellAddressSelectViewClick() {
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) return;
        lastClickTime = System.currentTimeMillis();
        if (StringUtils2.isEmpty(mCityName) || mCityId == 0) {
            if (mHouseLocationModel == null
                    || Double.isNaN(mHouseLocationModel.latitude)
                    || Double.isNaN(mHouseLocationModel.longitude)
                    || Double.isInfinite(mHouseLocationModel.latitude)
                    || Double.isInfinite(mHouseLocationModel.longitude)) {
                displayToast("请选择城市");
                try {
                    org.acra.a_2.b().b("HouseLocationActivity longitude or longitude  are illegal ", mACRAHouseLocationModelStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            if (mMapOption != null) {
                TjLatLng tjLatLng = mMapOption.getLatLng();
                // Map center replaces the model point, so the reverse lookup uses what the user is
                // looking at; the display point and the reference point move together.
                mHouseLocationModel.referenceLat = mHouseLocationModel.latitude = tjLatLng.latitude;
                mHouseLocationModel.referenceLng = mHouseLocationModel.longitude = tjLatLng.longitude;
            }
            queryLocationByGeo(mHouseLocationModel.latitude, mHouseLocationModel.longitude, new OnGeoQueriedListener() {

                @Override
                public void onGeoQueried() {
                    if (StringUtils2.isNotEmpty(mCityName) && mCityId > 0) {
                        startAddressSearchActivity();
                    } else {
                        displayToast("请选择城市");
                    }
                }
            });

        } else {
            startAddressSearchActivity();
        }

    }

    /**
     * The map is added at 0,0 before the location is known; the query result later moves it
     * through refreshMapOption. The stay timer for onDestroy starts here.
     */
    private void initData() {
        showMapFragment(0, 0);
        queryHouseLocationInfo(mHouseGuid);
        enterTimeMills = System.currentTimeMillis();
    }

    /**
     * Creates the map wrapper only once. The fragment is shown if already attached and added to
     * map_content otherwise, so repeated calls do not add it twice. The coordinate type is copied
     * from the map only when a model exists, which at startup is the new-house case.
     */
    private void showMapFragment(double lat, double lng) {
        if (mMapOption == null) {
            mMapOption = HouseLocationMapFragment.newInstance(this, lat, lng, mCreateNewHouse);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment2Add = mMapOption.getFragment();
        if (fragment2Add.isAdded()) {
            fragmentTransaction.show(fragment2Add);
        } else {
            fragmentTransaction.add(R.id.map_content, fragment2Add);
        }
        fragmentTransaction.commit();
        mMapOption.setMapRadius(200);
        //记录地图使用的坐标系类型
        if (mHouseLocationModel != null) {
            mHouseLocationModel.geoCoordSysType = mMapOption.getMapType();
        }

    }

    /**
     * Pushes model text into the header. Setting the door number fires the door-number watcher,
     * which writes the trimmed value back into doorplate. A null jointAddress is shown as an empty
     * string.
     */
    private void refreshTopAddressShowData() {
        if (mHouseLocationModel == null) {
            return;
        }
        editTextHouseNum.setText(mHouseLocationModel.doorplate);
        String address = mHouseLocationModel.jointAddress;
        address = StringUtils2.isEmpty(address) ? "" : address;
        refreshAddressSelectText(address);
        refreshViewNextEnabled();
    }

    //根据是否允许改变状态改变文字颜色
    private void setTopAddressViewState() {
        // A locked map greys the city and address text and hides the arrow and the door-number
        // hint. Otherwise the normal color is used and both views stay visible.
        if (mapNotAllowChange()) {
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9));
            ivArrowsRight.setVisibility(View.GONE);
            tvHouseNumHint.setVisibility(View.GONE);
        } else {
            tvHouseNumHint.setVisibility(View.VISIBLE);
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
            ivArrowsRight.setVisibility(View.VISIBLE);
        }
        refreshViewNextEnabled();
    }

    /**
     * Also hands the address to the map wrapper for its not-found text.
     */
    private void refreshAddressSelectText(String address) {
        addressSelectText.setText(address);
        if (mMapOption != null) {
            mMapOption.setShowTextNoFindLocation(address);
        }
    }

    /**
     * Applies the edit-only layout. The existing-address header action follows showExistLocation.
     * The extra-description row appears only for existing houses, filled with the server's text
     * and hint. The locate button is hidden when the map is locked.
     */
    private void handlerEditSateData() {
        if (mHouseLocationModel == null) {
            return;
        }
        mHeadRightTitle.setVisibility(mHouseLocationModel.showExistLocation ? View.VISIBLE : View.GONE);
        if (mCreateNewHouse) {
            llAddrInstruction.setVisibility(View.GONE);
        } else {
            llAddrInstruction.setVisibility(View.VISIBLE);
            etAddrInstruction.setText(mHouseLocationModel.residentialQuarterName);
            etAddrInstruction.setHint(mHouseLocationModel.residentialQuarterNamePlaceHold);
        }

        ivLocationTarget.setVisibility(mapNotAllowChange() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the rejection reason in the header banner, or hides the banner when there is none.
     * Width is only known after layout, so a one-shot pre-draw listener removes itself, adds the
     * details icon's width to the text area, and measures the text. Example: text 420 px wide
     * against 300 px of room gets an end ellipsis and a visible details icon, while shorter text
     * hides the icon. With no width yet, the banner is hidden and that frame is skipped.
     */
    private void handlerTopError(String error) {
        if (StringUtils2.isNotEmpty(error)) {
            rlHeaderError.setVisibility(View.VISIBLE);
            tvHeadErrorInfo.setText(String.format("审核失败原因：%s", error));
            tvHeadErrorInfo.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            tvHeadErrorInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                            Paint textPaint = tvHeadErrorInfo.getPaint();
                            float textAvailableWidth = tvHeadErrorInfo.getWidth()
                                    - tvHeadErrorInfo.getPaddingLeft()
                                    - tvHeadErrorInfo.getPaddingRight();
                            textAvailableWidth += ivHeadErrorDetails.getWidth() - ivHeadErrorDetails.getPaddingRight();
                            if (textAvailableWidth <= 0) {
                                rlHeaderError.setVisibility(View.GONE);
                                return false;
                            }
                            String content = tvHeadErrorInfo.getText().toString();
                            float textWidth = textPaint.measureText(content);
                            if (textWidth > textAvailableWidth) {
                                tvHeadErrorInfo.setEllipsize(TextUtils.TruncateAt.END);
                                ivHeadErrorDetails.setVisibility(View.VISIBLE);
                            } else {
                                tvHeadErrorInfo.setText(content);
                                ivHeadErrorDetails.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
        } else {
            rlHeaderError.setVisibility(View.GONE);
        }
    }

    /**
     * The edit process labels the submit button "保存" (Save); every other process code labels it
     * "完成" (Done).
     */
    private void setBottomBtnText(int processCode) {
        if (processCode == EnumHouseProcessCode.edit.getType()) {
            btnCheckRepeat.setText("保存");
        } else {
            btnCheckRepeat.setText("完成");
        }
    }

    /**
     * Loads the stored location by house guid and requestTag, and a successful response replaces
     * the model. A risk popup with an ok button stops all further setup, and that dialog becomes
     * the only way out. Otherwise the banner, button text, edit views and header tip are set. Only
     * for an existing house are the coordinates converted, the joint address built, gestures
     * locked if needed and the map moved. A network error only shows a toast and leaves the
     * defaults in place.
     */
    private void queryHouseLocationInfo(String houseGuid) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("houseGuid", houseGuid);
        params.put("requestTag", requestTag);
        Type type = new TypeToken<SimpleResponse<HouseLocationModel>>() {
        }.getType();
        ParamRequest postRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<ParamRequest>()
                .setParams(postRequest)
                .setResponseType(type)
                .setTag(QUERY_HOUSE_LOCATION_INFO_TAG)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryHouseLocationInfo")
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        if (!(data instanceof HouseLocationModel)) {
                            return;
                        }
                        mHouseLocationModel = (HouseLocationModel) data;
                        if (mHouseLocationModel.riskPop != null && mHouseLocationModel.riskPop.popup && mHouseLocationModel.riskPop.okButton != null) {
                            showRiskDlg(mHouseLocationModel.riskPop);
                            return;
                        }
                        mACRAHouseLocationModelStr = toJSonStr(mHouseLocationModel);
                        handlerTopError(mHouseLocationModel.rejectReason);
                        setBottomBtnText(mHouseLocationModel.processCode);
                        handlerEditSateData();
                        if (StringUtils2.isNotEmpty(mHouseLocationModel.headTip)) {
                            mHeaderTitleLater.setText(mHouseLocationModel.headTip);
                            mHeaderTitleLater.setVisibility(View.VISIBLE);
                        } else {
                            mHeaderTitleLater.setVisibility(View.GONE);
                        }
                        setTopAddressViewState();

                        if (!mCreateNewHouse) {
                            baiDuCoordinateConverter(mHouseLocationModel.latitude,
                                    mHouseLocationModel.longitude,
                                    mHouseLocationModel.geoCoordSysType);
                            refreshCityInfo(mHouseLocationModel.cityId, mHouseLocationModel.cityName);
                            // Example: cityName A and address B give jointAddress AB. It is left
                            // untouched when either part is empty.
                            if (StringUtils2.isNotEmpty(mHouseLocationModel.cityName) && StringUtils2.isNotEmpty(mHouseLocationModel.address)) {
                                mHouseLocationModel.jointAddress = mHouseLocationModel.cityName + mHouseLocationModel.address;
                            }
                            // A map the server marks as not changeable cannot be panned or zoomed
                            // by the user.
                            mMapOption.setMapAllGesturesEnabled(!mapNotAllowChange());
                            refreshTopAddressShowData();
                            refreshMapOption(mHouseLocationModel.latitude, mHouseLocationModel.longitude, mHouseLocationModel.jointAddress, false);
                            showLocationAccurateView(true);
                        }
                        //增加页面曝光统计
                        pageExposureStats(mHeader, false, 0L);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        displayToast(error.errorMessage);
                    }
                });
    }

    /**
     * Converts the given coordinate to the bd09ll system and writes the result into the model. A
     * null type, or a type already bd09ll, leaves the model untouched. Any other type is converted
     * from CoordType.COMMON, and both the display point and the reference point take the result.
     * The type is set to bd09ll even when conversion returns null.
     */
    private void baiDuCoordinateConverter(double latitude, double longitude, String geoCoordSysType) {
        if (geoCoordSysType != null && !"bd09ll".equalsIgnoreCase(geoCoordSysType)) {
            LatLng latLng = new LatLng(latitude, longitude);
            CoordinateConverter coordinateConverter = new CoordinateConverter();
            coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
            coordinateConverter.coord(latLng);
            LatLng resultLatLng = coordinateConverter.convert();
            if (resultLatLng != null) {
                mHouseLocationModel.referenceLat = mHouseLocationModel.latitude = resultLatLng.latitude;
                mHouseLocationModel.referenceLng = mHouseLocationModel.longitude = resultLatLng.longitude;
            }
            mHouseLocationModel.geoCoordSysType = "bd09ll";
        }

    }

    /**
     * Builds a new request model instead of sending the shared one, copying only the fields the
     * save needs. Dragged coordinates from accurate mode replace latitude and longitude when both
     * are positive, while referenceLat/referenceLng keep the searched point. A model with
     * allowChange 0 is flagged onlySaveMoreDesc. The loading view is hidden on both success and
     * error.
     */
    private void saveHouseLocationInfo() {
        showLoadingView();
        HouseLocationModel data = new HouseLocationModel();
        data.address = mHouseLocationModel.address;
        data.cityId = mHouseLocationModel.cityId;
        data.doorplate = mHouseLocationModel.doorplate;
        data.houseGuid = mHouseGuid;

        data.referenceLat = mHouseLocationModel.referenceLat;
        data.referenceLng = mHouseLocationModel.referenceLng;
        data.latitude = mHouseLocationModel.latitude;
        data.longitude = mHouseLocationModel.longitude;

        if (referenceLat > 0 && referenceLng > 0) {
            data.latitude = referenceLat;
            data.longitude = referenceLng;
        }

        data.residentialQuarterName = mHouseLocationModel.residentialQuarterName;

        data.onlySaveMoreDesc = 0;
        if (mHouseLocationModel.allowChange == 0)
            data.onlySaveMoreDesc = 1;//不可改变只能改小区名称

        Type type = new TypeToken<SimpleResponse<HouseLocationSaveModel>>() {
        }.getType();
        ParamRequest postRequest = RequestParams.getRequestParams(data);
        new RequestConfig.Builder<ParamRequest>()
                .setParams(postRequest)
                .setResponseType(type)
                .setTag(SAVE_HOUSE_POSITION_TAG)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/saveHouseLocationInfo")
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        dismissLoadingView();
                        if (data instanceof HouseLocationSaveModel) {
                            HouseLocationSaveModel model = (HouseLocationSaveModel) data;
                            onHouseInfoSaved(model);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        dismissLoadingView();
                        displayToast(error.errorMessage);
                    }
                });
    }

    //风险提示弹窗
    private void showRiskDlg(RiskPopModel riskPop) {
        // Both buttons finish the activity, so the risk popup closes the page whichever button is
        // pressed; the ok button text comes from the server.
        HouseLocationDialog.newInstance(riskPop.text, riskPop.title, riskPop.okButton.getText(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(getSupportFragmentManager());

    }

    /**
     * Edit processes and launches with the FORMHOUSENAV request tag just close the page.
     * Otherwise, when a response exists, the store and group guids are cached if both are
     * non-empty, and house navigation opens for the returned house guid. The page closes in every
     * case, including a null response.
     */
    private void onHouseInfoSaved(HouseLocationSaveModel firstRequestModel) {
        if (mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType() || EnumPostHouseRequestTag.FORMHOUSENAV.getValue() == requestTag) {
            finish();
        } else {
            if (firstRequestModel != null) {
                if (StringUtils2.isNotEmpty(firstRequestModel.tavernGuid) && StringUtils2.isNotEmpty(firstRequestModel.groupGlobalGuid)) {
                    StoreCache.saveStore("", firstRequestModel.tavernGuid, "", firstRequestModel.groupGlobalGuid);
                }
                HouseNavigator.openHouseNav(mContext, firstRequestModel.houseGuid);
            }
            finish();
        }
    }

    /**
     * A locked map shows a toast. Otherwise the search page opens with the current city and
     * address as its starting point.
     */
    private void startAddressSearchActivity() {
        if (mapNotAllowChange()) {
            displayToast("已审核通过，不可修改");
        } else {
            HouseAddressSearchActivity.startMe(this, mCityName, mCityId, mHouseLocationModel.address);
        }

    }

    /**
     * Shows reverse-geocoded suggestions in the bottom panel: 184 dp tall for one entry, 233 dp
     * for two or more. The adapter is created once and refilled later. The list scrolls to the top
     * after 100 ms, and a click made from code on row 0 selects and logs the first suggestion, so
     * confirm works without a tap. An empty or null list hides the panel at once, without
     * animation.
     */
    private void setLocationBottomSuggestListData(List<HouseLocationSuggestionModel> list) {
        if (ListUtils.isNotEmpty(list)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flLocationBottomAddress.getLayoutParams();
            int height = 184;
            if (list.size() > 1) height = 233;
            mflLocationBottomAddressHeight = height;
            lp.height = ScreenUtils.dp2px(height);
            flLocationBottomAddress.setLayoutParams(lp);

            if (mMapSuggestionAdapter == null) {
                mMapSuggestionAdapter = new MapSuggestionAdapter(mContext, list);
                locationBottomAddrLv.setAdapter(mMapSuggestionAdapter);
            } else {
                mMapSuggestionAdapter.setData(list);
            }
            showLocationBottomAddress();
            locationBottomAddrLv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    locationBottomAddrLv.setSelection(0);
                }
            }, 100);

            locationBottomAddrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HouseLocationSuggestionModel item = mMapSuggestionAdapter.getSuggestion(position);
                    if (item == null) {
                        return;
                    }
                    mHouseLocationSuggestionModelSelected = item;
                    mMapSuggestionAdapter.setSelected(position);
                    clickStats(locationBottomAddrLv, "房源位置页面操作", 105, item.nation);
                }
            });
            locationBottomAddrLv.performItemClick(locationBottomAddrLv.getAdapter().getView(0, null, null), 0, locationBottomAddrLv.getAdapter().getItemId(0));

        } else {
            flLocationBottomAddress.setVisibility(View.GONE);
        }
    }

    //确认底部列表中选中的地址
    private void handlerLocationBottomSelect(HouseLocationSuggestionModel model) {
        // Copies the chosen suggestion into the model. Raw coordinates are stored first and then
        // converted, so a suggestion already in bd09ll, or one without a type, keeps its raw
        // values. jointAddress is province plus nation, the map moves without animation, its reset
        // point is updated, and the list closes.
        if (model == null || mHouseLocationModel == null) {
            return;
        }
        addressFrom = 3;
        clickStats(locationBottomAddrLv, "房源页面操作", 109, model.nation);
        refreshCityInfo(model.cityRegionId, model.city);
        mHouseLocationModel.referenceLat = mHouseLocationModel.latitude = model.latitude;
        mHouseLocationModel.referenceLng = mHouseLocationModel.longitude = model.longitude;
        baiDuCoordinateConverter(model.latitude, model.longitude, model.coordType);
        mHouseLocationModel.cityId = model.cityRegionId;
        mHouseLocationModel.districtId = model.districtRegionId;
        mHouseLocationModel.address = model.nation;
        mHouseLocationModel.jointAddress = model.province + model.nation;
        mMapOption.locate(mHouseLocationModel.latitude, mHouseLocationModel.longitude, false);
        mMapOption.setMarkerContent(mHouseLocationModel.jointAddress, false);
        refreshMapInitPoint(mHouseLocationModel);
        refreshTopAddressShowData();
        hideLocationBottomAddress();
        showLocationAccurateView(true);
        mMapOption.moveEnd();
    }

    /**
     * Runs only while the panel is hidden, so a refreshed suggestion list does not replay the
     * slide. The return-to-address row appears only when an address is already shown. The panel
     * slides up from its own height over 300 ms while the target button rises.
     */
    private void showLocationBottomAddress() {
        if (flLocationBottomAddress.getVisibility() == View.GONE) {
            llReturnLastAddress.setVisibility(StringUtils2.isNotEmpty(addressSelectText.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            TranslateAnimation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
            mShowAction.setDuration(300);
            flLocationBottomAddress.startAnimation(mShowAction);
            flLocationBottomAddress.setVisibility(View.VISIBLE);
            doLocationTargetAnimator(true);
        }
    }

    private void hideLocationBottomAddress() {
        // Runs only while the panel is visible. Visibility is set to GONE in onAnimationEnd rather
        // than at once, so the 300 ms slide-down stays on screen; the target button moves back at
        // the same time.
        if (flLocationBottomAddress.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
            mHiddenAction.setDuration(300);
            flLocationBottomAddress.startAnimation(mHiddenAction);
            doLocationTargetAnimator(false);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flLocationBottomAddress.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Lifts the target button above the panel. The lift is the panel height minus 10 dp minus the
     * 66 dp default offset: 233 dp gives 157 dp, and 184 dp gives 108 dp. When hiding, or when the
     * panel is 76 dp or less, the button animates back to 0.
     */
    private void doLocationTargetAnimator(boolean show) {
        ObjectAnimator locationTargetAnimator;
        float distance = mflLocationBottomAddressHeight - 10;
        if (show && distance > 66) {
            float translatZ = ScreenUtils.dp2px(distance - 66);
            locationTargetAnimator = ObjectAnimator.ofFloat(ivLocationTarget, "translationY", 0, -translatZ);
        } else {
            locationTargetAnimator = ObjectAnimator.ofFloat(ivLocationTarget, "translationY", 0);
        }
        locationTargetAnimator.setDuration(300);
        locationTargetAnimator.start();
    }

    private void refreshMapInitPoint(HouseLocationModel model) {
        // Sets the map's reset point to the model coordinates; a null model does nothing.
        if (model != null) {
            mMapOption.refreshInitPoint(model.latitude, model.longitude);
        }
    }

    @Override
    public void onMapStatusChangeStart() {
        hideLocationBottomAddress();
        ViewUtil.hideKeyboard(mContext, editTextHouseNum);
    }

    @Override
    public void onMapStatusChange() {

    }

    public void onMapStatusChangeFinish() {

    }

    @Override
    public void requestLocation(boolean isTrue) {
        if (isTrue) {
            mAddressSelectTextShow = addressSelectText.getText().toString();
            addressSelectText.setText(DEFAULT_REQUEST_LOCATION_CONTENT);
        } else {
            refreshAddressSelectText(mAddressSelectTextShow);
        }
    }

    @Override
    public void onResolved(Object tag, List<HouseLocationSuggestionModel> addressList) {
        if (TAG_MOVE.equals(tag)) {
            if (mapNotAllowChange()) {//只在审核非通过情况下才拉接口展示
                hideLocationBottomAddress();
            } else {
                setLocationBottomSuggestListData(addressList);
            }
        }
    }

    @Override
    public void listLocationByGeoResultResult(boolean result) {
        mListLocationByGeoResultResult = result;
        refreshViewNextEnabled();
    }

    public void requestLocationListByGeoCode(double lat, double lng) {

    }

    @Override
    public void onMapClickListener(TjLocation location) {
        ViewUtil.hideKeyboard(mContext, editTextHouseNum);
    }

    public void onResolved(Object tag, HouseLocationSuggestionModel addressBean) {

    }

    public void showDefaultCity() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; cancelled results change nothing. Each
        // branch first hides the suggestion panel.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Branch 4096 receives a city with its center coordinates. The address is cleared,
            // accurate mode is left silently and its entry hidden, and the map moves with
            // animation to the city center without marker text. The empty address keeps the submit
            // button disabled until a new address is chosen.
            if (requestCode == 4096) {
                if (mHouseLocationModel == null) {
                    return;
                }
                hideLocationBottomAddress();
                String cityName = data.getStringExtra("cur_city_name");
                int cityId = data.getIntExtra("cur_city_id", 0);
                double latitude = data.getDoubleExtra("cur_city_latitude", 0.0);
                double longitude = data.getDoubleExtra("cur_city_longitude", 0.0);
                refreshCityInfo(cityId, cityName);
                mHouseLocationModel.cityId = cityId;
                mHouseLocationModel.cityName = cityName;
                mHouseLocationModel.latitude = latitude;
                mHouseLocationModel.referenceLat = latitude;
                mHouseLocationModel.longitude = longitude;
                mHouseLocationModel.referenceLng = longitude;
                mHouseLocationModel.address = "";
                mHouseLocationModel.jointAddress = "";
                exitAccurateMode("");
                showLocationAccurateView(false);
                refreshTopAddressShowData();
                //切换城市整个UI以当前城市的中心点为主
                handlerActivityResultMapData("", true);

            } else if (requestCode == 8192) {
                // This branch receives a search pick as serialized bundle values: point, address
                // name, province-city prefix, uid and city. jointAddress is the prefix plus the
                // name, and the point is only copied when present. Leaving accurate mode here
                // shows a tip, and the geo result flag is reset so the new address can be
                // submitted.
                hideLocationBottomAddress();
                final Bundle bundle = data.getExtras();
                if (bundle == null || mHouseLocationModel == null) return;
                TjLatLng location = (TjLatLng) bundle.getSerializable("result_bundle");
                String name = (String) bundle.getSerializable("result_bundle_address");
                String province = (String) bundle.getSerializable("result_bundle_provincecity");
                String uid = (String) bundle.getSerializable("result_bundle_uid");
                String cityName = (String) bundle.getSerializable("cur_city_name");
                int cityId = (Integer) bundle.getSerializable("cur_city_id");
                refreshCityInfo(cityId, cityName);
                showLocationAccurateView(true);

                mHouseLocationModel.address = name;
                mHouseLocationModel.jointAddress = province + name;
                mHouseLocationModel.uid = uid;
                mHouseLocationModel.cityId = cityId;
                mHouseLocationModel.cityName = cityName;
                if (location != null) {
                    mHouseLocationModel.referenceLat = mHouseLocationModel.latitude = location.latitude;
                    mHouseLocationModel.referenceLng = mHouseLocationModel.longitude = location.longitude;
                }
                exitAccurateMode("搜索框地址已更改，定位点已回到该位置");
                mListLocationByGeoResultResult = true;
                addressFrom = 2;
                addressSearchClickStats(editTextHouseNum, "位置搜索", "G3", mHouseLocationModel.jointAddress);
                handlerActivityResultMapData(mHouseLocationModel.jointAddress, false);
                refreshTopAddressShowData();
            } else if (requestCode == ADDRESS_REQUEST_CODE) {//跳转到已有地址修改回调
                // Flutter returns the chosen history address as a map under ActivityResult; an
                // empty map is ignored. The map is serialized to JSON and parsed with Gson into
                // HouseLocationHistoryAddressModel. A parse error is printed and leaves the page
                // unchanged.
                hideLocationBottomAddress();
                Map<String, Object> result = (Map<String, Object>) data.getSerializableExtra("ActivityResult");
                if (result == null || result.size() <= 0) return;
                String objStr = StringUtils2.toJson(result);
                try {
                    HouseLocationHistoryAddressModel model = JsonUtils2.getGson().fromJson(objStr, HouseLocationHistoryAddressModel.class);
                    if (model != null) {
                        refreshCityInfo(model.cityId, model.originalCityName);
                        mHouseLocationModel.address = model.address;
                        mHouseLocationModel.jointAddress = model.address;
                        mHouseLocationModel.uid = model.uid;
                        mHouseLocationModel.cityId = model.cityId;
                        mHouseLocationModel.cityName = model.originalCityName;
                        mHouseLocationModel.referenceLat = mHouseLocationModel.latitude = model.latitude;
                        mHouseLocationModel.referenceLng = mHouseLocationModel.longitude = model.longitude;
                        // exitAccurateMode schedules its map move 600 ms later, and that runnable
                        // reads the model when it runs, so the conversion on the next line is
                        // still applied to the map.
                        exitAccurateMode("搜索框地址已更改，定位点已回到该位置");
                        baiDuCoordinateConverter(model.latitude, model.longitude, model.geoCoordSysType);
                        mHouseLocationModel.doorplate = model.doorplate;
                        mHouseLocationModel.residentialQuarterName = model.residentialQuarterName;
                        this.handlerActivityResultMapData(mHouseLocationModel.jointAddress, false);
                        addressFrom = 1;
                        addressSearchClickStats(editTextHouseNum, "已有地址", "G2", mHouseLocationModel.jointAddress);
                        mListLocationByGeoResultResult = true;
                        refreshTopAddressShowData();
                        handlerEditSateData();
                        showLocationAccurateView(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Defers the map move by 600 ms. Latitude and longitude are read from the model when the
     * runnable runs, not when it is posted, so updates made later in the calling handler are
     * included. A model that is null by then is not checked here.
     */
    private void handlerActivityResultMapData(final String title, final boolean animation) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mMapOption != null) {
                    refreshMapOption(mHouseLocationModel.latitude, mHouseLocationModel.longitude, title, animation);
                }
            }
        }, 600);
    }

    private void back2LastPosition(final String title, final boolean animation) {
        // Same move as handlerActivityResultMapData, but done at once instead of after a delay.
        if (mMapOption != null) {
            refreshMapOption(mHouseLocationModel.latitude, mHouseLocationModel.longitude, title, animation);
        }
    }

    /**
     * Reverse-geocodes a point into a city. A pending query is cancelled first, so only the latest
     * answer updates the city. On success, the city row and the model's city fields are updated
     * before the listener runs.
     */
    private void queryLocationByGeo(double latitude, double longitude, final OnGeoQueriedListener listener) {
        RequestConfig.cancelAll(QUERY_LOCATION_BY_GEO_TAG);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        Type flatType = new TypeToken<SimpleResponse<HouseLocationSuggestionModel>>() {
        }.getType();
        ParamRequest postRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<ParamRequest>()
                .setParams(postRequest)
                .setResponseType(flatType)
                .setTag(QUERY_LOCATION_BY_GEO_TAG)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/location/queryLocationByGeo")
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        if (data instanceof HouseLocationSuggestionModel) {
                            HouseLocationSuggestionModel model = (HouseLocationSuggestionModel) data;
                            refreshCityInfo(model.cityRegionId, model.city);

                            if (mHouseLocationModel != null) {
                                mHouseLocationModel.cityId = model.cityRegionId;
                                mHouseLocationModel.cityName = model.city;
                            }
                            if (listener != null) {
                                listener.onGeoQueried();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        displayToast(error.errorMessage);
                    }
                });
    }

    private void refreshMapOption(double latitude, double longitude, String title, boolean animation) {
        // Resets the map's reference point, moves the camera there (animated if requested) and
        // labels the marker with title.
        if (mMapOption != null) {
            mMapOption.refreshInitPoint(latitude, longitude);
            mMapOption.locate(latitude, longitude, animation);
            mMapOption.setMarkerContent(title, false);
        }
    }


    private void refreshCityInfo(int cityId, String cityName) {
        // Stores the city and shows at most two characters plus an ellipsis. Example: 北京市 is shown
        // as 北京…, while a two-character name or null is shown unchanged.
        mCityId = cityId;
        mCityName = cityName;

        String shortCityName = StringUtils2.isNotEmpty(cityName) && cityName.length() > 2 ? cityName.substring(0, 2) + "…" : cityName;
        tvCity.setText(shortCityName);
    }

    private void refreshViewNextEnabled() {
        // The submit button needs a loaded model with a non-empty address and door number, and a
        // successful geo lookup.
        boolean valide = mHouseLocationModel != null
                && StringUtils2.isNotEmpty(mHouseLocationModel.address)
                && StringUtils2.isNotEmpty(mHouseLocationModel.doorplate)
                && mListLocationByGeoResultResult;
        // This binds as (valide && isAccurateMode) ? isAccurateLocationSuccess : valide. In
        // accurate mode, a valid form with a drag beyond maxChangeDistance becomes false. Outside
        // accurate mode, the first result stands.
        valide = valide && isAccurateMode ? isAccurateLocationSuccess : valide;
        btnCheckRepeat.setEnabled(valide);
        btnCheckRepeat.setBackgroundResource(valide ? R.drawable.ic_house_location_btn_orange : R.drawable.ic_house_location_btn_grey);
    }

    private boolean mapNotAllowChange() {
        // True only when a model is loaded and its allowChange equals the NotAllow value; before
        // loading, the map counts as changeable.
        return (mHouseLocationModel != null && EnumHouseMapChange.NotAllow.getType() == mHouseLocationModel.allowChange);
    }

    /**
     * Starts the page for a house guid. No requestTag extra is set, so initIntentData reads it as
     * 0.
     */
    public static void startMe(Context context, String houseGuid) {
        Intent intent = new Intent(context, HouseLocationActivity.class);
        intent.putExtra(HOUSE_GUID, houseGuid);
        context.startActivity(intent);
    }

    public boolean isAddressValide() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page directly; it asks for confirmation, and only the dialog's
        // second button finishes the page.
        clickStats(mHeaderBtnLeft, "房源页面操作", 101, "");
        showModelChangePrompt();
    }

    private void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void doSomethingBeforeSave() {
        // Warns that city, address and coordinates cannot change after approval. The left button
        // logs the address and door number and then saves; the right button only logs the cancel.
        // After show, the title view's side margins are set to 15 dp when the dialog returns one,
        // and the dialog exposure is logged.
        String title = "房源所属城市、地址、地图坐标审核通过后不可修改";
        String callBackText = "请确认地址信息准确无误";
        String leftText = "我确认无误";
        String rightText = "再想想";
        ConfirmDialog dialog = ConfirmDialog.newInstance(title, callBackText, leftText, new View.OnClickListener() {
            //确认并保存定位

            @Override
            public void onClick(View v) {
                dialogClickStats(mHeader, true, mHouseLocationModel.address, mHouseLocationModel.doorplate, 103);
                saveHouseLocationInfo();
            }
        }, rightText, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogClickStats(mHeader, false, "", "", 104);
            }
        });
        dialog.show(getSupportFragmentManager());

        TextView txtContent = dialog.getTitleView();//获取当前只有标题tv
        if (txtContent != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtContent.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(15);
            layoutParams.rightMargin = ScreenUtils.dp2px(15);
            txtContent.setLayoutParams(layoutParams);
        }
        //曝光数据统计
        dialogExposureStats(mHeader);
    }

    private void showModelChangePrompt() {
        // The first button only closes the dialog and keeps the user on the page; the second hides
        // the suggestion panel and finishes the activity.
        ConfirmDialog.newInstance("", getString(R.string.post_house_alert_title), getString(R.string.post_house_alert_continue_text),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }, getString(R.string.post_house_alert_cancel_text),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideLocationBottomAddress();
                        HouseLocationActivity.this.finish();
                    }
                }).show(getSupportFragmentManager());
    }

    private void displayToast(String message) {
        // Skips a null context and null or empty messages, so error responses without a message
        // show nothing.
        if (mContext != null && StringUtils2.isNotEmpty(message)) {
            ToastMaker.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private String toJSonStr(HouseLocationModel model) {
        // Returns an empty string when serialization throws.
        String json = "";
        try {
            json = StringUtils2.toJson(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    //退出页面时增加页面停留时长信息
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the leave event with the time elapsed since initData.
        long pageStayMills = System.currentTimeMillis() - enterTimeMills;
        pageExposureStats(mHeader, true, pageStayMills);
    }


    public String getActive() {
        // Maps isActive 0, 1 and 2 to the same digit as text. Any other value gives an empty
        // string, and so does a missing model.
        String active = "";
        if (this.mHouseLocationModel == null)
            return "";
        if (this.mHouseLocationModel.isActive == 0) {
            active = "0";
        } else if (this.mHouseLocationModel.isActive == 1) {
            active = "1";
        } else if (this.mHouseLocationModel.isActive == 2) {
            active = "2";
        }
        return active;
    }

    public String getVariety() {
        // A saveStatus of 1 gives "1" and any other value gives "2"; a missing model gives an
        // empty string.
        if (this.mHouseLocationModel == null)
            return "";

        return this.mHouseLocationModel.saveStatus == 1 ? "1" : "2";
    }

    //【页面曝光统计】
    private void pageExposureStats(View view, boolean isDestroy, long duration) {

        // Sends the page exposure: is_leave is 2 with the stay duration on destroy, and 1 on load.
        // If the model is null when this runs, reading firstHouse throws and the catch drops the
        // whole event.
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "o_bb_house_geo_app");
            extras.put("name", "房源位置页");
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("is_leave", isDestroy ? "2" : "1");
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (isDestroy) {
                extras.put("duration", duration);
            }
            TAVOpenApi.manualStatistics(view, "exposure", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    //【对话框曝光统计】
    private void dialogExposureStats(View view) {
        // Exposure event for the confirm-address dialog, module G1.
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "o_bb_house_geo_moduel_app");
            extras.put("name", "房源位置页");
            extras.put("module_id", "G1");
            extras.put("module_name", "确认地址弹窗");
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            TAVOpenApi.manualStatistics(view, "exposure", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    //【对话框点击统计】
    private void dialogClickStats(View view, boolean hasContent, String position, String address, int position1) {
        // Click event for the confirm-address dialog. source is 103 for confirm and 104 for
        // cancel. value and address are only added when hasContent is true; callers pass the
        // address as position and the door number as address.
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "c_bb_house_geo_moduel_app");
            extras.put("module_id", "G1");
            extras.put("module_name", "确认地址弹窗");
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("cityid", mCityId);
            extras.put("source", position1);
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (hasContent) {
                extras.put("value", position);
                extras.put("address", address);
            }
            TAVOpenApi.manualStatistics(view, "click", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Four-argument form: value is added only when addressValue is non-empty.
     */
    private void clickStats(View view, String moduleName, int source, String addressValue) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "c_bb_house_geo_app");
            extras.put("module_id", "G0");
            extras.put("module_name", moduleName);
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("cityid", mCityId);
            extras.put("source", source);
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(addressValue)) {
                extras.put("value", addressValue);
            }
            TAVOpenApi.manualStatistics(view, "click", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Click event for an address pick. left is the module id (G2 for an existing address, G3 for a
     * search pick) and addressType is its module name.
     */
    private void addressSearchClickStats(View view, String addressType, String left, String address) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "c_bb_house_geo_moduel_app");
            extras.put("module_id", left);
            extras.put("module_name", addressType);
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("cityid", mCityId);
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(address)) {
                extras.put("value", address);
            }
            TAVOpenApi.manualStatistics(view, "click", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Five-argument form: it also reports addressFrom, and each text goes under its own key only
     * when non-empty.
     */
    private void clickStats(View view, String moduleName, int source, String addressType, String addressValue) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "c_bb_house_geo_app");
            extras.put("module_id", "G0");
            extras.put("module_name", moduleName);
            extras.put("house_guid", mHouseGuid);
            extras.put("isActive", getActive());
            extras.put("variety", getVariety());
            extras.put("cityid", mCityId);
            extras.put("source", source);
            extras.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(addressType)) {
                extras.put("value", addressType);
            }
            if (!TextUtils.isEmpty(addressValue)) {
                extras.put("addresss", addressValue);
            }
            extras.put("address_from", addressFrom);
            TAVOpenApi.manualStatistics(view, "click", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }


    //【通用ue日志】
    public void tavLog(View view, int source) {
        // Generic click log with the source sent as text, plus isActive when a model exists. It
        // reads no other model field, so it still sends before the model has loaded.
        try {
            JSONObject extras = new JSONObject();
            extras.put("key", "c_bb_house_geo_app");
            extras.put("module_name", "房源位置页面操作");
            extras.put("module_id", "G0");
            extras.put("source", String.valueOf(source));
            if (mHouseLocationModel != null) {
                extras.put("isActive", mHouseLocationModel.isActive);
            }
            extras.put("house_guid", mHouseGuid);
            TAVOpenApi.manualStatistics(view, "click", extras);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
