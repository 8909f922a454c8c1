/*
 * Lets the user type an address and pick one of the server's place suggestions for the current
 * city, then hands the chosen point and address back to the caller through setResult. startMe
 * launches the screen for a result with the city name, city id and prefill text. onCreate reads
 * those extras, builds the views, attaches listeners and runs one search for the prefill. After
 * that, each change to the trimmed input cancels any pending suggestion request and sends a new
 * one; its response fills the list through setSuggestListData. Tapping a suggestion converts its
 * coordinates to Baidu's system when needed and returns them in a result bundle.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.widget.ToastMaker;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.project.utils.ViewUtil;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.HighlightSuggestionAdapter;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.SuggestionPlaceResponse;
import com.syvero.publishhouse.model.response.SuggestionPoiItem;

import app.listener.TextChangeWatcher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址搜索页
 */

public class HouseAddressSearchActivity extends BaseActivity {


    /**
     * Request code that startMe passes to startActivityForResult, so callers match on it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 8192;
    public static final String RESULT_BUNDLE = "result_bundle";
    public static final String RESULT_BUNDLE_ADDRESS = "result_bundle_address";
    public static final String RESULT_BUNDLE_PROVINCECITY = "result_bundle_provincecity";
    public static final String RESULT_BUNDLE_UID = "result_bundle_uid";
    /**
     * The CUR_* keys serve twice: as launch extras, and (city id and name) echoed back in the
     * result bundle.
     */
    public static final String CUR_CITY_NAME = "cur_city_name";
    public static final String CUR_ADDRESS_CONTENT = "cur_address_content";
    public static final String CUR_CITY_ID = "cur_city_id";
    /**
     * Tag attached to every suggestion request so pending ones can be cancelled together before a
     * new query or when the input is cleared.
     */
    public static final String QUERY_SUGGEST_LOCATION_TAG = "query_suggest_location_tag";
    private Context mContext;
    private ImageView backBtn;
    private ImageView ivClearContent;
    private EditText etSearchInput;
    private ListView lvSearchContent;
    private View emptyLayout;
    private TextView tvEmptyTitle;
    private TextView tvEmptyMessage;
    /**
     * Last trimmed input seen by the text watcher; it suppresses repeat queries for the same text
     * and is the keyword the adapter highlights.
     */
    private String mLastSearchInput = "";
    private HighlightSuggestionAdapter mMapSuggestionAdapter;
    private List<MapSuggestion> mSuggestions = new ArrayList<MapSuggestion>();
    /**
     * Becomes true after the first response, when the empty view's texts are replaced; they are
     * never set again.
     */
    private boolean isInitialized;

    private String mCurCityName;
    private String mCurAddressContent;
    private int mCurCityId;
    /**
     * Both this URL and tipsStr are only overwritten by a response with a non-empty POI list, so
     * an empty response keeps the previous values.
     */
    private String showCourceUrl;
    private View tipsView;
    private TextView tipsContent;
    private TextView tipsButton;
    private String tipsStr;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras are read before initView because initView prefills the input.
        // Listeners are attached after that setText, so the prefill does not fire the text
        // watcher; initData therefore starts the first search itself.
        super.onCreate(savedInstanceState);
        mContext = getContext();
        initIntentData();
        setContentView(R.layout.activity_house_address_search);
        StatusBarUtil.makeStatusBarTransparent(this);
        initView();
        initListener();
        initData();
    }

    private void initData() {

        // Whitespace-only or missing prefill text sends no request.
        String keyword = etSearchInput.getText().toString().trim();
        if (StringUtils2.isNotEmpty(keyword)) {
            startSearchAddr(keyword);
        }
    }

    private void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            mCurCityName = intent.getStringExtra(CUR_CITY_NAME);
            mCurAddressContent = intent.getStringExtra(CUR_ADDRESS_CONTENT);
            // When the extra is absent the city id is 0, and that 0 is sent as cityId in every
            // query and returned in the result.
            mCurCityId = intent.getIntExtra(CUR_CITY_ID, 0);
        }
    }

    private void initView() {

        backBtn = (ImageView) findViewById(R.id.backBtn);
        ivClearContent = (ImageView) findViewById(R.id.iv_clear_content);
        etSearchInput = (EditText) findViewById(R.id.et_searchInput);
        lvSearchContent = (ListView) findViewById(R.id.lv_search_content);
        emptyLayout = findViewById(R.id.include_empty_layout);
        tipsView = findViewById(R.id.house_address_search_tips);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        tvEmptyMessage = (TextView) findViewById(R.id.tv_empty_message);
        etSearchInput.setText(mCurAddressContent);

        mMapSuggestionAdapter = new HighlightSuggestionAdapter(this, mSuggestions);
        lvSearchContent.setAdapter(mMapSuggestionAdapter);
        // The list shows emptyLayout whenever the adapter has no items, which covers both before
        // any search and after an empty response.
        lvSearchContent.setEmptyView(emptyLayout);

        tipsContent = (TextView) findViewById(R.id.house_address_search_tips_content);
        tipsButton = (TextView) findViewById(R.id.house_address_search_tips_button);
    }

    private void initListener() {
        TextChangeWatcher changeWatcher = new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so "abc" and "abc " count as the same query.
                final String input = s.toString().trim();

                // Clearing the field drops any in-flight request, empties the list, shows the
                // empty view and hides the tips bar.
                if (input.length() == 0) {
                    ivClearContent.setVisibility(View.GONE);
                    TJNetworkManager.getInstence().cancelAll(QUERY_SUGGEST_LOCATION_TAG);
                    mSuggestions.clear();
                    mMapSuggestionAdapter.setSuggestions(null);
                    if (lvSearchContent.getEmptyView() != null) {
                        lvSearchContent.getEmptyView().setVisibility(View.VISIBLE);
                    }
                    tipsView.setVisibility(View.GONE);
                } else if (!input.equals(mLastSearchInput)) {
                    ivClearContent.setVisibility(View.VISIBLE);
                    mSuggestions.clear();
                    startSearchAddr(input);
                }
                // Stored on every change, empty included, so retyping the same text after clearing
                // searches again.
                mLastSearchInput = input;
            }
        };

        etSearchInput.setFocusable(true);
        etSearchInput.addTextChangedListener(changeWatcher);
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key never searches or picks a result; it only hides the keyboard and
                // tells the user to choose a suggestion, consuming the event.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtil.hideKeyboard(mContext, etSearchInput);
                    showToast();
                    return true;
                }
                return false;
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseAddressSearchActivity.this.finish();
            }
        });
        ivClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher's empty branch, which does the actual
                // cleanup.
                etSearchInput.setText("");
            }
        });
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TjLatLng point = mMapSuggestionAdapter.getSuggestion(position).pt;
                // Points whose coordType is not "BAIDU" are converted from the SDK's COMMON type
                // before being returned. The item is marked "BAIDU" first. If convert returns
                // null, the unconverted point is returned.
                if (!"BAIDU".equals(mMapSuggestionAdapter.getSuggestion(position).coordType)) {
                    mMapSuggestionAdapter.getSuggestion(position).coordType = "BAIDU";
                    LatLng latLng = new LatLng(point.latitude, point.longitude);
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    converter.coord(latLng);
                    LatLng desLatLng = converter.convert();
                    TjLatLng endPoint = point;
                    if (desLatLng != null) {
                        endPoint = new TjLatLng(desLatLng.latitude, desLatLng.longitude);
                    }
                    final String uid = mMapSuggestionAdapter.getSuggestion(position).uid;
                    final String address = mMapSuggestionAdapter.getSuggestion(position).key;
                    final String provinceCity = mMapSuggestionAdapter.getSuggestion(position).provinceCity;
                    // Returns right after handing off, so the shared path below only runs for
                    // points already in Baidu coordinates.
                    onAddressSuggestSelected(endPoint, uid, address, provinceCity);
                    return;
                }
                final String uid = mMapSuggestionAdapter.getSuggestion(position).uid;
                final String address = mMapSuggestionAdapter.getSuggestion(position).key;
                final String provinceCity = mMapSuggestionAdapter.getSuggestion(position).provinceCity;
                onAddressSuggestSelected(point, uid, address, provinceCity);
            }
        });

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the link that came with the latest non-empty response; without one
                // the button does nothing.
                if (!TextUtils.isEmpty(showCourceUrl)) {
                    UrlRouter.openUrl(mContext, showCourceUrl);
                }
            }
        });
    }


    private void startSearchAddr(String inputKeyWord) {
        onViewAddressContentChanged(inputKeyWord);
    }


    public void onViewAddressContentChanged(String keyword) {

        //取消前一次请求
        TJNetworkManager.getInstence().cancelAll(QUERY_SUGGEST_LOCATION_TAG);

        //新的请求
        Map<String, Object> queryParamsMap = new HashMap<>(2);
        queryParamsMap.put("keyWord", keyword);
        // The query carries just the keyword and the city id from the launch intent.
        queryParamsMap.put("cityId", mCurCityId);

        Type responseType = new TypeToken<SimpleResponse<SuggestionPlaceResponse>>() {
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(queryParamsMap);

        new RequestConfig.Builder<SimpleResponse<SuggestionPlaceResponse>>()
                .setParams(paramRequest)
                .setResponseType(responseType)
                .setTag(QUERY_SUGGEST_LOCATION_TAG)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/location/querySuggestLocation")
                .create(mContext, new NetCallback<SuggestionPlaceResponse>() {

                    @Override
                    public void onNetSuccess(SuggestionPlaceResponse data, Object formatInfo) {
                        // A null body or an empty POI list clears the list through
                        // setSuggestListData(null) and leaves the tips and course URL unchanged.
                        if (data != null && !ListUtils.isEmpty(data.poiList)) {
                            showCourceUrl = data.showCourceUrl;
                            tipsStr = data.searchRecommend;

                            List<MapSuggestion> list = new ArrayList<MapSuggestion>();
                            for (SuggestionPoiItem suggestionPoiItem : data.poiList) {
                                // POIs without a location are skipped, so a list of three where
                                // one lacks a location shows two rows. Latitude and longitude
                                // arrive as strings and go through Double.parseDouble, which
                                // throws on non-numeric text. A null address becomes "".
                                if (suggestionPoiItem.location != null) {
                                    MapSuggestion mapSuggestion = new MapSuggestion(new TjLatLng(Double.parseDouble(suggestionPoiItem.location.lat), Double.parseDouble(suggestionPoiItem.location.lng)), suggestionPoiItem.name, suggestionPoiItem.id, suggestionPoiItem.address == null ? "" : (suggestionPoiItem.address.addressStr));
                                    mapSuggestion.coordType = suggestionPoiItem.location.coordType;
                                    // provinceCity comes from the response as a whole, so every
                                    // suggestion in one reply carries the same value.
                                    mapSuggestion.provinceCity = data.provinceCity;
                                    list.add(mapSuggestion);
                                }
                            }
                            setSuggestListData(list);
                        } else {
                            setSuggestListData(null);
                        }


                    }

                    // Network errors are ignored: whatever list was showing stays unchanged.
                    @Override
                    public void onNetError(TJError error, Object formatInfo) {

                    }
                });


    }

    private void showToast() {
        ToastMaker.makeText(mContext, "请选择建议地址", Toast.LENGTH_SHORT).show();
    }

    /**
     * Highlighting uses mLastSearchInput at the time the response arrives, not the keyword the
     * request was sent with.
     */
    public void setSuggestListData(List<MapSuggestion> suggestionList) {
        if (!isInitialized) {
            tvEmptyTitle.setText("没有相应地址信息");
            tvEmptyMessage.setText("返回地图页尝试在地图上拖拽地点");
            isInitialized = true;
        }
        mMapSuggestionAdapter.setKeyword(mLastSearchInput);
        mMapSuggestionAdapter.setSuggestions(suggestionList);
        // The tips bar is only shown here, never hidden; it is hidden only when the input is
        // cleared.
        if (ListUtils.isNotEmpty(suggestionList) && !TextUtils.isEmpty(tipsStr)) {
            tipsContent.setText(tipsStr);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result bundle holds the point as a Serializable plus address, provinceCity and uid, and
     * echoes back the city id and name the screen was launched with; the screen closes immediately
     * after.
     */
    public void onAddressSuggestSelected(TjLatLng tjLatLng, String uid, String address, String provincecity) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_BUNDLE, tjLatLng);
        bundle.putString(RESULT_BUNDLE_ADDRESS, address);
        bundle.putString(RESULT_BUNDLE_PROVINCECITY, provincecity);
        bundle.putString(RESULT_BUNDLE_UID, uid);
        bundle.putInt(CUR_CITY_ID, mCurCityId);
        bundle.putString(CUR_CITY_NAME, mCurCityName);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The caller receives the selection in its onActivityResult with REQUEST_CODE and RESULT_OK;
     * addressContent becomes the initial search text.
     */
    public static void startMe(Activity activity, String cityName, int cityId, String addressContent) {
        Intent intent = new Intent(activity, HouseAddressSearchActivity.class);
        intent.putExtra(CUR_CITY_NAME, cityName);
        intent.putExtra(CUR_ADDRESS_CONTENT, addressContent);
        intent.putExtra(CUR_CITY_ID, cityId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
