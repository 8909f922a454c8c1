/*
 * Implements a three-level area picker for choosing a geographic search condition, plus a keyword
 * search that replaces the picker while text is typed. initData supplies the groups and a callback
 * before the view is created, and onCreateView builds the views once but reloads the lists on
 * every call. Groups flow from mAllGeoConditions into firstList; the tapped group's sub-groups or
 * filters go into secondList; a chosen sub-group's filters go into thirdList. Three inner adapters
 * read those shared lists and the saved selection indices, and a Scroller stepped through a
 * Handler animates the width split between the second and third lists. Picks from the lists or
 * from keyword results go back through AreaTreeSearchCallback.
 */
package com.syvero.hotel.business.intention.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterGroupForIntention;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.SearchUnitFilterItemForIntention;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaTreeSearchCallback;
import unnamed.LandmarkSearchAdapter;
import unnamed.ResponseListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.TaskManager;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import database.CityDatabaseService;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IntentionAreaTreeSearchFragment extends BaseFragment implements OnClickListener {

    /**
     * Length in milliseconds of the expand or collapse animation of the third list.
     */
    private static final int ANIM_TIME = 300;
    private ListView firstListView;


    private View loadingBar;

    /**
     * Indices of the selection found in the incoming data by handleSearchCondition; -1 means
     * nothing was marked selected at that level. The adapters compare these with the current
     * checked positions to decide which row to highlight as chosen.
     */
    private int firstCheckedItemPosition;
    private int secondCheckedItemPosition;
    private int thirdCheckedItemPosition;

    /**
     * Scroller range for the third-list animation: the scroller runs from 0 to 100 and slidAnim
     * divides by this to get a layout weight between 0 and 1.
     */
    private static final int MAX_PROGRESS = 100;
    private AreaTreeSearchCallback intentionAreaSelectListener;
    TextView canNotInputEditext;

    RelativeLayout searchBarBtnLayout;
    TextView btnCancel;
    TextView btnReseeting;

    RelativeLayout canInputEditLayout;
    RelativeLayout canNotInputEditLayout;

    private FirstListAdapter firstAdapter;
    private SecondListAdapter secondItemListAdapter;
    private ThirdListAdapter thirdAdapter;
    /**
     * Top-level groups shown in the first list, copied from mAllGeoConditions. FirstListAdapter
     * reads this list directly, so it must be changed only on the UI thread and followed by
     * notifyDataSetChanged.
     */
    private List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> firstList = new ArrayList<>();

    /**
     * Second-level entries of the currently checked first-level group: either its subGroups or,
     * when those are empty, its filters. Entries can therefore be leaf filter items or groups
     * holding a third level.
     */
    private List<FilterableItem> secondList = new ArrayList<>();
    /**
     * Filters of the checked second-level group. It is empty whenever a leaf is checked in the
     * second list, and setCheckedItem uses that emptiness to tell whether the third list is
     * currently shown.
     */
    private List<SearchUnitFilterItemForIntention> thirdList = new ArrayList<>();

    private ListView secondListView;
    private ListView thirdListView;

    private View clearBtn;
    private View noResult;
    private EditText searchInput;
    private ListView resultList;

    /**
     * Index of the first-level row last chosen; selectItemDone uses its label as the group name
     * sent to the callback.
     */
    private int currentFirstPosition;

    RelativeLayout normalListPanel;

    private View secondListPanel;

    FrameLayout searchResultPanel;

    /**
     * One listener shared by all three lists, routed by the ListView's id to the matching
     * selection method.
     */
    private OnItemClickListener onThreeListItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.firstListView:
                    selectFirstListViewItem(position);
                    break;
                case R.id.secondListView:
                    selectSecondListViewItem(position);
                    break;
                case R.id.thirdListView:
                    selectThirdListViewItem(position);
                    break;
            }

        }
    };

    LinearLayout progressBarLy;
    LinearLayout listPanelLayout;

    /**
     * Decremented on every new keyword request and on every clear of the input.
     */
    private int searchTaskId;

    /**
     * Used only to post the animation runnable onto the UI thread; no messages are handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private Scroller scroller;

    /**
     * One animation frame: advances the scroller, maps its x from 0..100 to a weight of 0.0..1.0
     * for the third list, and reposts itself about every 16 ms until the scroller finishes. For
     * example, currX 50 gives a third-list weight of 0.5 and a second-list weight of 1.5.
     */
    private Runnable slidAnim = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            updateThirdListLayoutWeight(1.0f * scroller.getCurrX() / MAX_PROGRESS);
            if (!scroller.isFinished()) {
                handler.postDelayed(this, 16);
                Logger.debug(TAG, "动画继续");
            } else {
                Logger.debug(TAG, "动画结束");
            }
        }
    };

    /**
     * Backing list of the keyword search adapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<FilterAreaModel> results = new ArrayList<FilterAreaModel>();

    private LandmarkSearchAdapter adapter;

    private List<CityModel> cityList;

    /**
     * Tag attached to keyword requests so that pending ones can be cancelled together when the
     * text changes or is cleared.
     */
    private String SEARCH_TASK_TAG = "SEARCH_TASK_TAG";

    View rootView;
    Context myContext;

    private int cityId;

    private String cityName;
    /**
     * 所有的地理位置搜索条件列表
     */
    private List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> mAllGeoConditions;

    /**
     * True while the keyword result panel is shown instead of the three lists; it keeps the panel
     * switch from rerunning, and clearing results with it, on every keystroke.
     */
    private boolean isSearchInputShowing;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.myContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Inflates and wires the views only on the first call and caches rootView, but reloads list
     * data and shows the three-list panel on every call. The cached root is removed from any old
     * parent first, because a view cannot be added to a second parent. initData has to run before
     * the first call, since the search hint reads cityName and the list setup reads
     * mAllGeoConditions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_for_intention_area_search, container,
                    false);

            initNormal();

            initThreeListPanel();
            initSearchInput();

        }
        initThreeListData();
        showThreeListPanel();

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        clearDispatchTouchToParentView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScreenUtil.hideSoftInput(myContext, searchInput);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The clear button resets the last keyword before emptying the text. setText(null) then fires
     * afterTextChanged with an empty key, which cancels searches and returns to the three lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn_cancel:
                doCancel();
                break;
            case R.id.keyClearBtn:
                oldLastKeyWordTxt = "";
                searchInput.setText(null);
                break;
            default:
                break;
        }
    }

    private void doCancel() {
        if (null != intentionAreaSelectListener) {
            intentionAreaSelectListener.onCancel();
        }
    }


    /**
     * Consumes every touch on the root view so touches on empty areas do not fall through to views
     * beneath the fragment.
     */
    private void clearDispatchTouchToParentView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    private void initNormal() {
        searchBarBtnLayout = (RelativeLayout) rootView.findViewById(R.id.searchbar_btn_rl);
        btnCancel = (TextView) rootView.findViewById(R.id.right_btn_cancel);
        btnReseeting = (TextView) rootView.findViewById(R.id.right_btn_resetting);

        btnCancel.setOnClickListener(this);
        btnReseeting.setOnClickListener(this);

        canInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        canNotInputEditLayout = (RelativeLayout) rootView.findViewById(R.id.no_input_searchLayout);
        canNotInputEditext = (TextView) rootView.findViewById(R.id.no_input_searchInput);

        canNotInputEditLayout.setOnClickListener(this);
        canNotInputEditext.setOnClickListener(this);

        normalListPanel = (RelativeLayout) rootView.findViewById(R.id.normal_listPanel);
        searchResultPanel = (FrameLayout) rootView.findViewById(R.id.searchResultPanel);

        initTopBar();
    }

    /**
     * Sets the starting state of the top bar: the editable search box and the cancel button are
     * visible, and the read-only box and the reset button are hidden.
     */
    private void initTopBar() {
        canInputEditLayout.setVisibility(View.VISIBLE);
        canNotInputEditLayout.setVisibility(View.GONE);
        searchBarBtnLayout.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnReseeting.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtil.hideSoftInput(myContext, searchInput);
    }

    /**
     * Returns to the three-level lists and hides the keyboard. It is used on every onCreateView
     * and whenever the search text becomes empty.
     */
    private void showThreeListPanel() {
        isSearchInputShowing = false;
        normalListPanel.setVisibility(View.VISIBLE);
        searchResultPanel.setVisibility(View.GONE);
        ScreenUtil.hideSoftInput(myContext, searchInput);
    }

    /**
     * Switches to the keyword result panel and empties old results. clearSearchResult also resets
     * oldLastKeyWordTxt, so the first keyword typed after the switch always starts a request.
     */
    private void showSearchInputPanel() {
        isSearchInputShowing = true;
        normalListPanel.setVisibility(View.GONE);
        searchResultPanel.setVisibility(View.VISIBLE);
        clearSearchResult();
    }

    /**
     * Stores the city, the group tree and the callback. It only assigns fields; views pick the
     * values up later in onCreateView, so calling it after the view exists does not refresh the
     * lists (reInitThreeListData does).
     */
    public void initData(int cityId,
                         String cityName,
                         List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> mAllGeoConditions,
                         AreaTreeSearchCallback intentionAreaSelectListener) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.mAllGeoConditions = mAllGeoConditions;
        this.intentionAreaSelectListener = intentionAreaSelectListener;
    }

    /**
     * Splits a fixed total weight of 2 between the second panel and the third list. Weight 0 hides
     * the third list and gives the second panel everything; weight 1 gives each an equal share.
     */
    private void updateThirdListLayoutWeight(float thirdListWeight) {
        float secondListWeight = 2f - thirdListWeight;
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) secondListPanel.getLayoutParams();
        secondParams.weight = secondListWeight;
        secondListPanel.setLayoutParams(secondParams);

        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) thirdListView.getLayoutParams();
        thirdParams.weight = thirdListWeight;
        thirdListView.setLayoutParams(thirdParams);
        Logger.debug(TAG, "weight:" + secondListWeight + ", " + thirdListWeight);
    }

    /**
     * Binds the three lists to their adapters and the shared click listener, and creates the
     * scroller that drives the third-list animation. The progress bar starts hidden.
     */
    private void initThreeListPanel() {
        progressBarLy = (LinearLayout) rootView.findViewById(R.id.progressBar);
        progressBarLy.setVisibility(View.GONE);
        listPanelLayout = (LinearLayout) rootView.findViewById(R.id.listPanel);
        firstListView = (ListView) rootView.findViewById(R.id.firstListView);
        firstListView.setVerticalFadingEdgeEnabled(false);
        firstListView.setOnItemClickListener(onThreeListItemClickListener);
        firstAdapter = new FirstListAdapter(myContext);
        firstListView.setAdapter(firstAdapter);

        secondListView = (ListView) rootView.findViewById(R.id.secondListView);
        secondListView.setVerticalFadingEdgeEnabled(false);
        secondListView.setOnItemClickListener(onThreeListItemClickListener);
        secondItemListAdapter = new SecondListAdapter(myContext);
        secondListView.setAdapter(secondItemListAdapter);

        secondListPanel = rootView.findViewById(R.id.secondListPanel);

        thirdListView = (ListView) rootView.findViewById(R.id.thirdListView);
        thirdListView.setVerticalFadingEdgeEnabled(false);
        thirdListView.setOnItemClickListener(onThreeListItemClickListener);
        thirdAdapter = new ThirdListAdapter(myContext);
        thirdListView.setAdapter(thirdAdapter);

        scroller = new Scroller(myContext, new AccelerateDecelerateInterpolator());
    }

    public void showProgressBarLayout() {
        progressBarLy.setVisibility(View.VISIBLE);
        listPanelLayout.setVisibility(View.GONE);
    }

    public void hideProgressBarLayout() {
        progressBarLy.setVisibility(View.GONE);
        listPanelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the group tree and reloads the lists, for data that arrives after the view is
     * built.
     */
    public void reInitThreeListData(List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> mAllGeoConditions) {
        this.mAllGeoConditions = mAllGeoConditions;
        initThreeListData();
    }

    /**
     * With data present, it rebuilds the lists, stops any running slide so the third list does not
     * keep moving from a previous state, and shows the lists. With a null or empty tree it shows
     * only the progress bar and waits for reInitThreeListData.
     */
    private void initThreeListData() {
        if (ListUtils.isNotEmpty(mAllGeoConditions)) {
            handleSearchCondition(mAllGeoConditions);

            // 让thirdList处于默认的状态
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            hideProgressBarLayout();

        } else {
            showProgressBarLayout();
        }

    }

    /**
     * Copies the groups into firstList and finds the pre-selected filter. At each group the second
     * level is subGroups if non-empty, otherwise filters; a leaf sets first and second indices,
     * and a sub-group's selected filter sets all three. Later matches overwrite earlier ones, so
     * the last selected filter in list order wins. For example, a selected filter at group 2,
     * sub-group 1, filter 3 gives 2, 1 and 3, while a selected leaf at group 0, row 4 gives 0, 4
     * and -1.
     */
    private void handleSearchCondition(List<SearchUnitFullContent.SearchUnitFilterGroupForIntention> list) {
        if (!ListUtils.isEmpty(list)) {
            firstList.clear();
            firstList.addAll(list);
            secondList.clear();
            secondItemListAdapter.notifyDataSetChanged();

            firstCheckedItemPosition = -1;
            secondCheckedItemPosition = -1;
            thirdCheckedItemPosition = -1;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                List<? extends FilterableItem> filterList = ListUtils.isNotEmpty(list.get(i).subGroups) ? list.get(i).subGroups : list.get(i).filters;
                for (int j = 0; j < filterList.size(); j++) {
                    FilterableItem two = filterList.get(j);
                    if (two instanceof SearchUnitFilterItemForIntention) {
                        if (((SearchUnitFilterItemForIntention) two).isSelected) {
                            firstCheckedItemPosition = i;
                            secondCheckedItemPosition = j;
                        }
                    } else {
                        for (int k = 0; k < ((SearchUnitFilterGroupForIntention) two).filters.size(); k++) {
                            if (((SearchUnitFilterGroupForIntention) two).filters.get(k).isSelected) {
                                firstCheckedItemPosition = i;
                                secondCheckedItemPosition = j;
                                thirdCheckedItemPosition = k;
                            }
                        }
                    }
                }

            }

            // Posted to run after the list has been laid out. With nothing pre-selected, the first
            // group is opened.
            firstListView.post(new Runnable() {

                @Override
                public void run() {
                    // 选中默认项
                    selectFirstListViewItem(firstCheckedItemPosition < 0 ? 0 : firstCheckedItemPosition);

                }
            });
        }
    }

    /**
     * Opening the group that holds the saved selection restores its second and third positions and
     * scrolls them into view; any other group starts at row 0 at both lower levels.
     */
    private void selectFirstListViewItem(int position) {
        if (!ListUtils.isEmpty(firstList)) {
            currentFirstPosition = position;
            if (firstCheckedItemPosition == position) {
                setCheckedItem(position, secondCheckedItemPosition, thirdCheckedItemPosition);
                secondListView.setSelection(secondCheckedItemPosition);
                thirdListView.setSelection(thirdCheckedItemPosition);
            } else {
                setCheckedItem(position, 0, 0);
                secondListView.setSelection(0);
                thirdListView.setSelection(0);
            }

        }

    }

    /**
     * Keeps the saved third position only when the same second row is tapped again. A leaf row is
     * reported to the callback at once; a group row only opens the third list and waits for a
     * third-level tap.
     */
    private void selectSecondListViewItem(int position) {
        int firstSelectedPosition = firstAdapter.getCheckedPosition();

        if (position == secondCheckedItemPosition) {
            setCheckedItem(firstSelectedPosition, position, thirdCheckedItemPosition);
            thirdListView.setSelection(thirdCheckedItemPosition);

        } else {
            setCheckedItem(firstSelectedPosition, position, 0);
            thirdListView.setSelection(0);
        }

        FilterableItem two = secondList.get(position);

        if (two instanceof SearchUnitFilterItemForIntention) {
            selectItemDone((SearchUnitFilterItemForIntention) two);
        }

    }

    /**
     * The callback receives the object returned by copyUnitFilterItem, and only that object's
     * label is changed. When the chosen filter is labelled with the "all area" or "all line"
     * string and its parent is a group, the parent's label replaces it so the result names the
     * specific area or line.
     */
    private void selectThirdListViewItem(int position) {
        setCheckedItem(firstAdapter.getCheckedPosition(), secondItemListAdapter.getCheckedPosition(), position);
        SearchUnitFilterItemForIntention selectedItem = SearchUnitFullContent.SearchUnitFilterItemForIntention.copyUnitFilterItem(thirdList.get(position));
        if ((getString(R.string.allArea).equals(selectedItem.label) || getString(R.string.allLine).equals(selectedItem.label))
                && secondItemListAdapter.getSecondItem(secondItemListAdapter.getCheckedPosition()) instanceof SearchUnitFilterGroupForIntention) {
            selectedItem.label = ((SearchUnitFilterGroupForIntention) secondItemListAdapter.getSecondItem(secondItemListAdapter.getCheckedPosition())).label;
        }

        selectItemDone(selectedItem);

    }

    /**
     * Updates the checked rows and refills the lower lists. If the first-level row is unchanged
     * and the second list already has data, only the second checked row moves; otherwise
     * secondList is rebuilt from the group and a new adapter is set, which also resets the list's
     * scroll. Negative indices are clamped to 0.
     */
    private void setCheckedItem(int firstItem, int secondItem, int thirdChecked) {
        int lastFirstChecked = firstAdapter.getCheckedPosition();
        firstAdapter.setCheckedPosition(firstItem < 0 ? 0 : firstItem);
        firstAdapter.notifyDataSetChanged();

        if (lastFirstChecked == firstItem && secondItemListAdapter != null && ListUtils.isNotEmpty(secondList)) {
            secondItemListAdapter.setCheckedPosition(secondItem < 0 ? 0 : secondItem);
            secondItemListAdapter.notifyDataSetChanged();
        } else {
            secondList.clear();
            int position = firstItem < 0 ? 0 : firstItem;
            secondList.addAll(ListUtils.isEmpty(firstList.get(position).subGroups) ? firstList.get(position).filters : firstList.get(position).subGroups);

            secondItemListAdapter = new SecondListAdapter(myContext);
            secondListView.setAdapter(secondItemListAdapter);
            secondItemListAdapter.setCheckedPosition(secondItem < 0 ? 0 : secondItem);
            secondItemListAdapter.notifyDataSetChanged();
        }

        // The third list is still holding the previous state at this point, because it is cleared
        // and refilled only at the end. Its emptiness tells whether the third list is already
        // shown, so the choice between animating and setting the weight directly depends on this
        // order.
        FilterableItem two = secondList.get(secondItem < 0 ? 0 : secondItem);

        // For a group, a hidden third list slides open from weight 0 to 1 and a shown one is just
        // set to 1; for a leaf, a shown third list slides closed from 1 to 0 and a hidden one is
        // set to 0. The second adapter's expanded flag is false for a group and true for a leaf,
        // which changes how it highlights rows.
        if (two instanceof SearchUnitFilterGroupForIntention) {
            // 此时应该控制三级列表展开分布
            if (thirdList.isEmpty()) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();

                }

                scroller.startScroll(0, 0, MAX_PROGRESS, 0, ANIM_TIME);
                handler.post(slidAnim);
            } else {
                updateThirdListLayoutWeight(1);
            }
            secondItemListAdapter.setExpanded(false);
        } else {
            // 此时应该收起三级列表
            if (thirdList.isEmpty()) {
                updateThirdListLayoutWeight(0);
            } else {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();

                }
                scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
                handler.post(slidAnim);
            }
            secondItemListAdapter.setExpanded(true);
        }

        thirdList.clear();
        if (two instanceof SearchUnitFilterGroupForIntention) {
            thirdList.addAll(((SearchUnitFilterGroupForIntention) two).filters);
        }
        thirdAdapter.notifyDataSetChanged();
        thirdListView.postInvalidate();
    }

    /**
     * Sends the checked first-level group's label together with the chosen filter.
     */
    private void selectItemDone(SearchUnitFilterItemForIntention selectedItem) {

        if (null != intentionAreaSelectListener) {
            intentionAreaSelectListener.onAreaSelectResultBack(firstList.get(currentFirstPosition).label, selectedItem);
        }

    }

    /**
     * Last keyword a request was sent for, so repeated text such as a trailing space does not
     * start a duplicate request.
     */
    private String oldLastKeyWordTxt = "";

    /**
     * Builds the hint from a fixed prefix, the city name with a possessive suffix when it is
     * non-empty, and a fixed ending. It also loads the city list for the result adapter, which
     * starts with the shared empty results list.
     */
    private void initSearchInput() {
        loadingBar = rootView.findViewById(R.id.loadingBar);
        clearBtn = rootView.findViewById(R.id.keyClearBtn);
        clearBtn.setOnClickListener(this);
        searchInput = (EditText) rootView.findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(searchInputTextWatch);
        StringBuffer hint = new StringBuffer();
        hint.append("搜索");
        if (StringUtils.isNotEmpty((CharSequence) cityName)) {
            hint.append(cityName + "的");
        }
        hint.append("地点或位置");
        searchInput.setHint(hint.toString());

        resultList = (ListView) rootView.findViewById(R.id.resultList);
        resultList.setVisibility(View.GONE);
        noResult = rootView.findViewById(R.id.noResult);
        noResult.setVisibility(View.GONE);
        cityList = CityDatabaseService.getInstance(mContext).getCityList(false);
        adapter = new LandmarkSearchAdapter(myContext, results, null, cityList, true, false);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(onSearchResultItemClickListener);

    }

    private TextWatcher searchInputTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Works on the trimmed text. Empty text hides the loading bar and clear button, empties
        // results, cancels tagged requests and returns to the lists. Other text opens the result
        // panel if needed and starts a new request only when the key differs from the last one,
        // after cancelling pending ones. When ignoreFirstSearch is true, a single change is let
        // through without a request and the flag is reset.
        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString().trim();

            if (key.length() == 0) {
                loadingBar.setVisibility(View.GONE);
                clearBtn.setVisibility(View.GONE);
                results.clear();
                noResult.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                searchTaskId--;
                NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                showThreeListPanel();

            } else {
                if (!isSearchInputShowing) {
                    showSearchInputPanel();
                }

                clearBtn.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);

                if (ignoreFirstSearch) {
                    ignoreFirstSearch = false;

                } else {
                    if (!key.equals(oldLastKeyWordTxt)) {
                        searchTaskId--;
                        NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                        fetchKeywordSearchResult(key, cityId, searchTaskId);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    oldLastKeyWordTxt = key;
                }

            }

        }
    };

    /**
     * When true, the next non-empty text change skips its request.
     */
    private boolean ignoreFirstSearch = false;

    private OnItemClickListener onSearchResultItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            onSearchResultItemClick(arg2);
        }
    };

    /**
     * Requests landmark suggestions for the keyword in the given city under SEARCH_TASK_TAG.
     * Success fills the results and error only hides the loading bar, so the previous results stay
     * on screen after a failure.
     */
    private void fetchKeywordSearchResult(final String key, final int cityId, final int searchTaskId) {
        TaskManager.getInstance().fetchKeywordSearch(key, 1, null, "", cityId, 0, true, true

                , new ResponseListener<ItemListContent<FilterAreaModel>>(false) {

                    @Override
                    protected void onSuccess(ItemListContent<FilterAreaModel> content) {
                        showLandmarkSuggestion(content.itemList);
                        loadingBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBar.setVisibility(View.GONE);
                    }
                }, SEARCH_TASK_TAG, new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(this).build().toHttpHeaderStatesString());
    }


    /**
     * Replaces the results with the response and shows the no-result view when it is null or
     * empty. The adapter gets the current input text as its keyword.
     */
    private void showLandmarkSuggestion(List<FilterAreaModel> resultList) {
        adapter.setKeyword(searchInput.getText().toString());
        results.clear();
        if (ListUtils.isEmpty(resultList)) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
            results.addAll(resultList);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Empties the results and the last-keyword record. It does nothing before initSearchInput has
     * created the adapter.
     */
    private void clearSearchResult() {
        if (adapter != null && results != null) {
            oldLastKeyWordTxt = "";
            results.clear();
            adapter.notifyDataSetChanged();
            noResult.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the tapped keyword result to the callback; the position indexes results, which the
     * result list's adapter also displays.
     */
    private void onSearchResultItemClick(int position) {

        FilterAreaModel filterAreaModel = results.get(position);
        if (null != intentionAreaSelectListener) {
            intentionAreaSelectListener.onKeyWordResultBack(filterAreaModel);
        }
    }

    /**
     * Adapter for the first list over firstList. The checked row gets a white background and the
     * others a selector; the checkbox is always unchecked and hidden at this level.
     */
    class FirstListAdapter extends BaseAdapter {
        private Resources resources;
        private LayoutInflater inflater;
        private int checkedPosition;

        public FirstListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getFirstItem(position);
        }

        @Override
        public int getCount() {
            return firstList == null ? 0 : firstList.size();
        }

        public SearchUnitFilterGroupForIntention getFirstItem(int position) {
            return firstList == null ? null : firstList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FirstViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                viewHolder = new FirstViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FirstViewHolder) convertView.getTag();
            }
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
            if (position == checkedPosition) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundResource(R.drawable.selector_transparent_white);
            }

            viewHolder.nameView.setText(getFirstItem(position).label);
            return convertView;
        }

        public void setCheckedPosition(int position) {
            checkedPosition = position;
            notifyDataSetChanged();
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        class FirstViewHolder {
            TextView nameView;
            CheckBox checkBox;
        }
    }

    /**
     * Adapter for the second list over secondList, drawing group and leaf entries by the label of
     * whichever type each entry is.
     */
    class SecondListAdapter extends BaseAdapter {
        private Resources resources;
        private Context context;
        private LayoutInflater inflater;
        private int checkedPosition;
        private boolean expanded;

        public SecondListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getSecondItem(position);
        }

        @Override
        public int getCount() {
            return secondList == null ? 0 : secondList.size();
        }

        public FilterableItem getSecondItem(int position) {
            return secondList == null ? null : secondList.get(position);
        }

        /**
         * When expanded is true (a leaf is checked), only the row matching the saved selection in
         * the same first-level group is orange with its checkbox ticked. When false (a group is
         * checked), the currently checked row is orange with no tick. The checked row always has a
         * white background.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SecondViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                viewHolder = new SecondViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.nameView.setGravity(Gravity.CENTER);
                viewHolder.dividerView = convertView.findViewById(R.id.divider);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SecondViewHolder) convertView.getTag();
            }
            Logger.debug(TAG, "firstCheckedItemPosition=" + firstCheckedItemPosition);
            Logger.debug(TAG, "firstAdapter.getCheckItem()=" + firstAdapter.getCheckedPosition());
            if (checkedPosition == position) {
                convertView.setBackgroundColor(resources.getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(resources.getColor(R.color.transparent));
            }
            if (expanded) {
                if (firstCheckedItemPosition == firstAdapter.getCheckedPosition() && secondCheckedItemPosition == position) {
                    viewHolder.nameView.setTextAppearance(context, R.style.txt_orange_16);
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.nameView.setTextAppearance(context, R.style.txt_black_16);
                    viewHolder.checkBox.setChecked(false);
                }
            } else {
                if (checkedPosition == position) {
                    viewHolder.nameView.setTextAppearance(context, R.style.txt_orange_16);
                    viewHolder.checkBox.setChecked(false);
                } else {
                    viewHolder.nameView.setTextAppearance(context, R.style.txt_black_16);
                    viewHolder.checkBox.setChecked(false);
                }

            }
            if (firstCheckedItemPosition == firstAdapter.getCheckedPosition() && position == secondCheckedItemPosition) {
            }

            if (getSecondItem(position) instanceof SearchUnitFilterGroupForIntention) {
                viewHolder.nameView.setText(((SearchUnitFilterGroupForIntention) getSecondItem(position)).label);
            } else {
                viewHolder.nameView.setText(((SearchUnitFilterItemForIntention) getSecondItem(position)).label);
            }
            return convertView;
        }

        public void setCheckedPosition(int position) {
            checkedPosition = position;
            notifyDataSetChanged();
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setExpanded(boolean isExpanded) {
            expanded = isExpanded;
            notifyDataSetChanged();
        }

        class SecondViewHolder {
            TextView nameView;
            View dividerView;
            CheckBox checkBox;
        }
    }

    /**
     * Adapter for the third list over thirdList. Each row's divider gets a 15 dp left inset when
     * the row view is first created.
     */
    class ThirdListAdapter extends BaseAdapter {
        private Resources resources;
        private Context context;
        private LayoutInflater inflater;

        public ThirdListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getThirdItem(position);
        }

        @Override
        public int getCount() {
            return thirdList == null ? 0 : thirdList.size();
        }

        public SearchUnitFilterItemForIntention getThirdItem(int position) {
            return thirdList == null ? null : thirdList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThirdViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.area_category_list_item, parent, false);
                viewHolder = new ThirdViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.nameView.setGravity(Gravity.CENTER);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
                viewHolder.dividerView = convertView.findViewById(R.id.divider);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.dividerView.getLayoutParams();
                params.leftMargin = DensityUtils.dip2px(context, 15.0f);
                viewHolder.dividerView.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ThirdViewHolder) convertView.getTag();
            }
            convertView.setBackgroundColor(resources.getColor(R.color.white));
            // A row is marked only when both the first and second checked rows match the saved
            // selection, so the same index inside a different group is not highlighted.
            if (firstCheckedItemPosition == firstAdapter.getCheckedPosition() && secondCheckedItemPosition == secondItemListAdapter.getCheckedPosition() && position == thirdCheckedItemPosition) {
                viewHolder.nameView.setTextColor(resources.getColor(R.color.orange));
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.nameView.setTextColor(resources.getColor(R.color.dark));
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.nameView.setText(getThirdItem(position).label);

            return convertView;
        }

        class ThirdViewHolder {
            TextView nameView;
            CheckBox checkBox;
            View dividerView;
        }
    }


}
