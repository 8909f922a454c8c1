/*
 * A search-results header bar that shows the current keyword or a city-based hint, the city name,
 * and back, map, city and clear-keyword buttons. Clicks open the keyword search screen (request
 * code 1), the map results screen (request code 111) or the city picker, or close the screen.
 * Results from the keyword screen return through onKeywordSearchResult. That method rewrites the
 * keyword, city and selections in the shared SearchConditionHolder singleton and AppConfigManager,
 * then starts a new search from page 0. refreshView redraws the bar from that shared state. The
 * view must be inflated with a BaseActivity context, because initViews casts it to one.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity;
import com.syvero.hotel.model.CityModel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.FilterChangePresenter;
import app.search.SearchConditionHolder;
import unnamed.SearchResultHeader;
import unnamed.DismissFilterContainerListener;
import unnamed.AppLogger;
import unnamed.StringUtils2;
import database.CityDatabaseService;
import app.calendar.AppConfigManager;
import unnamed.SearchResultStats;
import unnamed.KeywordSearchStats;

/**
 * Child views are looked up in onFinishInflate, so the view needs the layout's ids to be present.
 * No view field is set before inflation finishes.
 */
@NBSInstrumented
public class B_SearchResultSearchSearchHeaderView extends RelativeLayout implements
        View.OnClickListener, SearchResultHeader {


    private LinearLayout layoutContainer;
    private ImageView ivClearKeyword;
    private TextView tvHint;
    private TextView tvKeyword;
    private LinearLayout layoutSearch;
    private ImageView ivBack;
    private String hintText;
    /**
     * Shared search state read and written by every keyword and city step here. Changes are
     * visible to whatever else reads the singleton.
     */
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private CityDatabaseService cityRepository = CityDatabaseService.getInstance(SyveRoApplication.getContext());
    /**
     * Created in initViews, so it is null until inflation finishes.
     */
    private SearchResultStats searchHelper;
    private Context context;
    private B_BaseFilterView filterContainer;
    private ImageView ivMap;
    private TextView tvCity;
    private View viewDivider;
    private FilterChangePresenter filterChangePresenter;

    /**
     * Optional callbacks. dismissFilter calls each one only when it is set.
     */
    private DismissFilterContainerListener dismissFilterContainer;

    public B_SearchResultSearchSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setClickListeners();
    }

    private void initViews() {
        layoutContainer = (LinearLayout) findViewById(R.id.llContainer);
        ivClearKeyword = (ImageView) findViewById(R.id.iv_clear_keyword);
        tvHint = (TextView) findViewById(R.id.iv_hint);
        tvKeyword = (TextView) findViewById(R.id.tv_keyword);
        layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        initHintText();
        tvHint.setText(hintText);
        // The cast needs a BaseActivity context. Any other context type fails here during
        // inflation.
        searchHelper = new SearchResultStats((BaseActivity) context);

        ivMap = (ImageView) findViewById(R.id.iv_map);
        viewDivider = findViewById(R.id.layout_search);
        tvCity = (TextView) findViewById(R.id.tv_city);

        // Shows the stored city name at once, before any refreshView call.
        setCityName(AppConfigManager.getInstance().getCityName());

    }

    /**
     * Fills the %s template with the holder's city name. If no city is set, or its name is empty,
     * it uses the generic hint without a city.
     */
    private void initHintText() {
        hintText = "搜索%s的景点、地标、房源";
        String cityName = "";
        if (searchManager.getCity() != null) {
            cityName = searchManager.getCityName();
        }
        if (!TextUtils.isEmpty(cityName)) {
            hintText = String.format(hintText, cityName);
        } else {
            hintText = "搜索景点、地标、房源";
        }

    }

    private void setClickListeners() {
        layoutSearch.setOnClickListener(this);
        ivClearKeyword.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMap.setOnClickListener(this);
        tvCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first closes the filter container, whichever button was pressed.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        hideFilterContainer();
        if (v == layoutSearch) {

            dismissFilter();
            openKeywordSearch();

        } else if (v == ivClearKeyword) {

            dismissFilter();
            clearKeyword(false);

        } else if (v == ivBack) {
            // Clears both stay dates in the shared holder before leaving, so the next search
            // starts without dates.
            SearchConditionHolder.getInstance().setCheckOutDate((Date) null);
            SearchConditionHolder.getInstance().setCheckInDate((Date) null);
            searchHelper.onBackClick();
            dismissFilter();
            ((BaseActivity) context).finish();
        } else if (v == ivMap) {
            searchHelper.onMapClick(AppConfigManager.getInstance().getSearchCondition());
            dismissFilter();
            // The map click is reported a second time, through a fresh stats helper, before the
            // map screen opens.
            new SearchResultStats((BaseActivity) context).onMapClick(AppConfigManager.getInstance().getSearchCondition());
            openMapSearch();

        } else if (v == tvCity) {
            dismissFilter();
            HomeSearch4v6_5Activity.startMe(context, "search-list");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * An empty name shows a fixed default city. Names longer than four characters are cut to three
     * plus an ellipsis, so "ABCDE" shows as "ABC..." while "ABCD" is shown whole.
     */
    public void setCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            tvCity.setText("北京");
        } else {
            String sName = cityName;
            if (cityName.length() > 4) {
                sName = cityName.substring(0, 3) + "...";
            }
            tvCity.setText(sName);
        }

    }

    private void openMapSearch() {
        Intent intent = new Intent();
        intent.setClass(context, B_MapSearchResultActivity.class);
        // Only an Activity can get a result back, so any other context starts the map screen
        // without request code 111.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 111);
        } else {
            context.startActivity(intent);
        }

    }

    private void openKeywordSearch() {
        KeywordSearchStats.onSearchClick(context, AppConfigManager.getInstance().getSearchCondition());
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();

        // With no current keyword the search screen opens with an empty search key.
        startKeywordSearch(keywordItem == null ? "" : keywordItem.label);
    }

    private void startKeywordSearch(String keyword) {
        // The keyword screen is started for a result, so the method does nothing unless the
        // context is a BaseActivity.
        if (!(context instanceof BaseActivity)) return;

        CityModel city = searchManager.getCity();
        Intent intent = new Intent(context, KeyWordSearchActivity2.class);
        intent.putExtra("from", 1);
        // With no city selected, the screen gets city id 0 and an empty name.
        intent.putExtra("extra_city_id", city != null ? city.getId() : 0);
        intent.putExtra("extra_city_name", city == null ? "" : city.getName());
        intent.putExtra("extra_search_key", keyword);
        intent.putExtra("extra_word_wide", searchManager.getWordWide());
        intent.putExtra("extra_min_date", searchManager.getCheckInDate());
        intent.putExtra("extra_max_date", searchManager.getCheckOutDate());
        ((BaseActivity) (context)).startActivityForResult(intent, 1);
    }

    /**
     * Does nothing without a current keyword. Otherwise it removes the keyword's selection,
     * matched by its conditionType and value. It re-sets the city with AppConfigManager, and when
     * preserveCity is true it first rebuilds the selections down to the dates and city id. Then it
     * notifies listeners, drops the keyword and runs resetKeywordSearch. The search request is
     * issued a second time by the final refreshSearchResult.
     */
    private void clearKeyword(boolean preserveCity) {
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        List<SearchUnitSelection> selections = searchManager.getSelections();
        CityModel city = searchManager.getCity();
        if (keywordItem == null)
            return;
        SearchUnitSelection.removeSelection(selections, keywordItem.conditionType, keywordItem.value);

        AppConfigManager.getInstance().setCity(city, true);
        if (preserveCity) {
            applyCitySelection(city != null ? city.getId() : 0);
        }
        AppConfigManager.getInstance().notifyChanged();
        searchManager.setKeywordItem((KeywordSearchItem) null);
        resetKeywordSearch();
        refreshSearchResult();
    }

    /**
     * Always restarts from page 0. It re-adds the current keyword's selection, if there is one,
     * before requesting, so the keyword filter is part of the new query.
     */
    private void refreshSearchResult() {
        searchManager.setPageIndex(0);
        restoreKeywordSelection();
        searchManager.requestSearch((BaseActivity) context, 0, true, true);
    }

    private void restoreKeywordSelection() {
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        List<SearchUnitSelection> selections = searchManager.getSelections();
        if (keywordItem != null)
            SearchUnitSelection.addKeywordSelection(selections, keywordItem);
    }

    @Override
    public void refreshView() {
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        String cityName = searchManager.getCityName();

        initHintText();
        // A missing keyword, a blank label or a destination-type keyword all show the grey hint in
        // place of a keyword. A destination is reflected by the city name.
        if (keywordItem == null || !StringUtils2.isNotEmpty(keywordItem.label) || keywordItem.conditionType == EnumSearchLabelType.DESTINATION.getValue()) {
            tvHint.setVisibility(View.VISIBLE);
            tvKeyword.setVisibility(View.GONE);
            ivClearKeyword.setVisibility(View.GONE);
            tvHint.setTextColor(Color.parseColor("#999999"));
            tvHint.setText(hintText);
        } else {

            tvKeyword.setVisibility(View.VISIBLE);
            tvKeyword.setTextColor(Color.parseColor("#333333"));
            // In both modes the hint ends up hidden. The non-keyword-only branch still stores the
            // destination name in it, cut to four characters. It falls back to the city name when
            // the keyword has none.
            if (!searchManager.isKeywordOnlyMode()) {
                tvKeyword.setText(keywordItem.label);
                tvHint.setVisibility(View.GONE);
                String desName = keywordItem.desName;
                if (TextUtils.isEmpty(desName) && !TextUtils.isEmpty(cityName)) {
                    desName = cityName;
                }
                if (desName != null && desName.length() > 4) {
                    desName = desName.substring(0, 4);
                }
                tvHint.setText(desName);
                tvHint.setVisibility(View.GONE);
            } else {
                tvKeyword.setText(keywordItem.label);
                tvHint.setVisibility(View.GONE);
            }
            ivClearKeyword.setVisibility(View.VISIBLE);
        }
        // The city label always follows the holder's city name, so it updates with the keyword.
        setCityName(cityName);
    }

    /**
     * Saves the selection list and the stay dates, clears the holder's selections and the
     * AppConfigManager keyword and selection, and then re-adds entries to the saved list. Dates
     * are re-added only when both are set. The destination is re-added only when desId is above 0,
     * so desId 0 yields a dates-only selection.
     */
    private void applyCitySelection(int desId) {
        List<SearchUnitSelection> selections = searchManager.getSelections();
        Date minDate = searchManager.getCheckInDate();
        Date maxDate = searchManager.getCheckOutDate();
        searchManager.clearSelections();
        AppConfigManager.getInstance().setKeywordItem((KeywordSearchItem) null);
        AppConfigManager.getInstance().setSelection((SearchUnitSelection) null);
        AppConfigManager.getInstance().notifyChanged();
        if (minDate != null && maxDate != null) {
            SearchUnitSelection.addCheckInDateSelection(selections, minDate);
            SearchUnitSelection.addCheckOutDateSelection(selections, maxDate);
        }
        if (desId > 0)
            SearchUnitSelection.addDesIdSelection(selections, desId);
        searchManager.setNeedResetFilter(false);
    }

    @Override
    public void onKeywordSearchResult(int resultCode, Intent data) {
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        CityModel lastSelectedCity = searchManager.getCity();

        switch (resultCode) {
            case 1:
                if (keywordItem != null) {
                    // Code 1 with an active keyword removes it. With no keyword, only the city and
                    // date selections are rebuilt.
                    clearKeyword(true);
                } else {
                    resetKeywordSearch();
                }
                AppLogger.debug("keywordsearch", "关键字搜索返回：重置关键词条件");
                break;
            case -1:
                // A missing item returns early, with no refresh or search.
                KeywordSearchItem nextKeywordItem = (KeywordSearchItem) data.getSerializableExtra("extra_filter_model");
                if (nextKeywordItem == null)
                    return;

                // When this flag is set, applyKeywordItem always takes the city-rebuild path, so
                // existing filters are dropped and only the dates and destination stay.
                boolean reset = data.getBooleanExtra("resetFilterButDate", false);
                //不是酒店的
                if (nextKeywordItem.conditionType != EnumSearchLabelType.HOTEL.getValue()) {
                    AppConfigManager.getInstance().setKeywordItem(nextKeywordItem);
                    AppConfigManager.getInstance().notifyChanged();
                }

                applyKeywordItem(nextKeywordItem, reset);
                SearchUnitSelection.addSelectionsFromKeywordSearch(nextKeywordItem, searchManager.getSelections());
                refreshSearchResult();
                // Reset after the search request has been issued.
                searchManager.setNeedResetSort(false);
                AppLogger.debug("keywordsearch", "关键字搜索返回：" + nextKeywordItem);
                break;
            case 0:
                break;
            default:
                // For other codes, a keyword that is still in the holder but no longer in
                // AppConfigManager is cleared, so the two states agree.
                if (AppConfigManager.getInstance().getKeywordSelection() == null && searchManager.getKeywordItem() != null) {
                    clearKeyword(false);
                }
        }
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterChangePresenter) {
        this.filterChangePresenter = filterChangePresenter;
    }


    private void applyKeywordItem(KeywordSearchItem keywordItem,
                                  boolean reset) {
        if (keywordItem == null)
            return;

        // Only a keyword in the current city keeps the existing filters. Examples are a
        // non-destination keyword whose desId equals the selected city id, with no reset flag. Any
        // other case switches city and rebuilds the selections.
        boolean isDestinationSearch = keywordItem.conditionType == EnumSearchLabelType.DESTINATION.getValue();
        CityModel lastSelectedCity = searchManager.getCity();

        List<SearchUnitSelection> selections = searchManager.getSelections();

        searchManager.setKeywordItem(keywordItem);
        if (!reset && !isDestinationSearch && lastSelectedCity != null
                && keywordItem.desId == lastSelectedCity.getId()) {
            if (isDestinationSearch) {
                SearchUnitSelection.clearSelectionByType(selections,
                        EnumSearchFilterGroupType.Geo.type);
            } else {
                boolean notCondition = KeywordSearchItem
                        .isKeyWordLandMark(keywordItem.conditionType);
                Iterator<SearchUnitSelection> iterator = selections.iterator();
                while (iterator.hasNext()) {
                    SearchUnitSelection selection = iterator.next();
                    // A landmark-type keyword replaces location choices. Every Geo-group selection
                    // and every landmark-type selection is dropped before it is applied.
                    if (notCondition) {
                        // 地标类关键词：清除已选的位置条件和地标条件
                        if (selection.gType == EnumSearchFilterGroupType.Geo.type) {
                            iterator.remove();
                        } else if (KeywordSearchItem
                                .isKeyWordLandMark(selection.type)) {
                            iterator.remove();
                            continue;
                        }
                    }
                    // For every keyword, a filter selection with the same value is removed, so the
                    // same condition does not appear both as a filter and as a keyword.
                    if (selection.gType == EnumSearchFilterGroupType.Filter.type && selection.value != null && selection.value.equals(keywordItem.value)) {
                        iterator.remove();
                    }
                }
            }
        } else {
            // If the city lookup fails, the holder's city is left unchanged. The selections are
            // still rebuilt with the keyword's desId.
            CityModel matchedCity = cityRepository.getCityById(keywordItem.desId);
            if (matchedCity != null) {
                searchManager.setCity(matchedCity);
                searchManager.setCityName(matchedCity.getName());
            }
            applyCitySelection(keywordItem.desId);
        }
    }

    /**
     * Keeps only the dates and the current city id as selections. It drops the keyword before
     * redrawing and searching, so refreshSearchResult adds no keyword selection.
     */
    private void resetKeywordSearch() {
        CityModel city = searchManager.getCity();
        applyCitySelection(city != null ? city.getId() : 0);
        searchManager.setKeywordItem((KeywordSearchItem) null);
        refreshView();
        refreshSearchResult();
    }

    public void setLlyFilterContainer(B_BaseFilterView filterView) {
        this.filterContainer = filterView;
    }

    /**
     * 关闭筛选条件面板
     */
    private void dismissFilter() {
        if (filterChangePresenter != null)
            filterChangePresenter.dismiss();
        if (dismissFilterContainer != null)
            dismissFilterContainer.onDismissFilterContainer();
    }

    /**
     * Differs from dismissFilter: this hides the filter view set by setLlyFilterContainer, while
     * dismissFilter notifies the presenter and the listener.
     */
    private void hideFilterContainer() {
        if (filterContainer != null)
            filterContainer.hideFilter();
    }

    public DismissFilterContainerListener getDismissFilterContainer() {
        return dismissFilterContainer;
    }

    public void setDismissFilterContainer(DismissFilterContainerListener dismissFilterContainer) {
        this.dismissFilterContainer = dismissFilterContainer;
    }

    /**
     * The header ignores date changes. Both date callbacks do nothing.
     */
    @Override
    public void onDateChanged(Date minDate, Date maxDate) {
    }

    @Override
    public void onDateConfirmed(Date minDate, Date maxDate) {

    }

    /**
     * 设置顶部悬浮栏样式
     */
    @Override
    public void setTransparentStyle(boolean useTransparentBg) {
        // Transparent mode uses a fully transparent background with white city text and the _b
        // drawables. Otherwise the background is opaque white and the city text is black.
        setBackgroundColor(useTransparentBg ? 0x00000000 : 0xffffffff);

        this.ivBack.setImageResource(useTransparentBg ? R.drawable.list_map_backbtn_b : R.drawable.ic_map_back);
        this.tvCity.setBackgroundResource(useTransparentBg ? R.drawable.search_result_city_icon_b : R.drawable.search_result_city_icon);
        this.tvCity.setTextColor(useTransparentBg ? 0xffffffff : 0xff000000);
        this.ivMap.setImageResource(useTransparentBg ? R.drawable.list_map_maplogo_b : R.drawable.ic_map_logo);


        this.viewDivider.setBackgroundResource(useTransparentBg ? R.drawable.line_b : R.drawable.line);
    }
}
