package com.syvero.house.publish.post.v.activity;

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
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.widget.emptyview.view.LoadingView;

import location.TjLocationHelper;
import app.map.callback.MapController;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息和小区选择、房间门牌号选择
 */
public class HouseLocationV2Activity extends BaseActivity {

    /**
     * Static and volatile, so a value assigned on one thread is seen by every other thread.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6651875699392117036L;
    /**
     * Zoom level for the map view, as a float; 19 is a close, street-level view.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 19f;
    /**
     * Request codes are compared when results come back, so this must stay distinct from
     * BAIDU_LOCATION_CODE. 4608 is non-negative and fits in 16 bits, which is what fragment-based
     * activity results require.
     */
    public static final int ADDRESS_REQUEST_CODE = 4608;
    /**
     * Extra key string. Any code that reads or writes the same key must use this exact literal.
     */
    public static final String HOUSE_GUID = "houseGuid";
    private static final int BAIDU_LOCATION_CODE = 100;

    private final static String DEFAULT_REQUEST_LOCATION_CONTENT = "正在获取位置";
    /**
     * Initial city name, paired with mCityId. Change both together so the default name and id stay
     * consistent.
     */
    private String mCityName = "北京", mHouseGuid;
    private TextView addressSelectText;
    private ImageView headerBtnLeft;
    private View addressSelect;
    private int requestTag;
    private Context mContext;

    private static final int MAX_INPUT_DOOR_NUM = 30;//输入门牌号的最大输入量

    private EditText editTextHouseNum;
    private HouseLocationModel mHouseLocationModel;
    public int addressFrom = 0;
    private boolean isShowHouseRepeatDialog = false;
    private TextView tvHouseNumber;

    private TextView btnPublish;
    private View communityView;
    private HouseLocationSuggestionModel customLocation;
    private View customerService;
    private EditText editAddrInstruction;
    private View editHouseBottomButtonView;
    private View editHouseSaveBtn;
    private long enterTimeMills;
    private TextView errorInfoHouseIntruction;
    private TextView errorInfoHouseNo;
    private View errorView;
    private View header;
    private View houseNoTitle;
    private LinearLayout llAddrInstruction;
    private View llAddress;
    private View llCity;
    private String mAddressSelectTextShow;
    private MapController mBaiduMap;
    private boolean mCreateNewHouse;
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
    private int showAlert;
    private PublishHouseSlideView slideView;
    private View titleView;
    private TjLocationHelper tjLocationHelper;
    private ImageView topBgImage;
    private TextView tvCity;
    private TextView tvCommunity;
    private TextView tvCommunityInfo;
    private TextView tvCommunityTitle;
    private TextView tvErrorBtn;
    private TextView tvErrorInfo;
    private TextView tvMarkerView;
    /**
     * Initial city id matching the default mCityName.
     */
    private int mCityId = 48;
    /**
     * Starts at 0, so an elapsed-time check against the current clock treats the first call as
     * long past.
     */
    private long lastLocationCallTime = 0L;
    private int buttonClickType = 0;
    private boolean cityInited = false;
    /**
     * Created non-null here, so readers can iterate it before any data arrives.
     */
    public List<HouseCommunityModel> communityDataList = new ArrayList<>();
    /**
     * Same 0 start as lastLocationCallTime, so the first click is never treated as too soon.
     */
    private long communityClickTime = 0L;

}
