/*
 * Lets the user pick a keyword for an overseas search. While the input is empty, the screen shows
 * search history and "guess you like" tags; once text is typed, it shows live suggestions from
 * SearchPresenter. Typing goes through searchInputWatcher, which starts searches whose answers
 * come back through mOnSearchListener into searchResultList, the list shared with the result
 * adapter. Every pick (history tag, guess tag, suggestion row, child or group suggestion, or the
 * keyboard search key) ends in onKeywordSearchItemClick. That method saves history and then opens
 * a unit detail screen or returns the item to the caller as the activity result. Link suggestions
 * instead open a web page.
 */
package com.syvero.hotel.business.worldwide;

import com.android.volley.VolleyError;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;
import com.syvero.hotel.common.widget.FlowLayout.TagAdapter;
import com.syvero.hotel.common.widget.FlowLayout.TagFlowLayout;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberInfoDialog;
import com.syvero.hotel.business.product.adapter.KeywordSearchAdapter2;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import search.SearchPresenter;
import unnamed.KeywordSuggestClickListener;
import unnamed.SearchHistoryTagAdapter;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 国际搜索入口
 */
public class KeyWordSearchWWActivity extends BaseActivity
        implements View.OnClickListener,
        KeywordSuggestClickListener {
    // 关键字搜索view 相关
    private View searchClearBtn;
    /**
     * Built over searchResultList itself, so every clear or addAll on that list must be followed
     * by notifyDataSetChanged to keep the rows in step.
     */
    KeywordSearchAdapter2 keyWordSearchAdapter;
    // 搜索结果
    List<KeywordSearchSuggestV2> searchResultList = new ArrayList<KeywordSearchSuggestV2>();

    private TextView noResult;
    private int cityId;
    private Context mContext;
    private TJHeaderOrangeSearch mActionBar;
    private EditText searchInput;
    /**
     * Keyword the caller opened the screen with. It pre-fills the input, and on the keyboard
     * search key with empty input it makes the screen finish with result code 1.
     */
    private String lastKey;
    private String searchBoxPlaceholder;
    private View searchResultLayout;
    private View indexLayout;
    private HorizontalScrollView historyScrollView;
    private RecyclerView resultListView;

    /**
     * onPause skips hiding the keyboard on the first pause only; every later pause hides it.
     */
    private boolean isFirstPause = true; // 首次 onPause 时不收起键盘
    private TagFlowLayout guessULikeFlowLayout;
    private View clearHistoryView;
    private TagAdapter<KeywordSearchSuggestV2> guessULikeTagAdapter;
    private List<KeywordSearchSuggestV2> guessULikeList = new ArrayList<KeywordSearchSuggestV2>();
    private List<SearchHistoryEntity> searchHistoryList = new ArrayList<SearchHistoryEntity>();
    private SearchHistoryTagAdapter historyTagAdapter;   // 历史搜索的
    private SearchPresenter mController;
    /**
     * Sent as the "from" extra with every web page this screen opens.
     */
    private final String from = "";
    private View searchLoadingProgress;
    /**
     * Becomes true on the first tap of the input and is never reset, so the refill of lastKey in
     * that click handler runs once per screen.
     */
    private boolean isSearchInputActive = false;

    private SearchPresenter.SearchCallback mOnSearchListener = new SearchPresenter.SearchCallback() {
        @Override
        public void onLocationRequested(boolean success) {
        }

        @Override
        public void onSearchSuccessV2(ItemListContent<KeywordSearchSuggestV2> itemListContent) {
            // Shows the suggests list from the reply; showLandmarkSuggestion treats a null or
            // empty list as no result.
            showLandmarkSuggestion(itemListContent.suggests);
            searchLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onSearchError(VolleyError error) {
            // A failed search is shown the same way as an empty answer: the no-result text appears
            // and the list is hidden.
            showLandmarkSuggestion(null);
            searchLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onGuessULikeSuccessV2(List<KeywordSearchSuggestV2> result) {
            // Replaces the list the tag adapter was built over, then notifies it. Only this
            // success path makes the guess section visible; an error leaves it as it is.
            guessULikeList.clear();
            guessULikeList.addAll(result);
            guessULikeTagAdapter.notifyDataChanged();
            showGuessULikeView();
        }

        @Override
        public void onGuessULikeError(VolleyError error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_key_word_search_new);
        // Must run before initLayout, which builds the history adapter over searchHistoryList and
        // uses the mController created here.
        getIntentData();
        initLayout();
    }

    private void getIntentData() {
        searchBoxPlaceholder = getString(R.string.keyWordSearchHint);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing. lastKey stays null then.
            cityId = intent.getIntExtra("extra_city_id", 0);
            lastKey = intent.getStringExtra("extra_search_key");
        }

        mController = new SearchPresenter(mContext, mOnSearchListener);

        //需要读取历史搜索记录，并显示
        List<SearchHistoryEntity> list = mController.getSearchHistory();
        // The stored history replaces the in-memory list only when it has entries; otherwise the
        // list stays empty and the history section is hidden in initLayout.
        if (ListUtils.isNotEmpty(list)) {
            searchHistoryList.clear();
            searchHistoryList.addAll(list);
        }
    }

    /**
     * 初始化Layout
     */
    private void initLayout() {
        searchResultLayout = findViewById(R.id.searchResultPanel);
        searchResultLayout.setVisibility(View.GONE);
        resultListView = (RecyclerView) findViewById(R.id.resultList);
        resultListView.setVisibility(View.GONE);
        resultListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the result list is touched. Returning false lets the
                // list still scroll and take clicks.
                if (searchInput != null) {
                    ViewUtils.hideSoftInput(KeyWordSearchWWActivity.this, searchInput);
                }
                return false;
            }
        });

        noResult = (TextView) findViewById(R.id.noResult);
        noResult.setVisibility(View.GONE);
        keyWordSearchAdapter = new KeywordSearchAdapter2(this, searchResultList, this);
        resultListView.setAdapter(keyWordSearchAdapter);
        resultListView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.list_divider_e9e9e9_20_left));
        resultListView.addItemDecoration(divider);

        indexLayout = findViewById(R.id.indexLayout);
        indexLayout.setVisibility(View.VISIBLE);
        // 地图选择酒店
        indexLayout.findViewById(R.id.geoPanel).setVisibility(View.GONE);

        historyScrollView = (HorizontalScrollView) indexLayout.findViewById(R.id.historyScrollView);
        historyScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View historyShadow = indexLayout.findViewById(R.id.historyShadow);
                // Shows the history shadow only while the tag row is wider than the scroll view,
                // that is, while part of it is scrolled out of view. This check runs on every
                // layout pass, so it follows changes to the tags.
                if (historyScrollView.getChildAt(0).getMeasuredWidth() > historyScrollView.getMeasuredWidth()) {
                    historyShadow.setVisibility(View.VISIBLE);
                } else {
                    historyShadow.setVisibility(View.INVISIBLE);
                }
            }
        });

        clearHistoryView = indexLayout.findViewById(R.id.clearHistoryBtn);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberInfoDialog.showConfirmDialog(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored history through the controller, then hides the history
                        // title, row and divider.
                        mController.clearHistory();
                        showHistoryView(false);
                    }
                });
            }
        });
        // 历史搜索的
        historyTagAdapter = new SearchHistoryTagAdapter(mContext, searchHistoryList);
        historyTagAdapter.setScrollView(historyScrollView);
        historyTagAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes searchHistoryList, the same list the tag adapter was built
                // over. A SearchHistoryEntity is passed where a KeywordSearchItem is expected, so
                // it is handled like any other picked item, with filters reset except the date.
                SearchHistoryEntity keywordSearchItem = searchHistoryList.get(position);
                onKeywordSearchItemClick(keywordSearchItem, true);
            }
        });

        showHistoryView(ListUtils.isNotEmpty(searchHistoryList));

        guessULikeFlowLayout = (TagFlowLayout) indexLayout.findViewById(R.id.guessULikeLayout);
        guessULikeTagAdapter = new TagAdapter<KeywordSearchSuggestV2>(guessULikeList) {

            @Override
            public View getView(FlowLayout parent, int position, KeywordSearchSuggestV2 keywordSearchSuggestV2) {
                return getTagView(parent, position, keywordSearchSuggestV2);
            }

            public View getTagView(FlowLayout parent, int position, KeywordSearchSuggestV2 t) {
                View tagView = LayoutInflater.from(mContext)
                        .inflate(R.layout.flow_tag_item, null);

                TextView tvLabel = (TextView) tagView.findViewById(R.id.tvLabel);

                String label = t.name;
                // 太长处理下
                if (!TextUtils.isEmpty(label) && label.length() > 8) {
                    // Cuts every label longer than 8 characters to its first 8 plus "...". For
                    // example, "ABCDEFGHIJ" becomes "ABCDEFGH...".
                    label = label.replace(label.substring(8), "...");
                }
                tvLabel.setText(label);

                View tagIcon = tagView.findViewById(R.id.ivHot);
                tagIcon.setVisibility(t.isHot ? View.VISIBLE : View.GONE);
                return tagView;
            }
        };

        guessULikeFlowLayout.setAdapter(guessULikeTagAdapter);
        guessULikeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                KeywordSearchSuggestV2 keywordSearchSuggest = guessULikeList.get(position);
                onSuggestClick(keywordSearchSuggest, true);
                // Returning true marks the tag click as consumed.
                return true;
            }
        });

        initSearchHeaderView();

        // Requested last, once guessULikeTagAdapter exists, because the success callback notifies
        // that adapter.
        mController.requestGuessULike();
    }

    private void showHistoryView(boolean isShow) {
        if (isShow) {
            View historyTitle = findViewById(R.id.historyTitle);
            historyTitle.setVisibility(View.VISIBLE);
            View parentView = (View) historyScrollView.getParent();
            parentView.setVisibility(View.VISIBLE);

            View historyDivider = findViewById(R.id.historyDivider);
            historyDivider.setVisibility(View.VISIBLE);
        } else {
            View historyTitle = findViewById(R.id.historyTitle);
            historyTitle.setVisibility(View.GONE);
            View parentView = (View) historyScrollView.getParent();
            parentView.setVisibility(View.GONE);

            View historyDivider = findViewById(R.id.historyDivider);
            historyDivider.setVisibility(View.GONE);
        }
    }

    private void showGuessULikeView() {
        findViewById(R.id.guessULikeTitle).setVisibility(View.VISIBLE);
        guessULikeFlowLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.guessULikeDivider).setVisibility(View.VISIBLE);
    }


    /**
     * 初始化顶部栏和搜索控件，开启自动查询功能
     */
    private void initSearchHeaderView() {
        mActionBar = (TJHeaderOrangeSearch) findViewById(R.id.homeHeader);
        mActionBar.setRightClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Leaves without setting a result, so the caller gets the default cancel result.
                finishCancel();
            }
        });

        mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.showSoftInput(mContext, mActionBar.getSearchInput());
                return false;
            }
        });

        // 清空
        searchClearBtn = mActionBar.findViewById(R.id.keyClearBtn);
        searchClearBtn.setOnClickListener(this);
        searchLoadingProgress = mActionBar.findViewById(R.id.loadingBar);
        searchInput = (EditText) mActionBar.findViewById(R.id.searchInput);
        if (!TextUtils.isEmpty(searchBoxPlaceholder)) {
            searchInput.setHint(searchBoxPlaceholder);
        }

        // 按键盘上的搜索按钮进行搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputValue = searchInput.getText().toString();
                    // With suggestions on screen, the keyboard search key picks the first one. It
                    // copies its keywordLabel as the label and keeps the caller's other filters.
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        ViewUtils.hideSoftInput(mContext, mActionBar.getSearchInput());
                        KeywordSearchItem keywordSearchItem
                                = new KeywordSearchItem(searchResultList.get(0));
                        keywordSearchItem.label = keywordSearchItem.suggest.keywordLabel;
                        onKeywordSearchItemClick(keywordSearchItem, false); // 点击
                    } else if (!TextUtils.isEmpty(lastKey)) { // 回车
                        if (TextUtils.isEmpty(inputValue)) {
                            ViewUtils.hideSoftInput(mContext, mActionBar.getSearchInput());
                            finishReset();
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The text is set before the watcher is attached at the next step, so opening the screen
        // with a keyword does not start a search. The cursor stays hidden until the first edit,
        // when beforeTextChanged shows it again.
        if (StringUtils.isNotEmpty(lastKey)) {
            searchInput.setText(lastKey);
            searchInput.setCursorVisible(false);
        }

        searchInput.addTextChangedListener(searchInputWatcher);

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearchInputActive) {
                    isSearchInputActive = true;
                    if (StringUtils.isNotEmpty(lastKey)) {
                        // Setting empty and then lastKey runs the watcher twice. The empty text
                        // cancels the search and resets lastText to "", so the same keyword then
                        // counts as new and starts a search for it. The cursor is placed at the
                        // end of the keyword.
                        searchInput.setText("");
                        searchInput.setText(lastKey);
                        searchInput.setSelection(lastKey.length());
                    }
                }
            }
        });

    }

    private void finishCancel() {
        finish();
    }

    private void finishReset() {
        // Result code 1 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
        // tell "keyword cleared" apart from a pick or a cancel.
        setResult(1);
        finish();
    }

    private void finishWithKeyWord(KeywordSearchItem keywordSearchItem, boolean resetFilterButDate) {
        Intent intent = new Intent();
        intent.putExtra("extra_filter_model", keywordSearchItem);
        intent.putExtra("resetFilterButDate", resetFilterButDate);
        // -1 is Activity.RESULT_OK. The picked item goes back under "extra_filter_model", together
        // with the resetFilterButDate flag.
        setResult(-1, intent);
        finish();
    }

    private TextWatcher searchInputWatcher = new TextWatcher() {
        // Last trimmed input a search was started for (or "" after clearing). It stops a new
        // search when only surrounding spaces change.
        private String lastText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @TargetApi(16)
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            searchInput.setCursorVisible(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString().trim();
            // Empty input shows the history/guess panel and hides the results panel. Any text
            // swaps the two.
            if (input.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                indexLayout.setVisibility(View.VISIBLE);
                searchLoadingProgress.setVisibility(View.GONE);
            } else {
                searchResultLayout.setVisibility(View.VISIBLE);
                indexLayout.setVisibility(View.GONE);
                searchClearBtn.setVisibility(View.VISIBLE);
            }

            // Clearing the input cancels the running search and empties the results, so a late
            // reply is not expected to refill the list.
            if (input.length() == 0) {
                mController.cancelSearch();
                searchResultList.clear();
                noResult.setVisibility(View.GONE);
                keyWordSearchAdapter.notifyDataSetChanged();
                resultListView.setVisibility(View.GONE);
            } else if (!input.equals(lastText)) {
                searchResultList.clear();
                keyWordSearchAdapter.notifyDataSetChanged();
                mController.searchKeyword(input, 0, KeywordSearchSuggestOldRequestParam.SourceType.UnitList_Oversea);
                searchLoadingProgress.setVisibility(View.VISIBLE);
            }
            lastText = input;
        }
    };

    /**
     * 显示地图坐标联想结果
     */
    private void showLandmarkSuggestion(List<KeywordSearchSuggestV2> result) {
        // Gives the adapter the current raw input; the adapter receives it on every answer, before
        // the rows are rebuilt.
        keyWordSearchAdapter.setKeyword(searchInput.getText().toString());
        searchResultList.clear();
        if (ListUtils.isEmpty(result)) {
            noResult.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.GONE);
            searchResultList.addAll(result);
            resultListView.setVisibility(View.VISIBLE);
        }

        // Posted, so it runs after notifyDataSetChanged below has been called. This returns the
        // list to the top for each new answer instead of keeping the old scroll offset.
        resultListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = resultListView.getLayoutManager();
                layoutManager.scrollToPosition(0);
            }
        }, 1);
        keyWordSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFirstPause) {
            if (searchInput != null) {
                ViewUtils.hideSoftInput(this, searchInput);
            }
        } else {
            isFirstPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        mController.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyClearBtn: {
                // Setting null empties the input, so afterTextChanged resets the screen to the
                // history/guess panel and cancels any search.
                searchInput.setText(null);
                break;
            }
        }
    }

    // 跳转到酒店详情
    private void toUnitDetail(KeywordSearchItem keywordSearchItem) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int unitId = 0;
        // A value that is empty or not a number leaves unitId at 0. For example, "abc" fails to
        // parse and the 0 sends the user to UnitDetailActivity.
        if (StringUtils.isNotEmpty(keywordSearchItem.value)) {
            try {
                unitId = Integer.parseInt(keywordSearchItem.value);
            } catch (NumberFormatException e) {
            }
        }

        // Only the target screen differs between the branches. For example, value "5000001" opens
        // UnitDetailWW, while "4999999" opens UnitDetailActivity. Both get the same extras, and
        // this screen then finishes without a result.
        if (unitId >= 5_000_000) {
            bundle.putInt("unitid", unitId);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", "");
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailWW.class);
            startActivity(intent);
        } else {
            bundle.putInt("unitid", unitId);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", "");
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailActivity.class);
            startActivity(intent);
        }
        finishCancel();
    }

    // 列表点击
    private void onSuggestClick(KeywordSearchSuggestV2 keywordSearchSuggest, boolean resetFilterButDate) {
        // Link suggestions open their value as a web page, and this screen stays open. Other
        // suggestions are wrapped in a KeywordSearchItem labeled with keywordLabel.
        if (keywordSearchSuggest.isLink()) {
            toWebPage(keywordSearchSuggest.value);
        } else {
            KeywordSearchItem keywordSearchItem = new KeywordSearchItem(keywordSearchSuggest);

            if (keywordSearchItem.suggest != null) {
                keywordSearchItem.label = keywordSearchItem.suggest.keywordLabel;
            }
            onKeywordSearchItemClick(keywordSearchItem, resetFilterButDate);
        }
    }


    // 点击
    private void onKeywordSearchItemClick(KeywordSearchItem keywordSearchItem, boolean resetFilterButDate) {
        // A null item is ignored. Otherwise the pick is saved to history through the controller
        // before any navigation, so it is recorded whichever branch follows.
        if (keywordSearchItem == null) {
            return;
        }

        // save history and ww searcher
        mController.saveSearchItem(keywordSearchItem, keywordSearchItem.ww);

        if (keywordSearchItem.suggest != null) {
            keywordSearchItem.label = keywordSearchItem.suggest.keywordLabel;
        }

        // Unit-type picks jump straight to the detail screen; every other type is returned to the
        // caller.
        if (keywordSearchItem.conditionType == EnumConditionWWType.Unit.getValue()) {
            toUnitDetail(keywordSearchItem);
        } else {
            finishWithKeyWord(keywordSearchItem, resetFilterButDate);
        }
    }

    private void toWebPage(String src) {

        // An empty or null address opens nothing.
        if (!TextUtils.isEmpty(src)) {
            Intent intent = new Intent(mContext, Webpage.class);
            intent.putExtra("url", src);
            intent.putExtra("from", from);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onSuggestClick(int position) {
        // Row clicks from the adapter index the shared searchResultList. Row, child and group
        // picks all keep the caller's other filters (false).
        KeywordSearchSuggestV2 result = searchResultList.get(position);
        if (result != null) {
            onSuggestClick(result, false);
        }
    }

    @Override
    public void onChildSuggestClick(int position, int childPosition) {
        // Resolves a child suggestion by its parent row and its index inside childSuggests.
        KeywordSearchSuggestV2 result = searchResultList.get(position).childSuggests.get(childPosition);
        if (result != null) {
            onSuggestClick(result, false);
        }
    }

    @Override
    public void onGroupSuggestClick(int position, int g_position, int c_position) {
        // Resolves three levels: row, then group within childSuggestGroups, then suggestion within
        // that group.
        KeywordSearchSuggestV2 result = searchResultList.get(position).childSuggestGroups.get(g_position).suggests.get(c_position);
        if (result != null) {
            onSuggestClick(result, false);
        }
    }
}
