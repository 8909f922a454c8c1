/*
 * Drives the search-result page header: the keyword box with its city label and clear button, the
 * check-in and check-out dates, a map button and a back button. Search state is read from and
 * written to the shared SearchConditionHolder. User actions edit its keyword, city, dates and
 * selection list, some also persist them through AppConfigManager, and most end by asking the
 * holder for a new search. The keyword screen is started for a result, which onSearchResult
 * applies or clears. Dates come back from the dialog through onDateSelected. Views are bound in
 * onFinishInflate, so methods that touch views must not run earlier.
 */
package com.syvero.hotel.business.product.search.searchResult;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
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

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.KeyWordSearchActivity;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConditionType;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.CharSequenceUtil;
import database.CityDatabaseService;
import unnamed.DateFormatUtils;
import unnamed.RoomDateDialog;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import app.search.SearchConditionHolder;
import unnamed.SearchHeaderListener;
import app.calendar.AppConfigManager;

/**
 * 搜索结果页面头部view
 */
public class SearchResultHeaderView extends RelativeLayout implements SearchHeaderListener, View.OnClickListener {
    private Context context;
    private SearchConditionHolder filterManager;
    private CityDatabaseService cityStore;

    private RelativeLayout dateLayout;
    private TextView checkInText;
    private TextView checkOutText;

    private LinearLayout noInputLayout;
    private LinearLayout noInputContainer;
    private TextView keywordText;
    private TextView cityText;
    private ImageView clearButton;
    private ImageView leftButton;
    private TextView mapButton;

    /**
     * Mirrors the manager's compact flag; it is refreshed in updateKeywordView and decides
     * whether the city name is shown.
     */
    public boolean isCompactMode;

    public SearchResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        filterManager = SearchConditionHolder.getInstance();
        cityStore = CityDatabaseService.getInstance(SyveRoApplication.getInstance());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initState only reads the holder. initViews must precede bindClicks, which sets listeners
        // on the views it finds, and it also shows the holder's current dates.
        initState();

        initViews();

        bindClicks();
    }

    private void initState() {
        isCompactMode = !filterManager.isLargePattern();
    }

    private void initViews() {
        noInputLayout = (LinearLayout) findViewById(R.id.ll_header_no_input_searchLayout);
        clearButton = (ImageView) findViewById(R.id.header_keyClearBtn);
        cityText = (TextView) findViewById(R.id.header_no_input_searchInput_city_txt);
        keywordText = (TextView) findViewById(R.id.header_no_input_searchInput_txt);
        checkInText = (TextView) findViewById(R.id.tv_checkInText);
        checkOutText = (TextView) findViewById(R.id.tv_checkOutText);
        mapButton = (TextView) findViewById(R.id.topMap);
        noInputContainer = (LinearLayout) findViewById(R.id.header_no_input);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_dateLayout);
        leftButton = (ImageView) findViewById(R.id.topSLeft);
        updateDateView(filterManager.getCheckInDate(), filterManager.getCheckOutDate());
    }

    private void bindClicks() {
        mapButton.setOnClickListener(this);
        noInputContainer.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initViews; a click from any
        // other view is ignored.
        if (v == noInputContainer) { //搜索框
            openKeywordSearch();
        } else if (v == clearButton) { // 清除搜索框关键词
            clearKeyword(false);
        } else if (v == mapButton) { //进入地图
            openMap();
        } else if (v == dateLayout) { // 日期选择
            showDatePicker();
        } else if (v == leftButton) {
            ((BaseActivity) context).finish();
        }
    }

    public void onHeaderRefresh() {

    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePicker() {
        Date checkIn = filterManager.getCheckInDate();
        Date checkOut = filterManager.getCheckOutDate();
        // This view is the listener, so a confirmed range comes back through onDateSelected.
        RoomDateDialog dialog = new RoomDateDialog((BaseActivity) context, 0, R.layout.fragment_new_filter_date, checkIn, checkOut);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * 打开地图界面
     */
    private void openMap() {
        // Starts the map result screen with no extras.
        Intent intent = new Intent();
        intent.setClass(context, MapSearchResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入关键词搜索
     */
    private void openKeywordSearch() {
        KeyboardUtil.hide(context);
        // The current keyword's label, or an empty string when none is set, prefills the keyword
        // screen.
        KeywordSearchItem keyword = filterManager.getKeywordItem();
        String searchKeyword = (keyword == null) ? "" : keyword.label;
        startKeywordSearch(searchKeyword);
    }

    /**
     * 启动关键词搜索界面
     *
     * @param searchKeyWord
     */
    private void startKeywordSearch(String searchKeyWord) {
        // Nothing is started unless the context is a BaseActivity, because startActivityForResult
        // is called on it with request code 1. A missing city is sent as id 0.
        if (context instanceof BaseActivity) {
            CityModel cityModel = filterManager.getCity();
            Intent keyWordSearchIntent = new Intent(context, KeyWordSearchActivity.class);
            keyWordSearchIntent.putExtra("extra_city_id", cityModel == null ? 0 : cityModel.getId());
            keyWordSearchIntent.putExtra("extra_search_key", searchKeyWord);
            keyWordSearchIntent.putExtra("extra_word_wide", false);
            ((BaseActivity) context).startActivityForResult(keyWordSearchIntent, 1);
        }
    }

    /**
     * 清除关键词
     *
     * @param clearLocation 是否同时按当前城市重置筛选条件
     */
    private void clearKeyword(boolean clearLocation) {
        // Does nothing when no keyword is set. Otherwise the keyword's selection is removed by its
        // condition type and value, and the city is stored in AppConfigManager. With
        // clearLocation, the selections are also rebuilt around the city id, which is 0 when there
        // is no city.
        final KeywordSearchItem keyword = filterManager.getKeywordItem();
        final List<SearchUnitSelection> selections = filterManager.getSelections();
        final CityModel city = filterManager.getCity();
        if (keyword != null) {
            SearchUnitSelection.removeSelection(selections, keyword.conditionType, keyword.value);
            AppConfigManager.getInstance().setCity(city, true);
            if (clearLocation) {
                applyFilterSelections(city != null ? city.getId() : 0);
            }
            // The keyword must be cleared before resetFilters runs, or restoreKeywordSelection
            // would add its selection back.
            filterManager.setKeywordItem((KeywordSearchItem) null);

            updateKeywordView();

            resetFilters();
        }
    }

    /**
     * 重置筛选条件
     */
    private void resetFilters() {
        // Resets the destination id, re-adds the current keyword's selection if one is set, and
        // requests a search with 0 as the second argument.
        filterManager.setDesId(0);
        restoreKeywordSelection();

        filterManager.requestSearch((BaseActivity) context, 0);
    }

    /**
     * 恢复单关键词的筛选
     */
    private void restoreKeywordSelection() {
        KeywordSearchItem searchKeywordModel = filterManager.getKeywordItem();
        final List<SearchUnitSelection> selections = filterManager.getSelections();

        if (searchKeywordModel != null) {
            SearchUnitSelection.addKeywordSelection(selections, searchKeywordModel);
        }
    }

    /**
     * 刷新搜索条件状态
     */
    @Override
    public void updateKeywordView() {
        KeywordSearchItem keyWordModel = filterManager.getKeywordItem();
        String cityName = filterManager.getCityName();

        isCompactMode = !filterManager.isLargePattern();

        // The keyword row is used only for a keyword with a non-empty label whose condition type
        // is not Destination. Otherwise the city label shows the placeholder hint in grey.
        if (keyWordModel != null && CharSequenceUtil.isNotEmpty(keyWordModel.label)
                && (keyWordModel.conditionType != EnumConditionType.Destination.getValue())) {
            keywordText.setVisibility(View.VISIBLE);
            keywordText.setTextColor(Color.parseColor("#333333"));
            if (!isCompactMode) {
                keywordText.setText("· " + keyWordModel.label);
                cityText.setVisibility(View.VISIBLE);
                String cityDes = keyWordModel.desName;
                // desName replaces the holder's city name unless desName is empty and a city name
                // exists. For example, desName "" with city name "A" keeps "A", while an empty
                // city name takes desName even when that is empty too.
                if (!TextUtils.isEmpty(cityDes) || TextUtils.isEmpty(cityName)) {
                    cityName = cityDes;
                }

                // Names longer than four characters are cut to their first four, so "ABCDEF"
                // becomes "ABCD". A null name is left as is.
                if (cityName != null && cityName.length() > 4) {
                    cityName = cityName.substring(0, 4);
                }
                cityText.setTextColor(Color.parseColor("#333333"));
                cityText.setText(cityName);
            } else {
                // In compact mode the label is shown without the dot prefix and the city label is
                // hidden.
                keywordText.setText(keyWordModel.label);
                cityText.setVisibility(View.GONE);
            }
            clearButton.setVisibility(View.VISIBLE);
        } else {
            cityText.setVisibility(View.VISIBLE);
            keywordText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            cityText.setTextColor(Color.parseColor("#999999"));
            cityText.setText("位置/房屋名称/关键字");
        }
    }

    /**
     * 为所有关键词搜索选项应用筛选条件
     *
     * @param cityDesId 目的地id
     */
    private void applyFilterSelections(int cityDesId) {
        // The list and the dates are read before clearFilters runs. Afterwards only a date
        // selection, when both dates exist, and a destination id selection, when cityDesId is
        // positive, are added to that list.
        List<SearchUnitSelection> selections = filterManager.getSelections();
        Date checkIn = filterManager.getCheckInDate();
        Date checkOut = filterManager.getCheckOutDate();

        filterManager.clearFilters();
        // The stored destination is set to null and reload is turned off. No search is requested
        // here, and each caller in this class runs resetFilters afterwards.
        AppConfigManager.getInstance().setDestination(null, false);

        if (checkIn != null && checkOut != null) {
            SearchUnitSelection.addDateSelection(selections, checkIn, checkOut);
        }

        if (cityDesId > 0) {
            SearchUnitSelection.addDesIdSelection(selections, cityDesId);
        }

        filterManager.setNeedReload(false);
    }

    /**
     * 显示入住时间和离开时间
     *
     * @param checkIn  入住时间
     * @param checkOut 离开时间
     */
    @Override
    public void updateDateView(Date checkIn, Date checkOut) {
        // Returns early when either date is null, leaving the previous text in place.
        if (checkIn == null || checkOut == null) {
            return;
        }
        // Dates show as month and day, so 5 March becomes "03.05".
        String checkInDes = DateFormatUtils.format(checkIn, "MM.dd");
        String checkOutDes = DateFormatUtils.format(checkOut, "MM.dd");
        checkInText.setText(String.format("%s", checkInDes));
        checkOutText.setText(String.format("%s", checkOutDes));
    }

    /**
     * 关键词搜索返回结果
     *
     * @param resultCode 结果码 1是清除关键词
     * @param data       数据
     */
    @Override
    public void onSearchResult(int resultCode, Intent data) {
        KeywordSearchItem keyWord = filterManager.getKeywordItem();
        CityModel cityModel = filterManager.getCity();

        // Case -1, the value of Activity.RESULT_OK, applies a returned keyword if there is one.
        // Case 1 clears the current keyword or, when none is set, rebuilds the selections around
        // the current city. Any other code changes nothing.
        switch (resultCode) {
            case -1:
                KeywordSearchItem searchKeywordModel = (KeywordSearchItem) data
                        .getSerializableExtra("extra_filter_model");
                if (searchKeywordModel != null) {
                    boolean resetFilterButDate = data.getBooleanExtra("resetFilterButDate", false);
                    if (searchKeywordModel.conditionType != EnumConditionType.Shop.getValue()) {//不能存储酒店名称
                        AppConfigManager.getInstance().setKeywordSearchItem(searchKeywordModel);
                    }
                    // The current city is stored with the flag false, whereas clearKeyword passes
                    // true.
                    AppConfigManager.getInstance().setCity(cityModel, false);
                    applyKeyword(searchKeywordModel, resetFilterButDate);

                    // Runs after applyKeyword has stored the new keyword, so resetFilters adds
                    // that keyword's selection to the list.
                    resetFilters();

                    filterManager.setKeywordFlag(false);
                    LogUtil.d("keywordsearch", "关键字搜索返回：" + searchKeywordModel);
                }
                break;
            case 1:
                if (keyWord != null) {
                    clearKeyword(true);
                } else {
                    resetKeyword();
                }
                LogUtil.d("keywordsearch", "关键字搜索返回：重置关键词条件");
                break;
            default:
                break;
        }
    }

    /**
     * 日期选择发生变化时
     */
    @Override
    public void onDateSelected(Date checkInDate, Date checkOutDate) {
        final Date currentCheckInDate = filterManager.getCheckInDate();
        final Date currentCheckOutDate = filterManager.getCheckOutDate();

        // A change is seen when a current date is missing or differs from the selected one.
        boolean datesChanged = (currentCheckInDate == null || !currentCheckInDate.equals(checkInDate))
                || ((currentCheckOutDate == null || !currentCheckOutDate.equals(checkOutDate)));
        // For example, a stored range from the 1st to the 3rd and a selected range from the 1st to
        // the 4th differ in check-out, so both dates are saved and committed. An identical range
        // does nothing.
        if (datesChanged) {
            filterManager.setCheckInDate(checkInDate);
            filterManager.setCheckOutDate(checkOutDate);

            commitDates();
        }
    }

    /**
     * 提交日期
     */
    public void commitDates() {
        // Adds the current dates as a selection, persists them in AppConfigManager, resets the
        // destination id, turns reload off and requests a search.
        final List<SearchUnitSelection> selections = filterManager.getSelections();
        final Date checkInDate = filterManager.getCheckInDate();
        final Date checkOutDate = filterManager.getCheckOutDate();

        SearchUnitSelection.addDateSelection(selections, checkInDate, checkOutDate);
        AppConfigManager.getInstance().setCheckInDate(checkInDate);
        AppConfigManager.getInstance().setCheckOutDate(checkOutDate);
        filterManager.setDesId(0);
        filterManager.setNeedReload(false);
        filterManager.requestSearch((BaseActivity) context, 0);
    }

    /**
     * 将关键词条件(Destination)应用到筛选条件
     *
     * @param searchKeywordModel 关键词条件
     * @param resetFilterButDate 是否重置除日期外的筛选条件
     */
    private void applyKeyword(KeywordSearchItem searchKeywordModel, boolean resetFilterButDate) {
        if (searchKeywordModel != null) {
            boolean isDes = (EnumConditionType.valueOf(searchKeywordModel.conditionType) == EnumConditionType.Destination);

            CityModel cityModel = filterManager.getCity();

            final List<SearchUnitSelection> selections = filterManager.getSelections();
            // The keyword is stored before either path runs, so the resetFilters call that
            // onSearchResult makes later re-adds its selection.
            filterManager.setKeywordItem(searchKeywordModel);

            // Destination keywords, a reset request, no current city, or a desId other than the
            // current city's id all take the rebuild path below. Otherwise the existing selections
            // are edited in place.
            if (!resetFilterButDate && !isDes && cityModel != null && (searchKeywordModel.desId == cityModel.getId())) {
                //不存在重置或者切换城市操作
                SearchUnitSelection.clearSelectionByType(selections, SearchUnitFullContent.EnumSearchUnitSelectionType.Keyword.type);
                if (isDes) { //目的地条件
                    SearchUnitSelection.clearSelectionByType(selections, SearchUnitFullContent.EnumSearchUnitFilterGroupType.Geo.type);
                } else {
                    boolean isLandmark = KeywordSearchItem.isKeyWordLandMark(searchKeywordModel.conditionType);
                    // An Iterator is used so entries can be removed during the loop without a
                    // ConcurrentModificationException.
                    Iterator<SearchUnitSelection> iter = selections.iterator();
                    while (iter.hasNext()) {
                        SearchUnitSelection each = iter.next();

                        // For landmark keywords, Geo-group entries and landmark-type entries are
                        // dropped from the list.
                        if (isLandmark) { //地标类关键词
                            if (each.gType == SearchUnitFullContent.EnumSearchUnitFilterGroupType.Geo.type) {
                                iter.remove();
                                continue;
                            } else if (KeywordSearchItem.isKeyWordLandMark(each.type)) {
                                iter.remove();
                                continue;
                            }
                        }

                        // For every keyword, a Filter-group entry whose value equals the keyword's
                        // value is removed.
                        if (each.gType == SearchUnitFullContent.EnumSearchUnitFilterGroupType.Filter.type
                                && each.value != null
                                && each.value.equals(searchKeywordModel.value)) {
                            iter.remove();
                        }
                    }
                }
            } else {
                // When the keyword's desId names a known city, the holder switches to it. Then the
                // selections are rebuilt, keeping only the dates and that desId.
                CityModel highlightCity = cityStore.getCityById(searchKeywordModel.desId, false);
                if (highlightCity != null) {
                    filterManager.setCity(highlightCity);
                    filterManager.setCityName(highlightCity.getName());
                }
                applyFilterSelections(searchKeywordModel.desId);
            }
        }
    }

    /**
     * 重置搜索关键词和筛选条件
     */
    private void resetKeyword() {
        // Used when the keyword screen asks to clear but no keyword is set. The selections are
        // rebuilt around the current city id, which is 0 without a city, then the views are
        // refreshed and a search is requested.
        CityModel city = filterManager.getCity();
        applyFilterSelections(city != null ? city.getId() : 0);

        filterManager.setKeywordItem((KeywordSearchItem) null);
        updateKeywordView();

        resetFilters();
    }
}
