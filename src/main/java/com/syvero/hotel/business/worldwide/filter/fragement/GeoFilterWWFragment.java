/*
 * Shows an area/landmark filter made of a keyword search header and three cascading list columns,
 * and reports the chosen FilterAreaModel (or null to clear) through OnFilterSelectedListener.
 * initData supplies the filter tree and the current SearchUnitCondition; each onCreateView wires
 * the views and calls setUIState, which turns the condition's first landmark id into column
 * selections and sets the search bar state. Typing in the expanded search bar cancels the previous
 * keyword request and starts a new one whose results refill the shared results list. Column taps
 * refill the next column from the tapped item's children, and a leaf tap reports the item. The
 * committed column indices live in static fields, so all instances share them.
 */
package com.syvero.hotel.business.worldwide.filter.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumKeyWordSearchSource;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.LandmarkSearchAdapter;
import unnamed.OnFilterSelectedListener;
import unnamed.ResponseListener;
import unnamed.TaskManager;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.ScreenUtil;
import database.CityDatabaseService;
import unnamed.TrackingHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One instance listens for button clicks and for item clicks from all three column ListViews; both
 * callbacks dispatch on the view id.
 */
public class GeoFilterWWFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Keyword requests are registered with TaskManager under this id, so each new keystroke can
     * cancel the request still in flight before issuing the next one.
     */
    private static final int SearchTaskId = 100;

    /**
     * The scroller moves x between 0 and 100, and dividing by this gives the third column a weight
     * between 0 and 1; for example currX 40 gives weight 0.4 and leaves 1.6 for the second panel.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Duration in milliseconds of the column slide handed to Scroller.startScroll.
     */
    private static final int ANIM_TIME = 300;

    /**
     * Passed to AreaListAdapter as its level: getView picks the bind method by it, and
     * updateStageVisibility only acts for SECOND_STAGE.
     */
    private static final int FIRST_STAGE = 0, SECOND_STAGE = 1, THIRD_STAGE = 2;

    Context myContext;
    View rootView;
    private List<CityModel> cityList;
    private View noResult = null, clearBtn, loadingBar;
    private ListView resultList;
    private EditText searchInput = null;
    private LandmarkSearchAdapter adapter = null;
    /**
     * Used as the collapsed bar's hint when a landmark is selected and as the prefilled text when
     * the search panel opens.
     */
    private String selectedLandmarkName = "";
    /**
     * String form of the first id in the condition's landmarkIDList, or null when there is none;
     * bind methods compare it with model.value to show the check mark.
     */
    private String selectedLandmarkId = null;
    private OnFilterSelectedListener onFilterSelectedInterface;

    /**
     * Backs LandmarkSearchAdapter and is only cleared and refilled in place, so the adapter always
     * sees the current list object.
     */
    private List<FilterAreaModel> results = new ArrayList<FilterAreaModel>();
    /**
     * Read from the arguments: true shows the search header and hides the bottom reset button,
     * false does the reverse.
     */
    private boolean isSearchable;

    private SearchUnitConditionWW mSearchUnitCondition;

    /**
     * filteredList is the tree given to initData and is held by reference; the other three are the
     * lists owned by the column adapters and are refilled in place by setItems.
     */
    private List<FilterAreaModel> filteredList, firstList, secondList, thirdList;

    private ListView firstListView, secondListView, thirdListView;
    private View secondListPanel;

    private AreaListAdapter firstAdapter, secondAdapter, thirdAdapter;
    /**
     * Static, so shared by every instance. buildThreeStageListData sets them to the indices of the
     * committed selection, and the click handlers use them to restore child selections when the
     * user returns to the committed first or second item.
     */
    private static int userFirstSelection = 0, userSecondSelection = 0, userThirdSelection = 0;
    private LayoutInflater inflater;
    private Resources res;
    /**
     * Drives the third-column slide; only its x value is read, as a 0..100 progress.
     */
    private Scroller scroller;

    private int cityId;

    /**
     * The flag is stored under "searchable" and read back by the setArguments override, so
     * isSearchable is set before any view is built.
     */
    public static GeoFilterWWFragment newInstance(boolean isSearchable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("searchable", isSearchable);
        GeoFilterWWFragment fragment = new GeoFilterWWFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before the view is built, because setUIState reads the condition and the tree. The
     * button refresh does nothing until initSearchResult has assigned bottomResetBtn.
     */
    public void initData(int cityId, String selectedFilterName, SearchUnitConditionWW mSearchUnitCondition, List<FilterAreaModel> filterList, OnFilterSelectedListener onFilterSelectedInterface) {
        this.cityId = cityId;
        this.selectedLandmarkName = selectedFilterName;
        this.mSearchUnitCondition = mSearchUnitCondition;
        this.filteredList = filterList;
        this.onFilterSelectedInterface = onFilterSelectedInterface;
        refreshBottomResetBtn();
    }

    /**
     * Reads the flag at the moment the arguments are set, which newInstance does right after
     * construction.
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            this.isSearchable = args.getBoolean("searchable");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }

    /**
     * Posts the animation frames of slidAnimation to the thread that created the fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives onDestroyView, so it is inflated only on the first call and
        // reused afterwards.
        boolean isRootViewReused = this.rootView != null;
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_new_filter_geo_view_ww, container, false);
        }
        // Runs on every call, even with a reused root, because onDestroyView drops the adapters;
        // new lists and adapters are created here.
        this.initLayout();
        if (isRootViewReused) {
            // The new second-level adapter starts in non-leaf mode, so the kept third column is
            // shown again to match it.
            updateThirdListLayoutWeight(1);
        }
        // Must follow initLayout, since building the column data needs the adapters created there.
        this.setUIState();
        // A reused root may still be attached to its old container, and Android throws if a view
        // that already has a parent is added to another one.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Consumes every touch on the root so touches don't fall through to views behind the
        // fragment.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return rootView;
    }

    /**
     * Empties the column and search lists and drops the adapters, but keeps rootView; the next
     * onCreateView rebuilds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        results.clear();
        firstList.clear();
        secondList.clear();
        thirdList.clear();
        firstAdapter = null;
        secondAdapter = null;
        thirdAdapter = null;
        selectedLandmarkId = null;
        ScreenUtil.hideSoftInput(myContext, searchInput);
    }

    /**
     * When shown again, rebuilds columns and search bar from the current condition, which initData
     * may have replaced while the fragment was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ScreenUtil.hideSoftInput(mContext, searchInput);
        } else {
            this.setUIState();
        }
    }

    /**
     * Both the collapsed bar and its text open the search panel; both reset buttons report null to
     * the listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_input_searchInput:
            case R.id.no_input_searchLayout: {
                showSearchInputPanel();
                TrackingHelper.trackSearchBarClick((BaseActivity) myContext);
                break;
            }
            case R.id.keyClearBtn: {
                searchInput.setText(null);
                break;
            }
            case R.id.right_btn_cancel: {
                resetSearchInput();
                TrackingHelper.trackSearchCancelClick((BaseActivity) myContext);
                break;
            }
            case R.id.right_btn_resetting: {
                setResultEvent(null);
                TrackingHelper.trackResetClick((BaseActivity) myContext);
                break;
            }
            case R.id.bottomResetBtn: {
                setResultEvent(null);
                TrackingHelper.trackResetClick((BaseActivity) myContext);
                break;
            }
        }
    }

    /**
     * initSearchResult must run before the visibility switch below, because it assigns
     * bottomResetBtn.
     */
    private void initLayout() {
        initSearchInput();
        initSearchResult();
        initThreeStageListLayout();

        if (isSearchable) {
            rootView.findViewById(R.id.searchHeaderContainer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            bottomResetBtn.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.searchHeaderContainer).setVisibility(View.GONE);
            rootView.findViewById(R.id.line).setVisibility(View.GONE);
            bottomResetBtn.setVisibility(View.VISIBLE);
        }
    }

    RelativeLayout searchBarBtnLayout;
    TextView btnCancel, btnReset;
    RelativeLayout canInputEditLayout;
    RelativeLayout canNotInputEditLayout;
    TextView canNotInputEditText;
    RelativeLayout normalListPanel;
    FrameLayout searchResultPanel;

    /**
     * Two bar layouts are toggled: canInputEditLayout holds the editable field, and
     * canNotInputEditLayout is a tappable placeholder.
     */
    private void initSearchInput() {

        searchBarBtnLayout = (RelativeLayout) rootView.findViewById(R.id.searchbar_btn_rl);
        btnCancel = (TextView) rootView.findViewById(R.id.right_btn_cancel);
        btnReset = (TextView) rootView.findViewById(R.id.right_btn_resetting);
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        canInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        canNotInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.no_input_searchLayout);
        canNotInputEditText = (TextView) rootView.findViewById(R.id.no_input_searchInput);
        canNotInputEditLayout.setOnClickListener(this);
        canNotInputEditText.setOnClickListener(this);

        normalListPanel = (RelativeLayout) rootView.findViewById(R.id.normal_listPanel);
        searchResultPanel = (FrameLayout) rootView.findViewById(R.id.searchResultPanel);
    }

    private void initSearchResult() {
        loadingBar = rootView.findViewById(R.id.loadingBar);
        clearBtn = rootView.findViewById(R.id.keyClearBtn);
        clearBtn.setOnClickListener(this);

        searchInput = (EditText) rootView.findViewById(R.id.searchInput);
        // The keyboard's search action picks the first suggestion when there is one, and it
        // consumes the action even when the list is empty.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (ListUtils.isNotEmpty(results)) {
                        onSearchResultItemClick(0);
                    }
                    result = true;
                }
                return result;
            }
        });

        resultList = (ListView) rootView.findViewById(R.id.resultList);
        resultList.setVisibility(View.GONE);
        // Touching the suggestion list or the empty view hides the keyboard.
        resultList.setOnTouchListener(softInputListener);
        noResult = rootView.findViewById(R.id.noResult);
        noResult.setVisibility(View.GONE);
        noResult.setOnTouchListener(softInputListener);

        // The city list is read from the database on every initLayout and passed to the search
        // adapter together with results.
        cityList = CityDatabaseService.getInstance(myContext).getCityList(true);
        adapter = new LandmarkSearchAdapter(myContext, results, null, cityList, false, false);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(onSearchResultItemClickListener);

        bottomResetBtn = rootView.findViewById(R.id.bottomResetBtn);
        bottomResetBtn.setOnClickListener(this);
    }

    /**
     * Grey background when the condition exists and has no landmark ids; orange when ids are
     * present or the condition is null.
     */
    private void refreshBottomResetBtn() {
        if (bottomResetBtn != null) {
            if (mSearchUnitCondition != null && ListUtils.isEmpty(mSearchUnitCondition.landmarkIDList)) {

                bottomResetBtn.setBackgroundResource(R.drawable.bg_grey_btn);
            } else {

                bottomResetBtn.setBackgroundResource(R.drawable.orange_btn_bg);
            }
        }
    }

    View bottomResetBtn;

    /**
     * Collapses the search bar and shows the column panel. With a selected landmark, the hint is
     * its name and the reset button appears only if that name is not empty; otherwise the default
     * hint is used and the button bar is hidden.
     */
    private void resetSearchInput() {

        canInputEditLayout.setVisibility(View.GONE);
        canNotInputEditLayout.setVisibility(View.VISIBLE);
        normalListPanel.setVisibility(View.VISIBLE);
        searchResultPanel.setVisibility(View.GONE);

        if (mSearchUnitCondition != null && ListUtils.isNotEmpty(mSearchUnitCondition.landmarkIDList)) {
            canNotInputEditText.setHint(selectedLandmarkName);
            searchBarBtnLayout.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnReset.setVisibility(
                    TextUtils.isEmpty(selectedLandmarkName) ? View.GONE : View.VISIBLE);
        } else {
            canNotInputEditText.setHint(myContext.getString(R.string.search_filterbar_edit_hint));
            searchBarBtnLayout.setVisibility(View.GONE);
        }

        ScreenUtil.hideSoftInput(myContext, searchInput);
    }

    /**
     * Clears earlier suggestions before the panel is shown. The watcher is attached before the
     * text is set, so a non-empty selected name starts a keyword search at once.
     */
    private void showSearchInputPanel() {

        canInputEditLayout.setVisibility(View.VISIBLE);
        canNotInputEditLayout.setVisibility(View.GONE);
        normalListPanel.setVisibility(View.GONE);
        results.clear();
        adapter.notifyDataSetChanged();
        searchResultPanel.setVisibility(View.VISIBLE);

        searchInput.addTextChangedListener(searchInputTextWatch);
        searchInput.setText(selectedLandmarkName);

        searchBarBtnLayout.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.GONE);

        searchInput.requestFocus();
        ScreenUtil.showSoftInput(myContext, searchInput);
    }

    /**
     * Columns are built first, then the search bar and button state, which depend on the same
     * condition.
     */
    private void setUIState() {
        buildThreeStageListData();
        resetSearchInput();
        refreshBottomResetBtn();
    }

    /**
     * Reacts only while the field is enabled. An empty trimmed keyword hides the spinner, the
     * clear button and the empty view and clears suggestions; any other keyword cancels the
     * pending request and searches with type "lm" in the current city.
     */
    private TextWatcher searchInputTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchInput.isEnabled()) {
                String keyWord = s.toString().trim();
                if (keyWord.length() == 0) {
                    loadingBar.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.GONE);
                    results.clear();
                    adapter.notifyDataSetChanged();
                    noResult.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                    TaskManager.getInstance().cancelRequest(SearchTaskId);
                    fetchKeywordSearchResultWW(keyWord, "lm", cityId, SearchTaskId);
                    loadingBar.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener onSearchResultItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            onSearchResultItemClick(position);

        }
    };

    /**
     * Sends a header built from the user-action model that refers to this fragment. On success the
     * suggestions are shown; on error only the spinner is hidden, so earlier suggestions stay
     * listed.
     */
    private void fetchKeywordSearchResultWW(String keyWord, String type, int cityId, int searchTaskId) {
        UserActionModel mUserActionModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(GeoFilterWWFragment.this).build();
        String header = mUserActionModel.toHttpHeaderStatesString();
        TaskManager.getInstance().fetchKeywordSearch(keyWord, EnumKeyWordSearchSource.Overseas.value, "", type, cityId, 10, true, new ResponseListener<ItemListContent<FilterAreaModel>>(false) {

            @Override
            protected void onSuccess(ItemListContent<FilterAreaModel> data) {
                showLandmarkSuggestion(data.itemList);
                loadingBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.setVisibility(View.GONE);
            }
        }, searchTaskId, header);
    }

    /**
     * Reads the keyword from the field when the response arrives so the adapter can mark it; an
     * empty or null result shows the no-result view and leaves the list empty.
     */
    private void showLandmarkSuggestion(List<FilterAreaModel> result) {
        adapter.setKeyword(searchInput.getText().toString());
        results.clear();
        if (ListUtils.isEmpty(result)) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
            results.addAll(result);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * pos indexes results, so it must be within the list the adapter shows; the selection is
     * reported before it is tracked.
     */
    private void onSearchResultItemClick(int pos) {
        FilterAreaModel selectedFilterItem = results.get(pos);
        setResultEvent(selectedFilterItem);

        TrackingHelper.trackSearchResultClick((BaseActivity) myContext, pos, selectedFilterItem.label);
    }

    /**
     * A null item is how the reset buttons ask the listener to clear the filter.
     */
    private void setResultEvent(FilterAreaModel selectedFilterItem) {
        if (onFilterSelectedInterface != null) {
            onFilterSelectedInterface.onFilterSelected(selectedFilterItem);
        }
    }

    /**
     * Cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    class ItemViewHolder {
        TextView nameView;
        View checkBox;
        View dividerView;
    }

    /**
     * One instance per column. The level chooses how rows are bound, and the item list belongs to
     * the fragment and is refilled in place.
     */
    class AreaListAdapter extends BaseAdapter {
        private List<FilterAreaModel> items;
        private int level, selectedPosition = 0;
        private boolean isLeaf;
        private int dividerMargin;

        /**
         * Rejects null because setItems clears and refills this same list object.
         */
        public AreaListAdapter(List<FilterAreaModel> items, int level) {
            if (items == null) {
                throw new IllegalArgumentException("Data list can't be null");
            }
            this.items = items;
            setLevel(level);
            // The row divider inset is 15dp, converted to pixels once per adapter.
            this.dividerMargin = DensityUtils.dip2px(mContext, 15f);
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Only the second-level adapter acts, and only when the leaf state actually changes.
         * Entering leaf mode hides the third column, animated or by setting its weight to 0 at
         * once. Leaving leaf mode shows it again only when animated; otherwise the weights are
         * left as they are.
         */
        public void updateStageVisibility(boolean isLeaf, boolean shouldAnimate) {
            if (level != 1 || this.isLeaf == isLeaf) {
                return;
            } else {
                this.isLeaf = isLeaf;
            }

            if (isLeaf) {
                if (shouldAnimate) {
                    performSlidAnimation(true);
                } else {
                    updateThirdListLayoutWeight(0);
                }
            } else {
                if (shouldAnimate) {
                    performSlidAnimation(false);
                }
            }
        }

        /**
         * Out-of-range positions are ignored and the previous selection stays; with 3 items,
         * position 5 changes nothing.
         */
        public void setSelectedPosition(int position) {
            if (position < items.size()) {
                this.selectedPosition = position;
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Copies into the adapter's own list; null leaves the column empty.
         */
        public void setItems(List<FilterAreaModel> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        /**
         * An index outside the list throws, as List.get does.
         */
        public FilterAreaModel getModel(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated only when there is no recycled view, and the holder stored in the tag
         * is reused for binding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item_ww, parent, false);
                ItemViewHolder holder = new ItemViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.checkBox = convertView.findViewById(R.id.item_checkbox);
                holder.dividerView = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            }

            ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();

            switch (level) {
                case 0:
                    bindFirstStage(position, convertView, viewHolder);
                    break;
                case 1:
                    bindSecondStage(position, convertView, viewHolder);
                    break;
                case 2:
                    bindThirdStage(position, convertView, viewHolder);
                    break;
            }

            return convertView;
        }

        /**
         * The selected first-level row is painted plain white; other rows use the pressed-state
         * selector.
         */
        private void bindFirstStage(int position, View convertView, ItemViewHolder viewHolder) {
            FilterAreaModel model = getModel(position);
            viewHolder.nameView.setText(model.label);
            viewHolder.checkBox.setVisibility(View.GONE);

            if (position == selectedPosition) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.selector_transparent_white);
            }
        }

        /**
         * The selected row is orange on white. In leaf mode it stays orange with a check mark only
         * if its value equals selectedLandmarkId, otherwise it falls back to black. The divider
         * gets a right inset only in leaf mode.
         */
        private void bindSecondStage(int position, View convertView, ItemViewHolder viewHolder) {
            FilterAreaModel model = getModel(position);
            viewHolder.nameView.setText(model.label);
            viewHolder.checkBox.setVisibility(View.GONE);
            if (selectedPosition == position) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
                viewHolder.nameView.setTextAppearance(mContext, R.style.txt_orange_14);
                if (isLeaf) {
                    if (selectedLandmarkId != null && selectedLandmarkId.equals(model.value)) {
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.nameView.setTextAppearance(mContext, R.style.txt_black_14);
                    }
                }
            } else {
                convertView.setBackgroundColor(res.getColor(R.color.transparent));
                viewHolder.nameView.setTextAppearance(mContext, R.style.txt_black_14);
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.dividerView.getLayoutParams();
            lp.leftMargin = dividerMargin;
            lp.rightMargin = isLeaf ? dividerMargin : 0;
            viewHolder.dividerView.requestLayout();
        }

        /**
         * The row at the selected position turns white; it is shown orange with a check mark only
         * if its value equals selectedLandmarkId.
         */
        private void bindThirdStage(int position, View convertView, ItemViewHolder viewHolder) {
            FilterAreaModel model = getModel(position);
            viewHolder.nameView.setText(model.label);
            viewHolder.nameView.setTextAppearance(mContext, R.style.txt_black_14);
            viewHolder.checkBox.setVisibility(View.GONE);
            if (selectedPosition == position) {
                convertView.setBackgroundColor(res.getColor(R.color.white));
                if (selectedLandmarkId != null && selectedLandmarkId.equals(model.value)) {
                    viewHolder.nameView.setTextAppearance(mContext, R.style.txt_orange_14);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                convertView.setBackgroundColor(res.getColor(R.color.transparent));
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.dividerView.getLayoutParams();
            lp.leftMargin = dividerMargin;
            lp.rightMargin = dividerMargin;
            viewHolder.dividerView.requestLayout();

        }
    }

    /**
     * Creates fresh lists and adapters on every call. The fragment is the item listener for all
     * three columns, and onItemClick tells them apart by id.
     */
    private void initThreeStageListLayout() {
        scroller = new Scroller(mContext);
        inflater = LayoutInflater.from(mContext);
        res = getResources();

        secondListPanel = rootView.findViewById(R.id.secondListPanel);

        firstListView = (ListView) rootView.findViewById(R.id.firstListView);
        firstListView.setOnItemClickListener(this);
        secondListView = (ListView) rootView.findViewById(R.id.secondListView);
        secondListView.setOnItemClickListener(this);
        thirdListView = (ListView) rootView.findViewById(R.id.thirdListView);
        thirdListView.setOnItemClickListener(this);

        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();

        firstAdapter = new AreaListAdapter(firstList, FIRST_STAGE);
        secondAdapter = new AreaListAdapter(secondList, SECOND_STAGE);
        thirdAdapter = new AreaListAdapter(thirdList, THIRD_STAGE);

        firstListView.setAdapter(firstAdapter);
        secondListView.setAdapter(secondAdapter);
        thirdListView.setAdapter(thirdAdapter);
    }

    /**
     * Works only when a condition exists. It walks the tree to the first node whose value equals
     * the selected id: third-level nodes, or second-level nodes that have no children. For
     * example, a match at filteredList[1].list[2].list[0] gives initSelections(1, 2, 0); with no
     * match or no id, selections fall back to 0, 0, 0.
     */
    private void buildThreeStageListData() {
        if (mSearchUnitCondition != null) {
            List landmarkIDList = mSearchUnitCondition.landmarkIDList;
            if (ListUtils.isNotEmpty(landmarkIDList)) {
                // String concatenation turns the id into a string, whatever its type, so it can be
                // compared with model.value.
                selectedLandmarkId = "" + landmarkIDList.get(0);
            } else {
                selectedLandmarkId = null;
            }
            firstAdapter.setItems(filteredList);

            if (!TextUtils.isEmpty(selectedLandmarkId)) {
                int target = 0;

                for (int i = 0; i < filteredList.size(); i++) {
                    FilterAreaModel m = filteredList.get(i);
                    if (m.list != null) {
                        for (int j = 0; j < m.list.size(); j++) {
                            FilterAreaModel nextM = m.list.get(j);
                            if (nextM.list != null) {
                                for (int k = 0; k < nextM.list.size(); k++) {
                                    if (nextM.list.get(k).value.equals(selectedLandmarkId)) {
                                        target = k;
                                        initSelections(i, j, target);
                                        return;
                                    }
                                }
                            } else {
                                if (nextM.value.equals(selectedLandmarkId)) {
                                    target = j;
                                    initSelections(i, target, 0);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            initSelections(0, 0, 0);
        }
    }

    /**
     * Stores the indices in the shared static fields, then fills each column from the chosen
     * parent. secondList is read after setItems, so it holds the new children. A second item with
     * children switches to non-leaf with animation; a childless one switches to leaf without
     * animation. Each list is then scrolled to its index.
     */
    private void initSelections(int fst, int sec, int tri) {
        userFirstSelection = fst;
        userSecondSelection = sec;
        userThirdSelection = tri;
        FilterAreaModel firstItem = firstList.get(userFirstSelection);
        firstAdapter.setSelectedPosition(userFirstSelection);
        if (firstItem != null && firstItem.list != null) {
            secondAdapter.setItems(firstItem.list);
            FilterAreaModel secondItem = secondList.get(userSecondSelection);
            secondAdapter.setSelectedPosition(userSecondSelection);
            if (secondItem != null && secondItem.list != null) {
                secondAdapter.updateStageVisibility(false, true);
                thirdAdapter.setItems(secondItem.list);
                thirdAdapter.setSelectedPosition(userThirdSelection);
            } else {
                secondAdapter.updateStageVisibility(true, false);
            }
        }

        firstListView.setSelection(userFirstSelection);
        secondListView.setSelection(userSecondSelection);
        thirdListView.setSelection(userThirdSelection);

        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
    }

    /**
     * true scrolls x from 100 to 0, which shrinks the third column's weight from 1 to 0; false
     * scrolls x from 0 to 100 and widens it back. A running animation is aborted first so two
     * animations never drive the weights at once.
     */
    private void performSlidAnimation(boolean isVisibiling) {

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        if (isVisibiling) {
            scroller.startScroll(100, 0, -100, 0, ANIM_TIME);
            mHandler.post(slidAnimation);
        } else {
            scroller.startScroll(0, 0, 100, 0, ANIM_TIME);
            mHandler.post(slidAnimation);
        }
    }

    /**
     * Each frame advances the scroller, applies its x as a weight and reposts itself every 16 ms
     * until the scroller finishes.
     */
    private Runnable slidAnimation = new Runnable() {

        @Override
        public void run() {
            scroller.computeScrollOffset();

            updateThirdListLayoutWeight(scroller.getCurrX() * 1f / MAX_PROGRESS);

            if (!scroller.isFinished()) {
                mHandler.postDelayed(this, 16);
                LogUtils.debug(TAG, "动画继续");
            } else {
                LogUtils.debug(TAG, "动画结束");
            }

        }
    };

    /**
     * The second panel and the third list always share a total weight of 2. Weight 0 gives 2:0,
     * hiding the third column; weight 1 gives 1:1.
     */
    private void updateThirdListLayoutWeight(float newWeight) {
        float effForWeight = 2 - newWeight;
        LinearLayout.LayoutParams lpSecond = (LinearLayout.LayoutParams) secondListPanel.getLayoutParams();
        lpSecond.weight = effForWeight;
        secondListPanel.setLayoutParams(lpSecond);

        LinearLayout.LayoutParams lpThird = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        lpThird.weight = newWeight;
        thirdListView.setLayoutParams(lpThird);
        LogUtils.debug(TAG, "weight:" + effForWeight + ", " + newWeight);
    }

    /**
     * Returns false so the list still scrolls and receives clicks after the keyboard is hidden.
     */
    private View.OnTouchListener softInputListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScreenUtil.hideSoftInput(mContext, searchInput);
            return false;
        }
    };

    /**
     * Routes a tap to the handler of the column it came from, identified by the parent's view id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.firstListView: {
                // Child indices default to 0 and are restored from the committed selection only
                // when the tapped first item is the committed one. Example: with committed (2, 1,
                // 3), tapping first item 2 selects second 1 and third 3, while tapping item 0
                // selects 0 and 0.
                int item2Index = 0, item3Index = 0;
                // Tapping the already selected item skips the rebuild, but the adapters are still
                // refreshed and both child lists are scrolled to index 0.
                if (firstAdapter.selectedPosition != position) {
                    firstAdapter.setSelectedPosition(position);
                    FilterAreaModel parent1 = firstList.get(position);
                    secondAdapter.setItems(parent1.list);
                    if (position == userFirstSelection) {
                        item2Index = userSecondSelection;
                    }
                    secondAdapter.setSelectedPosition(item2Index);

                    FilterAreaModel item2 = secondList.get(item2Index);
                    if (item2.list != null) {
                        secondAdapter.updateStageVisibility(false, true);
                        thirdAdapter.setItems(item2.list);
                        if (position == userFirstSelection) {
                            item3Index = userThirdSelection;
                        }
                        thirdAdapter.setSelectedPosition(item3Index);
                    } else {
                        // A childless second item switches the column to leaf mode, which slides
                        // the third column away, and the third column is emptied.
                        secondAdapter.updateStageVisibility(true, true);
                        thirdList.clear();
                    }
                }

                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
                thirdAdapter.notifyDataSetChanged();
                secondListView.setSelection(item2Index);
                thirdListView.setSelection(item3Index);
                TrackingHelper.trackAreaItemClick((BaseActivity) myContext, position, -1, -1, firstAdapter.getModel(position).label);
                break;
            }

            case R.id.secondListView: {

                // In leaf mode the second column holds final choices, so a tap reports the item
                // directly.
                if (secondAdapter.isLeaf) {
                    FilterAreaModel model = secondList.get(position);
                    setResultEvent(model);
                } else {
                    if (secondAdapter.selectedPosition != position) {
                        secondAdapter.setSelectedPosition(position);
                        secondAdapter.notifyDataSetChanged();
                        FilterAreaModel selectedParent = secondList.get(position);
                        thirdAdapter.setItems(selectedParent.list);
                        int target = 0;
                        // The committed third index is restored only when both the first and the
                        // second selection match the committed ones; otherwise the third column
                        // starts at 0.
                        if (firstAdapter.selectedPosition == userFirstSelection) {
                            if (position == userSecondSelection) {
                                target = userThirdSelection;
                            }
                        }
                        thirdAdapter.setSelectedPosition(target);
                        thirdAdapter.notifyDataSetChanged();

                        // 子项滑动至可视区域
                        thirdListView.setSelection(target);

                    }
                }

                TrackingHelper.trackAreaItemClick((BaseActivity) myContext, firstAdapter.getSelectedPosition(), position, -1, secondAdapter.getModel(position).label);
                break;
            }

            // Every third-column tap reports its item; the selected position is updated first so
            // the highlight moves to the tapped row.
            case R.id.thirdListView: {
                thirdAdapter.setSelectedPosition(position);
                FilterAreaModel model = thirdList.get(position);

                setResultEvent(model);

                thirdAdapter.notifyDataSetChanged();
                TrackingHelper.trackAreaItemClick((BaseActivity) myContext, firstAdapter.getSelectedPosition(), secondAdapter.getSelectedPosition(), position, thirdAdapter.getModel(position).label);

                break;
            }
        }
    }

}
