/*
 * Runs a keyword search screen. While the input is empty it shows saved search history and a
 * guess-you-like tag cloud; once text is typed it asks SearchPresenter for suggestions and lists
 * them. onCreate reads extras and history, builds views, wires listeners, then requests the tag
 * data, in that order because the listeners use views and adapters made before them. Presenter
 * results come back through mOnSearchListener, which fills the shared searchResultList and
 * guessULikeList that adapters and click handlers read by position. A chosen history entry,
 * suggestion or tag reaches onKeywordSearchItemClick, which saves it and either opens a unit
 * detail screen or returns it as the activity result; link suggestions open in a browser instead.
 */
package com.syvero.hotel.business.product.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;
import com.syvero.hotel.common.widget.FlowLayout.TagAdapter;
import com.syvero.hotel.common.widget.FlowLayout.TagFlowLayout;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.SearchHistoryTagAdapter;
import unnamed.MemberInfoDialog;
import com.syvero.hotel.business.product.adapter.KeywordSearchAdapter;
import com.syvero.hotel.business.product.adapter.KeywordSearchAdapter2;
import unnamed.KeywordSuggestClickListener;
import search.SearchPresenter;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import com.syvero.hy.browser.BrowserOpener;
import unnamed.RecyclerDividerDecoration;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import unnamed.DefaultActStats;
import unnamed.ActStats;
import com.android.volley.VolleyError;

/**
 * This activity is the KeywordSuggestClickListener for the result adapter and the OnClickListener
 * for the header's clear button and input field.
 */
public class KeyWordSearchActivity extends BaseActivity implements KeywordSuggestClickListener, View.OnClickListener {
    private String searchBoxPlaceholder;
    private View searchResultLayout, searchLoadingProgress, searchClearBtn, indexLayout, clearHistoryView;
    private HorizontalScrollView historyScrollView;
    /**
     * Filled once in getIntentData and given to historyTagAdapter; the history click handler reads
     * entries from it by position.
     */
    private List<SearchHistoryEntity> searchHistoryList = new ArrayList<>();
    private SearchHistoryTagAdapter historyTagAdapter;
    private EditText searchInput;
    private TJHeaderOrangeSearch mActionBar;
    private RecyclerView resultListView;
    private TextView noResult;
    private TagFlowLayout guessULikeFlowLayout;
    private TagAdapter<KeywordSearchSuggestV2> guessULikeTagAdapter;
    /**
     * Backing list of the tag cloud, refilled in place on each successful response and read by
     * position in the tag click handler.
     */
    private List<KeywordSearchSuggestV2> guessULikeList = new ArrayList<>();
    /**
     * Read from extra_word_wide. It picks the overseas or mainland source type for searches and is
     * passed to every default-statistics call.
     */
    private boolean mIsWordWide;
    private Context mContext;
    private Date mMinDate;
    private Date mMaxDate;
    private KeywordSearchAdapter keyWordSearchAdapter;
    /**
     * Holds the suggestions for the current text. Its emptiness decides which statistics object
     * records cancel, enter and clear, and whether the IME search action picks its first entry.
     */
    private List<KeywordSearchSuggestV2> searchResultList = new ArrayList<>();
    /**
     * Keyword supplied by the caller. It is prefilled into the input, restored on the first tap
     * and checked by the IME handler to decide on a reset.
     */
    private String lastKey;
    private int cityId;
    private SearchPresenter mController;
    private final String from = "";
    /**
     * Becomes true on the first tap of the input, so the lastKey restore in onClick runs only
     * once.
     */
    private boolean isSearchInputActive = false;
    private DefaultActStats mDefaultActStats = new DefaultActStats(this);
    private ActStats mActStats = new ActStats(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_key_word_search_new);
        // Must run before initView, which builds the history adapter from searchHistoryList and
        // prefills lastKey.
        getIntentData();
        initView();
        // Needs the views and adapters created by initView.
        initAction();
        // Guess-you-like is requested once per creation; the reply arrives in
        // onGuessULikeSuccessV2.
        requestData();
    }

    /**
     * Without an intent, cityId stays 0, lastKey null and both dates null. Null dates later keep
     * the date extras out of toUnitDetail.
     */
    private void getIntentData() {
        searchBoxPlaceholder = getString(R.string.keyWordSearchHint);
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getIntExtra("extra_city_id", 0);
            lastKey = intent.getStringExtra("extra_search_key");
            mIsWordWide = intent.getBooleanExtra("extra_word_wide", false);
            mMinDate = (Date) intent.getSerializableExtra("extra_min_date");
            mMaxDate = (Date) intent.getSerializableExtra("extra_max_date");
        }
        // Created here rather than in initView because the history load just below needs it.
        mController = new SearchPresenter(mContext, mOnSearchListener);
        // 加载查询历史
        List<SearchHistoryEntity> historyEntities = mController.getSearchHistory();
        // Missing or empty history leaves the list empty, and initView then hides the history
        // section.
        if (ListUtils.isNotEmpty(historyEntities)) {
            searchHistoryList.clear();
            searchHistoryList.addAll(historyEntities);
        }
    }

    /**
     * Starts in the index state: result panel, list and no-result text hidden, index layout shown
     * with both geo panels hidden.
     */
    private void initView() {
        searchResultLayout = findViewById(R.id.searchResultPanel);
        searchResultLayout.setVisibility(View.GONE);
        resultListView = (RecyclerView) findViewById(R.id.resultList);
        resultListView.setVisibility(View.GONE);
        noResult = (TextView) findViewById(R.id.noResult);
        noResult.setVisibility(View.GONE);
        // The third argument is this activity, whose suggestion callbacks appear further down.
        keyWordSearchAdapter = new KeywordSearchAdapter2(this, searchResultList, this);
        resultListView.setAdapter(keyWordSearchAdapter);
        resultListView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerDividerDecoration itemDecoration = new RecyclerDividerDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.list_divider_e9e9e9_20_left);
        resultListView.addItemDecoration(itemDecoration);
        indexLayout = findViewById(R.id.indexLayout);
        indexLayout.setVisibility(View.VISIBLE);
        indexLayout.findViewById(R.id.geoPanel).setVisibility(View.GONE);
        indexLayout.findViewById(R.id.geoPanel2).setVisibility(View.GONE);
        // 历史记录
        historyScrollView = (HorizontalScrollView) indexLayout.findViewById(R.id.historyScrollView);
        clearHistoryView = indexLayout.findViewById(R.id.clearHistoryBtn);
        historyTagAdapter = new SearchHistoryTagAdapter(mContext, searchHistoryList);
        historyTagAdapter.setScrollView(historyScrollView);
        // The history section is shown only when at least one entry was loaded.
        showHistoryView(ListUtils.isNotEmpty(searchHistoryList));
        // 猜你喜欢
        guessULikeFlowLayout = (TagFlowLayout) indexLayout.findViewById(R.id.guessULikeLayout);
        initSearchHeaderView();

    }

    /**
     * 重新初始化搜索公共头部
     */
    private void initSearchHeaderView() {
        mActionBar = (TJHeaderOrangeSearch) findViewById(R.id.homeHeader);
        searchClearBtn = mActionBar.findViewById(R.id.keyClearBtn);
        searchLoadingProgress = mActionBar.findViewById(R.id.loadingBar);
        searchInput = (EditText) mActionBar.findViewById(R.id.searchInput);
        if (!TextUtils.isEmpty(searchBoxPlaceholder)) {
            searchInput.setHint(searchBoxPlaceholder);
        }
        // A caller keyword is prefilled with the cursor hidden. beforeTextChanged shows the cursor
        // again on the first edit.
        if (StringUtils.isNotEmpty(lastKey)) {
            searchInput.setText(lastKey);
            searchInput.setCursorVisible(false);
        }
        // Attached after setText(lastKey), so the prefill itself starts no search.
        searchInput.addTextChangedListener(searchInputWatcher);
    }

    private void requestData() {
        mController.requestGuessULike();
    }

    private void initAction() {
        // Touching the list hides the keyboard. Returning false lets the list still scroll.
        resultListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchInput != null) {
                    ScreenUtil.hideSoftInput(KeyWordSearchActivity.this, searchInput);
                }
                return false;
            }
        });
        // Runs on each layout pass. The edge shadow shows only while the row's content is wider
        // than the scroll view; for example, 800 px of tags in a 600 px view shows it.
        historyScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View historyShadow = indexLayout.findViewById(R.id.historyShadow);
                if (historyScrollView.getChildAt(0).getMeasuredWidth() > historyScrollView.getMeasuredWidth()) {
                    historyShadow.setVisibility(View.VISIBLE);
                } else {
                    historyShadow.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared only after the user confirms in the dialog.
                MemberInfoDialog.showConfirmDialog(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mController.clearAllHistory();
                        showHistoryView(false);
                    }
                });
            }
        });
        historyTagAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History picks go straight to onKeywordSearchItemClick with isFromHistory true.
                SearchHistoryEntity entity = searchHistoryList.get(position);
                mDefaultActStats.onHistoryClick(entity != null ? entity.label : "", "", position, mIsWordWide);
                onKeywordSearchItemClick(entity, true);
            }
        });
        // 设置猜你喜欢
        guessULikeTagAdapter = new TagAdapter<KeywordSearchSuggestV2>(guessULikeList) {
            @Override
            public View getView(FlowLayout parent, int position, KeywordSearchSuggestV2 keywordSearchSuggest) {
                // A fresh tag view is inflated for every position.
                View flowTagView = LayoutInflater.from(mContext).inflate(R.layout.flow_tag_item, null);
                TextView tvLabel = (TextView) flowTagView.findViewById(R.id.tvLabel);
                String name = keywordSearchSuggest.name;
                // 限制热门标签字数
                if (!TextUtils.isEmpty(name)&&name.length()>8){
                    name = name.substring(0, 8) + "...";
                }
                tvLabel.setText(name);
                flowTagView.findViewById(R.id.ivHot).setVisibility(keywordSearchSuggest.isHot ? View.VISIBLE : View.GONE);
                return flowTagView;
            }
        };
        guessULikeFlowLayout.setAdapter(guessULikeTagAdapter);
        guessULikeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                KeywordSearchSuggestV2 suggest = guessULikeList.get(position);
                mDefaultActStats.onGuessULikeClick(suggest.name, "", position, mIsWordWide);
                // Tag picks also pass true, so their result carries resetFilterButDate true, the
                // same as history picks.
                onSuggestClick(suggest, true);
                return true;
            }
        });
        // The right button closes without a result. Which statistics object logs the cancel
        // depends on whether suggestions are showing.
        mActionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtils.isNotEmpty(searchResultList)) {
                    mActStats.onCancel();
                } else {
                    mDefaultActStats.onCancel(mIsWordWide);
                }
                finishCancel();
            }
        });
        mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false below lets the touch continue to the input after the keyboard is
                // requested.
                ScreenUtil.showSoftInput(mContext, mActionBar.getSearchInput());
                if (ListUtils.isNotEmpty(searchResultList)) {
                    mActStats.onEnter();
                } else {
                    mDefaultActStats.onEnter(mIsWordWide);
                }
                return false;
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled. It is reported as consumed even when neither
                // branch below runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchInput.getText().toString();
                    // With suggestions showing, the first one is chosen as if tapped, with
                    // isFromHistory false.
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        // 如果有搜索结果，点击第一条
                        ScreenUtil.hideSoftInput(mContext, mActionBar.getSearchInput());
                        KeywordSearchItem selectedItem = new KeywordSearchItem((KeywordSearchSuggest) searchResultList.get(0));
                        selectedItem.label = selectedItem.suggest.keywordLabel;
                        onKeywordSearchItemClick(selectedItem, false);
                    } else if (!TextUtils.isEmpty(lastKey) && TextUtils.isEmpty(key)) {
                        ScreenUtil.hideSoftInput(mContext, mActionBar.getSearchInput());
                        finishReset();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        searchClearBtn.setOnClickListener(this);
        searchInput.setOnClickListener(this);
    }

    /**
     * Field initialisers run before onCreate, so this callback already exists when getIntentData
     * hands it to the presenter.
     */
    private SearchPresenter.SearchCallback mOnSearchListener = new SearchPresenter.SearchCallback() {
        @Override
        public void onLocationRequested(boolean success) {
        }

        @Override
        public void onSearchSuccessV2(ItemListContent<KeywordSearchSuggestV2> listContent) {
            // Both outcomes end by hiding the spinner that afterTextChanged showed.
            showLandmarkSuggestion(listContent.suggests);
            searchLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onSearchError(VolleyError error) {
            // A failed search is shown the same way as an empty one, with the no-result text.
            showLandmarkSuggestion(null);
            searchLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onGuessULikeError(VolleyError error) {

        }

        @Override
        public void onGuessULikeSuccessV2(List<KeywordSearchSuggestV2> suggestV2List) {
            // The list is refilled in place because the tag adapter was given it at construction.
            // The section is made visible only here.
            guessULikeList.clear();
            guessULikeList.addAll(suggestV2List);
            guessULikeTagAdapter.notifyDataChanged();
            showGuessULikeView();
        }
    };


    @Override
    public void onSuggestClick(int groupPosition) {
        if (!ListUtils.isEmpty(searchResultList)) {
            KeywordSearchSuggestV2 keywordSearchSuggestV2 = searchResultList.get(groupPosition);
            if (keywordSearchSuggestV2 != null) {
                onSuggestClick(keywordSearchSuggestV2, false);
                mActStats.onSuggestClick(searchInput.getText().toString(), keywordSearchSuggestV2.name, keywordSearchSuggestV2, groupPosition + 1);
            }
        }
    }

    @Override
    public void onChildSuggestClick(int groupPosition, int childPosition) {
        if (!ListUtils.isEmpty(searchResultList)) {
            try {
                KeywordSearchSuggestV2 keywordSearchSuggestV2 = searchResultList.get(groupPosition);
                KeywordSearchSuggestV2 childSuggest = keywordSearchSuggestV2.childSuggests.get(childPosition);
                if (childSuggest != null) {
                    onSuggestClick(childSuggest, false);
                    // Joins the group name and the child's standard name with a hyphen: "A" and
                    // "B" give "A-B".
                    String label = String.format("%s-%s", keywordSearchSuggestV2.name, childSuggest.standardName);
                    mActStats.onChildSuggestClick(label, groupPosition, childPosition);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGroupSuggestClick(int groupPosition, int childPosition, int grandChildPosition) {
        KeywordSearchSuggestV2 childSuggest = searchResultList.get(groupPosition).childSuggestGroups.get(childPosition).suggests.get(grandChildPosition);
        if (childSuggest != null) {
            onSuggestClick(childSuggest, false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyClearBtn:
                // Clearing fires afterTextChanged with an empty key, which cancels the search and
                // returns to the index view.
                searchInput.setText(null);
                if (ListUtils.isNotEmpty(searchResultList)) {
                    mActStats.onClear();
                } else {
                    mDefaultActStats.onClear(mIsWordWide);
                }
                break;
            case R.id.searchInput:
                if (!isSearchInputActive) {
                    isSearchInputActive = true;
                    // Setting "" first makes the watcher's lastText empty, so setting lastKey
                    // counts as new text and starts a search. The cursor then goes to the end.
                    if (StringUtils.isNotEmpty(lastKey)) {
                        searchInput.setText("");
                        searchInput.setText(lastKey);
                        searchInput.setSelection(lastKey.length());
                    }
                }
                break;
            default:
                break;
        }
    }

    private TextWatcher searchInputWatcher = new TextWatcher() {
        // Trimmed text from the previous change. An edit that leaves the trimmed text unchanged,
        // such as adding a trailing space, starts no new search.
        private String lastText = "";

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            searchInput.setCursorVisible(true);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Because of the trim, whitespace-only input counts as empty.
            String key = editable.toString().trim();
            // The first block switches panels; the second updates the result list and the request.
            if (key.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                indexLayout.setVisibility(View.VISIBLE);
                searchLoadingProgress.setVisibility(View.GONE);
            } else {
                searchResultLayout.setVisibility(View.VISIBLE);
                indexLayout.setVisibility(View.GONE);
                searchClearBtn.setVisibility(View.VISIBLE);
            }
            if (key.length() == 0) {
                // Emptying the box cancels any pending request so a late reply cannot refill the
                // list.
                mController.cancelSearch();
                searchResultList.clear();
                noResult.setVisibility(View.GONE);
                keyWordSearchAdapter.notifyDataSetChanged();
                resultListView.setVisibility(View.GONE);
            } else if (!key.equals(lastText)) {
                // Old results are cleared before requesting, so stale rows are not shown while
                // loading.
                searchResultList.clear();
                keyWordSearchAdapter.notifyDataSetChanged();

                // 搜索新关键字
                mController.searchKeyword(key, 0, mIsWordWide ? KeywordSearchSuggestOldRequestParam.SourceType.UnitList_Oversea : KeywordSearchSuggestOldRequestParam.SourceType.UnitList_Mainland);
                searchLoadingProgress.setVisibility(View.VISIBLE);
            }
            lastText = key;
        }


    };

    /**
     * Shows or hides the history title and the scroll view's parent container together.
     */
    private void showHistoryView(boolean isShow) {
        if (isShow) {
            findViewById(R.id.historyTitle).setVisibility(View.VISIBLE);
            ((View) historyScrollView.getParent()).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.historyTitle).setVisibility(View.GONE);
            ((View) historyScrollView.getParent()).setVisibility(View.GONE);
        }
    }

    private void onSuggestClick(KeywordSearchSuggestV2 suggest, boolean isFromHistory) {
        // Link suggestions open in the browser and never finish this screen with a result.
        if (suggest.isLink()) {
            BrowserOpener.createBuilder(this).setMode(2).open(suggest.value);
        } else {
            // Takes the label from keywordLabel when a suggestion is attached;
            // onKeywordSearchItemClick repeats this step.
            KeywordSearchItem selectedItem = new KeywordSearchItem(suggest);
            if (selectedItem.suggest != null) {
                selectedItem.label = selectedItem.suggest.keywordLabel;
            }
            onKeywordSearchItemClick(selectedItem, isFromHistory);
        }
    }

    /**
     * Null items are ignored. Every item is saved to history first, then routed by its ww flag: a
     * Unit condition type opens the detail screen, and any other type is returned to the caller.
     */
    private void onKeywordSearchItemClick(KeywordSearchItem selectedItem, boolean isFromHistory) {
        if (selectedItem != null) {
            mController.saveSearchItem(selectedItem, selectedItem.ww);
            if (selectedItem.suggest != null) {
                selectedItem.label = selectedItem.suggest.keywordLabel;
            }
            // ww items are compared against EnumConditionWWType, the others against
            // EnumConditionType.
            if (selectedItem.ww) {
                if (selectedItem.conditionType == EnumConditionWWType.Unit.getValue()) {
                    toUnitDetail(selectedItem);
                } else {
                    finishWithKeyWord(selectedItem, isFromHistory);
                }
            } else {
                if (selectedItem.conditionType == EnumConditionType.Unit.getValue()) {
                    toUnitDetail(selectedItem);
                } else {
                    finishWithKeyWord(selectedItem, isFromHistory);
                }
            }
        }
    }

    /**
     * 跳转到房屋详情页面
     */
    private void toUnitDetail(KeywordSearchItem selectedItem) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        long unitid = 0;
        // A missing or non-numeric value leaves unitid at 0 rather than failing.
        if (StringUtils.isNotEmpty(selectedItem.value)) {
            try {
                unitid = Long.parseLong(selectedItem.value);
            } catch (NumberFormatException e) {
            }
        }
        bundle.putLong("unitid", unitid);
        bundle.putInt("launchmode", 0);
        bundle.putString("from", from);
        // Dates are sent only when both bounds were supplied, formatted with the application's
        // shared dateFormat.
        if (mMinDate != null && mMaxDate != null) {
            bundle.putString("checkInDate", SyveRoApplication.dateFormat.format(mMinDate));
            bundle.putString("checkOutDate", SyveRoApplication.dateFormat.format(mMaxDate));
        }
        intent.putExtras(bundle);
        if (selectedItem.ww) {
            // For ww items the id picks the screen: 5000000 or more opens UnitDetailWW, and
            // 4999999 opens UnitDetailActivity.
            if (unitid >= 5000000L) {
                intent.setClass(mContext, UnitDetailWW.class);
            } else {
                intent.setClass(mContext, UnitDetailActivity.class);
            }
        } else {
            intent.setClass(mContext, UnitDetailActivity.class);
        }
        startActivity(intent);
        // After the detail screen starts, this one closes without setting a result.
        finishCancel();
    }

    private void finishWithKeyWord(KeywordSearchItem selectedItem, boolean isFromHistory) {
        Intent resultIntent = new Intent();
        // The chosen item goes back under extra_filter_model with RESULT_OK. resetFilterButDate is
        // true for history and tag picks and false for typed suggestions.
        resultIntent.putExtra("extra_filter_model", selectedItem);
        resultIntent.putExtra("resetFilterButDate", isFromHistory);
        setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    private void showLandmarkSuggestion(List<KeywordSearchSuggestV2> suggests) {
        // The highlight keyword comes from the input at response time, not from the text the
        // request was made for.
        keyWordSearchAdapter.setKeyword(searchInput.getText().toString());
        searchResultList.clear();
        if (ListUtils.isEmpty(suggests)) {
            noResult.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.GONE);
            searchResultList.addAll(suggests);
            resultListView.setVisibility(View.VISIBLE);
        }
        // Posted, so the scroll to the top runs after the notifyDataSetChanged call below.
        resultListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultListView.getLayoutManager().scrollToPosition(0);
            }
        }, 1);
        keyWordSearchAdapter.notifyDataSetChanged();
    }

    private void showGuessULikeView() {
        findViewById(R.id.guessULikeTitle).setVisibility(View.VISIBLE);
        guessULikeFlowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private void finishCancel() {
        finish();
    }

    /**
     * Code 1 equals Activity.RESULT_FIRST_USER and comes with no data.
     */
    private void finishReset() {
        setResult(1);
        finish();
    }

}
