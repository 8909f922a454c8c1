/*
 * Lets the user type a keyword, requests suggestions whenever the trimmed input changes, and
 * returns the chosen keyword to the caller as an activity result. The text watcher cancels pending
 * requests under one shared tag before issuing a new one. The success callback refills the shared
 * list that the adapter displays. Tapping a unit suggestion opens the unit detail screen; other
 * suggestions are returned as the result. The search key returns the first suggestion, the raw
 * text, or a reset code of 1.
 */
package com.syvero.hotel.business.product.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestRequestParam;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActStats;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.KeyWordSearchAdapter;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.net.ItemListCallback;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import com.android.volley.Response;
import unnamed.StringUtils;
import unnamed.SuggestCallbacks;
import com.android.volley.VolleyError;

/**
 * @category 新关键词搜索界面
 */
public class NewKeyWordSearchActivity extends BaseActivity implements SuggestCallbacks.OnSuggestClickListener, View.OnClickListener {

    /**
     * Every suggestion request carries this tag, so cancelAll can drop pending requests both
     * before a new search and when the input is cleared.
     */
    private String SEARCH_TASK_TAG = "SEARCH_TASK_TAG";

    // //ActionBar
    private TJHeaderOrangeSearch mActionBar;

    private ListView resultListView;
    /**
     * Backs the adapter and is changed in place: it is cleared or refilled, then the adapter is
     * notified. The search-key handler also reads its first element.
     */
    List<KeywordSearchSuggest> searchResultList = new ArrayList<KeywordSearchSuggest>();
    KeyWordSearchAdapter keyWordSearchAdapter;
    private TextView noResult;
    private EditText searchInput;
    private View searchClearBtn;
    private View searchLoadingProgress;

    private Context mContext;

    private String searchboxPlaceholder;

    /**
     * Makes onPause skip hiding the keyboard the first time it runs; later pauses hide it.
     */
    private boolean isFirstPause = true;

    private ActStats mActStats = new ActStats(this);

    /**
     * City from the launching intent, 0 when the extra is missing; it is sent with each request
     * and stored as desId for free-text results.
     */
    private int cityId;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_key_word_search_new);
        // Must run before initView, which uses the placeholder and the initial key read here.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        searchboxPlaceholder = getString(R.string.keyWordSearchHint);
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getIntExtra("extra_city_id", 0);
            key = intent.getStringExtra("extra_search_key");
        }
    }

    private void initView() {
        // Runs first because it assigns searchInput, searchClearBtn and the loading view, which
        // the rest of initView and the text watcher use.
        initSearchHeaderView();
        resultListView = (ListView) findViewById(R.id.resultList);
        resultListView.setVisibility(View.GONE);
        // Touching the results hides the keyboard; returning false lets the list still scroll and
        // receive item clicks.
        resultListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchInput != null) {
                    KeyboardUtils.hideKeyboard(NewKeyWordSearchActivity.this, searchInput);
                }
                return false;
            }
        });
        noResult = (TextView) findViewById(R.id.noResult);
        noResult.setVisibility(View.GONE);
        keyWordSearchAdapter = new KeyWordSearchAdapter(this, searchResultList);
        keyWordSearchAdapter.setOnSuggestClickListener(this);
        resultListView.setAdapter(keyWordSearchAdapter);

        // The text watcher is already attached, so prefilling a non-empty key starts a suggestion
        // request at once. The cursor is then moved to the end of the text.
        if (StringUtils.isNotEmpty(key)) {
            searchInput.setText(key);
            searchInput.setSelection(key.length());
        }
    }

    private void initSearchHeaderView() {
        mActionBar = (TJHeaderOrangeSearch) findViewById(R.id.homeHeader);

        mActionBar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishCancel();
                mActStats.onCancelClick();
            }
        });

        // Returning false lets the touch still reach the search layout after the keyboard is
        // shown.
        mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.showKeyboard(mContext, mActionBar.getSearchInput());
                mActStats.onSearchInputClick();
                return false;
            }
        });
        searchInput = (EditText) mActionBar.findViewById(R.id.searchInput);
        if (!TextUtils.isEmpty(searchboxPlaceholder)) searchInput.setHint(searchboxPlaceholder);
        searchInput.addTextChangedListener(searchInputWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                // With suggestions on screen the first one wins, for example typing "lake" with
                // results [A, B] returns A. With no suggestions, non-empty raw text is returned as
                // a free-text keyword. Otherwise the reset result is set. The raw text here is not
                // trimmed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchInput.getText().toString();
                    KeyboardUtils.hideKeyboard(mContext, mActionBar.getSearchInput());
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        KeywordSearchItem model = new KeywordSearchItem(searchResultList.get(0));
                        // The returned label is taken from the suggestion's keyword label.
                        model.label = model.suggest.keywordLabel;
                        finishWithKeyWord(model);
                    } else {
                        if (StringUtils.isNotEmpty(key)) {
                            finishWithKeyWordText(key);
                        } else {
                            finishReset();
                        }
                    }
                    isHandled = true;
                }
                return isHandled;
            }
        });

        searchClearBtn = mActionBar.findViewById(R.id.keyClearBtn);
        searchClearBtn.setOnClickListener(this);
        searchLoadingProgress = mActionBar.findViewById(R.id.loadingBar);
    }

    private void finishCancel() {
        finish();
    }

    /**
     * Result code 1 with no intent data tells the caller to reset the keyword.
     */
    private void finishReset() {
        setResult(1);
        finish();
    }

    /**
     * Builds a free-text item where label and value are both the text; for example "old town" in
     * city 5 gives label = value = "old town" and desId = 5.
     */
    private void finishWithKeyWordText(String keyword) {
        KeywordSearchItem model = new KeywordSearchItem();
        model.type = EnumConditionType.KeySearch.getValue();
        model.label = keyword;
        model.desId = cityId;
        model.value = keyword;
        model.conditionType = SearchUnitFullContent.EnumSearchUnitSelectionType.Keyword.type;
        finishWithKeyWord(model);
    }

    /**
     * The item is passed as an intent extra under "extra_filter_model" along with RESULT_OK, and
     * the screen closes.
     */
    private void finishWithKeyWord(KeywordSearchItem model) {
        Intent intent = new Intent();
        intent.putExtra("extra_filter_model", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void fetchKeywordSearchResult(String keyword, int cityId) {
        // The request uses the mainland unit-list entry type and carries a header string built
        // from this activity's reference info.
        SearchRequestManager.getInstance().search(keyword, cityId, KeywordSearchSuggestRequestParam.EnumKeywordSearchSuggestEntryType.App_UnitList_Mainland, successListener, errorListener, SEARCH_TASK_TAG,
                new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build().toHttpHeaderStatesString());
    }

    private TextWatcher searchInputWatcher = new TextWatcher() {
        // Previous trimmed input. A change that only adds or removes surrounding spaces, such as
        // "inn" to "inn ", trims to the same text and sends no new request.
        private String lastText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString().trim();

            // The clear button shows only for non-blank input, so whitespace-only text hides it.
            if (input.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);

            } else {
                searchClearBtn.setVisibility(View.VISIBLE);
            }

            if (input.length() == 0) {
                // Cleared input cancels pending requests and hides both the list and the no-result
                // message.
                NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                searchResultList.clear();
                noResult.setVisibility(View.GONE);
                keyWordSearchAdapter.notifyDataSetChanged();
                resultListView.setVisibility(View.GONE);
            } else if (!input.equals(lastText)) {
                // Old results are cleared and the adapter notified before the new request.
                searchResultList.clear();
                keyWordSearchAdapter.notifyDataSetChanged();
                // Pending requests under the shared tag are cancelled before the new one is
                // issued, so only the newest request stays queued under it.
                NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                fetchKeywordSearchResult(input, cityId);
                searchLoadingProgress.setVisibility(View.VISIBLE);
            }
            // Updated on every change, including empty input, so typing the same text again after
            // clearing starts a new search.
            lastText = input;

        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure only the spinner is hidden; the list stays as the watcher left it,
            // already cleared.
            searchLoadingProgress.setVisibility(View.GONE);
        }
    };

    private ItemListCallback<ItemListContent<KeywordSearchSuggest>> successListener = new ItemListCallback<ItemListContent<KeywordSearchSuggest>>(
            false) {

        @Override
        protected void onSuccess(ItemListContent<KeywordSearchSuggest> response) {
            NewKeyWordSearchActivity.this.showLandmarkSuggestion(response.suggests);
            searchLoadingProgress.setVisibility(View.GONE);
        }
    };

    private void showLandmarkSuggestion(List<KeywordSearchSuggest> list) {
        // The adapter keyword is the current untrimmed input; onSuggestClick later reports it to
        // statistics.
        keyWordSearchAdapter.setKeyword(searchInput.getText().toString());
        searchResultList.clear();
        // A null or empty response shows the no-result message and hides the list.
        if (ListUtils.isEmpty(list)) {
            noResult.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        } else {
            // 显示搜索结果
            noResult.setVisibility(View.GONE);
            searchResultList.addAll(list);
            resultListView.setVisibility(View.VISIBLE);
        }
        // Posted with a 1 ms delay, so the scroll to the top runs after the notifyDataSetChanged
        // below has been applied.
        resultListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultListView.setSelection(0);
            }
        }, 1);
        keyWordSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFirstPause) {
            if (searchInput != null) {
                KeyboardUtils.hideKeyboard(this, searchInput);
            }
        } else {
            isFirstPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyClearBtn:
                // Setting null leaves the field empty, which triggers the watcher's empty branch:
                // requests are cancelled and the results are hidden.
                searchInput.setText(null);
                mActStats.onClear();
                break;
        }
    }

    private void toUnitDetail(KeywordSearchItem item) {
        Intent intent = new Intent(this, UnitDetailActivity.class);
        // The suggestion's value is parsed as the unit id; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. The search screen then closes without a
        // result.
        intent.putExtra("unitid", Integer.valueOf(item.value));
        startActivity(intent);
        finishCancel();
    }

    @Override
    public void onSuggestClick(int pos, KeywordSearchSuggest suggest) {
        if (suggest != null) {
            // 设置结果
            KeywordSearchItem model = new KeywordSearchItem(suggest);
            // The label is replaced with the keyword label only when the item carries its
            // suggestion.
            if (model.suggest != null) {
                model.label = model.suggest.keywordLabel;
            }
            if (model != null) {
                if (model.conditionType == EnumConditionType.Unit.getValue()) {
                    // 客栈详情
                    toUnitDetail(model);
                } else {
                    finishWithKeyWord(model);
                }
            }

            // 统计
            mActStats.onSuggestClick(keyWordSearchAdapter.getKeyword(), suggest.name, suggest, pos);
        }
    }
}
