/*
 * Lets the user pick a landmark or area within one city and returns the choice to the caller
 * through setResult and finish, with the pick under "extra_landmark". The location filter tree
 * comes either from a per-city cache or from a request whose answer arrives in
 * onCallbackFromThread with code 12. Both paths go through handleFilterResponse, which groups the
 * entries with sort, secondarySort and extraSort. Tapping the search panel animates into search
 * mode, which shows history. Typing then fires keyword requests whose results fill searchList. The
 * show* helpers switch which of the four panels is visible. onCreate must call initLayout before
 * getIntentData and initData, because both of those read and change views.
 */
package com.syvero.hotel.business.worldwide;

import com.android.volley.Response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SearchHistoryManager;
import com.android.volley.VolleyError;
import com.syvero.hotel.business.product.adapter.HistoryGridAdapter;
import unnamed.CacheUtil;
import unnamed.KeyboardUtils;
import unnamed.LandmarkSearchAdapter;
import unnamed.ListUtils;
import unnamed.ResponseListener;
import unnamed.StringUtils;
import unnamed.JsonUtils;
import unnamed.TaskManager;

/**
 * description: 目的地搜索页面
 */
public class LandmarkSearchWWActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Used both as the request code for the child pickers and as result code 0 (unchanged) in
     * goBack. Elsewhere -1 (equal to Activity.RESULT_OK) means a pick was made, and 1 means the
     * landmark was cleared or changed.
     */
    private static final int REQUEST_CODE_SEARCH = 0;
    private SearchHistoryManager mSearchHistoryHelper;
    private LandmarkSearchAdapter mSearchResultAdapter;
    /**
     * Top-level location groups built by sort and shown in lv_landmarkList. onItemClick indexes
     * this list by row position, so its order must match the adapter's. handleFilterResponse
     * appends to it with addAll.
     */
    private List<FilterAreaModel> filterConditionListNew = new ArrayList<>();
    private boolean getLandmarkOver = false;
    /**
     * Shared with mSearchResultAdapter, so it is changed in place (clear, addAll) and then
     * notified, never reassigned. onEditorAction treats its first entry as the best match.
     */
    private List<FilterAreaModel> searchList;
    private HistoryGridAdapter searchHistoryAdapter;
    /**
     * Shared with searchHistoryAdapter in the same way, so it is also only changed in place.
     */
    private List<SearchHistoryEntity> historyList;
    private Context mContext;

    private int cityId;
    private String landmarkName;
    private String cityName;

    private ImageButton ib_backBtn;
    private TextView tv_clearFilterBtn;
    private View v_clearInputBtn;
    private View v_inputSearchingProgress;
    private EditText et_searchInput;
    private TextView tv_searchInputHint;
    private View v_searchInputPanel;
    private Button btn_cancelInput;
    private ListView lv_searchList;
    private ListView lv_historyList;
    private View v_clearHistory;
    private ListView lv_landmarkList;
    private View v_initProgress;
    private View v_noResult;

    /**
     * Decremented on every text change, so each keyword request gets a new id. It starts at 0, so
     * the first request uses -1 and the next uses -2.
     */
    private int keyWordSearchTaskId;
    /**
     * Right margin of the cancel button when it is hidden (the negative of its measured width) and
     * when it is shown (the margin from the layout). Both animations move the margin between these
     * two values.
     */
    private int searchBtnMinMargin = 0;
    private int searchBtnMaxMargin = 0;
    /**
     * Duration in milliseconds for the Scroller and for the linear slide of the hint text.
     */
    private static final int ANIM_LASTING_TIME = 200;
    private Scroller scroller;
    private Handler handler = new Handler();
    /**
     * Frame loop for entering search mode; it reposts itself through handler until the Scroller
     * finishes. Each frame slides the button margin from min to max and moves the hint from
     * centred to the left edge. Example: panel 600 px wide and hint 200 px wide give a centred
     * offset of 200; at 100 of 200 ms the margin is (1 - 0.5) * 200 = 100. On finish it swaps the
     * hint for the empty edit field and shows history.
     */
    private Runnable switchOnSearchModeAnim = new Runnable() {
        @Override
        public void run() {
            // Must run each frame so that getCurrX and isFinished reflect the elapsed time.
            scroller.computeScrollOffset();
            if (scroller.isFinished()) {
                setSearchBtnRightMargin(searchBtnMaxMargin);
                setSearchHintLeftMargin(0);
                tv_searchInputHint.setVisibility(View.INVISIBLE);
                showHistoryList();
                et_searchInput.setVisibility(View.VISIBLE);
                // Clearing the text fires afterTextChanged, which sees an empty keyword and shows
                // the history list again.
                et_searchInput.setText(null);
                et_searchInput.requestFocus();
                KeyboardUtils.showSoftInput(mContext, et_searchInput);
            } else {
                setSearchBtnRightMargin(scroller.getCurrX());
                int leftMargin = (int) ((1 - scroller.timePassed() * 1.0f / ANIM_LASTING_TIME) * ((v_searchInputPanel.getWidth() - tv_searchInputHint.getWidth()) / 2));
                setSearchHintLeftMargin(leftMargin);
                handler.post(this);
            }
        }
    };

    /**
     * Reverse of the loop above. The hint margin grows from 0 back to the centred offset while the
     * button slides back off screen. When it ends, the landmark list is shown and the search
     * results are dropped.
     */
    private Runnable switchOffSearchModeAnim = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            if (scroller.isFinished()) {
                setSearchBtnRightMargin(searchBtnMinMargin);
                setSearchHintLeftMargin((v_searchInputPanel.getWidth() - tv_searchInputHint.getWidth()) / 2);
                showLandmarkView();
                searchList.clear();
            } else {
                setSearchBtnRightMargin(scroller.getCurrX());
                int leftMargin = (int) ((scroller.timePassed() * 1.0f / ANIM_LASTING_TIME) * ((v_searchInputPanel.getWidth() - tv_searchInputHint.getWidth()) / 2));
                setSearchHintLeftMargin(leftMargin);
                handler.post(this);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view lookups must exist before getIntentData, because a cache hit calls
        // handleFilterResponse at once, and that method touches views.
        setContentView(R.layout.activity_landmark_select_ww);
        initLayout();
        getIntentData();
        initData();
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the current landmark, the city name and the city id (1 if absent). If the intent is
     * missing, it finishes with result 0. A cached filter for this city is used directly;
     * otherwise a request with callback code 12 is made, and onCallbackFromThread handles its
     * answer.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            goBack(REQUEST_CODE_SEARCH, null);
        } else {
            landmarkName = intent.getStringExtra("extra_landmark");
            cityName = intent.getStringExtra("cityName");
            cityId = intent.getIntExtra("extra_city_id", 1);
            // The cache key is the city id as a string, under the same type that
            // onCallbackFromThread writes to.
            final FilterModelWW filterModelWW = (FilterModelWW) StringUtils.fromJson(CacheUtil.getString("search_condition_ww_cache_type", String.valueOf(cityId)), new TypeToken<FilterModelWW>() {
            }.getType());
            if (filterModelWW != null) {
                handleFilterResponse(filterModelWW);
            } else {
                DALManager.GetSearchConditionWW(this, 12, cityId);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initLayout() {
        mContext = this;
        ib_backBtn = (ImageButton) findViewById(R.id.alsw_ib_backBtn);
        ib_backBtn.setOnClickListener(this);

        tv_clearFilterBtn = (TextView) findViewById(R.id.alsw_tv_clearFilterBtn);
        tv_clearFilterBtn.setOnClickListener(this);

        v_clearInputBtn = findViewById(R.id.alsw_iv_keyClearBtn);
        v_clearInputBtn.setOnClickListener(this);

        v_inputSearchingProgress = findViewById(R.id.alsw_p_loadingBar);

        btn_cancelInput = (Button) findViewById(R.id.alsw_btn_searchBtn);// 关闭搜索
        btn_cancelInput.setOnClickListener(this);

        // The button is measured with UNSPECIFIED specs because layout has not run yet. Its
        // natural width, negated, becomes the hidden margin, e.g. a 120 px button gives -120,
        // which puts it just past the right edge.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn_cancelInput.getLayoutParams();
        searchBtnMaxMargin = lp.rightMargin;
        btn_cancelInput.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        searchBtnMinMargin = -btn_cancelInput.getMeasuredWidth();
        lp.rightMargin = searchBtnMinMargin;
        btn_cancelInput.setLayoutParams(lp);

        tv_searchInputHint = (TextView) findViewById(R.id.alsw_tv_searchHint);
        et_searchInput = (EditText) findViewById(R.id.alsw_et_searchInput);
        v_searchInputPanel = findViewById(R.id.alsw_rl_searchInputPanel);
        v_searchInputPanel.setOnClickListener(this);

        lv_searchList = (ListView) findViewById(R.id.alsw_lv_searchListView);
        lv_searchList.setOnItemClickListener(this);

        lv_historyList = (ListView) findViewById(R.id.alsw_lv_historyListView);
        lv_historyList.setOnItemClickListener(this);
        // Inflated with no parent because it is added as a footer of lv_historyList in initData.
        // Its click is handled in onClick under the R.id.clearSearchHistory case.
        v_clearHistory = getLayoutInflater().inflate(R.layout.clear_search_history_item, null);
        v_clearHistory.setOnClickListener(this);

        lv_landmarkList = (ListView) findViewById(R.id.alsw_lv_landmarkListView);
        lv_landmarkList.setOnItemClickListener(this);

        v_initProgress = findViewById(R.id.alsw_p_initProgressBar);
        v_noResult = findViewById(R.id.alsw_ll_noResult);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The linear interpolator makes getCurrX move at a constant rate, which matches the hint
        // margin computed linearly from timePassed.
        scroller = new Scroller(this, linearInterpolator);

    }

    /**
     * Binds the result adapter to searchList with a cap of 10, the same count sent in each keyword
     * request. It then loads this city's history and builds the initial screen.
     */
    private void initData() {
        searchList = new ArrayList<>();
        mSearchResultAdapter = new LandmarkSearchAdapter(mContext, searchList, null, null, false, true);
        mSearchResultAdapter.setMaxCount(10);
        lv_searchList.setAdapter(mSearchResultAdapter);

        mSearchHistoryHelper = new SearchHistoryManager();
        historyList = new ArrayList<>();
        List<SearchHistoryEntity> list = mSearchHistoryHelper.getSearchHistory(cityId, true);
        if (ListUtils.isNotEmpty(list)) {
            // Drops the first history entry whose label equals the city name. The break right
            // after remove stops the for-each loop before the changed list is iterated again,
            // which would throw ConcurrentModificationException.
            for (SearchHistoryEntity entity : list) {
                if (entity.label.equals(cityName)) {
                    list.remove(entity);
                    break;
                }
            }
        }
        if (ListUtils.isNotEmpty(list)) {
            historyList.addAll(list);
        }
        lv_historyList.addFooterView(v_clearHistory);
        searchHistoryAdapter = new HistoryGridAdapter(mContext, historyList);
        lv_historyList.setAdapter(searchHistoryAdapter);

        // If the caller passed a landmark other than the hint text, the page opens already in
        // search mode. The text is preset, the button is fully shown, the cursor is at the end and
        // the landmark list is hidden.
        if (JsonUtils.isNotEmpty(landmarkName) && !landmarkName.equals(getDesHintStr())) {
            et_searchInput.setText(landmarkName);
            v_clearInputBtn.setVisibility(View.VISIBLE);
            setSearchHintLeftMargin(0);
            tv_searchInputHint.setVisibility(View.INVISIBLE);
            et_searchInput.setVisibility(View.VISIBLE);
            et_searchInput.setSelection(et_searchInput.getText().toString().length());
            setSearchBtnRightMargin(searchBtnMaxMargin);
            KeyboardUtils.showSoftInput(this, et_searchInput);
            lv_landmarkList.setVisibility(View.GONE);
            if (lv_historyList != null && !historyList.isEmpty()) {
                lv_historyList.setVisibility(View.VISIBLE);
            }
        }

        // Attached only after any preset text, so presetting the landmark does not start a keyword
        // request.
        et_searchInput.addTextChangedListener(this);
        et_searchInput.setOnEditorActionListener(this);

        et_searchInput.setHint(getDesHintStr());
        tv_searchInputHint.setText(getDesHintStr());

    }

    /**
     * Returns the optional model under "extra_landmark" with the given result code, then closes
     * the page.
     */
    private void goBack(int resultCode, FilterAreaModel model) {
        Intent result = new Intent();
        if (model != null) {
            result.putExtra("extra_landmark", model);
        }
        setResult(resultCode, result);
        finish();
    }

    /**
     * The back key still reaches super after goBack has set the result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result 1 when a landmark came in and the text now differs from it, otherwise 0. Examples:
     * landmark "A" with an empty field gives 1; no incoming landmark always gives 0.
     */
    private void goBack() {
        Intent result = new Intent();
        boolean r = landmarkName != null && !landmarkName.equals((et_searchInput.getText().toString()));
        setResult(r ? 1 : 0, result);
        finish();
    }

    /**
     * ALIGN_PARENT_LEFT makes leftMargin an offset from the panel's left edge. A margin of (panel
     * width - hint width) / 2 therefore centres the hint.
     */
    private void setSearchHintLeftMargin(int leftMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_searchInputHint.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = leftMargin;
        tv_searchInputHint.setLayoutParams(lp);
    }

    private void setSearchBtnRightMargin(int rightMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn_cancelInput.getLayoutParams();
        lp.rightMargin = rightMargin;
        btn_cancelInput.setLayoutParams(lp);
    }

    /**
     * Clears the result list as well, so stale matches are gone when the user returns to typing.
     */
    private void showHistoryList() {
        showHistoryView();
        searchList.clear();
        mSearchResultAdapter.notifyDataSetChanged();
        if (historyList.size() == 0) {
            lv_historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first condition whose label equals the literal "位置", or null if none does. The
     * caller has already checked that content is not null.
     */
    private FilterModelWW.ConditionWW isLocationFilterExists(FilterModelWW filterModelWW) {
        for (FilterModelWW.ConditionWW conditionWW : filterModelWW.content) {
            if (conditionWW.label.equals("位置")) {
                return conditionWW;
            }
        }
        return null;
    }

    /**
     * Code 12 matches the request made in getIntentData. A parse failure leaves the model null,
     * and handleFilterResponse then only hides the progress bar. The response is stored under the
     * same per-city key that getIntentData reads first.
     */
    @Override
    public void onCallbackFromThread(String result, int callbackCode) {
        super.onCallbackFromThread(result, callbackCode);

        if (callbackCode == 12) {
            getLandmarkOver = true;
            FilterModelWW filterModelWW = null;
            try {
                filterModelWW = (FilterModelWW) JsonUtils.fromJson(result, FilterModelWW.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleFilterResponse(filterModelWW);
            CacheUtil.putString("search_condition_ww_cache_type", String.valueOf(cityId), StringUtils.toJson(filterModelWW));
        }

    }

    /**
     * Hides the initial progress bar even when the model is null. It appends the grouped location
     * entries and binds a new adapter. If history or search results are already showing, for
     * example because the network answer came after the user started typing, the landmark list is
     * kept hidden.
     */
    private void handleFilterResponse(FilterModelWW filterModelWW) {
        v_initProgress.setVisibility(View.GONE);
        if (filterModelWW == null || filterModelWW.content == null) {
            return;
        }
        LandmarkSearchAdapter adapter;

        FilterModelWW.ConditionWW conditionWW = isLocationFilterExists(filterModelWW);
        if (conditionWW != null) {
            List<ModelWW> list = conditionWW.value;
            if (ListUtils.isNotEmpty(list)) {
                List<FilterAreaModel> filterList = sort(list);
                filterConditionListNew.addAll(filterList);
            }

        }
        adapter = new LandmarkSearchAdapter(mContext, filterConditionListNew, null, null, false, false);
        lv_landmarkList.setAdapter(adapter);
        if (lv_historyList.getVisibility() == View.VISIBLE || lv_searchList.getVisibility() == View.VISIBLE) {
            lv_landmarkList.setVisibility(View.GONE);
        }
    }

    /**
     * 构建FilterAreaModel
     */
    private FilterAreaModel buildFilterAreaModel(ModelWW areaModel) {
        // Builds one selectable leaf tagged with the current city. replace removes every "lm" in
        // the value, not only the leading one; for example "lm123" becomes "123". typeLabel holds
        // the group name taken from param.
        FilterAreaModel filterAreaModel = new FilterAreaModel(areaModel.label);
        String value = areaModel.value;
        filterAreaModel.value = value.startsWith("lm") ? value.replace("lm","") : value;
        filterAreaModel.desId = cityId;
        filterAreaModel.desName = cityName;
        filterAreaModel.typeLabel = areaModel.param;
        filterAreaModel.ww = true;
        return filterAreaModel;
    }

    /**
     * The first pass creates one empty group for each distinct non-empty param, and secondarySort
     * then fills them. The returned order follows HashMap iteration, not the input order. Example:
     * params P, Q, P give two groups.
     */
    private List<FilterAreaModel> sort(List<ModelWW> list) {
        List<FilterAreaModel> filterList = new ArrayList<>();
        HashMap<String, FilterAreaModel> parentMap = new HashMap<>();
        for (ModelWW modelWW : list) {
            String parentLabel = modelWW.param;
            if (JsonUtils.isNotEmpty(parentLabel)) {
                if (!parentMap.containsKey(parentLabel)) {
                    FilterAreaModel filterAreaModel = new FilterAreaModel(parentLabel);
                    ArrayList<FilterAreaModel> children = new ArrayList<>();
                    filterAreaModel.list = children;
                    parentMap.put(parentLabel, filterAreaModel);
                }
            }
        }
        //二级分类
        secondarySort(parentMap, list);
        for (Map.Entry<String, FilterAreaModel> entry : parentMap.entrySet()) {
            filterList.add(entry.getValue());
        }
        parentMap.clear();
        return filterList;
    }

    /**
     * Each entry is placed in the group for its param, which sort has already created, so get
     * never misses. An entry with a non-empty parentLabel goes one level deeper through extraSort;
     * otherwise it is added to the group as a leaf.
     */
    private void secondarySort(HashMap<String, FilterAreaModel> parentMap, List<ModelWW> list) {
        for (ModelWW areaModel : list) {
            String parent = areaModel.param;
            // An entry with an empty param belongs to no group and is skipped.
            if (JsonUtils.isEmpty(parent)) {
                continue;
            }
            String child = areaModel.parentLabel;
            FilterAreaModel filterAreaModel = parentMap.get(parent);
            if (JsonUtils.isNotEmpty(child)) {
                extraSort(filterAreaModel, areaModel);
            } else {
                filterAreaModel.list.add(buildFilterAreaModel(areaModel));
            }
        }
    }

    /**
     * Finds the subgroup named by parentLabel with a linear scan by label, or creates it, and then
     * adds the leaf to it. Example: (P, S, a) and (P, S, b) give P → S → [a, b].
     */
    private void extraSort(FilterAreaModel filterAreaModel, ModelWW areaModel) {
        String child = areaModel.parentLabel;
        boolean hasChild = false;
        for (FilterAreaModel fam : filterAreaModel.list) {
            if (fam.label.equals(child)) {
                fam.list.add(buildFilterAreaModel(areaModel));
                hasChild = true;
                break;
            }
        }
        if (!hasChild) {
            FilterAreaModel childAreaModel = new FilterAreaModel(child);
            ArrayList<FilterAreaModel> children = new ArrayList<>();
            childAreaModel.list = children;
            childAreaModel.list.add(buildFilterAreaModel(areaModel));
            filterAreaModel.list.add(childAreaModel);
        }
    }

    /**
     * Sends the keyword for this city with a count of 10 and the given task id. On success, the
     * results replace the contents of searchList, and an empty list shows the no-result panel. Any
     * error is treated the same as an empty result.
     */
    private void fetchKeywordSearchResultWW(String filterKeyword, String ww, final int cityId, int taskId) {
        ResponseListener<ItemListContent<FilterAreaModel>> listener = new ResponseListener<ItemListContent<FilterAreaModel>>(false) {
            @Override
            protected void onResponse(ItemListContent<FilterAreaModel> model) {
                List<FilterAreaModel> results = model.itemList;
                v_inputSearchingProgress.setVisibility(View.GONE);
                searchList.clear();
                if (ListUtils.isNotEmpty(results)) {
                    searchList.addAll(results);
                    mSearchResultAdapter.notifyDataSetChanged();
                    showSearchResultView();
                } else {
                    mSearchResultAdapter.notifyDataSetChanged();
                    showNoResultView();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                v_inputSearchingProgress.setVisibility(View.GONE);
                searchList.clear();
                mSearchResultAdapter.notifyDataSetChanged();
                showNoResultView();
            }
        };
        TaskManager.getInstance().fetchKeywordSearch(filterKeyword, 2, "", ww, cityId, 10, false, listener, errorListener, taskId, null);
    }

    /**
     * Any of these IME actions ends the page. Empty text returns 1. If there are matches, the
     * first one is returned with -1. With no matches, text that differs from the incoming landmark
     * returns 1, and the same text returns 0. Returning true consumes the action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = et_searchInput.getText().toString();
                if (JsonUtils.isEmpty(keyword)) {
                    goBack(1, null);
                } else {
                    if (ListUtils.isNotEmpty(searchList)) {
                        goBack(-1, searchList.get(0));
                    } else {
                        if (!keyword.equals(landmarkName)) {
                            goBack(1, null);
                        } else {
                            goBack(REQUEST_CODE_SEARCH, null);
                        }

                    }
                }
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Handles every click target registered in initLayout, including the history footer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearSearchHistory:
                mSearchHistoryHelper.clearSearchHistory(cityId, true);
                historyList.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                lv_historyList.setVisibility(View.GONE);
                break;
            case R.id.alsw_ib_backBtn:
                goBack();
                break;
            case R.id.alsw_tv_clearFilterBtn:
                goBack(1, null);
                break;
            case R.id.alsw_rl_searchInputPanel:

                btn_cancelInput.setVisibility(View.VISIBLE);
                // Starts entering search mode only if the edit field is still hidden and no
                // animation is running, so repeated taps do not start a second loop. The hint is
                // first pinned at its centred margin so the slide starts where it now sits.
                if (et_searchInput.getVisibility() != View.VISIBLE && scroller.isFinished()) {
                    setSearchHintLeftMargin((v_searchInputPanel.getWidth() - tv_searchInputHint.getWidth()) / 2);
                    scroller.startScroll(searchBtnMinMargin, 0, searchBtnMaxMargin - searchBtnMinMargin, 0, ANIM_LASTING_TIME);
                    handler.post(switchOnSearchModeAnim);
                }

                break;
            case R.id.alsw_iv_keyClearBtn:
                et_searchInput.setText(null);
                break;
            case R.id.alsw_btn_searchBtn:
                String btnText = btn_cancelInput.getText().toString();
                // Acts only while the button shows the Cancel text and no animation is running.
                // Clearing the text fires afterTextChanged, which shows history briefly; the
                // closing animation then ends on the landmark list.
                if (btnText.equals(getString(R.string.Cancel))) {
                    if (scroller.isFinished()) {
                        et_searchInput.setText(null);
                        et_searchInput.setVisibility(View.INVISIBLE);
                        tv_searchInputHint.setVisibility(View.VISIBLE);
                        v_clearInputBtn.setVisibility(View.GONE);
                        v_inputSearchingProgress.setVisibility(View.GONE);
                        KeyboardUtils.hideSoftInput(this, et_searchInput);
                        scroller.startScroll(searchBtnMaxMargin, 0, searchBtnMinMargin - searchBtnMaxMargin, 0, ANIM_LASTING_TIME);
                        handler.post(switchOffSearchModeAnim);
                    }
                }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every change consumes a new task id. Trimmed empty text returns to history. Otherwise the
     * keyword is set on the adapter, a request starts, and the results panel and spinner show at
     * once, before the response arrives.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        keyWordSearchTaskId--;
        if (keyword.length() == 0) {
            v_clearInputBtn.setVisibility(View.GONE);
            v_inputSearchingProgress.setVisibility(View.GONE);
            showHistoryList();
        } else {
            mSearchResultAdapter.setKeyword(keyword);
            //区域搜索
            fetchKeywordSearchResultWW(keyword, "lm", cityId, keyWordSearchTaskId);
            v_clearInputBtn.setVisibility(View.VISIBLE);
            v_inputSearchingProgress.setVisibility(View.VISIBLE);
            showSearchResultView();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the list that was tapped, because all three lists share this
        // listener.
        int parentId = parent.getId();
        switch (parentId) {
            case R.id.alsw_lv_landmarkListView:
                FilterAreaModel model = filterConditionListNew.get(position);
                // A group counts as an area when its first child has its own list, meaning the
                // group holds subgroups; this needs a non-empty child list. Areas open
                // AreaSelectWWActivity, and flat groups open LandmarkSearchDetailWWActivity.
                toLandmarkSearch(model.label, model.list, model.list.get(0).list != null);
                break;
            case R.id.alsw_lv_historyListView:
                SearchHistoryEntity searchHistory = historyList.get(position);
                onLandmarkItemClicked(searchHistory);
                break;
            case R.id.alsw_lv_searchListView:
                FilterAreaModel filterAreaModel = searchList.get(position);
                onLandmarkItemClicked(filterAreaModel);
                break;
        }
    }

    private void onLandmarkItemClicked(FilterAreaModel model) {
        goBack(-1, model);
    }

    /**
     * Both pickers get the group title and its children. Only the area picker gets launchMode 0,
     * and only the detail picker gets the city name.
     */
    private void toLandmarkSearch(String title, ArrayList<FilterAreaModel> list, boolean isArea) {
        if (isArea) {
            Intent area = new Intent(this, AreaSelectWWActivity.class);
            area.putExtra("launchMode", 0);
            area.putExtra("extra_title", title);
            area.putExtra("extra_filter_model_list", list);
            startActivityForResult(area, REQUEST_CODE_SEARCH);
        } else {
            Intent area = new Intent(this, LandmarkSearchDetailWWActivity.class);
            area.putExtra("extra_title", title);
            area.putExtra("extra_filter_model_list", list);
            area.putExtra("cityName", cityName);
            startActivityForResult(area, REQUEST_CODE_SEARCH);
        }
    }

    /**
     * A child that returns RESULT_OK with "extra_landmark" has its pick passed straight back to
     * the caller with -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            onLandmarkItemClicked((FilterAreaModel) data.getSerializableExtra("extra_landmark"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The hint built from the city name. initData also compares the incoming landmark with it, so
     * a landmark equal to the hint counts as none.
     */
    private String getDesHintStr() {
        return "想住" + cityName + "哪里？";
    }

    /**
     * Each show* helper leaves at most one of the four panels visible. The history panel stays
     * hidden when there is no history.
     */
    private void showLandmarkView() {
        lv_landmarkList.setVisibility(View.VISIBLE);
        lv_historyList.setVisibility(View.GONE);
        lv_searchList.setVisibility(View.GONE);
        v_noResult.setVisibility(View.GONE);
    }

    private void showHistoryView() {
        lv_landmarkList.setVisibility(View.GONE);
        if (historyList.isEmpty()) {
            lv_historyList.setVisibility(View.GONE);
        } else {
            lv_historyList.setVisibility(View.VISIBLE);
        }
        lv_searchList.setVisibility(View.GONE);
        v_noResult.setVisibility(View.GONE);
    }

    private void showNoResultView() {
        lv_landmarkList.setVisibility(View.GONE);
        lv_historyList.setVisibility(View.GONE);
        lv_searchList.setVisibility(View.GONE);
        v_noResult.setVisibility(View.VISIBLE);
    }

    private void showSearchResultView() {
        lv_landmarkList.setVisibility(View.GONE);
        lv_historyList.setVisibility(View.GONE);
        lv_searchList.setVisibility(View.VISIBLE);
        v_noResult.setVisibility(View.GONE);
    }
}
