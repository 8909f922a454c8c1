/*
 * Shows a side-by-side comparison table of houses and lets the user reorder it, change the stay
 * dates or delete houses. onCreate reads the launching intent, resolves checkIn/checkOut and wires
 * the views, then calls updateView. updateView rebuilds unitIds in isHasPKData and calls
 * getPKData, and a validated response reaches updateData, which builds or refreshes the sort bar
 * and fills the table. Child 0 of the sort bar is a date chip that opens a calendar dialog; the
 * other chips reorder houses locally using id lists from the server. Table deletions trim the
 * lists and the stored set, then a 1.5-second debounced Handler message refetches.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import com.syvero.hotel.business.profile.collect.housepk.ScrollTableView;
import com.syvero.hotel.business.profile.model.request.CollectHousePKRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse.HouseContractVo;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse.SearchOrderListVo;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AllHouseDeletedListener;
import unnamed.BucketValueValidator;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CalendarResultListener;
import com.syvero.hotel.business.profile.model.response.CollectCityResponse;
import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import unnamed.DensityUtil;
import unnamed.EmptyViewHolder;
import unnamed.EventDispatcher;
import unnamed.ListUtils;
import unnamed.VoteUrlBuilder;
import unnamed.WebRouter;

@SuppressWarnings("ALL")
public class CollectHousePKActivity extends BaseActivity implements CalendarResultListener, AllHouseDeletedListener {
    /**
     * Stay dates used for the request params, the table header and the date chip text; onCreate
     * resolves them from the intent strings, or otherwise through getLocalDate.
     */
    private Date checkIn;
    private Date checkOut;
    /**
     * Child position in sortFilterBar of the highlighted sort chip, with -1 for none; position 0
     * is the date chip, so sort chips start at 1.
     */
    private int selectedSortFilterIndex = -1;
    /**
     * Holds the searchOrderItemId of the chosen order, not a position, and is sent as orderKey in
     * each request.
     */
    private int selectOrderIndex = -1;
    private String selectedSortFilterKey;
    /**
     * Rebuilt by isHasPKData; every getPKData call here passes this list itself, so the success
     * callback's removal of unsellable ids shrinks it in place.
     */
    private List<Long> unitIds = new ArrayList<>();
    /**
     * Ids from the intent as raw strings; when non-empty they take precedence over the stored
     * comparison set.
     */
    private List<String> unitIdsFromRouterList = new ArrayList<>();
    /**
     * Working copy of the response houses that resort reorders and onHouseDelete trims by index.
     */
    private List<HouseContractVo> houses = new ArrayList<>();
    /**
     * True until the first updateData; it picks the full-page loading holder over the
     * secondLoading overlay.
     */
    private boolean isFirstRequest = true;
    private ScrollTableView scrollTableView;
    private CollectHousePKResponse.HousePKContent data;
    private View contentView;
    private View emptyView;
    private View loadingHolderView;
    private EmptyViewHolder firstLoadingView;
    private LoadingView secondLoading;
    private LinearLayout sortFilterBar;
    private ImageView ivVoteIcon;
    private String callWXVoteUrl;
    private String mRouterCheckInDate;
    private String mRouterCheckOutDate;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread
     * constructing the activity; any message triggers a refetch, and this class only sends and
     * removes what == 1, as a debounce.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            deletePKHouse();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_activity_collect_house_pk);
        // Must run before the date branch below, because it fills mRouterCheckInDate and
        // mRouterCheckOutDate.
        getIntentData();
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.title);
        header.setButtonsWithRightTitle(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", null, "房屋对比");

        // A parse failure on either string sends both dates through getLocalDate, so a valid
        // check-in is never paired with a fallback check-out.
        if (mRouterCheckInDate == null || mRouterCheckOutDate == null) {
            getLocalDate();
        } else {
            try {
                checkIn = DateFormatUtils.parse(mRouterCheckInDate, DateFormatUtils.PATTERNS[1]);
                checkOut = DateFormatUtils.parse(mRouterCheckOutDate, DateFormatUtils.PATTERNS[1]);
            } catch (ParseException e) {
                getLocalDate();
            }
        }


        sortFilterBar = (LinearLayout) findViewById(R.id.sortFilterBar);
        scrollTableView = (ScrollTableView) findViewById(R.id.table);
        scrollTableView.setAllHouseDeletedListener(this);
        contentView = findViewById(R.id.body);
        loadingHolderView = findViewById(R.id.loading_holder);
        firstLoadingView = new EmptyViewHolder(loadingHolderView);
        firstLoadingView.getContentBinder().bind(contentView);
        // Retry reuses the current unitIds without running isHasPKData again, so the id list is
        // not rebuilt from the intent or the store.
        firstLoadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadingView.showLoading();
                getPKData(unitIds);
            }
        });

        emptyView = findViewById(R.id.emptyview);
        secondLoading = (LoadingView) findViewById(R.id.second_loading);
        ivVoteIcon = (ImageView) findViewById(R.id.bt_vote_click);
        View btn = findViewById(R.id.bt_kefu);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ivVoteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote icon does nothing unless the intent carried a non-empty vote URL.
                if (!TextUtils.isEmpty(callWXVoteUrl)) {
                    WebRouter.with(CollectHousePKActivity.this).navigator().open(VoteUrlBuilder.build(callWXVoteUrl));
                }

            }
        });


        // Starts the first load; the event registration after it lets onEvent trigger later
        // reloads.
        updateView();
        EventDispatcher.register(this);

    }

    /**
     * Copies the vote URL, the two date strings and the comma-separated house ids from the intent;
     * a null intent leaves all of them null and the router id list empty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            callWXVoteUrl = intent.getStringExtra("extra_we_chat_vote_url");
            //房间日期
            mRouterCheckInDate = intent.getStringExtra("checkInDate");
            mRouterCheckOutDate = intent.getStringExtra("checkOutDate");
            String paramStr = intent.getStringExtra("houseids");
            handlerRouterData(paramStr);

        }


    }

    /**
     * 路由房屋id集合，不为空时处理，为空不处理
     */
    private void handlerRouterData(String data) {

        // A blank value leaves unitIdsFromRouterList empty, which makes isHasPKData read the
        // stored comparison set instead.
        if (BucketValueValidator.isBlank(data))
            return;

        // Entries stay strings here; non-numeric ones are dropped later, e.g. "12,abc,34" yields
        // unitIds [12, 34].
        String[] ids = data.split(",");
        if (ids.length > 0) {
            unitIdsFromRouterList.clear();
            unitIdsFromRouterList.addAll(Arrays.asList(ids));

        }

    }

    /**
     * Rebuilds unitIds first; with no usable id it shows the empty view and sends no request. The
     * first load shows full-page loading, while later loads show the overlay spinner over the
     * existing table.
     */
    private void updateView() {
        if (isHasPKData()) {
            if (isFirstRequest) {
                emptyView.setVisibility(View.GONE);
                firstLoadingView.showLoading();
            } else {
                secondLoading.setVisibility(View.VISIBLE);
                secondLoading.start();
            }
            getPKData(unitIds);
        } else {
            loadingHolderView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only after dataCheck accepts a response. Selection is cleared first so that only the
     * show flags of this response decide the highlighted chip and order. An existing bar with more
     * than the date chip is re-tagged instead of rebuilt.
     */
    private void updateData() {
        firstLoadingView.showContent();
        if (!isFirstRequest) {
            secondLoading.stop();
            secondLoading.setVisibility(View.GONE);
        }
        isFirstRequest = false;
        selectedSortFilterIndex = -1;
        selectedSortFilterKey = null;
        selectOrderIndex = -1;
        if (sortFilterBar.getChildCount() > 1) {
            updateSortFilterBar();
        } else {
            initSortFilterBar();
        }
        // Replaces the working list wholesale, which undoes any earlier local resort or trimming.
        houses.clear();
        houses.addAll(data.houseContrastVo);
        // Must follow the copy above, because the tracking payload is read from houses.
        trackVoteClick(ivVoteIcon);
        //重新加载表格（同时更新日期）
        String checkIn, checkOut;
        // With either date missing, the table header falls back to today and tomorrow in
        // yyyy-MM-dd.
        if (this.checkIn == null || this.checkOut == null) {
            checkIn = DateFormatUtils.format(DateFormatUtils.now(), "yyyy-MM-dd");
            checkOut = DateFormatUtils.format(DateFormatUtils.addDays(DateFormatUtils.now(), 1), "yyyy-MM-dd");
        } else {
            checkIn = DateFormatUtils.format(this.checkIn, "yyyy-MM-dd");
            checkOut = DateFormatUtils.format(this.checkOut, "yyyy-MM-dd");
        }
        scrollTableView.setDate(checkIn, checkOut);
        // selectOrderIndex now holds a searchOrderItemId set by a show flag; the matching order
        // reorders houses, otherwise the server order is used.
        if (selectOrderIndex >= 0) {
            for (int i = 0; i < data.searchOrderListVo.size(); i++) {
                if (selectOrderIndex == data.searchOrderListVo.get(i).searchOrderItemId) {
                    resort(data.searchOrderListVo.get(i));
                    break;
                }
            }
        } else {
            scrollTableView.setDatas(data.contrastItem, houses, selectedSortFilterKey);
        }

    }

    /**
     * Builds a new list in the order of houseIds and moves each match out of houses. Ids with no
     * house are skipped, and houses not named are dropped. Example: houses [A(1), B(2), C(3)] with
     * houseIds [3, 1] gives [C, A].
     */
    private void resort(SearchOrderListVo searchOrderListVo) {
        List<HouseContractVo> temp = new ArrayList<>();
        for (int i = 0; i < searchOrderListVo.houseIds.size(); i++) {
            long houseId = searchOrderListVo.houseIds.get(i);
            for (int j = 0; j < houses.size(); j++) {
                if (houseId == houses.get(j).houseId) {
                    temp.add(houses.get(j));
                    // Removing the match, then breaking, means a repeated id in houseIds cannot
                    // add the same house twice.
                    houses.remove(j);
                    break;
                }
            }
        }
        houses.clear();
        houses.addAll(temp);
        scrollTableView.setDatas(data.contrastItem, houses, selectedSortFilterKey);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns whether at least one id parsed. Intent ids win; otherwise the stored map is ordered
     * by its values, largest first, and unparseable keys are skipped.
     */
    private boolean isHasPKData() {
        unitIds.clear();
        if (ListUtils.isNotEmpty(unitIdsFromRouterList)) {

            for (String unitIdStr : unitIdsFromRouterList) {
                try {
                    long unitIdLong = Long.parseLong(unitIdStr);

                    unitIds.add(unitIdLong);
                } catch (NumberFormatException e) {

                }

            }


        } else {
            // Keys are house id strings; a null or empty map means nothing to compare.
            Map<String, Long> unitIdsMapFromCache = FavoriteConfig.getContrastHouses();
            if (unitIdsMapFromCache == null || unitIdsMapFromCache.size() == 0) {
                return false;
            }
            List<Map.Entry<String, Long>> mapList = new ArrayList<Map.Entry<String, Long>>();
            mapList.addAll(unitIdsMapFromCache.entrySet());
            Collections.sort(mapList, new DescendingValueComparator());

            for (Map.Entry<String, Long> entry : mapList) {
                try {
                    unitIds.add(Long.parseLong(entry.getKey()));
                } catch (Exception e) {
                }
            }
        }


        if (unitIds.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Casts both arguments to Map.Entry<String, Long> and subtracts the first value from the
     * second, so values 5 and 3 return -2 and the entry with 5 sorts first.
     */
    public static class DescendingValueComparator implements
            Comparator<Object> {
        private DescendingValueComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByValue((Map.Entry<String, Long>) o1, (Map.Entry<String, Long>) o2);
        }

        public int compareByValue(Map.Entry<String, Long> e1, Map.Entry<String, Long> e2) {
            return (int) (e2.getValue() - e1.getValue());
        }
    }

    /**
     * Produces "MM.dd-MM.dd", e.g. "03.05-03.07"; if either date is null it returns just "-".
     */
    private String getDateString() {
        String cinStr = "";
        String coutStr = "";
        if (checkIn != null && checkOut != null) {
            cinStr = DateFormatUtils.format(checkIn, "MM.dd");
            coutStr = DateFormatUtils.format(checkOut, "MM.dd");
        }
        return cinStr + "-" + coutStr;
    }

    /**
     * Reuses the existing chips, re-tagging each with its order and re-applying highlights from
     * the show flags.
     */
    private void updateSortFilterBar() {
        List<SearchOrderListVo> order = null;
        if (data == null || !ListUtils.isNotEmpty(data.searchOrderListVo)) {
            return;
        }
        order = data.searchOrderListVo;
        // Inserts a blank order at index 0 of the response list itself, so list indices line up
        // with child positions: [X, Y] becomes [blank, X, Y] and child 1 gets X.
        order.add(0, new SearchOrderListVo());
        for (int i = 1; i < sortFilterBar.getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) sortFilterBar.getChildAt(i);
            TextView txtBtn = (TextView) itemView.getChildAt(0);
            txtBtn.setTag(R.id.tag_sort_filter_bar, data.searchOrderListVo.get(i));
            if (data.searchOrderListVo.get(i).show) {
                selectedSortFilterIndex = i;
                selectedSortFilterKey = data.searchOrderListVo.get(i).defaultKey;
                selectOrderIndex = data.searchOrderListVo.get(i).searchOrderItemId;
                setHotFilterTxtSelectedType(itemView, txtBtn, true);
            } else {
                setHotFilterTxtSelectedType(itemView, txtBtn, false);
            }
        }
    }


    /**
     * Rebuilds the bar as the date chip followed by one chip per order. If several orders set
     * show, each is highlighted but the selection fields keep the last one.
     */
    private void initSortFilterBar() {
        sortFilterBar.removeAllViews();
        // Without orders the bar stays empty.
        if (data == null || !ListUtils.isNotEmpty(data.searchOrderListVo)) {
            return;
        }

        List<SearchOrderListVo> filters = new ArrayList<SearchOrderListVo>();
        SearchOrderListVo defaultVo = new SearchOrderListVo();
        // The date chip carries id -1 and the date range as its label; only it gets the arrow
        // drawable.
        defaultVo.searchOrderItemId = -1;
        defaultVo.searchOrderItemName = getDateString();
        filters.add(defaultVo);
        filters.addAll(data.searchOrderListVo);

        for (int i = 0; i < filters.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView txtBtn = getHotFiltersTextView(linearLayout);
            txtBtn.setText(filters.get(i).searchOrderItemName);
            if (i == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_chengjiao_jiantou);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtBtn.setCompoundDrawables(null, null, drawable, null);
                txtBtn.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            }
            // The position tag finds the chip's slot on click; the order tag supplies the house
            // order for resort.
            txtBtn.setTag(R.id.tag_sort_bar_index, i);
            linearLayout.addView(txtBtn);
            txtBtn.setTag(R.id.tag_sort_filter_bar, filters.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(6);
            sortFilterBar.addView(linearLayout, layoutParams);
            if (filters.get(i).show) {
                selectedSortFilterIndex = i;
                selectedSortFilterKey = filters.get(i).defaultKey;
                selectOrderIndex = filters.get(i).searchOrderItemId;
                setHotFilterTxtSelectedType(linearLayout, txtBtn, true);
            }
            txtBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int filterIndex = (Integer) v.getTag(R.id.tag_sort_bar_index);
                    SearchOrderListVo filterVo = (SearchOrderListVo) v.getTag(R.id.tag_sort_filter_bar);
                    onSortBarClick(filterIndex, filterVo);
                }
            });
        }
    }


    /**
     * A sort chip swaps the highlight, stores its key and id, and reorders the current houses
     * without a request; clicking the selected chip again does nothing. Position 0 opens the date
     * dialog, which reports back to this activity.
     */
    private void onSortBarClick(int filterIndex, SearchOrderListVo filterVo) {
        if (filterIndex > 0) {
            if (filterIndex == selectedSortFilterIndex) {
                return;
            }
            LinearLayout itemView = (LinearLayout) sortFilterBar.getChildAt(filterIndex);
            TextView txtBtn = (TextView) itemView.getChildAt(0);
            setHotFilterTxtSelectedType(itemView, txtBtn, true);
            if (selectedSortFilterIndex > 0) {
                LinearLayout oldView = (LinearLayout) sortFilterBar.getChildAt(selectedSortFilterIndex);
                TextView oldTxtView = (TextView) oldView.getChildAt(0);
                setHotFilterTxtSelectedType(oldView, oldTxtView, false);
            }
            selectedSortFilterIndex = filterIndex;
            selectedSortFilterKey = filterVo.defaultKey;
            selectOrderIndex = filterVo.searchOrderItemId;
            resort(filterVo);
        } else {//点击了日期
            CollectDateDialog calendarDialog = CollectDateDialog.newInstance(checkIn, checkOut);
            calendarDialog.setCallback(this);
            calendarDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Each chip starts in the unselected style; its parent layout carries the background.
     */
    private TextView getHotFiltersTextView(View layout) {
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView txtBtn = new TextView(this);
        setHotFilterTxtSelectedType(layout, txtBtn, false);
        txtBtn.setLayoutParams(tvLp);
        return txtBtn;
    }

    /**
     * Selection changes only the text colour and the parent background; size and padding are the
     * same in both states.
     */
    private void setHotFilterTxtSelectedType(View layout, TextView txtBtn, boolean selected) {
        txtBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        txtBtn.setTextColor(Color.parseColor(selected ? "#ff9500" : "#666666"));
        txtBtn.setPadding(0, 0, 0, DensityUtil.dip2px(2));
        layout.setBackgroundResource(selected ? R.drawable.bg_tab_f39913_underline : R.drawable.shape_gray_solid_radius);
    }

    /** The comparison has no city to pick. */
    @Override
    public void onCityResultBack(CollectCityResponse.CollectCityContent city, int clickSource) {
    }

    /**
     * Saves the dates to AppConfigManager before comparing, so the chosen range persists even when
     * nothing changed.
     */
    @Override
    public void onCalendarResultBack(Date checkInDate, Date checkOutDate) {
        AppConfigManager.getInstance().setCheckInDate(checkInDate);
        AppConfigManager.getInstance().setCheckOutDate(checkOutDate);
        AppConfigManager.getInstance().commit();
        // A null new date counts as unchanged. Example: old 03.05–03.07 and new 03.05–03.08 leave
        // check-in unchanged but change check-out, so the chip text updates and a refetch starts.
        boolean isCheckInUpdate = checkInDate == null || checkInDate.equals(checkIn) ? false : true;
        boolean isCheckOutUpdate = checkOutDate == null || checkOutDate.equals(checkOut) ? false : true;
        if (isCheckInUpdate || isCheckOutUpdate) {
            checkIn = checkInDate;
            checkOut = checkOutDate;
            calendarRefresh();
            secondLoading.setVisibility(View.VISIBLE);
            secondLoading.start();
            getPKData(unitIds);
        }
    }

    /**
     * Dates are sent only when both are set; the ids are copied into a new list, and orderKey
     * carries the current order id.
     */
    private void getPKData(final List<Long> houseIds) {

        CollectHousePKRequestParams params = new CollectHousePKRequestParams();
        if (checkIn != null && checkOut != null) {
            params.checkInDate = DateFormatUtils.format(checkIn, "yyyy-MM-dd");
            params.checkOutDate = DateFormatUtils.format(checkOut, "yyyy-MM-dd");
        }
        params.houseIdList = new ArrayList<>();
        params.houseIdList.addAll(houseIds);
        params.orderKey = selectOrderIndex;
        Type type = new TypeToken<CollectHousePKResponse>() {
        }.getType();
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.favoritecontrast.getUrl())
                .setTag(TAG).setResponseType(type).setContext(this).setCallBack(new NetCallback() {

            @Override
            public void onNetSuccess(Object responseEntity, Object tag) {
                // Only a HousePKContent entity with a matching tag is used; anything else falls
                // through to the empty state.
                if (tag.equals(TAG) && responseEntity instanceof CollectHousePKResponse.HousePKContent) {
                    data = (CollectHousePKResponse.HousePKContent) responseEntity;
                    if (data != null) {
                        // Each unsellable id is removed from the stored set and from houseIds;
                        // iterating backwards keeps removals from skipping elements.
                        if (ListUtils.isNotEmpty(data.unCanSale)) {
                            for (int i = 0; i < data.unCanSale.size(); i++) {
                                FavoriteConfig.removeContrastHouse(data.unCanSale.get(i));
                                for (int j = houseIds.size() - 1; j >= 0; j--) {
                                    if (houseIds.get(j).equals(data.unCanSale.get(i))) {
                                        houseIds.remove(j);
                                    }
                                }
                            }
                            EventDispatcher.post(52, null);
                        }
                        // A rejected response falls through to the empty state below.
                        if (dataCheck()) {
                            updateData();
                            return;
                        }
                    }
                }

                // The overlay spinner is stopped only after the first load; the content holder is
                // shown and then hidden behind the empty view.
                if (!isFirstRequest) {
                    secondLoading.stop();
                    secondLoading.setVisibility(View.GONE);
                }
                firstLoadingView.showContent();
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // Shows the full-page error state with the server message, and stops the overlay
                // whether or not it was running.
                firstLoadingView.showError(error.errorMessage);
                secondLoading.stop();
                secondLoading.setVisibility(View.GONE);
            }
        }).sendW();
    }

    /**
     * Accepts a response only when all three lists are non-empty and every entry is complete; a
     * single incomplete item, sort order or house rejects the whole response. Sort orders each
     * need a name and house ids.
     */
    private boolean dataCheck() {
        if (ListUtils.isEmpty(data.searchOrderListVo) || ListUtils.isEmpty(data.contrastItem) || ListUtils.isEmpty(data.houseContrastVo)) {
            return false;
        }
        for (int i = 0; i < data.contrastItem.size(); i++) {
            if (data.contrastItem.get(i) == null ||
                    TextUtils.isEmpty(data.contrastItem.get(i).contrastItemKey) ||
                    TextUtils.isEmpty(data.contrastItem.get(i).contrastItemName)) {
                return false;
            }
        }
        for (int i = 0; i < data.searchOrderListVo.size(); i++) {
            if (data.searchOrderListVo.get(i) == null ||
                    TextUtils.isEmpty(data.searchOrderListVo.get(i).searchOrderItemName) ||
                    ListUtils.isEmpty(data.searchOrderListVo.get(i).houseIds)) {
                return false;
            }
        }
        for (int i = 0; i < data.houseContrastVo.size(); i++) {
            if (data.houseContrastVo.get(i) == null ||
                    data.houseContrastVo.get(i).houseInfo == null ||
                    data.houseContrastVo.get(i).houseConstractItems == null ||
                    data.houseContrastVo.get(i).houseConstractItems.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Updates only the label of child 0, the date chip.
     */
    private void calendarRefresh() {
        LinearLayout itemView = (LinearLayout) sortFilterBar.getChildAt(0);
        TextView txtBtn = (TextView) itemView.getChildAt(0);
        txtBtn.setText(getDateString());
    }

    /**
     * 全部房屋删除
     */
    @Override
    public void onAllHouseDeleted() {
        // Clears unitIds and the stored set and cancels any pending debounced refetch, since there
        // is nothing left to fetch.
        loadingHolderView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        unitIds.clear();
        FavoriteConfig.setContrastHouses((List<String>) null);
        EventDispatcher.post(52, null);
        handler.removeMessages(1);
    }



    @Override
    public void onHouseDelete(int index, long houseViewId) {
        // index refers to a position in houses; unitIds loses only the first matching id, and the
        // unboxed Long makes == compare values.
        houses.remove(index);
        for (int i = 0; i < unitIds.size(); i++) {
            if (unitIds.get(i) == houseViewId) {
                unitIds.remove(i);
                break;
            }
        }
        FavoriteConfig.removeContrastHouse(houseViewId);
        EventDispatcher.post(52, null);
        // Debounce: each delete restarts the 1.5-second timer, so deletes at 0 ms and 1000 ms
        // produce one refetch at 2500 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1500);
        if (scrollTableView != null) {
            // The table is told the new count.
            scrollTableView.setHouseSize(houses.size());
        }


    }

    /**
     * Refetches with the already trimmed unitIds under the overlay, without reading the stored set
     * again.
     */
    private void deletePKHouse() {
        secondLoading.setVisibility(View.VISIBLE);
        secondLoading.start();
        getPKData(unitIds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.unregister(this);
    }

    /**
     * Event type 2 rebuilds the ids and reloads through updateView.
     */
    public void onEvent(EventDispatcher.EventMessage event) {
        if (event.getType() == 2) {
            updateView();
        }
    }


    /**
     * 投票数据上报
     */
    private void trackVoteClick(View clickTarget) {
        try {
            JSONObject houseIdObj = new JSONObject();
            if (houses != null && houses.size() > 0) {
                int size = houses.size();
                for(int index=0;index<size;index++){
                    houseIdObj.put("houseid"+(index+1),houses.get(index).houseId);
                }
            }

            TAVOpenApi.setCustomKey(clickTarget, houseIdObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Uses the dates saved in AppConfigManager; if either is missing, both become today and
     * tomorrow.
     */
    private void getLocalDate() {
        checkIn = AppConfigManager.getInstance().getCheckInDate();
        checkOut = AppConfigManager.getInstance().getCheckOutDate();
        if (checkIn == null || checkOut == null) {
            checkIn = DateFormatUtils.now();
            checkOut = DateFormatUtils.addDays(DateFormatUtils.now(), 1);
        }
    }


}
